/*
 * Stand-in for the maker's URL helpers: protocol://host:port, with IPv6 addresses in brackets.
 */
package com.bradetec.mx.util;

public final class URLUtil
{
    private URLUtil()
    {
    }

    public static String buildUrlString(String protocol, String host, String port)
    {
        String h = host != null && host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
        return protocol + "://" + h + (port == null || port.isEmpty() ? "" : ":" + port);
    }

    /** The address without the brackets an IPv6 address is written in; null stays null. */
    public static String unwrapIPv6Address(String host)
    {
        return host != null && host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
    }
}
