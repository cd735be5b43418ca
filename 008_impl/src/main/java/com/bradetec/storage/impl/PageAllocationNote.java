/*
 * Records the number of an allocated page as a 9-byte note: type byte 5, then the page number as 8
 * bytes via BitUtil.
 */
package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Note</code>
 *
 */
final class PageAllocationNote implements INote
{
    static final byte NOTE_TYPE = 5;

    byte [] m_scratchBuffer = new byte[8];
    long m_allocatedPage;

    public long getPageNum()
    {
        return 0;
    }

    public int writeNote(INoteWriter writer) throws IOException
    {
        writer.write(NOTE_TYPE);
        BitUtil.putLong(m_scratchBuffer, 0, m_allocatedPage);
        writer.write(m_scratchBuffer, 0, 8);
        return length();
        
    }
    
    /**
     * Reads only the 8-byte page number at offset; the type byte is not read here.
     */
    public void initNote(byte[] buffer, int offset)
    {
        m_allocatedPage = BitUtil.getLong(buffer, offset);
    }

    void initNote (long allocatedPage)
    {
        m_allocatedPage = allocatedPage;
    }
    
    public int length()
    {
        return 9;
    }
}
