/*
 * Declares the Java entry points of a native encoder wrapper and loads its shared library from the
 * platform's native library directory. Loading runs in the static initializer, so isLibLoaded
 * reports the outcome as soon as the class is first used. A missing file or link failure is logged
 * and leaves the flag false instead of throwing. Every native method except createSession takes a
 * long session handle, the type createSession returns, and the per-device calls also take a device
 * number.
 */
package com.lanteza.wms.plugin.advantechvega.device;

import com.lanteza.wms.bootstrap.Bootstrap;
import com.lanteza.wms.logging.WMSLoggerFactory;

import java.io.File;

public class APIWrapperAdvantechVegaNative
{	
	private static final Class<APIWrapperAdvantechVegaNative> CLASS = APIWrapperAdvantechVegaNative.class;
	private static final String CLASSNAME = "APIWrapperAdvantechVegaNative";	
	private static final String APIWRAPPER_SHAREDLIBRARY = "libwms-apiwrapper-advantech-vega.so";
	
	/**
	 * Cleared before the load attempt, so a failed load is not retried.
	 */
	private static boolean doLoadLib = true;
	private static Object doLoadLibLock = new Object();
	private static boolean isLibLoaded = false;

	static
	{
		synchronized(doLoadLibLock)
		{
			if (doLoadLib)
			{
				doLoadLib = false;
				
				String nativeLibPath = Bootstrap.getNativeLibPath() + "/" + APIWRAPPER_SHAREDLIBRARY;
				try
				{
					File filenameFile = new File(nativeLibPath);
		    	// Checking for the file first turns a missing library into a warning rather than
		    	// an UnsatisfiedLinkError.
		    	if (filenameFile.exists())
		    	{
			    	System.load(nativeLibPath);
			    	isLibLoaded = true;
			    	WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".loadLibrary: " + nativeLibPath);
		    	}
		    	else
		    		WMSLoggerFactory.getLogger(CLASS).warn(CLASSNAME + ".loadLibrary: System library not found: " + nativeLibPath);		    			    		    		
				}
				catch(Exception | UnsatisfiedLinkError ex)
				{
					// UnsatisfiedLinkError is an Error, not an Exception, so the catch names it
					// separately to log link failures too.
					WMSLoggerFactory.getLogger(CLASS).error(CLASSNAME + ".loadLibrary: Error loading native libraries: " + nativeLibPath, ex);
				}
			}
		}
	}
	
	public static boolean isLibLoaded()
	{
		return isLibLoaded;
	}

	public native long createSession();	
    
	public native long initSession(long sessionHandle);	

	public native long destroySession(long sessionHandle);
	  
	  
	/* device APIs */    
	public native long deviceGetDevicesInfo(long sessionHandle, APIWrapperAdvantechVegaDevicesInfo devicesInfo);    

	public native long deviceConfigDeviceMode(long sessionHandle, long devnum, APIWrapperAdvantechVegaEncodeConfig encodeConfig);	

	public native long deviceGetDeviceMode(long sessionHandle, long devnum, APIWrapperAdvantechVegaEncodeConfig encodeConfig);

	public native long devicePrintVersion(long sessionHandle, long devnum);

	public native long deviceReset(long sessionHandle, long devnum);

}
