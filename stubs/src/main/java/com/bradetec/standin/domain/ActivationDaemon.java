/*
 * Part of the domain stand-in (see Domain): an activation daemon (MF_ACTIVATION_DAEMON), which
 * launches containers on its host. The stand-in's host is the domain's process: a launched
 * container runs there (Domain.launch). The daemon reports the containers its configuration lists
 * (CONTAINERS, each entry's CONTAINER_REF) with their state, how their last run ended, when and
 * the tail of their log; it activates (launches) and deactivates (shuts down) them, and launches
 * any configured container by its configuration's storage path.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.IChildContainerState;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerExitCodes;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.impl.ChildContainerState;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ds.ElementIdentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

interface ActivationDaemonMBean extends ComponentMBean
{
    @Managed("Returns the states of the containers the daemon launches.")
    IChildContainerState[] getChildStates() throws Exception;

    @Managed("Launches the container of the given canonical name.")
    void activate(String canonicalName) throws Exception;

    @Managed("Shuts down the container of the given canonical name.")
    void deactivate(String canonicalName) throws Exception;

    @Managed("Launches the container configured at the given storage path.")
    void launch(String storagePath) throws Exception;
}

final class ActivationDaemon extends HostedComponent implements ActivationDaemonMBean
{
    private final Domain m_domain;

    ActivationDaemon(Domain domain, String id, IConfigBean config, ContainerLog log)
    {
        super(id, config, log);
        m_domain = domain;
    }

    /** The container configurations the daemon lists. */
    private List<IConfigBean> containers()
    {
        List<IConfigBean> containers = new ArrayList<IConfigBean>();
        Object entries = m_config.get("CONTAINERS");
        for (Object entry : (entries instanceof Map) ? ((Map) entries).values() : List.of())
        {
            Object ref = (entry instanceof Map) ? ((Map) entry).get("CONTAINER_REF") : null;
            if (ref instanceof IConfigBean)
            {
                containers.add((IConfigBean) ref);
            }
        }
        return containers;
    }

    private String canonicalName(IConfigBean container)
    {
        return m_domain.getName() + "." + container.get("CONTAINER_NAME");
    }

    private void online()
    {
        if (getState() != RuntimeData.ONLINE)
        {
            throw new IllegalStateException(m_id + " is offline");
        }
    }

    public IChildContainerState[] getChildStates() throws Exception
    {
        List<IChildContainerState> states = new ArrayList<IChildContainerState>();
        for (IConfigBean container : containers())
        {
            String name = canonicalName(container);
            Agent agent = m_domain.agent(name);
            IContainerState state = (agent == null) ? null : agent.getContainerState();
            Domain.Exit exit = m_domain.exit(name);
            states.add(new ChildContainerState(new RuntimeData.Identity(name, new ElementIdentity(container.getName(), "MF_CONTAINER")),
                (agent == null) ? RuntimeData.OFFLINE : agent.getState(), (state == null) ? null : state.getContainerHost(),
                (state == null) ? new IComponentState[0] : state.getComponentStates(), (exit == null) ? null : exit.code,
                (exit == null) ? ((agent == null) ? 0 : agent.getStartTime()) : exit.time, m_domain.logTail(container, 20)));
        }
        return states.toArray(new IChildContainerState[0]);
    }

    private IConfigBean configured(String canonicalName)
    {
        for (IConfigBean container : containers())
        {
            if (canonicalName(container).equals(canonicalName))
            {
                return container;
            }
        }
        throw new IllegalArgumentException(m_id + " launches no container " + canonicalName);
    }

    public void activate(String canonicalName) throws Exception
    {
        online();
        m_domain.launch(configured(canonicalName));
        m_log.log(m_id, "Activated " + canonicalName);
    }

    public void deactivate(String canonicalName) throws Exception
    {
        online();
        configured(canonicalName);
        Agent agent = m_domain.agent(canonicalName);
        if (agent == null)
        {
            throw new IllegalStateException("Container " + canonicalName + " is not running");
        }
        m_domain.shutdown(agent, IContainerExitCodes.NORMAL_EXIT);
        m_log.log(m_id, "Deactivated " + canonicalName);
    }

    public void launch(String storagePath) throws Exception
    {
        online();
        IConfigBean container = m_domain.containerConfig(storagePath);
        m_domain.launch(container);
        m_log.log(m_id, "Launched " + canonicalName(container));
    }
}
