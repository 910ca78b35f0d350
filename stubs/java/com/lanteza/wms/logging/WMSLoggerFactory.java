// Stand-in for the streaming server's API: only what the plug-in calls, and what a caller playing the server needs to fill it.
package com.lanteza.wms.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WMSLoggerFactory
{
	public static Logger getLogger(Class<?> loggerClass)
	{
		return LoggerFactory.getLogger(loggerClass);
	}
}
