// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

public class TranscoderStreamDestination
{
	private String name = null;
	private boolean enable = true;
	private TranscoderStreamDestinationVideo video = null;

	public TranscoderStreamDestination(String name, boolean enable, TranscoderStreamDestinationVideo video)
	{
		this.name = name;
		this.enable = enable;
		this.video = video;
	}

	public String getName()
	{
		return name;
	}

	public boolean isEnable()
	{
		return enable;
	}

	public void setEnable(boolean enable)
	{
		this.enable = enable;
	}

	public TranscoderStreamDestinationVideo getVideo()
	{
		return video;
	}
}
