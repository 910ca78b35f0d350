// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

import com.lanteza.wms.media.model.MediaCodecInfoVideo;

public class TranscoderSessionVideo
{
	private MediaCodecInfoVideo codecInfo = new MediaCodecInfoVideo();

	public MediaCodecInfoVideo getCodecInfo()
	{
		return codecInfo;
	}
}
