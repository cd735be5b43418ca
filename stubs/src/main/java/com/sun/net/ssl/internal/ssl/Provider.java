/*
 * Stand-in for the old JSSE provider class that the HTTPS samples load by name and that is gone
 * from the JDK: a provider with no services of its own, so the JDK's own JSSE provider (SunJSSE)
 * does the TLS work.
 */
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider
{
    public Provider()
    {
        super("JSSEStandIn", "1.0", "Hands TLS on to the JDK's JSSE provider");
    }
}
