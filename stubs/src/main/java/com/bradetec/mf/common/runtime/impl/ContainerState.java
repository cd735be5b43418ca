/*
 * Stand-in for the maker's runtime state of a container as the agent manager hands it out: the
 * state code (IContainerState.STATE_TEXT), the container's identity and host, and the states of
 * its components. A client may set the code, for example to 0 (unknown) when it lost track. Its
 * text is the container's name and state.
 */
package com.bradetec.mf.common.runtime.impl;

import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;

public class ContainerState implements IContainerState
{
    private static final long serialVersionUID = 1L;
    private final IIdentity m_identity;
    private short m_state;
    private final String m_host;
    private final IComponentState[] m_components;

    public ContainerState(IIdentity identity, short state, String host, IComponentState[] components)
    {
        m_identity = identity;
        m_state = state;
        m_host = host;
        m_components = components;
    }

    public short getState()
    {
        return m_state;
    }

    public void setState(short state)
    {
        m_state = state;
    }

    public String getStateString()
    {
        return STATE_TEXT[m_state];
    }

    public IIdentity getRuntimeIdentity()
    {
        return m_identity;
    }

    public IComponentState[] getComponentStates()
    {
        return m_components;
    }

    public String getContainerHost()
    {
        return m_host;
    }

    @Override
    public String toString()
    {
        return m_identity.getContainerName() + " (" + getStateString() + ")";
    }
}
