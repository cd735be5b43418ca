/*
 * Stand-in for the config API's URL helpers (the maker's client library, which can't be had):
 * host names in URLs, where an IPv6 address is written in brackets.
 */
package com.bradetec.mx.util;

public final class URLUtil
{
    private URLUtil()
    {
    }

    /** "protocol://host:port", an IPv6 host in brackets. */
    public static String buildUrlString(String protocol, String host, String port)
    {
        String h = host != null && host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
        return protocol + "://" + h + (port == null || port.isEmpty() ? "" : ":" + port);
    }

    /** The address without the brackets of an IPv6 literal ("[::1]" gives "::1"). */
    public static String unwrapIPv6Address(String host)
    {
        return host != null && host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
    }
}
