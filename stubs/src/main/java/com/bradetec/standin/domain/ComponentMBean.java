/*
 * Part of the domain stand-in (see Domain): the operations and attributes every component MBean
 * that can be started and stopped has, as the management console's component node calls them.
 */
package com.bradetec.standin.domain;

interface ComponentMBean
{
    @Managed(value = "The component's state (1 = offline, 3 = online).", attribute = true)
    short getState();

    @Managed(value = "The component's last error, empty when none.", attribute = true)
    String getLastError();

    @Managed("Starts the component.")
    void start() throws Exception;

    @Managed("Stops the component.")
    void stop() throws Exception;

    @Managed("Reloads the component: stops it and starts it again.")
    void reload() throws Exception;

    @Managed("Clears the component's last error.")
    void clearError();
}
