// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.transcoder.model;

public class TranscoderSessionVideo
{
}
