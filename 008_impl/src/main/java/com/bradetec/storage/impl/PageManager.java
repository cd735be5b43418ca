package com.bradetec.storage.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Reads and writes the pages of the storage file. Page 0 is the master page; the data pages of
 * each type form a chain that starts and ends at the master page. The manager keeps a cache of
 * pages, the set of pages changed since they were last written, and per page type the pages
 * that may still take objects. A changed page is written only after the log that can undo its
 * changes is on disk.
 */
final class PageManager
{
    /** Pages the cache keeps once they are written out. */
    private static final int CACHED_PAGES = 1024;

    private final int m_fullPageThreshold;
    private RandomAccessFile m_file;
    private Logger m_logger;
    private MasterPage m_master;
    private LinkedHashMap m_cache = new LinkedHashMap(16, 0.75f, true); // page number -> page, least recently used first
    private TreeSet m_dirty = new TreeSet();                            // written out in page order
    private TreeSet[] m_available = new TreeSet[3];                     // page numbers per type; null until read

    // write once objects
    private PageAllocationNote m_allocationNote = new PageAllocationNote();
    private PageChainNextNote m_nextNote = new PageChainNextNote();
    private PageChainPrevNote m_prevNote = new PageChainPrevNote();

    /**
     * A page counts as full for new objects once its used length reaches fullPageThreshold.
     */
    PageManager(int fullPageThreshold)
    {
        m_fullPageThreshold = fullPageThreshold;
    }

    /**
     * Opens the file, creating it with an empty master page when it is missing and autoCreate is
     * set. An empty file gives no master page.
     */
    void open(String fileName, Logger logger, HashMap parameters, boolean autoCreate) throws IOException
    {
        File file = new File(fileName);
        boolean create = !file.exists();
        if (create && !autoCreate)
        {
            throw new FileNotFoundException("The storage file \"" + fileName + "\" does not exist");
        }
        m_logger = logger;
        m_file = new RandomAccessFile(file, "rw");
        try
        {
            if (create)
            {
                m_master = new MasterPage(null);
                writePage(m_master);
                sync();
            }
            else
            {
                m_master = (MasterPage)readPage(0);
            }
        }
        catch (IOException e)
        {
            close();
            throw e;
        }
    }

    /**
     * The storage file and the log are synced whenever they are written out.
     */
    boolean getDoFileSync()
    {
        return true;
    }

    /**
     * The page, or null past the last page.
     */
    Page getForRead(long pageNum) throws IOException
    {
        if (pageNum == 0 || m_master == null)
        {
            return m_master;
        }
        if (pageNum >= m_master.getPageCount())
        {
            return null;
        }
        Long key = Long.valueOf(pageNum);
        Page page = (Page)m_cache.get(key);
        if (page == null)
        {
            page = readPage(pageNum);
            if (page != null)
            {
                m_cache.put(key, page);
            }
        }
        return page;
    }

    /**
     * As getForRead, and the page will be written out with the next forceToDisk.
     */
    Page getForWrite(long pageNum) throws IOException
    {
        Page page = getForRead(pageNum);
        if (page != null)
        {
            m_dirty.add(page);
        }
        return page;
    }

    /**
     * A page of pageType with room for new objects, preferring one where need bytes fit: blob
     * pages waiting for reorganization are reorganized when no transaction after the last one
     * that changed them is under way; failing all, a new page is added at the end of the file.
     */
    Page getAvailablePage(byte pageType, int need, long transactionNum) throws IOException
    {
        DataPage found = null;
        for (Iterator it = getAvailable(pageType).iterator(); it.hasNext(); )
        {
            DataPage page = (DataPage)getForRead(((Long)it.next()).longValue());
            ObjectsBuffer objects = page.getObjectsBuffer();
            if (objects.getNeedsReorg() && objects.canReorg(transactionNum))
            {
                m_dirty.add(page);
                objects.doReorg();
            }
            if (page.isFull(true, m_fullPageThreshold))
            {
                if (!objects.getNeedsReorg())
                {
                    it.remove();
                }
            }
            else if (objects.getFreeSpace() >= need)
            {
                found = page;
                break;
            }
            else if (found == null)
            {
                found = page;
            }
        }
        if (found == null)
        {
            found = allocatePage(pageType);
        }
        m_dirty.add(found);
        return found;
    }

    /**
     * Called after a data page changed: stamps it with the transaction, marks it for writing
     * (now, with force) and notes whether it still has room.
     */
    void doneUpdate(DataPage page, byte pageType, long transactionNum) throws IOException
    {
        doneUpdate(page, pageType, transactionNum, false);
    }

    void doneUpdate(DataPage page, byte pageType, long transactionNum, boolean force) throws IOException
    {
        page.getObjectsBuffer().setTransactionNum(transactionNum);
        m_dirty.add(page);
        TreeSet available = m_available[pageType];
        if (available != null)
        {
            if (page.getObjectsBuffer().getNeedsReorg() || !page.isFull(true, m_fullPageThreshold))
            {
                available.add(page.getPageKey());
            }
            else
            {
                available.remove(page.getPageKey());
            }
        }
        if (force)
        {
            m_logger.force();
            writePage(page);
            m_dirty.remove(page);
            sync();
        }
    }

    /**
     * Writes the changed pages, the log first; with evenIfClean the log is forced even when no
     * page changed.
     */
    void forceToDisk(boolean evenIfClean) throws IOException
    {
        if (m_dirty.isEmpty() && !evenIfClean)
        {
            return;
        }
        m_logger.force();
        for (Iterator it = m_dirty.iterator(); it.hasNext(); )
        {
            writePage((Page)it.next());
        }
        m_dirty.clear();
        sync();
        for (Iterator it = m_cache.values().iterator(); m_cache.size() > CACHED_PAGES; )
        {
            it.next();
            it.remove();
        }
    }

    /**
     * The data pages of pageType in chain order.
     */
    long[] getList(byte pageType) throws IOException
    {
        ArrayList pages = new ArrayList();
        for (long pageNum = m_master.getChainLink(pageType, true); pageNum != 0;
             pageNum = ((DataPage)getForRead(pageNum)).getChainLink(true))
        {
            pages.add(Long.valueOf(pageNum));
        }
        long[] list = new long[pages.size()];
        for (int i = 0; i < list.length; i++)
        {
            list[i] = ((Long)pages.get(i)).longValue();
        }
        return list;
    }

    /**
     * Sets the previous or next link of a data page, or on the master page (pageNum 0) the last
     * or first page of the chain of pageType; with writeNote the old link goes to the log first.
     */
    void setChainLink(long pageNum, byte pageType, boolean next, long link, boolean writeNote) throws IOException
    {
        Page page = getForWrite(pageNum);
        if (writeNote)
        {
            long old = pageNum == 0 ? m_master.getChainLink(pageType, next) : ((DataPage)page).getChainLink(next);
            if (next)
            {
                m_nextNote.initNote(pageNum, old, pageType);
                m_logger.writeNote(m_nextNote);
            }
            else
            {
                m_prevNote.initNote(pageNum, old, pageType);
                m_logger.writeNote(m_prevNote);
            }
        }
        if (pageNum == 0)
        {
            m_master.setChainLink(pageType, next, link);
        }
        else
        {
            ((DataPage)page).setChainLink(next, link);
        }
    }

    /**
     * Undoes the allocation of pageNum, the last page of the file.
     */
    void undoAllocation(long pageNum)
    {
        m_master.setPageCount(pageNum);
        m_dirty.add(m_master);
        Page page = (Page)m_cache.remove(Long.valueOf(pageNum));
        if (page != null)
        {
            m_dirty.remove(page);
        }
    }

    /**
     * Forgets which pages have room, after an undo; with pages also every cached page, so that
     * pages are read again from the file.
     */
    void discard(boolean pages) throws IOException
    {
        m_available = new TreeSet[3];
        if (pages)
        {
            m_cache.clear();
            m_dirty.clear();
            m_master = (MasterPage)readPage(0);
        }
    }

    long getFileSize() throws IOException
    {
        return m_file.length();
    }

    void getMetrics(Properties metrics, String prefix)
    {
        metrics.setProperty(prefix + "PageCount", String.valueOf(m_master == null ? 0 : m_master.getPageCount()));
        metrics.setProperty(prefix + "CachedPages", String.valueOf(m_cache.size()));
    }

    void close() throws IOException
    {
        m_cache.clear();
        m_dirty.clear();
        if (m_file != null)
        {
            m_file.close();
            m_file = null;
        }
    }

    private TreeSet getAvailable(byte pageType) throws IOException
    {
        if (m_available[pageType] == null)
        {
            TreeSet available = new TreeSet();
            long[] pages = getList(pageType);
            for (int i = 0; i < pages.length; i++)
            {
                DataPage page = (DataPage)getForRead(pages[i]);
                if (page.getObjectsBuffer().getNeedsReorg() || !page.isFull(true, m_fullPageThreshold))
                {
                    available.add(page.getPageKey());
                }
            }
            m_available[pageType] = available;
        }
        return m_available[pageType];
    }

    /**
     * Adds a page at the end of the file and of the chain of pageType.
     */
    private DataPage allocatePage(byte pageType) throws IOException
    {
        long pageNum = m_master.getPageCount();
        m_allocationNote.initNote(pageNum);
        m_logger.writeNote(m_allocationNote);
        m_dirty.add(m_master);
        m_master.setPageCount(pageNum + 1);

        DataPage page = new DataPage(pageNum, pageType, null, m_logger);
        long last = m_master.getChainLink(pageType, false);
        page.setChainLink(false, last);
        writePage(page);    // the file grows by the page
        m_cache.put(page.getPageKey(), page);

        setChainLink(last, pageType, true, pageNum, true);
        setChainLink(0, pageType, false, pageNum, true);
        getAvailable(pageType).add(page.getPageKey());
        return page;
    }

    /**
     * The master page for 0, else a data page; null past the end of the file.
     */
    private Page readPage(long pageNum) throws IOException
    {
        if (m_file.length() < (pageNum + 1) * Page.PAGE_LENGTH)
        {
            return null;
        }
        byte[] data = new byte[Page.PAGE_LENGTH];
        m_file.seek(pageNum * Page.PAGE_LENGTH);
        m_file.readFully(data);
        return pageNum == 0 ? (Page)new MasterPage(data) : new DataPage(pageNum, Page.NO_TYPE_PAGE, data, m_logger);
    }

    private void writePage(Page page) throws IOException
    {
        page.storeCRC();
        m_file.seek(page.getPageNum() * Page.PAGE_LENGTH);
        m_file.write(page.getBuffer());
    }

    private void sync() throws IOException
    {
        if (getDoFileSync())
        {
            m_file.getFD().sync();
        }
    }
}
