package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Note</code> that a fragment was created in a slot; undone by deleting it.
 */
final class CreateNote implements IObjectsBufferNote
{
    static final byte NOTE_TYPE = 2;

    byte [] m_scratchBuffer = new byte[8];
    long m_dbkey;

    public long getPageNum()
    {
        return Dbkey.getPageNumber(m_dbkey);
    }

    public byte getSlotNum()
    {
        return Dbkey.getSlot(m_dbkey);
    }

    public int writeNote(INoteWriter writer) throws IOException
    {
        writer.write(NOTE_TYPE);
        BitUtil.putLong(m_scratchBuffer, 0, m_dbkey);
        writer.write(m_scratchBuffer, 0, 8);
        return length();
    }

    public void initNote(byte[] buffer, int offset)
    {
        m_dbkey = BitUtil.getLong(buffer, offset);
    }

    void initNote(long dbkey)
    {
        m_dbkey = dbkey;
    }

    /**
     * Type byte + dbkey = 9.
     */
    public int length()
    {
        return 9;
    }
}
