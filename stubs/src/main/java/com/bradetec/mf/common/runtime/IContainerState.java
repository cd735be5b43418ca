/*
 * Stand-in for the maker's runtime state of a container with the states of its components.
 */
package com.bradetec.mf.common.runtime;

public interface IContainerState extends IState
{
    String[] STATE_TEXT = { "Unknown", "Offline", "Starting", "Online", "Stopping" };

    IComponentState[] getComponentStates();

    String getContainerHost();
}
