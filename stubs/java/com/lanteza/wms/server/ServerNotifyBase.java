// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.server;

public class ServerNotifyBase
{
	public void onServerCreate(IServer server)
	{
	}

	public void onServerConfigLoaded(IServer server)
	{
	}

	public void onServerInit(IServer server)
	{
	}

	public void onServerShutdownStart(IServer server)
	{
	}
}
