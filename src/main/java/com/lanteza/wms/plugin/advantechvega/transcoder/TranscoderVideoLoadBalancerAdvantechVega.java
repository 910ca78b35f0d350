/*
 * Assigns channels on hardware encoder cards to transcoder video outputs. init opens a native
 * session, resets each card, sets its channel mode from a server property, and then fills a pool
 * of DeviceChannel entries whose size and rate limits follow each card's mode.
 * onTranscoderSessionLoadBalance takes a fitting channel from that pool for each eligible output,
 * preferring smaller limits. It records the channel in runningEncodes and writes the card and
 * channel numbers into the output's GPU id; an output with no fitting channel is disabled.
 * onTranscoderSessionDestroy moves those channels back into the pool, shutdown closes the native
 * session, and both collections are only touched while holding lock.
 */
package com.lanteza.wms.plugin.advantechvega.transcoder;

import com.lanteza.wms.application.WMSProperties;
import com.lanteza.wms.logging.WMSLoggerFactory;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaDevicesInfo;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaEncodeConfig;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaNative;
import com.lanteza.wms.server.IServer;
import com.lanteza.wms.transcoder.model.LiveStreamTranscoder;
import com.lanteza.wms.transcoder.model.TranscoderContextServer;
import com.lanteza.wms.transcoder.model.TranscoderSession;
import com.lanteza.wms.transcoder.model.TranscoderSessionVideo;
import com.lanteza.wms.transcoder.model.TranscoderStream;
import com.lanteza.wms.transcoder.model.TranscoderStreamDestination;
import com.lanteza.wms.transcoder.model.TranscoderStreamDestinationVideo;
import com.lanteza.wms.transcoder.model.TranscoderVideoFrameSizeHolder;
import com.lanteza.wms.transcoder.model.TranscoderVideoLoadBalancerBase;
import com.lanteza.wms.transcoder.model.TranscoderWorkerVideoDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TranscoderVideoLoadBalancerAdvantechVega extends TranscoderVideoLoadBalancerBase
{
	private static final Class<TranscoderVideoLoadBalancerAdvantechVega> CLASS = TranscoderVideoLoadBalancerAdvantechVega.class;
	private static final String CLASSNAME = "TranscoderVideoLoadBalancerAdvantechVega";

	/**
	 * Native API wrapper. It is created in init, and every device call here goes through it
	 * together with advantechVegaNativeSessionId.
	 */
	protected APIWrapperAdvantechVegaNative		advantechVegaNative = null;
	/**
	 * Zero means no native session is open. Device queries, resets and mode changes in init, and
	 * destroySession in shutdown, are only run when this is above zero.
	 */
	protected long								advantechVegaNativeSessionId = 0;
	/**
	 * Filled by deviceGetDevicesInfo when a session opens; its u32NumOfDevices sets how many cards
	 * init configures and adds to the channel pool.
	 */
	protected APIWrapperAdvantechVegaDevicesInfo devicesInfo = new APIWrapperAdvantechVegaDevicesInfo();
	
	/**
	 * Value is a "|"-separated list of mode names, one per card in card order, for example
	 * "4CH-1080P|16CH-SD".
	 */
	public static final String DEVICE_MODE_PROPERTY         = "advantechVegaDeviceModes";
	public static final String DEFAULT_FRAMERATE_PROPERTY 	= "advantechVegaDefaultFrameRate";

	/**
	 * Mode names accepted in DEVICE_MODE_PROPERTY; init maps each name to a native mode value and
	 * to a fixed set of channel limits.
	 */
	public static final String ALLOC_MODE_1CH_4K2K          = "1CH-4K2K";
	public static final String ALLOC_MODE_4CH_1080P         = "4CH-1080P";
	public static final String ALLOC_MODE_8CH_720P          = "8CH-720P";
	public static final String ALLOC_MODE_8CH_MIXING        = "8CH-MIXING";
	public static final String ALLOC_MODE_16CH_SD    		= "16CH-SD";
	public static final String ALLOC_MODE_16CH_SEQUENCE    	= "16CH-SEQUENCE";
	public static final String ALLOC_MODE_16CH_720P_MIXING  = "16CH-720P-MIXING";

	/**
	 * Guards availableEncodes and runningEncodes, which are shared by every transcoder session; a
	 * channel moves between the two only inside one synchronized block.
	 */
	protected Object 							lock											= new Object();
	private TranscoderContextServer			transcoderContextServer					= null;

	/**
	 * One encoder channel on one card, with the largest frame width, height and rate it accepts
	 * under the card's mode.
	 */
	public class DeviceChannel
	{
		public int		devNum 			= 0;
		public int		channel			= 0;
		public long		frameWidth		= 0;
		public long		frameHeight		= 0;
		public long		frameRate		= 0;

		public DeviceChannel(int devNum, int channel, int frameWidth, int frameHeight, int frameRate)
		{
			this.devNum = devNum;
			this.channel = channel;
			this.frameWidth = frameWidth;
			this.frameHeight = frameHeight;
			this.frameRate = frameRate;
		}

		public String toString()
		{
			return String.format("{DeviceChannel: devNum:%d, channel:%d, frameSize:%dx%d, frameRate%d}", devNum, channel, frameWidth, frameHeight, frameRate);
		}

		/**
		 * True when a source fits within all three limits, for example 1920x1080 at 60 fps fits a
		 * 4CH-1080P channel (1920x1080, 60) but not an 8CH-MIXING channel, which caps at 30 fps.
		 */
		public boolean isMatch(long frameWidth, long frameHeight, long frameRate)
		{
			if (frameWidth <= this.frameWidth && frameHeight <= this.frameHeight && frameRate <= this.frameRate)
				return true;
			return false;
		}

		/**
		 * True only when every limit of this channel is at or below the other's; if one limit is
		 * larger and another smaller, neither channel counts as less than the other.
		 */
		public boolean isLessThan(DeviceChannel inDeviceChannel)
		{
			if (this.frameWidth <= inDeviceChannel.frameWidth && this.frameHeight <= inDeviceChannel.frameHeight && this.frameRate <= inDeviceChannel.frameRate)
				return true;
			return false;
		}
	};

	/**
	 * Pool of free channels; the load balancer scans it in list order, and released channels go
	 * back on the end.
	 */
	protected List<DeviceChannel> availableEncodes  = new ArrayList<DeviceChannel>();
	/**
	 * Channels now in use, keyed by the destination video object they were given to, so release
	 * can find the channel from that same object.
	 */
	protected Map<TranscoderStreamDestinationVideo, DeviceChannel> runningEncodes  = new HashMap<TranscoderStreamDestinationVideo, DeviceChannel>();
	/**
	 * Frame rate assumed for matching when a session has no video decoder worker; init may replace
	 * it from DEFAULT_FRAMERATE_PROPERTY.
	 */
	protected int defaultFrameRate = 30;

	/**
	 * Runs in two passes over the cards: the first resets each card and sets its mode in hardware,
	 * the second builds the channel pool from the same mode list.
	 */
	public void init(IServer server, TranscoderContextServer transcoderContextServer)
    {
		this.transcoderContextServer = transcoderContextServer;
  
		devicesInfo     = new APIWrapperAdvantechVegaDevicesInfo(); 
                advantechVegaNative = new APIWrapperAdvantechVegaNative();

		// A session is only opened when the native library has loaded; otherwise the id stays 0
		// and all device calls below are skipped.
		if (APIWrapperAdvantechVegaNative.isLibLoaded())
		{
                    advantechVegaNativeSessionId    = advantechVegaNative.createSession();
		}

		if (advantechVegaNativeSessionId > 0)
		{
                    advantechVegaNative.deviceGetDevicesInfo(advantechVegaNativeSessionId, devicesInfo);
                    WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: " + devicesInfo.toString());
		}            

		WMSProperties props = server.getProperties();        
		// Keeps the field's current value (30 by default) when the property is absent.
		defaultFrameRate = props.getPropertyInt(DEFAULT_FRAMERATE_PROPERTY, defaultFrameRate);  

		String deviceModesStr = props.getPropertyStr(DEVICE_MODE_PROPERTY, null);
                // With no property set, the single entry 4CH-1080P is applied to every card
                // through the reuse-last-entry rule below.
                if (deviceModesStr == null)
                {
                    deviceModesStr = ALLOC_MODE_4CH_1080P;
                    WMSLoggerFactory.getLogger(CLASS).warn(CLASSNAME + ".init: Server property " + DEVICE_MODE_PROPERTY + " missing, defaulting all devices to: " + deviceModesStr);
                }
                // The regex "[|]" splits on a literal pipe, since a bare "|" would be treated as
                // alternation in a regular expression.
                String deviceModes[] = deviceModesStr.split("[|]");

		for (int devNum = 0; devNum < devicesInfo.u32NumOfDevices; devNum++)
		{
			// Cards beyond the list length reuse its last entry, so "8CH-720P|16CH-SD" with three
			// cards gives cards 1 and 2 the 16CH-SD mode.
			String deviceMode = ((devNum < deviceModes.length) ? deviceModes[devNum].trim() : deviceModes[deviceModes.length-1].trim());
                        // Stays -1 when the name matches no mode; the warning below reports the
                        // name.
                        long eMode = -1;
			if (deviceMode.equals(ALLOC_MODE_1CH_4K2K)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_1CH_4K2K;
			}
			else if (deviceMode.equals(ALLOC_MODE_4CH_1080P)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_4CH_1080P;
			}
			else if (deviceMode.equals(ALLOC_MODE_8CH_720P)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_8CH_720P;                                
			}
			else if (deviceMode.equals(ALLOC_MODE_8CH_MIXING)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_8CH_MIXING;
			}
			else if (deviceMode.equals(ALLOC_MODE_16CH_SD)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_16CH_SD;
			}
			else if (deviceMode.equals(ALLOC_MODE_16CH_SEQUENCE)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_16CH_SEQUENCE;
			}
			else if (deviceMode.equals(ALLOC_MODE_16CH_720P_MIXING)) 
			{
                            eMode = APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_16CH_720P_MIXING;
			}
			else
			{
                            WMSLoggerFactory.getLogger(CLASS).warn(CLASSNAME + ".init: Invalid mode name: " + deviceMode);
			}

			try
			{
                            // Each card has its own try block, so a failure on one card is logged
                            // and the remaining cards are still reset and configured.
                            if (advantechVegaNativeSessionId > 0)
                            {
                                long result;

                                // The reset comes before the mode change; both result codes are
                                // only logged and do not stop the loop or the pool build below.
                                result = advantechVegaNative.deviceReset(advantechVegaNativeSessionId, devNum);
                                WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: deviceReset: devNum:" + devNum + " result:" + result);                            

                                result = advantechVegaNative.deviceConfigDeviceMode(advantechVegaNativeSessionId, devNum, new APIWrapperAdvantechVegaEncodeConfig(eMode));
                                WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: deviceConfigDeviceMode: devNum:" + devNum + " eMode:" + eMode + " result:" + result); 
                            }
                        }
			catch(Exception e)
			{
                            WMSLoggerFactory.getLogger(CLASS).error(CLASSNAME + ".init[config]: " + devNum, e);                            
                        }
		}

		// The pool is built under the lock because other sessions read and change it through the
		// load balance and destroy callbacks.
		synchronized (lock)
		{
                    for (int devNum = 0; devNum < devicesInfo.u32NumOfDevices; devNum++)
                    {
			// Same card-to-mode rule as the first pass, so each card's pool entries match the mode
			// sent to the hardware; an unknown name adds no channels for that card.
			String deviceMode = ((devNum < deviceModes.length) ? deviceModes[devNum].trim() : deviceModes[deviceModes.length-1].trim());
			// Channel numbers restart at 0 for each card and count up across every group added for
			// that card.
			int channel = 0;
			if (deviceMode.equals(ALLOC_MODE_1CH_4K2K))
			{
                            availableEncodes.add(new DeviceChannel(devNum, channel++, 4096, 2160, 60));
                            WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolution is 4096x2160, 60fps; only 1 channel is allowed");
			}
			else if (deviceMode.equals(ALLOC_MODE_4CH_1080P))
			{
                            for (int i = 0; i < 4; i++)
                            {
                                availableEncodes.add(new DeviceChannel(devNum, channel++, 1920, 1080, 60));
                            }
                            WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolution is 1920x1080, 60fps; maximum channels allowed is 4");
			}
			else if (deviceMode.equals(ALLOC_MODE_8CH_720P))
			{
                            for (int i = 0; i < 8; i++)
                            {
                                availableEncodes.add(new DeviceChannel(devNum, channel++, 1280, 720, 60));
                            }
                            WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolution is 1280x720, 60fps; maximum channels allowed is 8");
			}
			else if (deviceMode.equals(ALLOC_MODE_8CH_MIXING))
			{
                            for (int i = 0; i < 8; i++)
                            {
                                availableEncodes.add(new DeviceChannel(devNum, channel++, 1920, 1080, 30));
                            }
                            WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolution is 1920x1080 30fps");
			}
			else if (deviceMode.equals(ALLOC_MODE_16CH_SD))
                        {
				for (int i = 0; i < 16; i++)
				{
                                    availableEncodes.add(new DeviceChannel(devNum, channel++, 720, 480, 30));
				}
                                WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolution is SD and the maximum number of channels is 16");
			}
			else if (deviceMode.equals(ALLOC_MODE_16CH_SEQUENCE))
			{
				// 16CH-SEQUENCE adds channels in falling size order: 0 to 3 take 1080p, 4 to 7
				// take 720p, and 8 to 15 take 720x480, all at 30 fps.
				for (int i = 0; i < 4; i++)
				{
                                    availableEncodes.add(new DeviceChannel(devNum, channel++, 1920, 1080, 30));
				}
				for (int i = 0; i < 4; i++)
				{
                                    availableEncodes.add(new DeviceChannel(devNum, channel++, 1280, 720, 30));
				}
				for (int i = 0; i < 8; i++)
				{
                                    availableEncodes.add(new DeviceChannel(devNum, channel++, 720, 480, 30));
				}
                                WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolutions are ordered in a sequence from large to small (CH0-CH3:1080P, CH4-CH7:720P, CH8-CH15:SD); maximum channels allowed is 16");
			}
			else if (deviceMode.equals(ALLOC_MODE_16CH_720P_MIXING))
			{
                            for (int i = 0; i < 16; i++)
                            {
                                availableEncodes.add(new DeviceChannel(devNum, channel++, 1280, 720, 30));
                            }
                            WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".init: Device[" + devNum + "]: " + deviceMode + ": Maximum resolution is 1280x720, 30fps; maximum channels allowed is 16");
			}
                    }
                    
		}
    }

    /**
     * Setting the id back to 0 after destroySession makes a second call do nothing.
     */
    public void shutdown() 
    {
        if (advantechVegaNativeSessionId > 0)
        {
            advantechVegaNative.destroySession(advantechVegaNativeSessionId);
            advantechVegaNativeSessionId = 0;
        }
    }

    /**
     * Channels are not assigned at creation; this balancer does that work in
     * onTranscoderSessionLoadBalance.
     */
    public void onTranscoderSessionCreate(LiveStreamTranscoder liveStreamTranscoder)
    {
    }

    public void onTranscoderSessionInit(LiveStreamTranscoder liveStreamTranscoder)
    {        
    }

    public void onHardwareInspection(TranscoderContextServer transcoderContextServer)
    {        
    }

    /**
     * Walks the same destinations as the load balancer and returns each channel found in
     * runningEncodes to the end of the pool. Destinations that never got a channel, such as those
     * the balancer disabled, have no entry and are skipped.
     */
    public void onTranscoderSessionDestroy(LiveStreamTranscoder liveStreamTranscoder)
    {
        try
        {
            TranscoderStream transcoderStream = liveStreamTranscoder.getTranscodingStream();
            if (transcoderStream != null)
            {
                TranscoderSession transcoderSession = liveStreamTranscoder.getTranscodingSession();
                if (transcoderSession != null)
                {
                    TranscoderSessionVideo transcoderSessionVideo = transcoderSession.getSessionVideo();
                    if (transcoderSessionVideo != null)
                    {
                        List<TranscoderStreamDestination> destinations = transcoderStream.getDestinations();
                        if (destinations != null)
                        {
                            for (TranscoderStreamDestination destination : destinations)
                            {
                                // Outputs disabled for want of a channel are skipped here, since
                                // they hold nothing to release.
                                if (!destination.isEnable())
                                    continue;
                                TranscoderStreamDestinationVideo destinationVideo = destination.getVideo();
                                if (destinationVideo != null && !destinationVideo.isPassThrough() && !destinationVideo.isDisable())
                                {
                                    DeviceChannel deviceChannel = null;
                                    // The remove from runningEncodes and the add back to the pool
                                    // happen under one lock so no other session sees the channel
                                    // in both places or in neither.
                                    synchronized (lock)
                                    {
                                        deviceChannel = runningEncodes.remove(destinationVideo);
                                        if (deviceChannel != null) {
                                            availableEncodes.add(deviceChannel);
                                        }
                                    }

                                    if (deviceChannel != null) {
                                        WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".onTranscoderSessionLoadBalance[" + transcoderSession.getContextStr() + ":" + destination.getName() + "]: Release channel: " + deviceChannel.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            WMSLoggerFactory.getLogger(CLASS).error(CLASSNAME + ".onTranscoderSessionDestroy: ", e);
        }
    }

    /**
     * For each enabled, transcoded video output of the session, it picks a free channel whose
     * limits cover the source size and frame rate. It prefers a channel with smaller limits so
     * larger ones stay free, stores the choice and sets the output's GPU id. When nothing fits,
     * the output is disabled instead.
     */
    public void onTranscoderSessionLoadBalance(LiveStreamTranscoder liveStreamTranscoder)
    {
        WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME +".onTranscoderSessionLoadBalance: " + liveStreamTranscoder.toString());
        try
        {
            TranscoderStream transcoderStream = liveStreamTranscoder.getTranscodingStream();
            if (transcoderStream != null)
            {
                TranscoderSession transcoderSession = liveStreamTranscoder.getTranscodingSession();
                if (transcoderSession != null)
                {
                    TranscoderSessionVideo transcoderSessionVideo = transcoderSession.getSessionVideo();
                    if (transcoderSessionVideo != null)
                    {
                        List<TranscoderStreamDestination> destinations = transcoderStream.getDestinations();
                        if (destinations != null)
                        {
                            Iterator<TranscoderStreamDestination> iterator = destinations.iterator();
                            while (iterator.hasNext())
                            {
                                TranscoderStreamDestination destination = iterator.next();
                                if (!destination.isEnable()) continue;
                                TranscoderStreamDestinationVideo destinationVideo = destination.getVideo();
                                // Pass-through and disabled video outputs use no encoder channel,
                                // so they are left untouched.
                                if (destinationVideo == null || destinationVideo.isPassThrough() || destinationVideo.isDisable()) continue;
                                TranscoderVideoFrameSizeHolder frameSizeHolder = destinationVideo.getFrameSizeHolder();
                                if (frameSizeHolder==null) continue;

                                // Only outputs whose implementation value is 14 or 15 take part;
                                // other outputs keep their own settings and get no channel.
                                int implementation = destinationVideo.getImplementation();
                                if (implementation != 14 && implementation != 15)
                                {
                                    continue;
                                }

                                // Matching uses the actual frame size held for this output.
                                long frameWidth = frameSizeHolder.getActualWidth();
                                long frameHeight = frameSizeHolder.getActualHeight();
                                long frameRate = defaultFrameRate;
                                TranscoderWorkerVideoDecoder workerVideoDecoder = transcoderSession.getVideoDecoderWorker();
                                if (workerVideoDecoder != null)
                                {
                                    // Adding 0.5 before the cast rounds the decoder rate to the
                                    // nearest integer, so 29.97 becomes 30 and 59.94 becomes 60.
                                    frameRate = (long)(workerVideoDecoder.getDecoderFrameRate() + 0.5);
                                }
                                String sourceInfo = String.format("{frameSize:%dx%d, frameRate:%d}", frameWidth, frameHeight, frameRate);

                                DeviceChannel deviceChannelMatch = null;
                                synchronized (lock)
                                {
                                    // The first fitting channel is kept unless a later fitting one
                                    // is less than it on every limit. For a 1280x720 30 fps source
                                    // on a 16CH-SEQUENCE card, channel 0 (1080p) fits first and is
                                    // then replaced by channel 4 (720p).
                                    for(DeviceChannel deviceChannel : availableEncodes)
                                    {
                                        if (deviceChannel.isMatch(frameWidth, frameHeight, frameRate))
                                        {
                                            if (deviceChannelMatch == null || deviceChannel.isLessThan(deviceChannelMatch))
                                            {
                                                deviceChannelMatch = deviceChannel;
                                            }
                                        }
                                    }
                                    // The chosen channel leaves the pool and enters runningEncodes
                                    // inside the same lock, so two sessions can't take the same
                                    // channel.
                                    if (deviceChannelMatch != null)
                                    {
                                        availableEncodes.remove(deviceChannelMatch);
                                        runningEncodes.put(destinationVideo, deviceChannelMatch);
                                    }
                                }

                                if (deviceChannelMatch != null)
                                {
                                    // Packs the card number into bits 8 to 15 and the channel into
                                    // bits 0 to 7, so card 1, channel 3 gives 0x0103, which is
                                    // 259.
                                    int GPUID = ((deviceChannelMatch.devNum&0xFF) << 8) | ((deviceChannelMatch.channel&0xFF) << 0);
                                    destinationVideo.setGPUID(GPUID);

                                    WMSLoggerFactory.getLogger(CLASS).info(CLASSNAME + ".onTranscoderSessionLoadBalance: Acquire channel[" + transcoderSession.getContextStr() + ":" + destination.getName() + "]:" +
                                                    " src:" + sourceInfo +
                                                    " dest:" + deviceChannelMatch.toString());
                                }
                                else
                                {
                                    WMSLoggerFactory.getLogger(CLASS).warn(CLASSNAME + ".onTranscoderSessionLoadBalance: Disable transcode[" + transcoderSession.getContextStr() + ":" + destination.getName() + "]: Could not find suitable channel: src:" + sourceInfo);
                                    // Disabling the output means it is skipped later, including by
                                    // onTranscoderSessionDestroy, which has nothing to release for
                                    // it.
                                    destination.setEnable(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            WMSLoggerFactory.getLogger(CLASS).error(CLASSNAME + ".onTranscoderSessionLoadBalance: ", e);
        }
    }
}
