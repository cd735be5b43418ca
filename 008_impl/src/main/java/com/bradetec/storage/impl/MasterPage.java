package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * Page 0: the storage version, the creation time (copied into the log header), the last
 * committed transaction, the page count, and the first and last page of each page type's chain.
 */
final class MasterPage extends Page
{
    private static final int VERSION = 2;

    private static final short VERSION_OFFSET           = 2;
    private static final short DB_TIMESTAMP_OFFSET      = 6;
    private static final short TRANS_TIMESTAMP_OFFSET   = 14;
    private static final short TRANSACTION_NUM_OFFSET   = 22;
    private static final short PAGE_COUNT_OFFSET        = 30;
    private static final short CHAINS_OFFSET            = 38;

    /**
     * With data null a new master page of an empty storage is made; otherwise the page adopts
     * data, read from the file, after checking it is not corrupt.
     */
    MasterPage(byte[] data) throws IOException
    {
        setPageNum(0);
        if (data == null)
        {
            setPageType(MASTER_PAGE);
            BitUtil.putInt(m_buffer, VERSION_OFFSET, VERSION);
            BitUtil.putLong(m_buffer, DB_TIMESTAMP_OFFSET, System.currentTimeMillis());
            setPageCount(1);
        }
        else
        {
            m_buffer = data;
            validateNotCorrupt();
        }
    }

    int getVersion()
    {
        return BitUtil.getInt(m_buffer, VERSION_OFFSET);
    }

    long getDBTimestamp()
    {
        return BitUtil.getLong(m_buffer, DB_TIMESTAMP_OFFSET);
    }

    long getTransTimestamp()
    {
        return BitUtil.getLong(m_buffer, TRANS_TIMESTAMP_OFFSET);
    }

    void setTransTimestamp(long timestamp)
    {
        BitUtil.putLong(m_buffer, TRANS_TIMESTAMP_OFFSET, timestamp);
    }

    long getTransactionNum()
    {
        return BitUtil.getLong(m_buffer, TRANSACTION_NUM_OFFSET);
    }

    void setTransactionNum(long num)
    {
        BitUtil.putLong(m_buffer, TRANSACTION_NUM_OFFSET, num);
    }

    long getPageCount()
    {
        return BitUtil.getLong(m_buffer, PAGE_COUNT_OFFSET);
    }

    void setPageCount(long count)
    {
        BitUtil.putLong(m_buffer, PAGE_COUNT_OFFSET, count);
    }

    /**
     * The first (next) or last (previous) page of the chain of pageType; 0 when it is empty.
     */
    long getChainLink(byte pageType, boolean next)
    {
        return BitUtil.getLong(m_buffer, CHAINS_OFFSET + 16 * pageType + (next ? 0 : 8));
    }

    void setChainLink(byte pageType, boolean next, long pageNum)
    {
        BitUtil.putLong(m_buffer, CHAINS_OFFSET + 16 * pageType + (next ? 0 : 8), pageNum);
    }
}
