/*
 * Stand-in for the management console's runtime state event (the maker's console, which can't be
 * had): a container's or component's new state, as the agent manager reported it.
 */
package com.bradetec.ma.gui.domain;

import com.bradetec.mf.common.runtime.IState;

import java.util.EventObject;

public class StateChangeEvent extends EventObject
{
    private static final long serialVersionUID = 1L;
    private final IState m_state;

    public StateChangeEvent(Object source, IState state)
    {
        super(source);
        m_state = state;
    }

    public IState getState()
    {
        return m_state;
    }
}
