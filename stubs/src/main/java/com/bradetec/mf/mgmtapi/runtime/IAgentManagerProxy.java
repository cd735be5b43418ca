/*
 * Stand-in for the maker's typed proxy of a domain's agent manager.
 */
package com.bradetec.mf.mgmtapi.runtime;

import com.bradetec.mf.common.runtime.IState;

public interface IAgentManagerProxy
{
    /** The states of the domain's containers (IContainerState), with their components. */
    IState[] getCollectiveState();

    /** The states of the members of the collection at the storage path. */
    IState[] getCollectiveState(String collection);

    /**
     * Runs the operation on each member of the collection at the storage path; with collective,
     * returns an ICollectiveOpStatus (memberTimeout: milliseconds a member may take, 0: no limit).
     */
    Object invoke(String collection, String operation, Object[] params, String[] signature, Boolean collective, Long memberTimeout);
}
