/*
 * Holds one device's descriptor as plain public fields with defaults and renders them as a single
 * braced line for logging. eType is meant to hold one of the four device-type constants and starts
 * at the unknown value.
 */
package com.lanteza.wms.plugin.advantechvega.device;

public class APIWrapperAdvantechVegaDeviceInfo
{		
	private static final Class<APIWrapperAdvantechVegaDeviceInfo> CLASS = APIWrapperAdvantechVegaDeviceInfo.class;
	private static final String CLASSNAME = "APIWrapperAdvantechVegaDeviceInfo";

	public static final int API_VEGA_BQB_DEVICE_M31 = 0x00;
	public static final int API_VEGA_BQB_DEVICE_M30 = 0x01;	
	public static final int API_VEGA_BQB_DEVICE_FPGA = 0x02;
	public static final int API_VEGA_BQB_DEVICE_UNKNOWN  = 0x03;

	public long eType = API_VEGA_BQB_DEVICE_UNKNOWN;    		
	public long dev_num = 0;
	public long bus = 0;
	public long slot = 0;
	public long func = 0;
	public long primary_bus_id = 0;
	
	public String dev_file_name = "";
	
	public String toString()
	{
		// Every numeric field is a long to match the %d specifiers, and dev_file_name is quoted in
		// the output.
		return String.format("{%s: eType:%d, dev_num:%d, bus:%d, slot:%d, func:%d, primary_bus_id:%d, dev_file_name:\"%s\"}", 
				CLASSNAME, eType, dev_num, bus, slot, func, primary_bus_id, dev_file_name);		
	}
}
