/*
 * Carries an encoder mode value inside a small object that is passed to the native mode-setting
 * and mode-reading calls. eMode is meant to hold one of the seven mode constants.
 */
package com.lanteza.wms.plugin.advantechvega.device;

public class APIWrapperAdvantechVegaEncodeConfig
{	
	private static final Class<APIWrapperAdvantechVegaEncodeConfig> CLASS = APIWrapperAdvantechVegaEncodeConfig.class;
	private static final String CLASSNAME = "APIWrapperAdvantechVegaEncodeConfig";

	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_1CH_4K2K = 0x00;
	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_4CH_1080P = 0x01;
	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_8CH_720P  = 0x02;
	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_8CH_MIXING = 0x03;
	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_16CH_SD = 0x04;
	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_16CH_SEQUENCE = 0x05;
	public static final int API_VEGA_BQB_DEVICE_ENC_MODE_16CH_720P_MIXING = 0x06;
	
	/**
	 * The no-argument constructor leaves this at 0, which equals the 1CH_4K2K constant.
	 */
	public long eMode = 0;
	
	public APIWrapperAdvantechVegaEncodeConfig(long eMode)
	{
		// The mode is stored as given with no range check, so a value outside 0 to 6 is kept
		// unchanged.
		this.eMode = eMode;
	}
	
	public APIWrapperAdvantechVegaEncodeConfig()
	{
		
	}
	
	public String toString()
	{
		return String.format("{%s: eMode:%d}", CLASSNAME, eMode);
	}
}
