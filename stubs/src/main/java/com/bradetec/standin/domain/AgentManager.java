/*
 * Part of the domain stand-in (see Domain): the domain's agent manager
 * (<domain>.AGENT MANAGER:ID=AGENT MANAGER), which knows the state of every container of the domain:
 * those this process runs answer through their agents, the others are offline. It answers the
 * states of a collection's members (a container collection's CONTAINERS, a component collection's
 * COMPONENTS, by their runtime IDs) and runs an operation on each member. It has no backup in the
 * stand-in, so it is fault tolerant only by its configuration's word and never hands its role on.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mf.common.runtime.impl.ComponentState;
import com.bradetec.mf.common.runtime.impl.ContainerState;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ds.ElementIdentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

interface AgentManagerMBean
{
    @Managed(value = "The agent manager's state (3 = online).", attribute = true)
    short getState();

    @Managed(value = "The agent manager's fault-tolerant role (PRIMARY, or empty).", attribute = true)
    String getFaultToleranceRole();

    @Managed(value = "The agent manager's fault-tolerant state (2 = active, 0 = none).", attribute = true)
    Short getFaultTolerantState();

    @Managed(value = "The agent manager's fault-tolerant state as text.", attribute = true)
    String getFaultTolerantStateString();

    @Managed(value = "Whether the agent manager may take over the active role.", attribute = true)
    Boolean getAllowFailover();

    @Managed(value = "Whether the agent manager may take over the active role.", attribute = true)
    void setAllowFailover(Boolean allow);

    @Managed(value = "The configured least number of threads polling the containers.", attribute = true)
    Integer getMinPollingThreads();

    @Managed(value = "The configured greatest number of threads polling the containers.", attribute = true)
    Integer getMaxPollingThreads();

    @Managed("Returns the states of all containers of the domain with their components.")
    IState[] getCollectiveState();

    @Managed("Returns the states of the members of the collection at the given storage path.")
    IState[] getCollectiveState(String collection) throws Exception;

    @Managed("Runs an operation on each member of the collection at the given storage path; with collective, returns each member's outcome.")
    Object invoke(String collection, String operation, Object[] params, String[] signature, Boolean collective, Long memberTimeout)
        throws Exception;

    @Managed("Hands the active role to the backup agent manager for the given seconds.")
    void suspendActiveRole(Integer seconds);
}

final class AgentManager implements AgentManagerMBean, Component
{
    private final Domain m_domain;
    private final IConfigBean m_config;
    private volatile boolean m_allowFailover = true;

    AgentManager(Domain domain, IConfigBean config)
    {
        m_domain = domain;
        m_config = config;
    }

    public short getState()
    {
        return RuntimeData.ONLINE;
    }

    public String getConfigType()
    {
        return "MF_AGENT_MANAGER";
    }

    public Map<String, ISubComponentState[]> getSubComponentStates()
    {
        return null;
    }

    public String getFaultToleranceRole()
    {
        Object references = m_config.get("CONFIG_ELEMENT_REFERENCES");
        return (references instanceof Map && ((Map) references).get("BACKUP_AM_CONFIG_ELEMENT_REF") != null) ? "PRIMARY" : "";
    }

    public Short getFaultTolerantState()
    {
        return getFaultToleranceRole().isEmpty() ? Agent.FT_NONE : Agent.FT_ACTIVE;
    }

    public String getFaultTolerantStateString()
    {
        return Agent.FT_TEXT[getFaultTolerantState()];
    }

    public Boolean getAllowFailover()
    {
        return m_allowFailover;
    }

    public void setAllowFailover(Boolean allow)
    {
        m_allowFailover = allow;
    }

    public Integer getMinPollingThreads()
    {
        return (Integer) m_config.get("MIN_POLL_THREADS");
    }

    public Integer getMaxPollingThreads()
    {
        return (Integer) m_config.get("MAX_POLL_THREADS");
    }

    public void suspendActiveRole(Integer seconds)
    {
        throw new IllegalStateException("No backup agent manager is running to take over the active role");
    }

    public IState[] getCollectiveState()
    {
        List<IState> states = new ArrayList<IState>();
        for (Agent agent : m_domain.agents())
        {
            states.add(agent.getContainerState());
        }
        for (IConfigBean container : m_domain.containerConfigs())
        {
            if (m_domain.agent(m_domain.getName() + "." + container.get("CONTAINER_NAME")) == null)
            {
                states.add(offline(m_domain.getName() + "." + container.get("CONTAINER_NAME"), container));
            }
        }
        return states.toArray(new IState[0]);
    }

    private static IState offline(String container, IConfigBean config)
    {
        return new ContainerState(new RuntimeData.Identity(container, (config == null) ? null : new ElementIdentity(config.getName(), "MF_CONTAINER")),
            RuntimeData.OFFLINE, null, new IComponentState[0]);
    }

    /** The collection's members: runtime ID to configuration; containers is set to whether they are containers. */
    private Map<String, IConfigBean> members(IConfigBean collection, boolean[] containers)
    {
        containers[0] = collection.getConfigType().getName().equals("MF_CONTAINER_COLLECTION");
        Map<String, IConfigBean> members = new java.util.LinkedHashMap<String, IConfigBean>();
        Object entries = collection.get(containers[0] ? "CONTAINERS" : "COMPONENTS");
        for (Object entry : (entries instanceof Map) ? ((Map) entries).values() : List.of())
        {
            Object id = (entry instanceof Map) ? ((Map) entry).get(containers[0] ? "CONTAINER_RUNTIME_ID" : "COMPONENT_RUNTIME_ID") : null;
            Object ref = (entry instanceof Map) ? ((Map) entry).get("CONFIG_REF") : null;
            if (id != null)
            {
                members.put(id.toString(), (ref instanceof IConfigBean) ? (IConfigBean) ref : null);
            }
        }
        return members;
    }

    public IState[] getCollectiveState(String collection) throws Exception
    {
        boolean[] containers = new boolean[1];
        List<IState> states = new ArrayList<IState>();
        for (Map.Entry<String, IConfigBean> member : members(m_domain.config(collection), containers).entrySet())
        {
            CanonicalName name = new CanonicalName(member.getKey());
            Agent agent = m_domain.agent(name.getDomainName() + "." + name.getContainerName());
            if (containers[0])
            {
                states.add((agent == null) ? offline(member.getKey(), member.getValue()) : agent.getContainerState());
                continue;
            }
            IState state = null;
            for (IComponentState component : (agent == null) ? new IComponentState[0] : agent.getContainerState().getComponentStates())
            {
                if (component.getRuntimeIdentity().getCanonicalName().equals(member.getKey()))
                {
                    state = component;
                }
            }
            states.add((state != null) ? state : new ComponentState(new RuntimeData.ComponentIdentity(name.getDomainName() + "." + name.getContainerName(),
                name.getComponentName(), (member.getValue() == null) ? null : new ElementIdentity(member.getValue().getName(),
                    member.getValue().getConfigType().getName())), RuntimeData.OFFLINE, null, ""));
        }
        return states.toArray(new IState[0]);
    }

    public Object invoke(String collection, String operation, Object[] params, String[] signature, Boolean collective, Long memberTimeout)
        throws Exception
    {
        boolean[] containers = new boolean[1];
        List<String> names = new ArrayList<String>();
        List<Boolean> successes = new ArrayList<Boolean>();
        List<Object> values = new ArrayList<Object>();
        ExecutorService executor = Executors.newCachedThreadPool();
        try
        {
            for (String member : members(m_domain.config(collection), containers).keySet())
            {
                ObjectName name = new ObjectName(containers[0] ? member + ":ID=AGENT" : member);
                names.add(member);
                try
                {
                    Future<Object> answer = executor.submit(() -> m_domain.getMBeanServer().invoke(name, operation, params, signature));
                    values.add((memberTimeout == null || memberTimeout <= 0) ? answer.get() : answer.get(memberTimeout, TimeUnit.MILLISECONDS));
                    successes.add(Boolean.TRUE);
                }
                catch (Exception e)
                {
                    values.add(e.getCause() != null ? e.getCause() : e);
                    successes.add(Boolean.FALSE);
                }
            }
        }
        finally
        {
            executor.shutdownNow();
        }
        if (Boolean.TRUE.equals(collective))
        {
            return new RuntimeData.CollectiveOpStatus(names, successes, values);
        }
        StringBuilder failures = new StringBuilder();
        for (int i = 0; i < names.size(); i++)
        {
            if (!successes.get(i))
            {
                failures.append(failures.length() == 0 ? "" : "; ").append(names.get(i)).append(": ").append(values.get(i));
            }
        }
        if (failures.length() > 0)
        {
            throw new IllegalStateException(operation + " failed on " + failures);
        }
        return null;
    }
}
