/*
 * Stand-in for the maker's runtime state of a component as the agent manager hands it out: the
 * state code (IContainerState.STATE_TEXT), the component's identity, its sub-component states and
 * its last error. A client may set the code, for example to 0 (unknown) when it lost track. Its
 * text is the component's name and state.
 */
package com.bradetec.mf.common.runtime.impl;

import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.ISubComponentState;

import java.util.Map;

public class ComponentState implements IComponentState
{
    private static final long serialVersionUID = 1L;
    private final IIdentity m_identity;
    private short m_state;
    private final Map<String, ISubComponentState[]> m_subComponents;
    private final String m_lastError;

    public ComponentState(IIdentity identity, short state, Map<String, ISubComponentState[]> subComponents, String lastError)
    {
        m_identity = identity;
        m_state = state;
        m_subComponents = subComponents;
        m_lastError = lastError == null ? "" : lastError;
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
        return IContainerState.STATE_TEXT[m_state];
    }

    public IIdentity getRuntimeIdentity()
    {
        return m_identity;
    }

    public Map<String, ISubComponentState[]> getSubComponentStates()
    {
        return m_subComponents;
    }

    public String getLastErrorDescription()
    {
        return m_lastError;
    }

    @Override
    public String toString()
    {
        String name = m_identity.getCanonicalName();
        return name.substring(name.indexOf(":ID=") + 4) + " (" + getStateString() + ")";
    }
}
