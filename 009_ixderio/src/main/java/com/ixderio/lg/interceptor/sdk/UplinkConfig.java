package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.internal.UplinkLoader;
import com.ixderio.lg.interceptor.internal.config.Entry;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.internal.config.UplinkCfgFile;
import com.ixderio.lg.interceptor.internal.config.UplinkType;

import java.io.File;
import java.util.List;

/**
 * <p/>
 * Provides a set of settings that the interceptor needs to do its job. The
 * settings are taken from the configuration of the current uplink.
 */
public final class UplinkConfig implements IntSDK2Constants
{

    /**
     * <p> indicates the size of the in memory mapping filter. This value is
     * currently set to 5 </p>
     */
    public static final int MAPPING_FILTER_SIZE = 5;

    /**
     * How often config can be touched by the remote side
     * to check if it's out of date
     */
    public static final long AGENT_TOUCH_INTERVAL = UplinkCfgFile.AGENT_TOUCH_INTERVAL;

    /**
     * How often to poll the agent for updates
     */
    public static final long AGENT_POLL_INTERVAL = UplinkCfgFile.AGENT_POLL_INTERVAL;

    /**
     * Built eagerly at class initialization; the constructor calls SettingsManagerImpl.singleton()
     * before any instance is handed out.
     */
    private static final UplinkConfig SINGLETON = new UplinkConfig(); 

    private UplinkConfig()
    {
        SettingsManagerImpl.singleton();
    }

    /**
     * @return the only existing instance of the UplinkConfig class.
     */
    public static UplinkConfig getCurrent()
    {
        // Always the same instance; instance and static accessors read the same current config.
        return SINGLETON;
    }
    
    public static File getConfigFile()
    {
        return UplinkCfgFile.getConfigFile();
    }
    
    public static String getConfigFilename()
    {
        return UplinkCfgFile.getConfigFilename();
    }
    
    public static String getConfigDirectory()
    {
		return UplinkCfgFile.getConfigDirectory();
	}
    
    /**
     * This checks whether the interceptor will consider trust data.
     * @return true if the interceptor will consider trust data, and false
     * otherwise
     */
    public static boolean checksTrust()
    {
        // These static accessors read the loaded uplink's config on each call and need no
        // instance.
        return getConfig().checksTrust();
    }
    
    /**
     * Returns the trust interval of the current configuration.
     * @return the trust interval
     */
    public static int trustInterval()
    {
        return getConfig().trustInterval();
    }
    
    /**
     * <p>
     * This checks whether the interceptor will provide trust data when acting as
     * a client.
     * </p>
     * @return true if the interceptor will provide trust data on clients, and
     * <code>false</code> otherwise.
     */
    public static boolean assertsTrust()
    {
        return getConfig().assertsTrust();
    }
    
    /**
     * Checks whether the interceptor will evaluate caller address claims from
     * trust data.
     * 
     * @return true if the interceptor will evaluate caller address claims, and
     * <code>false</code> otherwise.
     */
    public static boolean checksCallerAddress()
    {
        return getConfig().checksCallerAddress();
    }
    
    /**
     * Returns the trust key hash of the current configuration.
     * 
     * @return the trust key hash
     * @see #checksTrust()
     */
    public static String trustKeyHash()
    {
        return getConfig().trustKeyHash();
    }
    
    /**
     * Verify whether this JVM is deployed in a trust zone.
     * @return a boolean indicating whether this JVM is deployed in a trust zone
     */
    public static boolean inTrustZone()
    {
        return getConfig().inTrustZone();
    }
    
    
    

    /**
     * The uplink type is read from the config in effect at each call; nothing is cached, so the
     * answer follows refreshes.
     */
    @Deprecated
    public boolean isLocalObjectUplink()
    {
        return UplinkType.isLocalObjectUplink(
            getConfig().getUplinkType()
        );
    }

    @Deprecated
    public boolean isLocalSocketUplink()
    {
        return  UplinkType.isLocalSocketUplink(
            getConfig().getUplinkType()
        );
    }

    @Deprecated
    public boolean isRemoteSocketUplink()
    {
        return UplinkType.isRemoteSocketUplink(
            getConfig().getUplinkType()
        );
    }

    @Deprecated
    public boolean isXmlUplink()
    {
        return UplinkType.isXmlUplink(
            getConfig().getUplinkType()
        );
    }

    public IXPathEngine getSoapHeaderXPathEngine(
        ServerInteraction aServerInteraction,
        boolean aGetFaultHeader)
    {
        return getConfig().getSoapHeaderXPathEngine(
            aServerInteraction, 
            aGetFaultHeader
        );
    }


    /**
     * Uses the loaded uplink's isAgentAlive, which for the socket uplink reads only the config
     * file's alive state and ignores open sockets.
     */
    public boolean getAlive()
    {
        return UplinkLoader.getImpl().isAgentAlive();
    }

    @Deprecated
    public int getPort()
    {
        return getConfig().getPort();
    }

    @Deprecated
    public String getHost()
    {
        return getConfig().getHost();
    }

    public String getAnalyzerURL()
    {
        return getConfig().getAnalyzerURL();
    }

    /**
     * The socket uplink passes this key when serializing every event.
     */
    public int getKey()
    {
        return getConfig().getKey();
    }

    public String[] getOperationParams()
    {
        return getConfig().getOperationParams();
    }


    public String[][] getTransportHeaders()
    {
        return getConfig().getTransportHeaders();
    }


    public List<String> getFlowFieldNames()
    {
        return getConfig().getFlowFieldNames();
    }

    /**
     * Returns the real name of a node.
     * @param aName the name to examine
     * @return the real name
     */
    public final String getNodeRealName(String aName)
    {
        return getConfig().getNodeRealName(aName);
    }

    /**
     * Returns the real name of a node.
     * @param name The name to replace
     * @param usePortOnly passed on to the configuration
     * @see #getNodeRealName(String)
     * @return the real name
     */
    public final String getNodeRealName(String name, short usePortOnly)
    {
        return getConfig().getNodeRealName(name, usePortOnly);
    }

    /**
     * Gets the config entry for a server interaction
     *
     * @param aInteraction the interaction with the server
     * @return the server config for the interaction
     */
    public Entry getServerConfig(ServerInteraction aInteraction)
    {
        return getConfig().getServerConfig(aInteraction);
    }

    /**
     * Gets the config entry for a client interaction
     * @param aInteraction the interaction with the client
     * @return the client config for the interaction
     */
    public Entry getClientConfig(ClientInteraction aInteraction)
    {
        return getConfig().getClientConfig(aInteraction);
    }

    /**
     * Every accessor goes through the uplink loaded at call time and nothing is cached here, so
     * values follow each config refresh; for the socket uplink this call may itself reload the
     * file, at most once per AGENT_POLL_INTERVAL.
     */
    private static UplinkCfg getConfig()
    {
        return UplinkLoader.getImpl().getConfig();
    }
        
}
