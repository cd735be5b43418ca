/*
 * Stand-in for the maker's runtime state of a container an activation daemon launches: the
 * container's state, how its last run ended (an index of IContainerExitCodes.EXIT_CODE_TEXTS, null
 * while it never ended), when its state last changed, and the last lines of its log.
 */
package com.bradetec.mf.common.runtime;

public interface IChildContainerState extends IContainerState
{
    Integer getExitCode();

    long getTimeStamp();

    String[] getLogTail();
}
