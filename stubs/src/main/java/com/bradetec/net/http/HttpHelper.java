/*
 * Stand-in for the broker HTTP framework's helpers (com.bradetec.net.http): the message size limit
 * (system property "http.maxMessageSize", bytes) and the transport-binding switch.
 */
package com.bradetec.net.http;

public final class HttpHelper
{
    public static final boolean ENABLE_TRANSPORTBINDING_SUITE_CHECKING =
        Boolean.parseBoolean(System.getProperty("http.transportBindingSuiteChecking", "true"));

    static final int MAX_MESSAGE_SIZE = Integer.getInteger("http.maxMessageSize", 10 * 1024 * 1024);

    static final String MSG_TOO_BIG = "Message size larger than configured limit";

    private HttpHelper()
    {
    }

    /** Reads a whole stream, failing once it passes the maximum message size. */
    public static byte[] readBody(java.io.InputStream in) throws java.io.IOException
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
        {
            out.write(buf, 0, n);
            if (out.size() > MAX_MESSAGE_SIZE)
                throw new java.io.IOException(MSG_TOO_BIG);
        }
        return out.toByteArray();
    }

    public static boolean isMsgTooBigException(Exception e)
    {
        return e.getMessage() != null && e.getMessage().startsWith(MSG_TOO_BIG);
    }
}
