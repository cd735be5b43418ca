/*
 * Part of the domain stand-in (see Domain): the domain's agent manager
 * (<domain>.AGENT MANAGER:ID=AGENT MANAGER), which knows the state of every container of the domain:
 * those this process runs answer through their agents, the others are offline.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mf.common.runtime.IState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

interface AgentManagerMBean
{
    @Managed(value = "The agent manager's state (3 = online).", attribute = true)
    short getState();

    @Managed("Returns the states of all containers of the domain with their components.")
    IState[] getCollectiveState();
}

final class AgentManager implements AgentManagerMBean, Component
{
    private final List<Agent> m_agents;
    private final Supplier<List<String>> m_containers;

    /** containers: the canonical names of the domain's containers, read when asked. */
    AgentManager(List<Agent> agents, Supplier<List<String>> containers)
    {
        m_agents = agents;
        m_containers = containers;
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

    public IState[] getCollectiveState()
    {
        List<IState> states = new ArrayList<IState>();
        List<String> containers = new ArrayList<String>(m_containers.get());
        for (Agent agent : m_agents)
        {
            states.add(agent.getContainerState());
            containers.remove(agent.getCanonicalName());
        }
        for (String container : containers)
        {
            states.add(new RuntimeData.ContainerState(new RuntimeData.Identity(container, null), RuntimeData.OFFLINE, null, new IComponentState[0]));
        }
        return states.toArray(new IState[0]);
    }
}
