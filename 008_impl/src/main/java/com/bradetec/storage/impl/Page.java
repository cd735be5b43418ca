/*
 * Base for fixed-size storage pages held in a byte buffer whose first byte is a checksum or magic
 * marker and second byte the page type. A page starts as a free page with no number. setPageNum
 * assigns the number and its boxed key together, and pages compare by number. storeCRC writes a
 * sampled checksum that validateNotCorrupt later checks.
 */
package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * <code>Page</code>
 */
abstract class Page implements Comparable
{
    /**
     * Page size in bytes comes from the _PSEPageSize system property, default 8192, read once at
     * class load.
     */
    static final int PAGE_LENGTH = new Integer(
								System.getProperty("_PSEPageSize", "8192")).intValue() ;
    static final byte MAGIC_NUMBER  = 0x25;
    static final byte NO_CHAIN      = -1;
    static final byte NO_TYPE_PAGE  = -1;
    static final byte INDEX_PAGE    =  0;
    static final byte BLOBS_PAGE    =  1;
    static final byte HEADERS_PAGE  =  2;
    static final byte FREE_PAGE     =  3;
    static final byte MASTER_PAGE   =  4;

    private static final short CRC_OFFSET           = 0;
    private static final short PAGE_TYPE_OFFSET     = 1;

    static final long UNKNOWN_PAGE_NUM = -1;

    protected byte[] m_buffer = new byte[PAGE_LENGTH];
    protected long m_pageNum;
    private Long m_pageKey;

    Page()
    {
        initValues();
    }

    static byte mapPageType (byte pageType)
    {
        // maps legacy page type codes to the current ones
        switch (pageType)
        {
            case 100:
                return INDEX_PAGE;
            case 101:
                return BLOBS_PAGE;
            case 102:
                return HEADERS_PAGE;
            default:
                throw new Error("Unknown page type");
        }
    }

    void initValues()
    {
        m_buffer[CRC_OFFSET] = 0;
        setPageType(FREE_PAGE);
        m_pageKey = null;
        m_pageNum = UNKNOWN_PAGE_NUM;
    }

    void validateNotCorrupt() throws IOException
    {
        // A page passes if byte 0 is either the magic number or equal to a freshly computed
        // checksum.
        if (m_buffer[CRC_OFFSET] != MAGIC_NUMBER && m_buffer[CRC_OFFSET] != calcCRC())
        {
            throw new CorruptPageException("Page " + m_pageNum + " is corrupt.");
        }
    }

    public int compareTo(Object o)
    {
        if (m_pageNum < ((Page)o).m_pageNum)
        {
            return -1;
        }
        if (m_pageNum > ((Page)o).m_pageNum)
        {
            return 1;
        }
        return  0;
    }

    byte[] getBuffer()
    {
        return m_buffer;
    }

    long getPageNum()
    {
        return m_pageNum;
    }

    void setPageNum(long num)
    {
        m_pageNum = num;
        m_pageKey = new Long(m_pageNum);
    }

    Long getPageKey()
    {
        return m_pageKey;
    }

    byte getPageType()
    {
        return m_buffer[PAGE_TYPE_OFFSET];
    }

    void setPageType(byte pageType)
    {
        m_buffer[PAGE_TYPE_OFFSET] = pageType;
    }

    void storeCRC()
    {
        m_buffer[CRC_OFFSET] = calcCRC();
    }

    /**
     * Adds bytes spaced PAGE_LENGTH/16 apart from index 1, plus each index, into a wrapping byte;
     * for 8192 that is 16 bytes at 1, 513, ..., 7681, so byte 0 itself is excluded.
     */
    byte calcCRC()
    {
        byte checkSum = 0;
        int checkLength = PAGE_LENGTH / 16;
        for (int i = 1; i < PAGE_LENGTH; i+= checkLength)
        {
            checkSum += m_buffer[i];
            checkSum += i;
        }
        return checkSum;
    }

}
