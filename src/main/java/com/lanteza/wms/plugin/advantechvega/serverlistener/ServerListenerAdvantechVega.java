/*
 * Hooks server lifecycle events. At init it creates a load balancer, initializes it with the
 * server's transcoder context and installs it there. At shutdown start it shuts the balancer down
 * and drops the reference.
 */
package com.lanteza.wms.plugin.advantechvega.serverlistener;

import com.lanteza.wms.logging.WMSLoggerFactory;
import com.lanteza.wms.plugin.advantechvega.transcoder.TranscoderVideoLoadBalancerAdvantechVega;
import com.lanteza.wms.server.IServer;
import com.lanteza.wms.server.ServerNotifyBase;
import com.lanteza.wms.transcoder.model.TranscoderContextServer;

// ServerListenerAdvantechVega configures TranscoderVideoLoadBalancerAdvantechVega for the Wowza Transcoder on startup
public class ServerListenerAdvantechVega extends ServerNotifyBase
{
	private static final Class<ServerListenerAdvantechVega> CLASS = ServerListenerAdvantechVega.class;
	private static final String CLASSNAME = "ServerListenerAdvantechVega";

	/**
	 * Set only in onServerInit and cleared again at shutdown start.
	 */
	protected TranscoderVideoLoadBalancerAdvantechVega videoLoadBalancer = null;

	public void onServerCreate(IServer server)
	{
	}

	public void onServerConfigLoaded(IServer server)
	{
	}

	public void onServerInit(IServer server)
	{
		WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".onServerConfigLoaded");

		TranscoderContextServer transcoderContextServer = server.getTranscoderContextServer();

		// configure Transcoder load balancing
		videoLoadBalancer = new TranscoderVideoLoadBalancerAdvantechVega();
		// init runs before setVideoLoadBalancer, so the context only ever receives an initialized
		// balancer.
		videoLoadBalancer.init(server, transcoderContextServer);
		transcoderContextServer.setVideoLoadBalancer(videoLoadBalancer);
	}

	public void onServerShutdownStart(IServer server)
	{
		WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".onServerShutdownStart");
			
		// The null check covers a shutdown with no prior init, and a repeated shutdown, since the
		// field is cleared below.
		if (videoLoadBalancer != null)
		{
			videoLoadBalancer.shutdown();
		}
		videoLoadBalancer = null;
	}
}
