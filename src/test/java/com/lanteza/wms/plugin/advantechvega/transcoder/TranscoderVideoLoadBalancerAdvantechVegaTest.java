/*
 * Tests the Advantech Vega video load balancer by driving it the way the server would. start
 * builds a Server from device-mode and default-frame-rate properties, runs the listener's
 * onServerInit, and reads back the balancer that this registered on the transcoder context. stop
 * shuts the server down after each test and before any second start. Free channels are checked
 * through a sorted text summary of availableEncodes. Sessions go through Bootstrap.startSession,
 * which reports each destination's enable flag and GPUID.
 */
package com.lanteza.wms.plugin.advantechvega.transcoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lanteza.wms.application.WMSProperties;
import com.lanteza.wms.bootstrap.Bootstrap;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaDeviceInfo;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaDevicesInfo;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaEncodeConfig;
import com.lanteza.wms.plugin.advantechvega.device.APIWrapperAdvantechVegaNative;
import com.lanteza.wms.plugin.advantechvega.serverlistener.ServerListenerAdvantechVega;
import com.lanteza.wms.server.Server;
import com.lanteza.wms.transcoder.model.LiveStreamTranscoder;
import com.lanteza.wms.transcoder.model.TranscoderStreamDestination;
import com.lanteza.wms.transcoder.model.TranscoderStreamDestinationVideo;
import com.lanteza.wms.transcoder.model.TranscoderVideoFrameSizeHolder;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

// Plays the server on the emulated cards; the pom sets ADVANTECH_VEGA_DEVICES=3 for the tests.
class TranscoderVideoLoadBalancerAdvantechVegaTest
{
	/**
	 * One listener serves every start within a test. JUnit Jupiter makes a new test instance for
	 * each test method, so each test gets its own listener.
	 */
	private ServerListenerAdvantechVega listener = new ServerListenerAdvantechVega();
	private Server server = null;

	/**
	 * A null argument leaves its property unset, so the balancer's defaults apply. With no modes,
	 * each device gets 4 channels of 1920x1080@60. The cast assumes onServerInit has put this
	 * balancer type on the context.
	 */
	private TranscoderVideoLoadBalancerAdvantechVega start(String deviceModes, String defaultFrameRate)
	{
		// A second start in the same test first shuts down the server from the earlier start.
		stop();
		WMSProperties properties = new WMSProperties();
		if (deviceModes != null)
			properties.setProperty(TranscoderVideoLoadBalancerAdvantechVega.DEVICE_MODE_PROPERTY, deviceModes);
		if (defaultFrameRate != null)
			properties.setProperty(TranscoderVideoLoadBalancerAdvantechVega.DEFAULT_FRAMERATE_PROPERTY, defaultFrameRate);
		server = new Server(properties);
		listener.onServerInit(server);
		return (TranscoderVideoLoadBalancerAdvantechVega)server.getTranscoderContextServer().getVideoLoadBalancer();
	}

	/**
	 * server is left non-null afterwards, so a test that already shut down
	 * (shutdownDestroysNativeSession) gets onServerShutdownStart again here.
	 */
	@AfterEach
	void stop()
	{
		if (server != null)
			listener.onServerShutdownStart(server);
	}

	/**
	 * Counts free channels per "device:WxH@fps" key. TreeMap orders the keys as strings, so the
	 * text does not depend on list order. For example, one 4K channel on device 0 and eight 720p
	 * channels on each of devices 1 and 2 gives {0:4096x2160@60=1, 1:1280x720@60=8,
	 * 2:1280x720@60=8}.
	 */
	private static String channels(TranscoderVideoLoadBalancerAdvantechVega balancer)
	{
		return balancer.availableEncodes.stream().collect(Collectors.groupingBy(
				c -> c.devNum + ":" + c.frameWidth + "x" + c.frameHeight + "@" + c.frameRate, TreeMap::new, Collectors.counting())).toString();
	}

	/**
	 * Adds the "start" word so that words[1] is the session name and the rest follow Bootstrap's
	 * command layout.
	 */
	private static LiveStreamTranscoder session(String command)
	{
		return Bootstrap.createSession(("start " + command).split(" "));
	}

	private static List<String> balance(TranscoderVideoLoadBalancerAdvantechVega balancer, String command)
	{
		return Bootstrap.startSession(balancer, session(command));
	}

	@Test
	void startRegistersBalancerWithChannelsFollowingDeviceModes()
	{
		// Only two modes are listed for three devices, and device 2 takes the last one, 8CH-720P.
		TranscoderVideoLoadBalancerAdvantechVega balancer = start("1CH-4K2K|8CH-720P", null);
		assertEquals("{0:4096x2160@60=1, 1:1280x720@60=8, 2:1280x720@60=8}", channels(balancer));
		APIWrapperAdvantechVegaEncodeConfig config = new APIWrapperAdvantechVegaEncodeConfig(-1);
		// A return of 0 is taken as success. The mode read back from the card confirms that device
		// 2 was actually set, not just given channels.
		assertEquals(0, new APIWrapperAdvantechVegaNative().deviceGetDeviceMode(balancer.advantechVegaNativeSessionId, 2, config));
		assertEquals(APIWrapperAdvantechVegaEncodeConfig.API_VEGA_BQB_DEVICE_ENC_MODE_8CH_720P, config.eMode);

		assertEquals("{0:1920x1080@60=4, 1:1920x1080@60=4, 2:1920x1080@60=4}", channels(start(null, null)));
		// An unknown mode leaves device 0 with no channels, while the devices after it still get
		// 4CH-1080P.
		assertEquals("{1:1920x1080@60=4, 2:1920x1080@60=4}", channels(start("bogus|4CH-1080P", null)));
	}

	@Test
	void unlinkableLibraryLeavesItUnloaded(@TempDir Path nativeLibPath) throws Exception
	{
		// The empty file has the library's name but cannot be linked. The path property is pointed
		// at its folder.
		Files.createFile(nativeLibPath.resolve("libwms-apiwrapper-advantech-vega.so"));
		String linkedPath = System.setProperty(Bootstrap.NATIVE_LIB_PATH_PROPERTY, nativeLibPath.toString());
		// A fresh loader that has only the plug-in and slf4j, with the platform loader as parent,
		// loads APIWrapperAdvantechVegaNative a second time. Its static loading therefore runs
		// again against the empty file, not the library already loaded in the test's class.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {APIWrapperAdvantechVegaNative.class.getProtectionDomain().getCodeSource().getLocation(),
				LoggerFactory.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getPlatformClassLoader()))
		{
			assertEquals(false, loader.loadClass(APIWrapperAdvantechVegaNative.class.getName()).getMethod("isLibLoaded").invoke(null));
		}
		finally
		{
			// Restores the earlier path so that later tests link the real library.
			System.setProperty(Bootstrap.NATIVE_LIB_PATH_PROPERTY, linkedPath);
		}
	}

	@Test
	void loadBalanceGivesBestFittingFreeChannelOrDisablesOnlyThatDestination()
	{
		// Device 0 gets 4CH-1080P, and devices 1 and 2 get 16CH-SEQUENCE. No channel is 4096x2160,
		// so only the 4k destination is disabled with GPUID -1. The other two keep their channels.
		TranscoderVideoLoadBalancerAdvantechVega balancer = start("4CH-1080P|16CH-SEQUENCE", null);
		assertEquals(List.of("a/360p enabled=true GPUID=527", "a/1080p enabled=true GPUID=515", "a/4k enabled=false GPUID=-1"),
				balance(balancer, "a 360p:640x360:14 1080p:1920x1080:15 4k:4096x2160:14"));
	}

	@Test
	void destroyedSessionReleasesItsChannels()
	{
		// Device 0 has the only channel, a single 4K one, and the unknown mode leaves devices 1
		// and 2 empty. So b is refused while a holds it.
		TranscoderVideoLoadBalancerAdvantechVega balancer = start("1CH-4K2K|bogus", null);
		LiveStreamTranscoder first = session("a 4k:4096x2160:14");
		assertEquals(List.of("a/4k enabled=true GPUID=0"), Bootstrap.startSession(balancer, first));
		assertEquals(List.of("b/4k enabled=false GPUID=-1"), balance(balancer, "b 4k:4096x2160:14"));
		// Destroying a session needs the same object that was balanced, which is why first is
		// kept.
		balancer.onTranscoderSessionDestroy(first);
		assertEquals(List.of("c/4k enabled=true GPUID=0"), balance(balancer, "c 4k:4096x2160:14"));
	}

	@Test
	void shutdownDestroysNativeSession()
	{
		long sessionHandle = start(null, null).advantechVegaNativeSessionId;
		APIWrapperAdvantechVegaNative advantechVegaNative = new APIWrapperAdvantechVegaNative();
		// initSession returns 0 on the live handle, and a nonzero value once shutdown has
		// destroyed it.
		assertEquals(0, advantechVegaNative.initSession(sessionHandle));
		listener.onServerShutdownStart(server);
		assertNotEquals(0, advantechVegaNative.initSession(sessionHandle));
	}

	@Test
	void frameRateIsDecoderRateRoundedElseDefault()
	{
		// Every channel here is 1080p, and b shows they run at 30. Session a has no decoder
		// worker, so the default of 60 applies and no channel fits. 30.4 rounds to 30 and fits,
		// while 30.6 rounds to 31 and does not.
		TranscoderVideoLoadBalancerAdvantechVega balancer = start("16CH-SEQUENCE", "60");
		assertEquals(List.of("a/1080p enabled=false GPUID=-1"), balance(balancer, "a 1080p:1920x1080:14"));
		assertEquals(List.of("b/1080p enabled=true GPUID=515"), balance(balancer, "b 30.4 1080p:1920x1080:14"));
		assertEquals(List.of("c/1080p enabled=false GPUID=-1"), balance(balancer, "c 30.6 1080p:1920x1080:14"));
	}

	@Test
	void destinationsNotForTheCardsAreLeftUntouched()
	{
		TranscoderVideoLoadBalancerAdvantechVega balancer = start(null, null);
		// Bootstrap's syntax only builds enabled, non-disabled destinations, so the disabled-video
		// and disabled-destination cases are appended by hand. h264 uses implementation 13, where
		// destinations that got channels elsewhere use 14 or 15. All four must come out with GPUID
		// -1 and their enable flags unchanged.
		LiveStreamTranscoder session = session("a src:passthrough h264:640x360:13");
		TranscoderVideoFrameSizeHolder frameSize = new TranscoderVideoFrameSizeHolder(640, 360);
		session.getTranscodingStream().getDestinations().add(new TranscoderStreamDestination("disabled", true, new TranscoderStreamDestinationVideo(false, true, 14, frameSize)));
		session.getTranscodingStream().getDestinations().add(new TranscoderStreamDestination("off", false, new TranscoderStreamDestinationVideo(false, false, 14, frameSize)));
		assertEquals(List.of("a/src enabled=true GPUID=-1", "a/h264 enabled=true GPUID=-1", "a/disabled enabled=true GPUID=-1", "a/off enabled=false GPUID=-1"),
				Bootstrap.startSession(balancer, session));
	}

	@Test
	void mixingModeChannelsAre1080pAt30fps()
	{
		TranscoderVideoLoadBalancerAdvantechVega balancer = start("8CH-MIXING", null);
		// Mixing channels match 1080p only at 30, so the 60 request is refused.
		assertEquals(List.of("a/1080p enabled=true GPUID=519"), balance(balancer, "a 30 1080p:1920x1080:14"));
		assertEquals(List.of("b/1080p enabled=false GPUID=-1"), balance(balancer, "b 60 1080p:1920x1080:14"));
	}

	@Test
	void devicesInfoToStringSeparatesDevicesWithCommas()
	{
		APIWrapperAdvantechVegaDevicesInfo devicesInfo = new APIWrapperAdvantechVegaDevicesInfo();
		// The count printed is the u32NumOfDevices field, which the test sets itself. Devices are
		// joined with a comma and no space. Both entries are default-built, so the text of the
		// first stands for each.
		assertEquals("{APIWrapperAdvantechVegaDevicesInfo: u32NumOfDevices: 0,devices: []}", devicesInfo.toString());
		devicesInfo.u32NumOfDevices = 2;
		devicesInfo.deviceInfoList.add(new APIWrapperAdvantechVegaDeviceInfo());
		devicesInfo.deviceInfoList.add(new APIWrapperAdvantechVegaDeviceInfo());
		String device = devicesInfo.deviceInfoList.get(0).toString();
		assertEquals("{APIWrapperAdvantechVegaDevicesInfo: u32NumOfDevices: 2,devices: [" + device + "," + device + "]}", devicesInfo.toString());
	}
}
