// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

public class TranscoderWorkerVideoDecoder
{
	private double decoderFrameRate = 0;

	public TranscoderWorkerVideoDecoder(double decoderFrameRate)
	{
		this.decoderFrameRate = decoderFrameRate;
	}

	public double getDecoderFrameRate()
	{
		return decoderFrameRate;
	}
}
