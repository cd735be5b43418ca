package com.bradetec.storage.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The rollback log. Its header holds the database timestamp of the storage file it belongs to;
 * then come a start record for the transaction under way and the notes written before each of
 * its changes. Notes are kept in memory until force writes them, which happens before any changed
 * page is written. Rollback undoes the notes in reverse order; reset empties the log after a
 * commit or rollback.
 */
final class Logger implements INoteWriter
{
    private static final int HEADER_LENGTH = 8;
    private static final byte START_RECORD = 0;        // type byte, transaction number, timestamp
    private static final int START_RECORD_LENGTH = 17;

    private RandomAccessFile m_file;
    private long m_fileLength;
    private boolean m_unsynced;
    private boolean m_sync;
    private long m_dbTimestamp;
    private long m_lastStarted;
    private PageManager m_pageManager;
    private ByteArrayOutputStream m_pending = new ByteArrayOutputStream();
    private byte[] m_scratchBuffer = new byte[16];

    /**
     * Opens the log, creating it for a storage created at dbTimestamp when it is missing, and
     * returns the number of the last transaction started in it, or transactionNum, the last one
     * the storage committed, when that is higher.
     */
    long open(String logFileName, long dbTimestamp, long transTimestamp, long transactionNum,
              PageManager pageManager, boolean sync) throws IOException
    {
        m_pageManager = pageManager;
        m_sync = sync;
        m_file = new RandomAccessFile(logFileName, "rw");
        m_fileLength = m_file.length();
        if (m_fileLength < HEADER_LENGTH)
        {
            m_file.setLength(0);
            m_file.writeLong(dbTimestamp);
            m_fileLength = HEADER_LENGTH;
            m_unsynced = true;
            force();
        }
        m_file.seek(0);
        m_dbTimestamp = m_file.readLong();
        m_lastStarted = transactionNum;
        readNotes();
        return m_lastStarted;
    }

    long getDBTimestamp()
    {
        return m_dbTimestamp;
    }

    void startTransaction(long transactionNum, long timestamp) throws IOException
    {
        write(START_RECORD);
        BitUtil.putLong(m_scratchBuffer, 0, transactionNum);
        BitUtil.putLong(m_scratchBuffer, 8, timestamp);
        write(m_scratchBuffer, 0, 16);
    }

    void writeNote(INote note) throws IOException
    {
        note.writeNote(this);
    }

    public void write(byte value)
    {
        m_pending.write(value);
    }

    public void write(byte[] buffer, int offset, int length)
    {
        m_pending.write(buffer, offset, length);
    }

    /**
     * Writes the notes kept in memory to the file and syncs it.
     */
    void force() throws IOException
    {
        if (m_pending.size() > 0)
        {
            m_file.seek(m_fileLength);
            m_file.write(m_pending.toByteArray());
            m_fileLength += m_pending.size();
            m_pending.reset();
            m_unsynced = true;
        }
        if (m_unsynced && m_sync)
        {
            m_file.getFD().sync();
        }
        m_unsynced = false;
    }

    /**
     * Undoes the notes of the transaction, last first, on the pages as the page manager holds
     * them.
     */
    void rollback() throws IOException
    {
        undo(false);
    }

    /**
     * Undoes the notes on the pages as the file holds them, passing over notes that fail.
     */
    void rollbackRecover() throws IOException
    {
        m_pageManager.discard(true);
        undo(true);
    }

    /**
     * Empties the log down to its header.
     */
    void reset() throws IOException
    {
        m_pending.reset();
        if (m_fileLength > HEADER_LENGTH)
        {
            m_file.setLength(HEADER_LENGTH);
            m_fileLength = HEADER_LENGTH;
            m_unsynced = true;
        }
        force();
    }

    long getLogLength()
    {
        return m_fileLength + m_pending.size();
    }

    void getMetrics(Properties metrics, String prefix)
    {
        metrics.setProperty(prefix + "LogLength", String.valueOf(getLogLength()));
    }

    void close() throws IOException
    {
        if (m_file != null)
        {
            m_file.close();
            m_file = null;
        }
    }

    private void undo(boolean passOverFailures) throws IOException
    {
        ArrayList notes = readNotes();
        for (int i = notes.size() - 1; i >= 0; i--)
        {
            try
            {
                undo((INote)notes.get(i));
            }
            catch (Throwable t)
            {
                if (!passOverFailures)
                {
                    throw t;
                }
            }
        }
        m_pageManager.discard(false);
    }

    private void undo(INote note) throws IOException
    {
        // A page added by the transaction may never have reached the file.
        Page page = m_pageManager.getForWrite(note.getPageNum());
        if (page == null)
        {
            return;
        }
        if (note instanceof PageAllocationNote)
        {
            m_pageManager.undoAllocation(((PageAllocationNote)note).m_allocatedPage);
        }
        else if (note instanceof PageChainNextNote)
        {
            PageChainNextNote next = (PageChainNextNote)note;
            m_pageManager.setChainLink(next.m_pageNumber, next.m_chainNumber, true, next.m_oldNextPage, false);
        }
        else if (note instanceof PageChainPrevNote)
        {
            PageChainPrevNote prev = (PageChainPrevNote)note;
            m_pageManager.setChainLink(prev.m_pageNumber, prev.m_chainNumber, false, prev.m_oldPrevPage, false);
        }
        else if (note instanceof RecentTransactionNote)
        {
            ((DataPage)page).getObjectsBuffer().setTransactionNum(((RecentTransactionNote)note).m_oldTransactionNum, false);
        }
        else
        {
            ((DataPage)page).getObjectsBuffer().undo((IObjectsBufferNote)note);
        }
    }

    /**
     * Reads the notes in the file and in memory. A start record sets the last started
     * transaction; the notes end at an unknown type or at a note cut short, whose change never
     * reached the storage file, since the log is written first.
     */
    private ArrayList readNotes() throws IOException
    {
        int fileNotes = (int)(m_fileLength - HEADER_LENGTH);
        byte[] log = new byte[fileNotes + m_pending.size()];
        m_file.seek(HEADER_LENGTH);
        m_file.readFully(log, 0, fileNotes);
        System.arraycopy(m_pending.toByteArray(), 0, log, fileNotes, m_pending.size());

        ArrayList notes = new ArrayList();
        int offset = 0;
        while (offset < log.length)
        {
            INote note = newNote(log[offset]);
            int length = START_RECORD_LENGTH;
            try
            {
                if (note != null)
                {
                    note.initNote(log, offset + 1);
                    length = note.length();
                }
                else if (log[offset] != START_RECORD)
                {
                    break;
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                break;
            }
            if (offset + length > log.length)
            {
                break;
            }
            if (note == null)
            {
                m_lastStarted = Math.max(m_lastStarted, BitUtil.getLong(log, offset + 1));
            }
            else
            {
                notes.add(note);
            }
            offset += length;
        }
        return notes;
    }

    private static INote newNote(byte type)
    {
        switch (type)
        {
            case RecentTransactionNote.NOTE_TYPE:
                return new RecentTransactionNote();
            case CreateNote.NOTE_TYPE:
                return new CreateNote();
            case DeleteNote.NOTE_TYPE:
                return new DeleteNote();
            case ReplaceNote.NOTE_TYPE:
                return new ReplaceNote();
            case PageAllocationNote.NOTE_TYPE:
                return new PageAllocationNote();
            case PageChainPrevNote.NOTE_TYPE:
                return new PageChainPrevNote();
            case PageChainNextNote.NOTE_TYPE:
                return new PageChainNextNote();
            case DeleteBlobNote.NOTE_TYPE:
                return new DeleteBlobNote();
            default:
                return null;
        }
    }
}
