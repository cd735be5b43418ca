/*
 * Stand-in for the management console's view of the domain's agent manager (the maker's console,
 * which can't be had). While it has state listeners it asks the agent manager for the states of
 * the domain's containers and components every few seconds (and on refresh()), and tells the
 * listeners of each state that changed; it answers which components of a type are online and a
 * container's state, and whether a configuration's component is online. Storage and logical
 * configuration paths are the same in the stand-in. The agent manager names each running
 * component "<domain>.<container>:ID=<component>"; the stand-in finds a runtime id's configuration the way the agent manager knows
 * it: the container configured with that CONTAINER_NAME, and the configuration its component of
 * that name refers to.
 */
package com.bradetec.ma.gui.domain;

import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DSService;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

public class AgentManagerConnection
{
    /** Milliseconds between two questions to the agent manager. */
    private static final int POLL_INTERVAL = 3000;

    private final DomainConnectionModel m_connection;
    private final List<StateChangeListener> m_listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Short> m_states = new HashMap<>();
    private final Timer m_timer = new Timer(POLL_INTERVAL, e -> refresh());

    AgentManagerConnection(DomainConnectionModel connection)
    {
        m_connection = connection;
    }

    public void addStateChangeListener(StateChangeListener listener)
    {
        m_listeners.add(listener);
        m_timer.start();
    }

    public void removeStateChangeListener(StateChangeListener listener)
    {
        m_listeners.remove(listener);
        if (m_listeners.isEmpty())
        {
            m_timer.stop();
        }
    }

    void stop()
    {
        m_timer.stop();
    }

    /** The states of the domain's containers (with their components) now; listeners hear of those that changed. */
    public IState[] getCollectiveState()
    {
        IState[] states = m_connection.getAgentManager().getCollectiveState();
        List<IState> changed = new ArrayList<>();
        synchronized (m_states)
        {
            for (IState state : all(states))
            {
                Short before = m_states.put(state.getRuntimeIdentity().getCanonicalName(), state.getState());
                if (before != null && before != state.getState())
                {
                    changed.add(state);
                }
            }
        }
        for (IState state : changed)
        {
            for (StateChangeListener listener : m_listeners)
            {
                listener.domainStateChanged(new StateChangeEvent(this, state));
            }
        }
        return states;
    }

    /** Asks the agent manager again; a failure is left for the next time. */
    public void refresh()
    {
        if (m_connection.isConnected())
        {
            try
            {
                getCollectiveState();
            }
            catch (RuntimeException e)
            {
                System.err.println("[console] agent manager not reached: " + e);
            }
        }
    }

    /** The container states and the states of their components. */
    private static List<IState> all(IState[] states)
    {
        List<IState> all = new ArrayList<>();
        for (IState state : states)
        {
            all.add(state);
            if (state instanceof IContainerState)
            {
                for (IComponentState component : ((IContainerState)state).getComponentStates())
                {
                    all.add(component);
                }
            }
        }
        return all;
    }

    /** The identities of the online components whose configuration is of the type. */
    public IIdentity[] getActiveComponentIdentitiesByPluginType(String type)
    {
        List<IIdentity> identities = new ArrayList<>();
        for (IState state : all(getCollectiveState()))
        {
            IIdentity identity = state.getRuntimeIdentity();
            if (state instanceof IComponentState && state.getState() == 3 && identity.getConfigIdentity() != null
                && type.equals(identity.getConfigIdentity().getType()))
            {
                identities.add(identity);
            }
        }
        return identities.toArray(new IIdentity[0]);
    }

    /**
     * Whether a component deployed from the configuration (its path) is online; false when the
     * domain's agent manager can't be reached (a console of configurations alone).
     */
    public boolean activeComponentExists(String configName)
    {
        try
        {
            for (IState state : all(getCollectiveState()))
            {
                IIdentity identity = state.getRuntimeIdentity();
                if (state instanceof IComponentState && state.getState() == 3 && identity.getConfigIdentity() != null
                    && DirectoryStore.normalize(configName).equals(DirectoryStore.normalize(identity.getConfigIdentity().getName())))
                {
                    return true;
                }
            }
        }
        catch (RuntimeException e)
        {
            System.err.println("[console] agent manager not reached: " + e);
        }
        return false;
    }

    /** The state of the container of the runtime ID (a container's or one of its components'), or null. */
    public IContainerState getContainerStateByRuntimeID(String runtimeId)
    {
        CanonicalName name = new CanonicalName(runtimeId);
        String container = name.getDomainName() + "." + name.getContainerName();
        for (IState state : getCollectiveState())
        {
            if (state instanceof IContainerState && state.getRuntimeIdentity().getCanonicalName().equals(container))
            {
                return (IContainerState)state;
            }
        }
        return null;
    }

    public String logicalToStorage(String path)
    {
        return DirectoryStore.normalize(path);
    }

    public String storageToLogical(String path)
    {
        return DirectoryStore.normalize(path);
    }

    /** The configuration path of the component (or container) with the runtime id, or null. */
    public String runtimeIDToConfigName(String runtimeId)
    {
        CanonicalName name = new CanonicalName(runtimeId);
        if (!m_connection.getDomainName().equals(name.getDomainName()))
        {
            return null;
        }
        IConfigServer server = m_connection.getConfigServer();
        try
        {
            for (String path : ((DSService)m_connection.getDirectoryService()).getStore().elementsBelow("/"))
            {
                IConfigBean bean = (IConfigBean)server.loadConfigElement(path);
                if (bean.getConfigType().getName().equals("MF_CONTAINER") && name.getContainerName().equals(bean.getAttribute("CONTAINER_NAME")))
                {
                    if (name.getComponentName() == null)
                    {
                        return path;
                    }
                    Object entry = ((Map)bean.getAttribute("COMPONENTS")) == null ? null : ((Map)bean.getAttribute("COMPONENTS")).get(name.getComponentName());
                    Object ref = entry instanceof IAttributeMap ? ((IAttributeMap)entry).getAttribute("CONFIG_REF") : null;
                    return ref instanceof IConfigBean ? ((IConfigBean)ref).getName() : null;
                }
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }
}
