/*
 * Stand-in for the management console's runtime state listener (the maker's console, which can't
 * be had): told of each container's and component's state change the agent manager reports.
 */
package com.bradetec.ma.gui.domain;

import java.util.EventListener;

public interface StateChangeListener extends EventListener
{
    void domainStateChanged(StateChangeEvent event);
}
