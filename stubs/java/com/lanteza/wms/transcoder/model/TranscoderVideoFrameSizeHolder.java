// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

public class TranscoderVideoFrameSizeHolder
{
	private int actualWidth = 0;
	private int actualHeight = 0;

	public TranscoderVideoFrameSizeHolder(int actualWidth, int actualHeight)
	{
		this.actualWidth = actualWidth;
		this.actualHeight = actualHeight;
	}

	public int getActualWidth()
	{
		return actualWidth;
	}

	public int getActualHeight()
	{
		return actualHeight;
	}
}
