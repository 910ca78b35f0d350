// Stand-in for the streaming server's start: it loads the server listeners named in a server
// properties file, runs transcoding sessions read from standard input through the video load
// balancer they register, and stops the server at the end of input.
package com.lanteza.wms.bootstrap;

import com.lanteza.wms.application.WMSProperties;
import com.lanteza.wms.server.Server;
import com.lanteza.wms.server.ServerNotifyBase;
import com.lanteza.wms.transcoder.model.LiveStreamTranscoder;
import com.lanteza.wms.transcoder.model.TranscoderSession;
import com.lanteza.wms.transcoder.model.TranscoderStream;
import com.lanteza.wms.transcoder.model.TranscoderStreamDestination;
import com.lanteza.wms.transcoder.model.TranscoderStreamDestinationVideo;
import com.lanteza.wms.transcoder.model.TranscoderVideoFrameSizeHolder;
import com.lanteza.wms.transcoder.model.TranscoderVideoLoadBalancerBase;
import com.lanteza.wms.transcoder.model.TranscoderWorkerVideoDecoder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bootstrap
{
	public static final String NATIVE_LIB_PATH_PROPERTY = "com.lanteza.wms.nativeLibPath";
	public static final String SERVER_LISTENERS_PROPERTY = "serverListeners";

	public static String getNativeLibPath()
	{
		return System.getProperty(NATIVE_LIB_PATH_PROPERTY);
	}

	/**
	 * Builds a transcoding session from the words "start NAME [FPS] DEST...", where DEST is
	 * destName:WIDTHxHEIGHT:IMPLEMENTATION or destName:passthrough. Without FPS the session has
	 * no decoder worker.
	 */
	public static LiveStreamTranscoder createSession(String[] words)
	{
		int first = 2;
		TranscoderWorkerVideoDecoder videoDecoderWorker = null;
		if (!words[2].contains(":"))
		{
			videoDecoderWorker = new TranscoderWorkerVideoDecoder(Double.parseDouble(words[2]));
			first = 3;
		}
		List<TranscoderStreamDestination> destinations = new ArrayList<TranscoderStreamDestination>();
		for (int i = first; i < words.length; i++)
		{
			String[] parts = words[i].split(":");
			TranscoderStreamDestinationVideo video;
			if (parts[1].equals("passthrough"))
				video = new TranscoderStreamDestinationVideo(true, false, 0, null);
			else
			{
				String[] size = parts[1].split("x");
				video = new TranscoderStreamDestinationVideo(false, false, Integer.parseInt(parts[2]),
						new TranscoderVideoFrameSizeHolder(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
			}
			destinations.add(new TranscoderStreamDestination(parts[0], true, video));
		}
		return new LiveStreamTranscoder(new TranscoderStream(destinations), new TranscoderSession(words[1], videoDecoderWorker));
	}

	/**
	 * Runs a new transcoding session through the video load balancer as the live transcoder does,
	 * and returns one line a destination: NAME/destName enabled=true|false GPUID=N.
	 */
	public static List<String> startSession(TranscoderVideoLoadBalancerBase videoLoadBalancer, LiveStreamTranscoder session)
	{
		videoLoadBalancer.onTranscoderSessionCreate(session);
		videoLoadBalancer.onTranscoderSessionInit(session);
		videoLoadBalancer.onTranscoderSessionLoadBalance(session);
		List<String> results = new ArrayList<String>();
		for (TranscoderStreamDestination destination : session.getTranscodingStream().getDestinations())
			results.add(session.getTranscodingSession().getContextStr() + "/" + destination.getName() + " enabled=" + destination.isEnable() + " GPUID=" + destination.getVideo().getGPUID());
		return results;
	}

	public static void main(String[] args) throws Exception
	{
		WMSProperties properties = new WMSProperties();
		try (Reader reader = new FileReader(args[0]))
		{
			properties.load(reader);
		}
		Server server = new Server(properties);
		List<ServerNotifyBase> listeners = new ArrayList<ServerNotifyBase>();
		for (String name : properties.getPropertyStr(SERVER_LISTENERS_PROPERTY, "").split(","))
		{
			if (!name.isBlank())
				listeners.add((ServerNotifyBase)Class.forName(name.trim()).getDeclaredConstructor().newInstance());
		}
		for (ServerNotifyBase listener : listeners)
			listener.onServerCreate(server);
		for (ServerNotifyBase listener : listeners)
			listener.onServerConfigLoaded(server);
		for (ServerNotifyBase listener : listeners)
			listener.onServerInit(server);

		TranscoderVideoLoadBalancerBase videoLoadBalancer = server.getTranscoderContextServer().getVideoLoadBalancer();
		Map<String, LiveStreamTranscoder> sessions = new LinkedHashMap<String, LiveStreamTranscoder>();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = input.readLine()) != null)
		{
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("start") && words.length > 2 && videoLoadBalancer != null)
			{
				LiveStreamTranscoder session = createSession(words);
				sessions.put(words[1], session);
				for (String result : startSession(videoLoadBalancer, session))
					System.out.println(result);
			}
			else if (words[0].equals("stop") && words.length == 2 && sessions.containsKey(words[1]))
				videoLoadBalancer.onTranscoderSessionDestroy(sessions.remove(words[1]));
			else if (!line.isBlank())
				System.err.println("Bootstrap: cannot run: " + line);
		}
		for (LiveStreamTranscoder session : sessions.values())
			videoLoadBalancer.onTranscoderSessionDestroy(session);
		for (ServerNotifyBase listener : listeners)
			listener.onServerShutdownStart(server);
	}
}
