/*
 * Stand-in for the maker's streaming library exception, which can't be had. It is an IOException,
 * so the stream's own InputStream and OutputStream report through it.
 */
package com.bradetec.stream;

import java.io.IOException;

public class SonicStreamException extends IOException
{
    /** A JMS operation failed; the linked exception says why. */
    public static final int OPERATION_FAILED = 1;
    /** A segment of the stream is missing, or the sender gave the stream up. */
    public static final int STREAM_INCOMPLETE = 2;
    /** No segment arrived within the segment timeout. */
    public static final int SEGMENT_TIMEOUT = 4;
    /** The JMS connection dropped. */
    public static final int CONNECTION_DROPPED = 7;

    private final int m_errorCode;
    private final Exception m_linkedException;

    public SonicStreamException(String message, int errorCode)
    {
        this(message, errorCode, null);
    }

    public SonicStreamException(String message, int errorCode, Exception linkedException)
    {
        super(message, linkedException);
        m_errorCode = errorCode;
        m_linkedException = linkedException;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }

    public Exception getLinkedException()
    {
        return m_linkedException;
    }
}
