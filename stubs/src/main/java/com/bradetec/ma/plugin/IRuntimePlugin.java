/*
 * Stand-in for the management console's runtime plug-in interface (the maker's console, which
 * can't be had): a node of the console's runtime tree, bound to the MBean of a running container
 * or component.
 */
package com.bradetec.ma.plugin;

import javax.management.ObjectName;

public interface IRuntimePlugin extends IPlugin
{
    /** The name of the node's MBean, or null. */
    ObjectName getRuntimeName();

    /** The canonical name of the container or component (<domain>.<container>[:ID=<component>]), or null. */
    String getRuntimeID();
}
