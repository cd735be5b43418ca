/*
 * Routes each event to an uplink chosen by the event source's host: local hosts use the shared
 * local uplink, and other hosts get a remote uplink created on first use and cached. Each remote
 * uplink clones the local uplink's bootstrap config with the resolved address. Hosts that fail to
 * resolve are remembered and fall back to the local uplink. Config, liveness and stabilizer
 * queries go to the first live reference agent, or else the local uplink.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.sdk.Log;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

@SuppressWarnings("rawtypes")
public class AsyncBinaryDistributeUplink
  implements Uplink
{
	/**
	 * The local uplink must be set before computeReferenceAgents runs, because getUplink returns
	 * it for local hosts and clones its bootstrap config for remote ones.
	 */
	public AsyncBinaryDistributeUplink() {
		itsLocalUplink = new AsyncBinaryUplinkNamed("Ixderio Distributed Local Uplink #");
		itsLocalUplink.meetsAllRequirements();
		itsReferenceAgents = computeReferenceAgents();
	}
	@Override
	public boolean meetsAllRequirements()
	{
		return true;
	}
	@Override
	public UplinkCfg getConfig()
	{
		return pickReferenceAgent().getConfig();
	}
	@Override
	public boolean isAgentAlive()
	{
		return pickReferenceAgent().isAgentAlive();
	}
	@Override
	public boolean notifyAgent(IBaseEventSource src)
	{
		return getUplink(src.getSelfAddr()).notifyAgent(src);
	}
	@Override
	public Object copyUplinkData(Object usercopy)
	{
		return itsLocalUplink.copyUplinkData(usercopy);
	}
	@Override
	public void shutdown()
	{
		try
		{
			itsLocalUplink.shutdown();
		}
		catch (Exception ex)
		{
			Log.WARNING.log(ex);
		}
		
		synchronized (itsMapMonitor)
		{
			for (Iterator<Uplink> i = itsValidAddresses.values().iterator(); i.hasNext();)
			{
				Uplink uplink = i.next();
				try
				{
					uplink.shutdown();
				}
				catch (Exception ex)
				{
					Log.WARNING.log(ex);
				}
			}
		}
	}
	@Override
	public Object getStabilizerValue(String svcName)
		throws Exception
	{
		return pickReferenceAgent().getStabilizerValue(svcName);
	}
	private Uplink getInvalidHostUplink()
	{
		return itsLocalUplink;
	}
	/**
	 * Lookup order is local check, then known-bad hosts, then cache by given name, then cache by
	 * canonical name, and only then resolution; for example, "__demo__hostA" is looked up as
	 * "hostA".
	 */
	private Uplink getUplink(String host)
	{
		if (host.startsWith("__demo__"))
			host = host.substring("__demo__".length());
		if (GeneralUtil.isLocalHost(host))
			return itsLocalUplink;
		
		synchronized (itsMapMonitor)
		{
			if (itsInvalidAddresses.get(host) != null)
				return getInvalidHostUplink();
			Uplink uplink = (Uplink)itsValidAddresses.get(host);
			if (uplink != null)
				return uplink;
			
			String host2;
			try
			{
				host2 = GeneralUtil.canonicalHostName(host);
				Uplink uplink2 = (Uplink)itsValidAddresses.get(host2);
				if (uplink2 != null)
					return uplink2;
			}
			catch (Exception ex)
			{
				// ignorable error
				host2 = host;
			}
			
			try
			{
				// Resolution uses the name as given, not the canonical name.
				final InetAddress inetAddress = InetAddress.getByName(host);
				// The counter is only touched under the monitor, so concurrent creations get
				// distinct indexes in their thread names.
				final DistributeUplink distributeUplink = DistributeUplink.create(itsLocalUplink, inetAddress, itsUplinkCount++);
				distributeUplink.meetsAllRequirements();
				// Storing under both names lets a later call with either spelling hit the cache
				// instead of creating a second uplink.
				itsValidAddresses.put(host, distributeUplink);
				itsValidAddresses.put(host2, distributeUplink);
				return distributeUplink;
			}
			catch (UnknownHostException ex)
			{
				Log.WARNING.log("Unable to resolve '", host, "'. Sending events to local agent.");
				// Recording the failure makes later calls for this host skip resolution and the
				// warning while it stays in the cache.
				itsInvalidAddresses.put(host, Boolean.TRUE);
				return getInvalidHostUplink();
			}
		}
	}
	/**
	 * Each call probes the agents in list order, so liveness is rechecked every time; the local
	 * uplink is the fallback even when it is not in the list.
	 */
	private Uplink pickReferenceAgent()
	{
		// Check the reference agent is alive
		final int refcount = itsReferenceAgents.length;
		for (int i = 0; i < refcount; ++i)
		{
			final Uplink uplink = itsReferenceAgents[i];
			if (uplink.isAgentAlive())
				return uplink;
		}
		return itsLocalUplink;
	}
	/**
	 * An empty property yields just the local uplink; entries that are blank after trimming, as in
	 * "a, ,b", are skipped, and if all are blank the array is empty.
	 */
	private Uplink[] computeReferenceAgents()
	{
		String refList = System.getProperty("com.ixderio.lg.interceptor.internal.AsyncBinaryDistributeUplink.SdkConfig", "").trim();
		StringTokenizer st = new StringTokenizer(refList, ",");
		if (st.countTokens() == 0)
			return new Uplink[] { itsLocalUplink };
		
		final ArrayList<Uplink> uplinks = new ArrayList<Uplink>(st.countTokens());
		while (st.hasMoreTokens())
		{
			final String hostName = st.nextToken().trim();
			if (hostName.length() == 0)
				continue;
			final Uplink uplink = getUplink(hostName);
			uplinks.add(uplink);
		}
		return (Uplink[])uplinks.toArray(new Uplink[uplinks.size()]);
	}
	private final AsyncBinaryUplink itsLocalUplink;
	@SuppressWarnings("unchecked")
	private final Map/*{ host -> Uplink | null }*/ itsValidAddresses = new HashMap();
	private final ICache itsInvalidAddresses = UBCache.create(true, 512, 4096);
	private int itsUplinkCount;
	/**
	 * Static, so every instance serialises on one lock for both address maps and the uplink
	 * counter.
	 */
	private static final Object itsMapMonitor = new Object();
	private final Uplink[] itsReferenceAgents;
	
	private static class AsyncBinaryUplinkNamed
		extends AsyncBinaryUplink
	{
		private AsyncBinaryUplinkNamed(String uplinkName)
		{
			itsUplinkName = uplinkName;
		}
		@Override
		protected String getSenderThreadNamePrefix()
		{
			return itsUplinkName;
		}
		private final String itsUplinkName;
	}
	private static final class DistributeUplink
		extends AsyncBinaryUplinkNamed
	{
		private DistributeUplink(BootstrapConfig bsc, String name)
		{
			super(name);
			itsBootstrapConfig = bsc;
		}
		@Override
		protected BootstrapConfig getBootstrapConfig()
		{
			return itsBootstrapConfig;
		}
		/**
		 * The name ends with "-", presumably so the sender thread's suffix is appended after the
		 * host.
		 */
		private static DistributeUplink create(AsyncBinaryUplink lc, InetAddress addr, int idx)
		{
			final BootstrapConfig bsc = lc.getBootstrapConfig().cloneConfig(addr);
			// For idx 0 this gives "Ixderio Distributed Uplink #0(hostA)-".
			final String rtnm = "Ixderio Distributed Uplink #" + idx + "(" + addr.getHostName() + ")-";
			return new DistributeUplink(bsc, rtnm);
		}
		private final BootstrapConfig itsBootstrapConfig;
	}
}
