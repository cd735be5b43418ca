/*
 * A mutable, serializable INodeDesc that describes one node. It can be built empty, copied field
 * by field from another INodeDesc, or filled by populate from a NetworkInfo plus the OS machine
 * ID, the Docker container ID, two system properties and the Amazon instance ID.
 * NodeDescMatchType.compare reads these values in turn: Docker ID, VM ID, OS ID, then addresses.
 * toString gives the same multi-line dump as dumpToString.
 */
package com.ixderio.net;

import com.ixderio.GeneralUtil;
import com.ixderio.OS;
import com.ixderio.util.AmazonUtil;
import com.ixderio.util.CoreUtil;
import com.ixderio.util.DockerUtil;
import com.ixderio.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NodeDesc
    implements INodeDesc, Serializable
{
    private String itsCanonicalHostname;
    private String itsHostname;
    private List<String> itsAddresses;

    private String itsVirtualMachineID;
    private String itsOperatingSystemMachineID;
    private String itsDockerContainerID;

    private String itsUserSpecifiedNodeID;
    private String itsUserSpecifiedNodeName;

    /**
     * Every field starts null until the setters or populate fill it.
     */
    public NodeDesc()
    {
        
    }
    
    public NodeDesc( INodeDesc that )
    {
        itsCanonicalHostname        = that.getCanonicalHostname();
        itsHostname                 = that.getHostname();
        // The new ArrayList gives this object its own list, so adding to or removing from it later
        // does not change the source's list.
        itsAddresses                = new ArrayList<>(CoreUtil.list(that.getAddresses()));
        itsVirtualMachineID         = that.getVirtualMachineID();
        itsOperatingSystemMachineID = that.getOperatingSystemMachineID();
        itsDockerContainerID        = that.getDockerContainerID();
        itsUserSpecifiedNodeID      = that.getUserSpecifiedNodeID();
        itsUserSpecifiedNodeName    = that.getUserSpecifiedNodeName();
    }

    /**
     * Overwrites every field except the VM ID, which is set only when an Amazon instance ID is
     * present, so an earlier VM ID survives otherwise. It returns this so it can be chained after
     * construction.
     */
    public NodeDesc populate( NetworkInfo info )
    {
        setCanonicalHostname(info.getCanonicalHostname());
        setHostname(info.getHostname());
        // A copy is taken because getHostnamesAndIPs returns an unmodifiable list, and this
        // object's list must stay changeable.
        setAddresses(new ArrayList<>(info.getHostnamesAndIPs()));
        setOperatingSystemMachineID(OS.getOperatingSystemMachineID());
        setDockerContainerID(DockerUtil.getContainerID());
        // System.getProperty returns null when the property is unset, so these IDs may be null.
        setUserSpecifiedNodeID(System.getProperty("ixderio.agent.nodeid"));
        setUserSpecifiedNodeName(System.getProperty("ixderio.agent.nodename"));
        // A non-blank instance ID X is stored as "amazon-X".
        if (!GeneralUtil.isBlank(AmazonUtil.getInstanceId())) { setVirtualMachineID("amazon-" + AmazonUtil.getInstanceId()); }
        return this;
    }

    @Override // INodeDesc
    public String getCanonicalHostname()
    {
        return itsCanonicalHostname;
    }
    public void setCanonicalHostname( String canonicalHostname )
    {
        itsCanonicalHostname = canonicalHostname;
    }

    @Override // INodeDesc
    public String getHostname()
    {
        return itsHostname;
    }
    public void setHostname( String hostname )
    {
        itsHostname = hostname;
    }

    @Override // INodeDesc
    public List<String> getAddresses()
    {
        // The stored list itself is returned, not a copy, so changes by the caller show up in this
        // object.
        return itsAddresses;
    }
    /**
     * The reference is kept as given, without copying.
     */
    public void setAddresses( List<String> addresses )
    {
        itsAddresses = addresses;
    }

    @Override // INodeDesc
    public String getVirtualMachineID()
    {
        return itsVirtualMachineID;
    }
    public void setVirtualMachineID( String virtualMachineID )
    {
        itsVirtualMachineID = virtualMachineID;
    }

    @Override // INodeDesc
    public String getOperatingSystemMachineID()
    {
        return itsOperatingSystemMachineID;
    }
    public void setOperatingSystemMachineID( String operatingSystemMachineID )
    {
        itsOperatingSystemMachineID = operatingSystemMachineID;
    }

    @Override // INodeDesc
    public String getDockerContainerID()
    {
        return itsDockerContainerID;
    }
    public void setDockerContainerID( String dockerContainerID )
    {
        itsDockerContainerID = dockerContainerID;
    }

    @Override // INodeDesc
    public String getUserSpecifiedNodeID()
    {
        return itsUserSpecifiedNodeID;
    }
    public void setUserSpecifiedNodeID( String userSpecifiedNodeID )
    {
        itsUserSpecifiedNodeID = userSpecifiedNodeID;
    }

    @Override // INodeDesc
    public String getUserSpecifiedNodeName()
    {
        return itsUserSpecifiedNodeName;
    }
    public void setUserSpecifiedNodeName( String userSpecifiedNodeName )
    {
        itsUserSpecifiedNodeName = userSpecifiedNodeName;
    }

    public String dumpToString()
    {
        // Null strings print as StringUtil.toNonNullString renders them, and the address list is
        // passed to concat unchanged. Each field starts on its own line.
        return StringUtil.concat("\nCanonical Hostname: ",           StringUtil.toNonNullString(itsCanonicalHostname),
                                 "\nHostname: ",                     StringUtil.toNonNullString(itsHostname),
                                 "\nAddresses: ",                    itsAddresses,
                                 "\nUserSpecifiedNodeName: ",        StringUtil.toNonNullString(itsUserSpecifiedNodeName),
                                 "\nUserSpecifiedNodeID: ",          StringUtil.toNonNullString(itsUserSpecifiedNodeID),
                                 "\nVirtualMachineID: ",             StringUtil.toNonNullString(itsVirtualMachineID),
                                 "\nOperatingSystemMachineID: ",     StringUtil.toNonNullString(itsOperatingSystemMachineID),
                                 "\nDockerContainerID: ",            StringUtil.toNonNullString(itsDockerContainerID));
    }

    @Override
    public String toString()
    {
        return dumpToString();
    }
}
