// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.server;

import com.lanteza.wms.application.WMSProperties;
import com.lanteza.wms.transcoder.model.TranscoderContextServer;

public interface IServer
{
	public WMSProperties getProperties();

	public TranscoderContextServer getTranscoderContextServer();
}
