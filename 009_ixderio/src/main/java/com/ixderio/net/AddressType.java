package com.ixderio.net;

/*package*/ enum AddressType
{
    HOSTNAME, IPV4, IPV6;
    // NOTE. The ORDER of these elements MATTERS! This is the order by which list items will be sorted.

    public static AddressType fromEndpoint( String endpoint )
    {
        // IPv4 must be tested first: a dotted IPv4 address has no colon and would otherwise count
        // as HOSTNAME.
        if (NetUtil.isValidIPv4(endpoint)) { return IPV4; }
        if (endpoint.indexOf(':') < 0)     { return HOSTNAME; }
        return IPV6; // IPV6 is the only remaining option.
    }
}
