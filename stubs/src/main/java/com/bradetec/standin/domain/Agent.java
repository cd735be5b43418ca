/*
 * Part of the domain stand-in (see Domain): the agent of a container (<domain>.<container>:ID=AGENT)
 * and the components it hosts. It answers the container's state from its components' own states
 * and hands out the tail of the container log.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

interface AgentMBean
{
    @Managed(value = "The container's state (3 = online).", attribute = true)
    short getState();

    @Managed(value = "The host the container runs on.", attribute = true)
    String getHost();

    @Managed(value = "The path of the container's log file.", attribute = true)
    String getLogFile();

    @Managed("Returns the state of the container and of the components it hosts.")
    IContainerState getContainerState();

    @Managed("Returns up to 200 KB of the container log: from the given position (default: the tail), of the given length.")
    String getLogExtract(Long position, Long length) throws IOException;
}

final class Agent implements AgentMBean
{
    private final String m_canonicalName;
    private final ContainerLog m_log;
    private final Map<String, Component> m_components = new LinkedHashMap<String, Component>();
    private final Map<String, IElementIdentity> m_configIdentities = new LinkedHashMap<String, IElementIdentity>();
    private final IElementIdentity m_configIdentity;

    Agent(String canonicalName, IElementIdentity configIdentity, ContainerLog log)
    {
        m_canonicalName = canonicalName;
        m_configIdentity = configIdentity;
        m_log = log;
    }

    void host(String id, Component component, IElementIdentity configIdentity)
    {
        m_components.put(id, component);
        m_configIdentities.put(id, configIdentity);
    }

    String getCanonicalName()
    {
        return m_canonicalName;
    }

    ContainerLog getLog()
    {
        return m_log;
    }

    public short getState()
    {
        return RuntimeData.ONLINE;
    }

    public String getHost()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            return "localhost";
        }
    }

    public String getLogFile()
    {
        return m_log.getFile().getAbsolutePath();
    }

    public IContainerState getContainerState()
    {
        List<IComponentState> states = new ArrayList<IComponentState>();
        for (Map.Entry<String, Component> entry : m_components.entrySet())
        {
            Component component = entry.getValue();
            states.add(new RuntimeData.ComponentState(new RuntimeData.ComponentIdentity(m_canonicalName, entry.getKey(),
                m_configIdentities.get(entry.getKey())), component.getState(), component.getSubComponentStates()));
        }
        return new RuntimeData.ContainerState(new RuntimeData.Identity(m_canonicalName, m_configIdentity), getState(), getHost(),
            states.toArray(new IComponentState[0]));
    }

    public String getLogExtract(Long position, Long length) throws IOException
    {
        return m_log.extract(position, length);
    }
}
