// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

// Keeps Object's equals and hashCode: a balancer may key its running encodes by this object.
public class TranscoderStreamDestinationVideo
{
	private boolean passThrough = false;
	private boolean disable = false;
	private int implementation = 0;
	private TranscoderVideoFrameSizeHolder frameSizeHolder = null;
	private int GPUID = -1;

	public TranscoderStreamDestinationVideo(boolean passThrough, boolean disable, int implementation, TranscoderVideoFrameSizeHolder frameSizeHolder)
	{
		this.passThrough = passThrough;
		this.disable = disable;
		this.implementation = implementation;
		this.frameSizeHolder = frameSizeHolder;
	}

	public boolean isPassThrough()
	{
		return passThrough;
	}

	public boolean isDisable()
	{
		return disable;
	}

	public int getImplementation()
	{
		return implementation;
	}

	public TranscoderVideoFrameSizeHolder getFrameSizeHolder()
	{
		return frameSizeHolder;
	}

	public int getGPUID()
	{
		return GPUID;
	}

	public void setGPUID(int GPUID)
	{
		this.GPUID = GPUID;
	}
}
