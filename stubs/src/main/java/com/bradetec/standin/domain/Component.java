/*
 * Part of the domain stand-in (see Domain): what a container asks of the components it hosts.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.ISubComponentState;

import java.util.Map;

interface Component
{
    short getState();

    /** The type of the component's configuration, for example MQ_BROKER. */
    String getConfigType();

    /** Sub-component states by sub-component type, or null. */
    Map<String, ISubComponentState[]> getSubComponentStates();
}
