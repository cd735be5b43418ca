package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * A page that holds objects. Layout: CRC and type bytes (Page), the previous and next page of
 * its type's chain (0 is the master page, which ends the chain), then the objects buffer.
 */
final class DataPage extends Page
{
    private static final short PREV_PAGE_OFFSET = 2;
    private static final short NEXT_PAGE_OFFSET = 10;
    private static final short OBJECTS_BUFFER_OFFSET = 18;

    private ObjectsBuffer m_objectsBuffer;

    /**
     * With data null a new, empty page of pageType is made; otherwise the page adopts data, read
     * from the file, after checking it is not corrupt.
     */
    DataPage(long pageNum, byte pageType, byte[] data, Logger logger) throws IOException
    {
        setPageNum(pageNum);
        if (data == null)
        {
            setPageType(pageType);
        }
        else
        {
            m_buffer = data;
            validateNotCorrupt();
        }
        m_objectsBuffer = new ObjectsBuffer(m_buffer, pageNum, OBJECTS_BUFFER_OFFSET,
                                            (short)(PAGE_LENGTH - OBJECTS_BUFFER_OFFSET), logger,
                                            getPageType() == BLOBS_PAGE, data == null);
    }

    ObjectsBuffer getObjectsBuffer()
    {
        return m_objectsBuffer;
    }

    /**
     * Full when no slot or no data byte is left, or while blobs wait for reorganization; with
     * useThreshold also when the page's used length reaches threshold.
     */
    boolean isFull(boolean useThreshold, int threshold)
    {
        short freeSpace = m_objectsBuffer.getFreeSpace();
        return !m_objectsBuffer.hasFreeSlots() || m_objectsBuffer.getNeedsReorg() || freeSpace <= 0
               || (useThreshold && PAGE_LENGTH - freeSpace >= threshold);
    }

    long getChainLink(boolean next)
    {
        return BitUtil.getLong(m_buffer, next ? NEXT_PAGE_OFFSET : PREV_PAGE_OFFSET);
    }

    void setChainLink(boolean next, long pageNum)
    {
        BitUtil.putLong(m_buffer, next ? NEXT_PAGE_OFFSET : PREV_PAGE_OFFSET, pageNum);
    }
}
