// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

import java.util.List;

public class TranscoderStream
{
	private List<TranscoderStreamDestination> destinations = null;

	public TranscoderStream(List<TranscoderStreamDestination> destinations)
	{
		this.destinations = destinations;
	}

	public List<TranscoderStreamDestination> getDestinations()
	{
		return destinations;
	}
}
