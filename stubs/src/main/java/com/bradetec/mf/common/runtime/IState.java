/*
 * Stand-in for the maker's runtime state of a container or component. State 3 is "running"
 * (IContainerState.STATE_TEXT gives the labels).
 */
package com.bradetec.mf.common.runtime;

import java.io.Serializable;

public interface IState extends Serializable
{
    short getState();

    String getStateString();

    IIdentity getRuntimeIdentity();
}
