package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Note</code> of the data a fragment held before it was replaced. initNote(dbkey, ...) only
 * points at the page bytes, so writeNote must follow it before the page changes; a note read
 * back from the log points into the log buffer.
 */
final class ReplaceNote implements IObjectsBufferNote
{
    static final byte NOTE_TYPE = 4;

    byte [] m_scratchBuffer = new byte[10];
    long m_dbkey;
    byte[] m_oldValue;
    int m_offset;
    short m_length;

    public long getPageNum()
    {
        return Dbkey.getPageNumber(m_dbkey);
    }

    public byte getSlotNum()
    {
        return Dbkey.getSlot(m_dbkey);
    }

    /**
     * Field order must match initNote: dbkey, data length, data.
     */
    public int writeNote(INoteWriter writer) throws IOException
    {
        writer.write(NOTE_TYPE);
        BitUtil.putLong(m_scratchBuffer, 0, m_dbkey);
        BitUtil.putShort(m_scratchBuffer, 8, m_length);
        writer.write(m_scratchBuffer, 0, 10);
        writer.write(m_oldValue, m_offset, m_length);
        return length();
    }

    public void initNote(byte[] buffer, int offset)
    {
        m_dbkey = BitUtil.getLong(buffer, offset);
        m_length = BitUtil.getShort(buffer, offset + 8);
        m_oldValue = buffer;
        m_offset = offset + 10;
    }

    void initNote(long dbkey, byte[] buffer, int offset, short length)
    {
        m_dbkey = dbkey;
        m_oldValue = buffer;
        m_offset = offset;
        m_length = length;
    }

    /**
     * Type byte + dbkey + length + the data.
     */
    public int length()
    {
        return 11 + m_length;
    }
}
