package com.ixderio.net;

import java.util.List;

/**
 * Describes one node by hostnames, addresses and machine or container IDs; NodeDescMatchType
 * compares two descriptions by these fields.
 */
public interface INodeDesc
{
    String getCanonicalHostname();

    String getHostname();

    List<String> getAddresses(); // Broadest description of the containing node: alias hostnames, IPs, domain names...

    String getVirtualMachineID(); // e.g. Amazon instance ID.

    String getOperatingSystemMachineID();

    public String getDockerContainerID();

    public String getUserSpecifiedNodeID(); // e.g. -Dactional.agent.nodeid

    public String getUserSpecifiedNodeName(); // e.g. -Dactional.agent.nodename
}
