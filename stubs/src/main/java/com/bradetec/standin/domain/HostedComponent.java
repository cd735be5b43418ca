/*
 * Part of the domain stand-in (see Domain): the life of a component a container hosts (other than
 * the agent manager, the directory service and the brokers): online once started, offline once
 * stopped; a start that fails leaves it offline with the failure as its last error.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mx.config.IConfigBean;

import java.util.Map;

abstract class HostedComponent implements Component, ComponentMBean
{
    protected final String m_id;
    protected final IConfigBean m_config;
    protected final ContainerLog m_log;
    private volatile short m_state = RuntimeData.OFFLINE;
    private volatile String m_lastError = "";

    HostedComponent(String id, IConfigBean config, ContainerLog log)
    {
        m_id = id;
        m_config = config;
        m_log = log;
    }

    public short getState()
    {
        return m_state;
    }

    public String getConfigType()
    {
        return m_config.getConfigType().getName();
    }

    public Map<String, ISubComponentState[]> getSubComponentStates()
    {
        return null;
    }

    public String getLastError()
    {
        return m_lastError;
    }

    public void clearError()
    {
        m_lastError = "";
    }

    public synchronized void start() throws Exception
    {
        if (m_state == RuntimeData.ONLINE)
        {
            throw new IllegalStateException(m_id + " is online");
        }
        try
        {
            onStart();
        }
        catch (Exception e)
        {
            m_lastError = e.getMessage();
            m_log.log(m_id, "Failed to start: " + e.getMessage());
            throw e;
        }
        m_state = RuntimeData.ONLINE;
        m_log.log(m_id, "Started");
    }

    public synchronized void stop() throws Exception
    {
        if (m_state != RuntimeData.ONLINE)
        {
            throw new IllegalStateException(m_id + " is offline");
        }
        onStop();
        m_state = RuntimeData.OFFLINE;
        m_log.log(m_id, "Stopped");
    }

    public synchronized void reload() throws Exception
    {
        stop();
        start();
    }

    public synchronized void shutdown() throws Exception
    {
        if (m_state == RuntimeData.ONLINE)
        {
            stop();
        }
    }

    /** Does the component's work of starting; an exception refuses the start. */
    protected void onStart() throws Exception
    {
    }

    protected void onStop() throws Exception
    {
    }
}
