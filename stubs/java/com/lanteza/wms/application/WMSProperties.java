// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.application;

import java.util.Properties;

public class WMSProperties extends Properties
{
	public String getPropertyStr(String name, String defaultValue)
	{
		return getProperty(name, defaultValue);
	}

	public int getPropertyInt(String name, int defaultValue)
	{
		String value = getProperty(name);
		return (value == null) ? defaultValue : Integer.parseInt(value.trim());
	}
}
