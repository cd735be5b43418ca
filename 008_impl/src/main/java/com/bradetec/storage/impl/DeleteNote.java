package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Note</code> of a deleted fragment: its data and header fields, enough to rebuild it.
 * Like ReplaceNote, it points at the page bytes until writeNote copies them into the log.
 */
final class DeleteNote implements IObjectsBufferNote
{
    static final byte NOTE_TYPE = 3;

    private static final byte LEAD_FLAG = 1;
    private static final byte LAST_FLAG = 2;

    byte [] m_scratchBuffer = new byte[31];
    long m_dbkey;
    byte[] m_oldValue;
    int m_offset;
    short m_length;
    boolean m_lead;
    boolean m_last;
    int m_classType;
    long m_totalObjectLength;
    long m_nextFragmentDbkey;

    public long getPageNum()
    {
        return Dbkey.getPageNumber(m_dbkey);
    }

    public byte getSlotNum()
    {
        return Dbkey.getSlot(m_dbkey);
    }

    /**
     * Field order must match initNote: dbkey, flags, class type, object length, next fragment,
     * data length, data.
     */
    public int writeNote(INoteWriter writer) throws IOException
    {
        writer.write(NOTE_TYPE);
        BitUtil.putLong(m_scratchBuffer, 0, m_dbkey);
        m_scratchBuffer[8] = (byte)((m_lead ? LEAD_FLAG : 0) | (m_last ? LAST_FLAG : 0));
        BitUtil.putInt(m_scratchBuffer, 9, m_classType);
        BitUtil.putLong(m_scratchBuffer, 13, m_totalObjectLength);
        BitUtil.putLong(m_scratchBuffer, 21, m_nextFragmentDbkey);
        BitUtil.putShort(m_scratchBuffer, 29, m_length);
        writer.write(m_scratchBuffer, 0, 31);
        writer.write(m_oldValue, m_offset, m_length);
        return length();
    }

    public void initNote(byte[] buffer, int offset)
    {
        m_dbkey = BitUtil.getLong(buffer, offset);
        m_lead = (buffer[offset + 8] & LEAD_FLAG) != 0;
        m_last = (buffer[offset + 8] & LAST_FLAG) != 0;
        m_classType = BitUtil.getInt(buffer, offset + 9);
        m_totalObjectLength = BitUtil.getLong(buffer, offset + 13);
        m_nextFragmentDbkey = BitUtil.getLong(buffer, offset + 21);
        m_length = BitUtil.getShort(buffer, offset + 29);
        m_oldValue = buffer;
        m_offset = offset + 31;
    }

    void initNote(long dbkey, byte[] buffer, int offset, short length, boolean lead, boolean last,
                  int classType, long totalObjectLength, long nextFragmentDbkey)
    {
        m_dbkey = dbkey;
        m_oldValue = buffer;
        m_offset = offset;
        m_length = length;
        m_lead = lead;
        m_last = last;
        m_classType = classType;
        m_totalObjectLength = totalObjectLength;
        m_nextFragmentDbkey = nextFragmentDbkey;
    }

    /**
     * Type byte + 31 bytes of fields + the data.
     */
    public int length()
    {
        return 32 + m_length;
    }
}
