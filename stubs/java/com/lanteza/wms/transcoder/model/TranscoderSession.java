// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

public class TranscoderSession
{
	private String contextStr = null;
	private TranscoderSessionVideo sessionVideo = new TranscoderSessionVideo();
	private TranscoderWorkerVideoDecoder videoDecoderWorker = null;

	public TranscoderSession(String contextStr, TranscoderWorkerVideoDecoder videoDecoderWorker)
	{
		this.contextStr = contextStr;
		this.videoDecoderWorker = videoDecoderWorker;
	}

	public TranscoderSessionVideo getSessionVideo()
	{
		return sessionVideo;
	}

	public TranscoderWorkerVideoDecoder getVideoDecoderWorker()
	{
		return videoDecoderWorker;
	}

	public String getContextStr()
	{
		return contextStr;
	}
}
