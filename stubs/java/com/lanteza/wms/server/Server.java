// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.server;

import com.lanteza.wms.application.WMSProperties;
import com.lanteza.wms.transcoder.model.TranscoderContextServer;

public class Server implements IServer
{
	private WMSProperties properties = null;
	private TranscoderContextServer transcoderContextServer = new TranscoderContextServer();

	public Server(WMSProperties properties)
	{
		this.properties = properties;
	}

	public WMSProperties getProperties()
	{
		return properties;
	}

	public TranscoderContextServer getTranscoderContextServer()
	{
		return transcoderContextServer;
	}
}
