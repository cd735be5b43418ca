/*
 * Sorts endpoint strings first by the kind AddressType.fromEndpoint assigns, hostnames before IPv4
 * before IPv6, and then by a string comparison chosen for that kind. The only instance is
 * SINGLETON, because the constructor is private.
 */
package com.ixderio.net;

import com.ixderio.util.CoreUtil;
import com.ixderio.util.StringUtil;

import java.io.Serializable;
import java.util.Comparator;

public class AddressComparator
    implements Comparator<String>, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final AddressComparator SINGLETON = new AddressComparator();

    private AddressComparator() { }

    @Override
    public int compare( String endpoint1, String endpoint2 )
    {
        AddressType type1 = AddressType.fromEndpoint(endpoint1);
        AddressType type2 = AddressType.fromEndpoint(endpoint2);
        int rc = CoreUtil.compare(type1.ordinal(), type2.ordinal());
        if (rc != 0) { return rc; }

        if (type1.equals(AddressType.HOSTNAME)) { return StringUtil.naturalCompare(endpoint1, endpoint2); }
        if (type1.equals(AddressType.IPV6)    ) { return StringUtil.compareIgnoreCase(endpoint1, endpoint2); }

        // Only IPv4 pairs get here, and they are compared as plain strings.
        return CoreUtil.compare(endpoint1, endpoint2);
    }
}
