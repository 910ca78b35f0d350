// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

public class LiveStreamTranscoder
{
	private TranscoderStream transcodingStream = null;
	private TranscoderSession transcodingSession = null;

	public LiveStreamTranscoder(TranscoderStream transcodingStream, TranscoderSession transcodingSession)
	{
		this.transcodingStream = transcodingStream;
		this.transcodingSession = transcodingSession;
	}

	public TranscoderStream getTranscodingStream()
	{
		return transcodingStream;
	}

	public TranscoderSession getTranscodingSession()
	{
		return transcodingSession;
	}

	public String toString()
	{
		return "{LiveStreamTranscoder: " + transcodingSession.getContextStr() + "}";
	}
}
