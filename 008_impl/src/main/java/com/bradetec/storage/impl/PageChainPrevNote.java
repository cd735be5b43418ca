/*
 * Records a page number, an old previous page value and a chain number as an 18-byte note: type
 * byte 6, the two 8-byte numbers, then one chain byte. initNote reads the fields back in that
 * order without a type byte, so its offset must point at the page number.
 */
package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Note</code>
 *
 */
final class PageChainPrevNote implements IPageNote
{
    static final byte NOTE_TYPE = 6;
    byte [] m_scratchBuffer = new byte[8];
    long m_pageNumber;
    long m_oldPrevPage;
    byte m_chainNumber;

    public long getPageNum()
    {
        return m_pageNumber;
    }

    public int writeNote(INoteWriter writer) throws IOException
    {
        writer.write(NOTE_TYPE);
        BitUtil.putLong(m_scratchBuffer, 0, m_pageNumber);
        writer.write(m_scratchBuffer, 0, 8);
        BitUtil.putLong(m_scratchBuffer, 0, m_oldPrevPage);
        writer.write(m_scratchBuffer, 0, 8);
        writer.write(m_chainNumber);
        return length();
    }
    
    public void initNote(byte[] buffer, int offset)
    {
        int offsetDiff = offset;
        m_pageNumber = BitUtil.getLong(buffer, offsetDiff);
        offsetDiff += 8;
        m_oldPrevPage = BitUtil.getLong(buffer, offsetDiff);
        offsetDiff += 8;
        m_chainNumber = buffer[offsetDiff];
    }

    void initNote (long pageNumber, long oldPrevPage, byte chainNumber)
    {
        m_pageNumber = pageNumber;
        m_oldPrevPage = oldPrevPage;
        m_chainNumber = chainNumber;
    }

    public int length()
    {
        // 1 type byte + 8 page number + 8 old previous page + 1 chain byte.
        return 18;
    }
}
