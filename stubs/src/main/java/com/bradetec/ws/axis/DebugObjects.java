/*
 * Stand-in for the broker's SOAP-stack debug switches (com.bradetec.ws.axis): system property
 * "ws.debug" turns the handler trace on; it goes to standard error.
 */
package com.bradetec.ws.axis;

public final class DebugObjects
{
    public static final class Debug
    {
        private final boolean m_on = Boolean.getBoolean("ws.debug");

        public boolean getDebug()
        {
            return m_on;
        }

        public void debug(String s)
        {
            if (m_on)
                System.err.println("[ws] " + s);
        }

        public void debug(String s, Throwable th)
        {
            if (m_on)
            {
                System.err.println("[ws] " + s);
                th.printStackTrace();
            }
        }
    }

    private static final Debug HANDLER = new Debug();

    private DebugObjects()
    {
    }

    public static Debug getHandlerDebug()
    {
        return HANDLER;
    }
}
