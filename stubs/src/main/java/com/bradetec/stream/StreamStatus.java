/*
 * Stand-in for the maker's streaming library transfer status, which can't be had: what one stream
 * carried so far.
 */
package com.bradetec.stream;

public final class StreamStatus
{
    private final long m_bytes;
    private final long m_segments;
    private final long m_time;

    StreamStatus(long bytes, long segments, long time)
    {
        m_bytes = bytes;
        m_segments = segments;
        m_time = time;
    }

    public long getBytesTransferred()
    {
        return m_bytes;
    }

    public long getSegmentsTransferred()
    {
        return m_segments;
    }

    /** Milliseconds from the first segment to the last so far. */
    public long getTransferTime()
    {
        return m_time;
    }
}
