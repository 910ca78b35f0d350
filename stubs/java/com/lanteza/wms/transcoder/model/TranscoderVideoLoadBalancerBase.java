// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

import com.lanteza.wms.server.IServer;

public abstract class TranscoderVideoLoadBalancerBase
{
	public abstract void init(IServer server, TranscoderContextServer transcoderContextServer);

	public abstract void shutdown();

	public abstract void onHardwareInspection(TranscoderContextServer transcoderContextServer);

	public abstract void onTranscoderSessionCreate(LiveStreamTranscoder liveStreamTranscoder);

	public abstract void onTranscoderSessionInit(LiveStreamTranscoder liveStreamTranscoder);

	public abstract void onTranscoderSessionLoadBalance(LiveStreamTranscoder liveStreamTranscoder);

	public abstract void onTranscoderSessionDestroy(LiveStreamTranscoder liveStreamTranscoder);
}
