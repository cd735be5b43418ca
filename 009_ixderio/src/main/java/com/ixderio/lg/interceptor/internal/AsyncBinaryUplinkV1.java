/*
 * Sends serialized interaction and log events to a local agent over a socket, and keeps track of
 * whether that agent is alive. meetsAllRequirements must run first: it refreshes the uplink
 * config, sets the initial alive flag from how recently the config file was modified, and starts a
 * daemon watchdog thread. The watchdog keeps reconnecting to the agent, sends a fixed handshake,
 * and refreshes the config whenever the agent writes to it. The shared itsAgentIsAlive flag is
 * written by the watchdog and read by isAgentAlive. Sender threads wrap serialized bytes in events
 * that write those bytes unchanged to the output stream.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.internal.config.UplinkCfgFile;
import com.ixderio.lg.interceptor.internal.config.UplinkType;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.sdk.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class AsyncBinaryUplinkV1 extends AsyncBinaryUplinkBase
{
	private final UplinkCfgFile			itsUplinkCfgFile	= new UplinkCfgFile(UplinkType.SOCKET_UPLINK);

	@Override
	public UplinkCfg getConfig()
	{
		return itsUplinkCfgFile.getConfig();
	}

	@Override
	public boolean isAgentAlive()
	{
		// Reports alive only when the watchdog flag and the config file's own alive indication
		// both hold.
		return itsAgentIsAlive && itsUplinkCfgFile.getAlive();
	}

	@Override
	public boolean meetsAllRequirements()
	{
		if (super.meetsAllRequirements() == false)
			return false;
		
		itsUplinkCfgFile.refresh();
		AgentAliveWatcher agentAliveWatcher = new AgentAliveWatcher();
		// The flag is set here, before the watchdog starts, so callers have a value before the
		// watchdog's first pass.
		itsAgentIsAlive = agentAliveWatcher.isUplinkCfgUpToDate();
		
		agentAliveWatcher.start();
		return true;
	}

	@Override
	public Object getStabilizerValue(String name) throws Exception
	{
		com.ixderio.lg.interceptor.sdk.IAnalyzer	analyzerLoader = RemoteAnalyzerLoader.singleton();
		return analyzerLoader.getStabilizerValue(name);
	}

	@Override
	protected SenderThread newSenderThread(int threadNumber) 
	{
		return new SenderThreadV1("Ixderio Uplink #", threadNumber);
	}

// -----------------------------------------------

	protected final class SenderThreadV1 extends SenderThread
	{
		SenderThreadV1(String threadNamePrefix, int threadNumber)
		{
			super(threadNamePrefix, threadNumber);
		}
		
		@Override
		boolean queueInteractionEvent(IAgentEventSource eventSource)
		{
			BinarySerializer.SinglePayload	payload = new BinarySerializer.SinglePayload(true);
			// The payload's second part may be null, and AgentEventV1 handles that case.
			byte[]					eventAsBytes = payload.serialize(eventSource, getConfig().getKey());
			byte[]					binaryPayload = payload.getSinglePayload();
			return queueEvent(new AgentEventV1(eventAsBytes, binaryPayload));
		}
		
		@Override
		Event createLogEvent(byte[] rawMsgAsBytes)
		{
			return new LogEventV1(rawMsgAsBytes);
		}

		@Override
		@SuppressWarnings({"MethodOverridesInaccessibleMethodOfSuper", "RefusedBequest"})
		protected Socket newSocket() throws Exception
		{
			return SocketUplinkBase.newSocket(getConfig());
		}
	}

	private static final class AgentEventV1 extends Event
	{
		private final byte[]			itsBytes;
		private final byte[]			itsPayload;

		private AgentEventV1(byte[] bytes, byte[] payload)
		{
			itsBytes = bytes;
			itsPayload = payload;
		}

		@Override
		protected int getApproximativeTotalSize()
		{
			// Without a payload, only the serialized event bytes count toward the size.
			if (itsPayload == null)
				return itsBytes.length;
			
			return itsBytes.length + itsPayload.length;
		}

		@Override
		protected void send(DataOutputStream outs) throws Exception
		{
			// Writes the event bytes first, then the payload if there is one.
			outs.write(itsBytes);
			if (itsPayload != null)
				outs.write(itsPayload);
		}
	}
	
	private static final class LogEventV1 extends Event
	{
		private final byte[]		itsBytes;

		private LogEventV1(byte[] bytes)
		{
			itsBytes = bytes;
		}

		@Override
		protected int getApproximativeTotalSize()
		{
			return itsBytes.length;
		}

		@Override
		protected void send(DataOutputStream outs) throws Exception
		{
			outs.write(itsBytes);
		}
	}
	
// -----------------------------------------------

	private static final byte[] V1_STRING = new byte[] {65, 99, 116, 105, 111, 110, 97, 108, 45, 118, 49, (byte) 0, (byte) 1, (byte) 2, (byte) 3};	// = "Ixderio-v1" + {0, 1, 2, 3}

	/**
	 * Runs as a daemon, so it does not keep the JVM alive.
	 */
	private final class AgentAliveWatcher extends Thread
	{
		AgentAliveWatcher()
		{
			super("Agent Watchdog");
			setDaemon(true);
		}
		
		@Override
		public void run()
		{
			byte[]			rcvMsgAsBytes = new byte[16];
			
			// Never exits. Any Throwable is logged and the loop carries on, and each pass normally
			// ends with a sleep of TEST_UPLINK_CFG_FREQUENCY.
			while (true)
			{
				try
				{
					if (isUplinkCfgUpToDate())
					{
						try
						{
							if (connectAndListen(rcvMsgAsBytes))
							{
								// Reconnects every 50 ms while the config stays fresh and sockets
								// can still be opened. It leaves on a stale config or a failed
								// connect.
								for (; /* ever */;)
								{
									Thread.sleep(50);
									if (isUplinkCfgUpToDate() == false)
										break;
									
									if (connectAndListen(rcvMsgAsBytes) == false)
										break;
								}
							}
						}
						finally
						{
							// The flag is cleared whenever the reconnect loop ends, including when
							// it ends by an exception.
							itsAgentIsAlive = false;
						}
					}
					else	// Agent is dead
					{
						itsAgentIsAlive = false;
					}

					Thread.sleep(TEST_UPLINK_CFG_FREQUENCY);
				}
				catch (Throwable t)
				{
					Log.WARNING.log(t);
				}
			}
		}

		/**
		 * Returns false only when no socket could be created. Once connected it returns true, even
		 * if listening failed, so the caller tries again.
		 */
		private boolean connectAndListen(byte[] rcvMsgAsBytes)
		{
			Socket	sock = null;
			
			try
			{
				UplinkCfgFile		uplinkCfgFile = itsUplinkCfgFile;
				uplinkCfgFile.refresh();
				
				sock = SocketUplinkBase.newSocket(uplinkCfgFile.getConfig());
				
				// The agent counts as alive as soon as the socket opens, before the handshake is
				// written.
				itsAgentIsAlive = true;
				if (debugOn())
					Log.INFO.log("Found agent listening for events at "+sock.getInetAddress()+" on port "+sock.getPort());
				
				OutputStream	os = sock.getOutputStream();
				os.write(V1_STRING);
				os.flush();

				InputStream		in = sock.getInputStream();
				listenAgentNotifications(in, rcvMsgAsBytes);
			}
			catch (Throwable t)
			{
				Log.DEBUG.log(t);
			}
			
			if (sock == null)		// We were never able to connect to the agent socket, the agent is gone.
				return false;

			if (debugOn())
				Log.INFO.log("Agent at "+sock.getInetAddress()+" on port "+sock.getPort()+" seems to be gone.");

			try
			{
				sock.close();
			}
			catch (Throwable t)
			{
				Log.DEBUG.log(t);
			}
			
			return true;	// Check Agent again.
		}
		
		private boolean isUplinkCfgUpToDate()
		{
			File		cfgFile = UplinkConfig.getConfigFile();
			if (cfgFile.exists() == false)
				return false;
			
			// Math.abs also accepts a modification time in the future. For example, an interval of
			// -1000 counts as 1000.
			long		interval = System.currentTimeMillis() - cfgFile.lastModified();
			return (Math.abs(interval) < UplinkConfig.AGENT_TOUCH_INTERVAL);
		}

		private void listenAgentNotifications(InputStream in, byte[] rcvMsgAsBytes) throws IOException
		{
			// Each read fills at most 16 bytes. The loop ends when the stream returns -1, and read
			// errors propagate to connectAndListen.
			for (int readNumBytes = in.read(rcvMsgAsBytes); readNumBytes >= 0; readNumBytes = in.read(rcvMsgAsBytes))
			{
				if (readNumBytes == 0)	// Is that possible?
					continue;
				
				// Only the last byte of each read is checked. A 3-byte read ending in 0xFE stops
				// listening with no refresh, and any other read triggers a config refresh.
				if ((byte) 0xFE == rcvMsgAsBytes[readNumBytes - 1])	// Indication that the agent will be going away.
				{
					if (debugOn())
						Log.DEBUG.log("Received "+readNumBytes+" bytes from agent "+"but last byte claims that the agent will be closing "+"the connection, so no config refresh being done.");
					
					return;	// End of loop.
				}

				if (debugOn())
					Log.DEBUG.log("Received "+readNumBytes+" bytes from agent "+"asking to refresh our config.");
				
				itsUplinkCfgFile.refresh();
			}
		}
	}
}
