/*
 * Stand-in for the maker's typed proxy of a domain's agent manager.
 */
package com.bradetec.mf.mgmtapi.runtime;

import com.bradetec.mf.common.runtime.IState;

public interface IAgentManagerProxy
{
    /** The states of the domain's containers (IContainerState), with their components. */
    IState[] getCollectiveState();
}
