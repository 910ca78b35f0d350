// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

import java.util.List;

public class TranscoderStream
{
	private TranscoderStreamSourceVideo source = new TranscoderStreamSourceVideo();
	private TranscoderStreamScaler scaler = new TranscoderStreamScaler();
	private List<TranscoderStreamDestination> destinations = null;

	public TranscoderStream(List<TranscoderStreamDestination> destinations)
	{
		this.destinations = destinations;
	}

	public TranscoderStreamSourceVideo getSource()
	{
		return source;
	}

	public TranscoderStreamScaler getScaler()
	{
		return scaler;
	}

	public List<TranscoderStreamDestination> getDestinations()
	{
		return destinations;
	}
}
