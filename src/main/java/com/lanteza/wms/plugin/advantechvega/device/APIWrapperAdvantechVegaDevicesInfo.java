/*
 * Pairs a device count with a list of per-device descriptors and builds a log string that embeds
 * each descriptor's own text. The count and the list are separate public fields, and nothing here
 * keeps them equal.
 */
package com.lanteza.wms.plugin.advantechvega.device;

import java.util.ArrayList;
import java.util.List;

public class APIWrapperAdvantechVegaDevicesInfo
{	
	private static final Class<APIWrapperAdvantechVegaDevicesInfo> CLASS = APIWrapperAdvantechVegaDevicesInfo.class;
	private static final String CLASSNAME = "APIWrapperAdvantechVegaDevicesInfo";

	public long u32NumOfDevices = 0;
	
	public List<APIWrapperAdvantechVegaDeviceInfo> deviceInfoList = new ArrayList<APIWrapperAdvantechVegaDeviceInfo>();
		
	public String toString()
	{		
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("{" + CLASSNAME + ": ");
		strBuff.append("u32NumOfDevices: " + u32NumOfDevices + ",");
		strBuff.append("devices: [");
		int count=0;
		for (APIWrapperAdvantechVegaDeviceInfo deviceInfo : deviceInfoList)
		{
			// Commas go only between entries, so an empty list prints as [] and a single entry
			// gets no trailing comma.
			if (count>0)
				strBuff.append(",");
			strBuff.append(deviceInfo.toString());
			count++;
		}
		strBuff.append("]");		
		strBuff.append("}");
		return strBuff.toString();
	}

}
