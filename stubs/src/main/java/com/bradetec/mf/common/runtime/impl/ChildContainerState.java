/*
 * Stand-in for the maker's runtime state of a container an activation daemon launches (see
 * IChildContainerState).
 */
package com.bradetec.mf.common.runtime.impl;

import com.bradetec.mf.common.runtime.IChildContainerState;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IIdentity;

public class ChildContainerState extends ContainerState implements IChildContainerState
{
    private static final long serialVersionUID = 1L;
    private final Integer m_exitCode;
    private final long m_timeStamp;
    private final String[] m_logTail;

    public ChildContainerState(IIdentity identity, short state, String host, IComponentState[] components, Integer exitCode, long timeStamp,
                               String[] logTail)
    {
        super(identity, state, host, components);
        m_exitCode = exitCode;
        m_timeStamp = timeStamp;
        m_logTail = logTail;
    }

    public Integer getExitCode()
    {
        return m_exitCode;
    }

    public long getTimeStamp()
    {
        return m_timeStamp;
    }

    public String[] getLogTail()
    {
        return m_logTail;
    }
}
