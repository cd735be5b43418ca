/*
 * Stand-in for the management console's connection to the agent manager (the maker's console,
 * which can't be had). The console stand-in works on the directory service alone and watches no
 * running domain, so it knows of no deployed, active component.
 */
package com.bradetec.ma.gui.domain;

public class AgentManagerConnection
{
    /** Whether the component of the configuration is deployed and running: none is known. */
    public boolean activeComponentExists(String configName)
    {
        return false;
    }
}
