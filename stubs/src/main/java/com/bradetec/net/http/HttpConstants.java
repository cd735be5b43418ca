/*
 * Stand-in for the broker HTTP framework's constants and debug trace (com.bradetec.net.http):
 * system property "http.debug" sets the trace level.
 */
package com.bradetec.net.http;

public final class HttpConstants
{
    static final int DEBUG_LEVEL = Integer.getInteger("http.debug", 0);

    private HttpConstants()
    {
    }

    public static void DEBUG(String text, int level)
    {
        if (level <= DEBUG_LEVEL)
            System.err.println("[http] " + text);
    }
}
