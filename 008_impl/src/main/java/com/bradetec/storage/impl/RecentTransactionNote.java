package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Note</code> of the transaction number a page held before a transaction changed it.
 */
final class RecentTransactionNote implements IPageNote
{
    static final byte NOTE_TYPE = 1;

    byte [] m_scratchBuffer = new byte[8];
    long m_pageNumber;
    long m_oldTransactionNum;

    public long getPageNum()
    {
        return m_pageNumber;
    }

    /**
     * Field order must match initNote: page number, old transaction number.
     */
    public int writeNote(INoteWriter writer) throws IOException
    {
        writer.write(NOTE_TYPE);
        BitUtil.putLong(m_scratchBuffer, 0, m_pageNumber);
        writer.write(m_scratchBuffer, 0, 8);
        BitUtil.putLong(m_scratchBuffer, 0, m_oldTransactionNum);
        writer.write(m_scratchBuffer, 0, 8);
        return length();
    }

    public void initNote(byte[] buffer, int offset)
    {
        m_pageNumber = BitUtil.getLong(buffer, offset);
        m_oldTransactionNum = BitUtil.getLong(buffer, offset + 8);
    }

    void initNote(long pageNumber, long oldTransactionNum)
    {
        m_pageNumber = pageNumber;
        m_oldTransactionNum = oldTransactionNum;
    }

    /**
     * Type byte + two 8-byte longs = 17.
     */
    public int length()
    {
        return 17;
    }
}
