package com.ixderio.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * DNS look-ups through JNDI: PTR names for an IPv4 address, A/AAAA/CNAME answers for a host name.
 */
public class ReverseDNS
{
    private final DirContext itsContext;

    public ReverseDNS() throws NamingException
    {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        itsContext = new InitialDirContext(env);
    }

    /**
     * The names found for hostOrIp, without a trailing dot; never null (empty when DNS knows
     * nothing).
     */
    public Collection<String> lookup(String hostOrIp) throws NamingException
    {
        List<String> result = new ArrayList<String>();
        String name;
        String[] types;
        if (NetUtil.isValidIPv4(hostOrIp)) {
            String[] p = hostOrIp.split("\\.");
            name = p[3] + "." + p[2] + "." + p[1] + "." + p[0] + ".in-addr.arpa";
            types = new String[] { "PTR" };
        } else {
            name = hostOrIp;
            types = new String[] { "A", "AAAA", "CNAME" };
        }
        Attributes attrs;
        try {
            attrs = itsContext.getAttributes(name, types);
        } catch (javax.naming.NameNotFoundException e) {
            return result;
        }
        for (String type : types) {
            Attribute attr = attrs.get(type);
            if (attr == null) {
                continue;
            }
            NamingEnumeration<?> values = attr.getAll();
            while (values.hasMore()) {
                String value = String.valueOf(values.next());
                result.add(value.endsWith(".") ? value.substring(0, value.length() - 1) : value);
            }
        }
        return result;
    }

    public void close() throws NamingException
    {
        itsContext.close();
    }
}
