/*
 * Keeps a log of StoreElement records across a numbered series of files, and addresses each record
 * by an fsn that packs the file id into the high 32 bits and the byte offset into the low 32 bits.
 * init indexes the existing files. Then validateEnd, or beginRead followed by beginWrite, sets up
 * a read file and a write file. writeElement appends records and moves on to the next file id,
 * leaving an EOFElement behind, when a file is full; sync writes an EOLElement that readers stop
 * at. readNextElement reads forward and readElement reads by fsn, while setOldestInUse releases
 * and deletes files that lie wholly before a given fsn. The inner StoreFileInfo owns each file's
 * streams and reports file growth to a shared LongLimiter.
 */
package progress.message.ps;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import progress.message.ps.util.LongLimiter;
import progress.message.ps.util.Sorter;
import progress.message.ps.util.StoreUtil;
import progress.message.util.DebugState;
import progress.message.util.EAssertFailure;
import progress.message.util.IndexedList;
import progress.message.zclient.DebugObject;

/** Structure of file. Info at the beginning of the file consists of a 4 byte
* integer stating the version of the file format, followed by an 8 byte long
* which is the time the file was started.
*/
  public class MultiFileStore extends DebugObject implements FilenameFilter, IStoreOps
  {
    /**
     * Block size passed to every LogStreamFile this store opens and to the logical-size conversion
     * of the maximum file size.
     */
    public static final int DEFAULT_BLOCKSIZE = 4096;
    /**
     * Number of digits after the prefix in a store file name; init parses exactly these characters
     * as the file id, and startNewFile builds names of the same width with a ".bin" suffix.
     */
    public static final int FILENAME_LENGTH_INTEGER_PART = 10;
    /**
     * Header length: the 4-byte version plus the 8-byte start time (4 + 8 = 12), so the first
     * element of any file sits at offset 12.
     */
    private static final int FILE_OVERHEAD = 12;
    private static final long FILENO_MASK = 0xFFFFFFFF00000000L;
    private static final long OFFSET_MASK = 0x00000000FFFFFFFFL;
    private static final int VERSION = 1;

  /** key= StoreFileInfo.getId, value= StoreFileInfo */
    private IndexedList m_storeFileInfo;

  /** the current file we're reading */
    private StoreFileInfo m_currentReadFile;

  /** the current file we're writing */
    private StoreFileInfo m_currentWriteFile;

  /** minimum file number */
    private int m_minFileId;

    /**
     * Logical capacity of one file after conversion in the constructor; writeElement moves to a
     * new file when an element plus two 22-byte reserves would pass it.
     */
    private long m_maxFileSize;

    /**
     * Largest element that fits into an empty file: m_maxFileSize minus the 12-byte header and the
     * two 22-byte reserves, which is exactly the limit whose breach throws in writeElement after a
     * move to a new file.
     */
    private long m_maxEltSize;

  /** directory containing store files */
    private String m_storeDir;

  /** prefix of file name of store files*/
    private String m_storePrefix;

  /** the smallest fsn of data which is still needed */
    private long m_minFSN;

    /**
     * Fsn at which the next element will be written; it stays 0 until a write file is opened, and
     * beginWrite treats 0 as having no write position yet.
     */
    private long m_nextWriteFSN;

    /**
     * Write fsn at the last sync or file start; it differs from m_nextWriteFSN while written
     * elements are not yet followed by an end marker.
     */
    private long m_nextSyncedWriteFSN;

    /**
     * Shared byte counter that each StoreFileInfo charges with file growth and credits when its
     * file is deleted.
     */
    private LongLimiter m_limiter;

    boolean DEBUG1;

    /**
     * Only stores settings; init must run before the other methods, since the file index is
     * created there.
     */
    public MultiFileStore(String dir, String prefix, long maxFileSize,
                          LongLimiter limiter)
    {
      super(DebugState.GLOBAL_DEBUG_ON ? "MultiFileStore" : null);
      m_storePrefix = prefix;
      m_storeDir = dir;
      m_maxFileSize = maxFileSize;

      // need to do this because there is overhead in writing a file - we
      // can't just truncate or we won't be able to read corner cases.
      m_maxFileSize = LogStreamFile.logicalSize(m_maxFileSize,
                                                DEFAULT_BLOCKSIZE);
      m_limiter = limiter;

      // leave room for the file header and two zero-length elements
      m_maxEltSize = m_maxFileSize - FILE_OVERHEAD -
                     22L -
                     22L;

      DEBUG1 = checkDebugFlags(64);
    }

    public synchronized void init() throws FileNotFoundException
    {
      if (m_storeDir == null)
        m_storeDir = "." + File.separator;

      File dir = new File(m_storeDir);
      if (! dir.exists())
        throw new FileNotFoundException(m_storeDir);

      String[] list = dir.list(this);

      String[] sortedList = list;
      Sorter.sort(sortedList);

      m_storeFileInfo = new IndexedList();
      int min = 0;
      for (int i = 0; i < sortedList.length; i++)
      {
        int ifileno = 0;
        try
        {
          String fileno = sortedList[i].substring(m_storePrefix.length(),
                                        m_storePrefix.length() +
                                        FILENAME_LENGTH_INTEGER_PART);
          ifileno = Integer.parseInt(fileno);
        }
        catch(NumberFormatException e)
        {
          if (DEBUG)
            debug("Number format exception on " + sortedList[i]);

          continue;
        }

        // The first parsed file seeds min and later ids can only lower it, so names skipped for
        // bad numbers have no effect on it.
        if (m_storeFileInfo.count() == 0)
          min = ifileno;

        if (ifileno < min)
          min = ifileno;

        if (DEBUG)
          debug("init: Initializing file " + sortedList[i]);

        File f = new File(m_storeDir, sortedList[i]);
        StoreFileInfo sfi = new StoreFileInfo(f, ifileno);
        // Indexed by file id; each StoreFileInfo constructor charges the file's current length to
        // the limiter.
        m_storeFileInfo.appendNoDup(ifileno, sfi);
      }
      m_minFileId = min;

      // With no files, m_minFileId and m_minFSN stay 0, which beginRead, beginWrite and
      // validateEnd take as an empty store. Example: lowest id 3 gives m_minFSN = getFSN(3, 12) =
      // 0x30000000C.
      if (m_minFileId > 0)
        m_minFSN = getFSN(m_minFileId, FILE_OVERHEAD);
      if (DEBUG)
        debug("init: m_minFileId= " + m_minFileId + " m_minFSN= " + toStringFSN(m_minFSN));
    }

    /**
     * Directory filter for init: accepts a name only if it begins with the store prefix.
     */
    public boolean accept(File dir, String name)
    {
      boolean result = (name.indexOf(m_storePrefix) == 0);

      return result;
    }

  /** Returns null if elt not found */
    public synchronized StoreElement readElement(long fsn) throws IOException
    {
      // Fsns below m_minFSN belong to data already released through setOldestInUse, so they are
      // reported as not found.
      if (fsn < m_minFSN)
      {
        return null;
      }

      int fileNo = getFileNo(fsn);
      StoreFileInfo fi = (StoreFileInfo)m_storeFileInfo.get(fileNo);
      if (fi == null)
        return null;

      // Another file is opened through beginRead, which checks its header and seeks to the offset;
      // the old file is closed only after that succeeds, and if it fails the old file's position
      // is put back.
      if (fi != m_currentReadFile)
      {
        long oldpos = m_currentReadFile.getReadPointer();


        // the close is done to force internal variables of DataInputStream to be
        // updated correctly (i.e. won't preserve buffers like bufferedInputStream)

        StoreFileInfo oldReadFile = m_currentReadFile;
        try
        {
          beginRead(fsn);
          m_currentReadFile = fi;
        }
        catch(IOException e)
        {
          m_currentReadFile.seekRead(oldpos);
          return null;
        }

        try // this is to make us robust in the event we make a mistake elsewhere
        {
          // The write file's streams are still in use by writeElement, so only a different file is
          // closed.
          if (oldReadFile != m_currentWriteFile)
            oldReadFile.close();
        }
        catch(IOException e)
        {}
      }
      else
      {
        long oldpos = m_currentReadFile.getReadPointer();

        // fsn == fileNo << 32 | offset
        long newpos = getOffset(fsn);

        // move to correct place in file
        try
        {
          fi.seekRead(newpos);
        }
        catch(IOException e)
        {
          m_currentReadFile.seekRead(oldpos);
          return null;
        }
      }

      StoreElement elt = null;

      // After a successful read the pointer rests just after the element, so a following
      // readNextElement continues from there; on failure the pointer is restored and null is
      // returned.
      long oldpos = m_currentReadFile.getReadPointer();
      try
      {
        elt = StoreElement.readFromStream(fi.getDataInputStream());
      }
      catch(IOException e)
      {
      // move to correct place in file
        fi.seekRead(oldpos);
      }

      return elt;
    }

    /** Note: this returns null upon end-of-store. On reaching the end of a
    * file it moves on to the next file if there is one.
    */
    public synchronized StoreElement readNextElement() throws IOException
    {
      // A null result means no more data for now; the read position is left so that a later call
      // retries from the same point.
      if (m_currentReadFile == null)
        return null;
      if (m_currentReadFile == m_currentWriteFile)
      {
        long readPos = m_currentReadFile.getReadPointer();
        long writePos = m_currentWriteFile.getWritePointer();

        // When reading the file that is being written, reaching the write pointer means everything
        // written so far has been read.
        if (readPos == writePos)
        {
          if (DEBUG)
            debug("readNextElement: readpos == writePos; writeFSN= " +
                  toStringFSN(m_nextWriteFSN));

// ERROR TO SET POSITION, since it may not be the right one.

          return null;
        }
      }

      StoreElement elt = null;

      long pos = m_currentReadFile.getReadPointer();
      if (DEBUG)
        debug("readNextElement " + m_currentReadFile + " pos= " + pos);


      try
      {
        elt = StoreElement.readFromStream(m_currentReadFile.getDataInputStream());

        if (DEBUG)
          debug("readNextElement " + m_currentReadFile + " read elt= " + elt.toString() +
                             " pos= " + pos);

        // writeElement puts an EOFElement at the end of a full file; reading continues at offset
        // 12 of the file with the next id.
        if (elt instanceof EOFElement)
        {
          if (DEBUG)
            debug("readNextElement: Reached EOF on file " + m_currentReadFile);

          // see if we can open the next file
          try
          {
            StoreFileInfo sfi = (StoreFileInfo)m_storeFileInfo.get(m_currentReadFile.getId() + 1);
            // The next file does not exist yet: step back before the EOF element so that a later
            // call sees it again and retries the switch once the writer has started that file.
            if (sfi == null)
            {
              m_currentReadFile.seekRead(pos);
              return null;
            }

            StoreFileInfo oldReadFile = m_currentReadFile;

            long readFSN = getFSN(m_currentReadFile.getId()+1, FILE_OVERHEAD);
            beginRead(readFSN);

            if (oldReadFile != m_currentWriteFile)
              oldReadFile.close();

            // pos moves into the new file, so any failure below restores a position inside the
            // file now being read.
            pos = m_currentReadFile.getReadPointer();
            elt = StoreElement.readFromStream(m_currentReadFile.getDataInputStream());
            if (DEBUG)
              debug("readNextElement: Starting to read file " + sfi);
          }
          catch(IOException e)
          {
            m_currentReadFile.seekRead(pos);
            if (DEBUG1)
              debug("readNextElement: ioException: " + e.toString());

            throw e;
          }
        }

        // An EOLElement marks the current end of written data, since sync and startNewFile leave
        // one there; stepping back before it lets the next call read whatever later overwrites it.
        // This check also covers the first element of a file just switched to.
        if (elt instanceof EOLElement)
        {
          m_currentReadFile.seekRead(pos);
          elt = null;
        }

        // Debug only: a null result at a position below the write fsn means data was expected
        // there but could not be read.
        if (DEBUG1 && elt == null)
        {
            long readfsn = getFSN(m_currentReadFile.getId(), m_currentReadFile.getReadPointer());
            if (readfsn < m_nextWriteFSN)
            {
              debug("******* Apparently corrupt file: readNextElement returning null; readFSN= " +
                toStringFSN(readfsn) + " writeFSN= " + toStringFSN(m_nextWriteFSN));
              return elt;
            }
        }
        return elt;
      }
      catch(IOException e)
      {
        // Any other read error restores the position from before the read and passes the exception
        // on.
        m_currentReadFile.seekRead(pos);
        throw e;
      }
    }

    public synchronized void writeElement(StoreElement elt) throws IOException
    {
      // beginWrite, validateEnd or startNewFile must have set a write file first.
      if (m_currentWriteFile == null)
        throw new IOException("No current write file");

      StoreFileInfo cwf = m_currentWriteFile;
      try
      {
        DataOutputStream dos = cwf.getDataOutputStream();
        int fileNo = m_currentWriteFile.getId();

        long pos = cwf.getWritePointer();
        long fsn = 0;


        // The element fits only if two 22-byte reserves still remain after it. Example with a file
        // size of 1000: pos 900 and an 80-byte element give 900 + 80 + 44 = 1024 > 1000, so the
        // element goes to offset 12 of the next file, where 12 + 80 + 44 = 136 fits.
        if (pos + elt.size() +
            22L +
            22L <= m_maxFileSize)
        {
          fsn = getFSN(cwf.getId(), pos);
          elt.setFSN(fsn);
          if (DEBUG)
            debug("Writing " + elt.toString() + " fileid= " + cwf.getId() +
                              " offset= " + pos + " fsn= " + elt.getFSN());

          // No flush here; sync flushes the stream and adds the end marker.
          elt.writeToStream(dos);
          cwf.addedToSizeLimiter(elt.size());
        }
        else
        {
          // A full file gets an EOFElement at the current position so readers move on to the next
          // id; it is flushed and the file's growth is charged to the limiter before the switch.
          new EOFElement().writeToStream(dos);
          dos.flush();
          cwf.updateSize();

  // the EOFElement ends this file; continue in the next one
          fileNo++;
          int nextFileId = fileNo;

          cwf = startNewFile(nextFileId);
            // computes fsn
            // sets m_currentWriteFile

          dos = cwf.getDataOutputStream();
          pos = cwf.getWritePointer(); // == FILE_OVERHEAD

          // Not even an empty file can hold it; this is the same test as elt.size() >
          // m_maxEltSize.
          if (pos + elt.size() +
              22L + 22L > m_maxFileSize)
            throw new EAssertFailure("Element too long for file; len= "
              + elt.size() + " max file size= " + m_maxFileSize);

          fsn = getFSN(cwf.getId(), pos);
          elt.setFSN(fsn);
          elt.writeToStream(dos);
          cwf.addedToSizeLimiter(elt.size());
        }

      }
      catch(IOException e)
      {
        if (DEBUG)
          e.printStackTrace();

        throw e;
      }
      // Recomputed from the write file, which may have changed above, so that it points just after
      // the new element.
      m_nextWriteFSN = getFSN(m_currentWriteFile.getId(), m_currentWriteFile.getWritePointer());
      if (DEBUG)
        debug("WriteElement: m_nextWriteFSN= " + toStringFSN(m_nextWriteFSN));
    }

    /**
     * Writes an EOLElement at the write position and flushes, so readers and validateEnd stop
     * there, then moves the write pointer back to the marker's start so the next element
     * overwrites it. The write fsn therefore does not advance; the file's growth is charged to the
     * limiter and the synced fsn catches up with the write fsn.
     */
    public synchronized void sync() throws IOException
    {
      DataOutputStream dos = m_currentWriteFile.getDataOutputStream();
      long pos = m_currentWriteFile.getWritePointer();

      new EOLElement().writeToStream(dos);
      dos.flush();

      m_currentWriteFile.updateSize();
      m_currentWriteFile.seekWrite(pos);

      m_nextWriteFSN =
        getFSN(m_currentWriteFile.getId(), m_currentWriteFile.getWritePointer());

      m_nextSyncedWriteFSN = m_nextWriteFSN;
    }

  /** This method returns true if this store doesn't contain any data.
  */
    public synchronized boolean isEmpty()
    {
      // True if reading and writing are set up and the oldest needed fsn has reached the write
      // fsn, or if the index holds no files; before init it returns false.
      boolean result = false;
      if (DEBUG1)
        debug("isEmpty() m_minFSN= " + Long.toHexString(m_minFSN) + " m_nextWriteFSN= " +
              Long.toHexString(m_nextWriteFSN));
      if (m_currentReadFile != null && m_currentWriteFile != null &&
          m_minFSN == m_nextWriteFSN)
        result = true;
      else if (m_storeFileInfo != null && m_storeFileInfo.count() == 0)
        result = true;
      return result;
    }

  /** Returns the fsn of the oldest data in this store. The fsn is not
  * necesarily a valid fsn, since it may have been deleted. If no elements
  * in this store, this may return the next write id.
  */
    public synchronized long getOldestInUse()
    {
      return m_minFSN;
    }

    public synchronized long getNextWriteId()
    {
      // Debug only: warns when elements have been written since the last sync.
      if (DEBUG1 && m_nextWriteFSN != m_nextSyncedWriteFSN)
        debug("*****getNextWriteId: m_nextWriteFSN != m_nextSyncedWriteFSN  writeFSN= " +
              toStringFSN(m_nextWriteFSN) + " syncFSN= " +
              toStringFSN(m_nextSyncedWriteFSN));

      return m_nextWriteFSN;
    }

    /**
     * Releases everything before the current read position; throws EAssertFailure if no file has
     * been opened for reading.
     */
    public synchronized void setOldestInUse() throws IOException
    {
      if (m_currentReadFile != null)
      {
        long fsn = getFSN(m_currentReadFile.getId(), m_currentReadFile.getReadPointer());
        setOldestInUse(fsn);
        return;
      }
      throw new EAssertFailure("setOldestInUse(): no current read file");
    }

    /**
     * Three-way comparison of fsns as plain longs; with the file id in the high 32 bits, an fsn in
     * a later file ranks higher whatever its offset, e.g. 0x100000FA0 (file 1, offset 4000) <
     * 0x20000000C (file 2, offset 12).
     */
    public int compare(long id1, long id2)
    {
      int value = 0;
      if (id1 < id2)
        value = -1;
      else if (id1 == id2)
        value = 0;
      else if (id1 > id2)
        value = 1;
      return value;
    }

  /** Implies that everything older than this element may be shut down. This
  *  fsn may not actually exist. Files before the file of this fsn are
  *  closed and deleted.
  */
    public synchronized void setOldestInUse(long fsn) throws IOException
    {
      if (DEBUG)
        debug("setOldestInUse " + toStringFSN(fsn));

      // Files with ids from m_minFileId up to, but not including, the fsn's file are taken out of
      // the index; ids with no entry are skipped.
      int fileNo = getFileNo(fsn);
      Vector v = null;

      synchronized(this)
      {
        // m_minFSN is not moved backward here.
        if (fsn < m_minFSN)
          // note: this is correct behavior even if
          // m_minFSN happens to == 0
          return;


        // Example: m_minFileId 2 and fsn 0x50000000C remove files 2, 3 and 4 and set m_minFileId
        // to 5.
        if (fileNo > m_minFileId)
        {
          v = new Vector();
          for (int i = m_minFileId; i < fileNo; i++)
          {
            StoreFileInfo fi = (StoreFileInfo)m_storeFileInfo.get(i);
            if (fi != null)
            {
              v.addElement(fi);
              m_storeFileInfo.remove(i);
            }
          }
          m_minFileId = fileNo;
        }
        m_minFSN = fsn;
      }

      // Closing and deleting happen after the index has been updated; each delete credits the
      // file's charged length back to the limiter.
      if (v != null)
      {
        while (! v.isEmpty())
        {
          StoreFileInfo fi = (StoreFileInfo)v.firstElement();
          fi.close();
          fi.delete();
          if (DEBUG)
            debug("Deleted " + fi.toString());
          v.removeElementAt(0);
        }
      }
    }

    /**
     * Opens a fresh input stream on the fsn's file, reads the 12-byte header and requires version
     * 1 and a nonzero start time, then seeks to the offset and makes that file the current read
     * file. A missing file or a bad header ends in an exception and leaves the current read file
     * unchanged.
     */
    public synchronized void beginRead(long fsn) throws IOException
    {
  // the fsn may point into the middle of an element; only the file
  // header is checked here.

      int fileNo = getFileNo(fsn);
      long offset = getOffset(fsn);

      if (DEBUG)
        debug("beginRead(fsn): fsn= " + toStringFSN(fsn));

      StoreFileInfo sfi = (StoreFileInfo)m_storeFileInfo.get(fileNo);
      if (sfi != null)
      {
        DataInputStream dis = sfi.newDataInputStream();
        int vers = dis.readInt();
        long time = dis.readLong();

        if (vers != VERSION || time == 0)
        {
          if (DEBUG)
            debug("beginRead: invalid header " );
          throw new EOFException();
        }
          sfi.seekRead(offset);
          m_currentReadFile = sfi;
        return;
      }
      throw new EOFException();
    }

    /**
     * Recovery before writing: finds the end of the readable data and puts the write position
     * there. The search starts at fsn if it is at or after m_minFSN and its file is indexed, and
     * otherwise at m_minFSN; an empty store throws FileNotFoundException.
     */
    public synchronized void validateEnd(long fsn)
      throws FileNotFoundException, IOException
    {
      if (DEBUG)
        debug("ValidateEnd starting; fsn= " + fsn);

      if (m_minFileId == 0)
      {
        if (DEBUG)
          debug("validateEnd() Nothing to read; throwing FileNotFoundException");
        throw new FileNotFoundException();
      }

      long startofsearch = 0;

      if (fsn >= m_minFSN)
      {
        int fileNo = getFileNo(fsn);
        if (m_storeFileInfo.get(fileNo) != null)
          startofsearch = fsn;
        else
          startofsearch = m_minFSN;
      }
      else
        startofsearch = m_minFSN;

      int fileNo = getFileNo(startofsearch);

      if (DEBUG)
        debug("ValidateEnd: startofsearch= " + Long.toHexString(startofsearch));

      if (DEBUG)
        debug("ValidateEnd: starting to read file " + fileNo);

      // The file is first opened at offset 12 to check its header; a file that can't be read is
      // rewritten by startNewFile with the same id, which also makes it the write file.
      long filestartFSN = getFSN(fileNo, FILE_OVERHEAD);
      try
      {
        beginRead(filestartFSN);
      }
      catch(IOException e)
      {
        if (DEBUG)
          debug("ValidateEnd: can't read file " + fileNo + " opening for write", e);

        startNewFile(fileNo);
        return;
      }


      // Jumping to startofsearch may fail; the scan then starts again at the file's first element.
      if (startofsearch > filestartFSN)
      {
        try
        {
          if (DEBUG1)
            debug("ValidateEnd: starting to read at " + Long.toHexString(startofsearch));
          beginRead(startofsearch);
        }
        catch(IOException e)
        {
          try{
            if (DEBUG)
              debug("ValidateEnd: read failed; going back to beginning", e);
            beginRead(filestartFSN);
          }
          catch(IOException ex){}
        }
      }

      if (DEBUG)
        debug("ValidateEnd: starting search for last element; pos= " + m_currentReadFile.getReadPointer());

      // this might throw at normal exit
      try {
        StoreElement elt = null;
        // Reads until null or an IOException, possibly crossing into later files; the read pointer
        // ends just after the last readable element.
        while ((elt = readNextElement()) != null)
        {}
      } catch (IOException e) {
        if (DEBUG1)
          debug("ValidateEnd: Ended search for last element; pos= " + m_currentReadFile.getReadPointer(), e);
      }

      if (DEBUG1)
        debug("ValidateEnd: Ended search for last element; pos= " + m_currentReadFile.getReadPointer());
      // fix the end of the log
      beginWrite();
      // If no write position was set yet, the preceding beginWrite opened output at that read
      // pointer; sync then writes an EOLElement there, so readers stop at it.
      sync();
    }

    /**
     * Starts reading at the oldest needed data; if m_minFSN is still 0 it is derived from the
     * lowest file id at offset 12, and with no files FileNotFoundException is thrown.
     */
    public synchronized void beginRead() throws IOException
    {
      if (DEBUG)
        debug("beginRead() " +  m_storeDir);

      if (m_minFSN == 0)
      {
        if (m_minFileId == 0)
        {
          if (DEBUG)
            debug("beginRead() Nothing to read");
          throw new FileNotFoundException();
        }
        m_minFSN = getFSN(m_minFileId, FILE_OVERHEAD);
      }
      beginRead(m_minFSN);
    }

    /** Prepares the store for writing at the end of the log.
    */
    public synchronized void beginWrite() throws IOException
    {
      if (m_nextWriteFSN == 0)// there's nothing here in the log - use old one
      {
        // No files: file 1 is created and, through beginRead, becomes both the write and the read
        // file, with m_minFSN = getFSN(1, 12) = 0x10000000C.
        if (m_minFileId == 0)// was completely deleted, so nothing there
        {
          startNewFile(++m_minFileId);
          m_minFileId = 1;
          beginRead();
          if (DEBUG)
            debug("beginWrite m_nextWriteFSN= " + m_nextWriteFSN);
          return;
        }
        StoreFileInfo sfi = m_currentReadFile;
        if (sfi == null)
          throw new EAssertFailure("m_minFileId= " + m_minFileId);

        // Otherwise writing continues in the current read file at its read pointer, which
        // validateEnd leaves at the end of the readable data.
        sfi.newDataOutputStream(sfi.getReadPointer());
        m_nextWriteFSN = getFSN(sfi.getId(), sfi.getWritePointer());
        m_currentWriteFile = sfi;
      if (DEBUG)
        debug("beginWrite m_nextWriteFSN= " + Long.toHexString(m_nextWriteFSN));
        return;
      }

      // A write position already exists with a write file open, so there is nothing to do.
      if (m_currentWriteFile != null)
        return;

      throw new EAssertFailure("beginWrite(): No output stream; m_nextWriteFSN= "
          + m_nextWriteFSN);
    }


  /** Closes all store files.
  */
    public synchronized void close()
    {
      // Closes every indexed file's streams; the entries stay in the index, and a later
      // newDataInputStream or newDataOutputStream reopens the file.
      Enumeration infos = m_storeFileInfo.elements();
      while(infos.hasMoreElements())
      {
        StoreFileInfo sfi = (StoreFileInfo)infos.nextElement();
        try{sfi.close();}catch(IOException e){}
      }
    }

    public synchronized void delete()
    {
      // Each file is closed, removed from disk and credited back to the limiter.
      Enumeration infos = m_storeFileInfo.elements();
      while(infos.hasMoreElements())
      {
        StoreFileInfo sfi = (StoreFileInfo)infos.nextElement();
        if (DEBUG)
          debug("Deleting " + sfi);

        try{sfi.close();}catch(IOException e){}
        sfi.delete();
      }
    }

    public synchronized long getPhysicalSize()
    {
      long size = 0;
      // Sums the on-disk lengths of all indexed files, headers and markers included.
      Enumeration infos = m_storeFileInfo.elements();
      while (infos.hasMoreElements())
      {
        StoreFileInfo sfi = (StoreFileInfo)infos.nextElement();
        size += sfi.length();
      }
      return size;
    }

    /** Maximum element size that can be written to disk with 1 write operation.
    */
    public long getMaxElementSize()
    {
      return m_maxEltSize;
    }

    /**
     * Creates or reuses the index entry for the id and writes the header from offset 0: the
     * version, the current time and an EOLElement, flushed so readers see an empty file. The write
     * pointer then moves back to offset 12 so the first element overwrites the marker, and the
     * file becomes the write file with both write fsns at its offset 12.
     */
    private StoreFileInfo startNewFile(int nextFileId)
      throws IOException
    {
      StoreFileInfo sfi = (StoreFileInfo)m_storeFileInfo.get(nextFileId);
      if (sfi == null)
      {
        String name = StoreUtil.makeFileName(m_storePrefix, nextFileId,
                                  FILENAME_LENGTH_INTEGER_PART, ".bin");
        File f = new File(m_storeDir, name);
        sfi = new StoreFileInfo(f, nextFileId);
        m_storeFileInfo.append(nextFileId, sfi);

        if (DEBUG1)
          debug("New file " + name);
      }

      // write the file header: version and start time
      DataOutputStream dos = sfi.newDataOutputStream(0);
      dos.writeInt(VERSION);
      dos.writeLong(System.currentTimeMillis());

      new EOLElement().writeToStream(dos);
      dos.flush();

      sfi.seekWrite(FILE_OVERHEAD);

      synchronized(this)
      {
        m_currentWriteFile = sfi;
        m_nextWriteFSN = getFSN(m_currentWriteFile.getId(), m_currentWriteFile.getWritePointer());
        m_nextSyncedWriteFSN = m_nextWriteFSN;
      }

      if (DEBUG)
        debug("StartNewFile: m_nextWriteFSN= " + toStringFSN(m_nextWriteFSN));
      return sfi;
    }

    /**
     * Example: an fsn of 0x30000000C prints " 30000000c fileno= 3 offset= 12".
     */
    public static String toStringFSN(long fsn)
    {
      return " " + Long.toHexString(fsn) + " fileno= " + getFileNo(fsn) +
               " offset= " + getOffset(fsn);
    }

    public static int getFileNo(long fsn)
    {
      return (int) ((fsn & FILENO_MASK) >> 32);
    }

    public static long getOffset(long fsn)
    {
      return (fsn & OFFSET_MASK);
    }

    public static long getFSN(int fileNo, long offset)
    {
      // Offsets must lie between 0 and 2^32 - 1, or they spill into the file id bits. Example:
      // getFSN(2, 100) = 0x200000064.
      return ((long)fileNo << 32) | offset;
    }

  /**
   * Holds per-file state: the file, one LogStreamFile opened read-write on first use, and the
   * current input and output streams. It also tracks how many of the file's bytes have been
   * charged to the enclosing store's limiter.
   */
  class StoreFileInfo extends DebugObject
  {
  /** java.io.File */
    private File m_file;

  // strictly read/write
    private LogStreamFile m_lsFile;

  // distinguishing id
    private int m_id;

    private LogInputStream m_lis;

    private DataInputStream m_dis;

    private LogOutputStream m_los;

    private DataOutputStream m_dos;

    /**
     * File length at the last limiter charge.
     */
    private long m_lastLength;

    /**
     * Bytes reported by writeElement since the last charge; subtracted from the next measured
     * growth.
     */
    private long m_addedToSizeLimiter;

    StoreFileInfo(File file, int id)
    {
      super(DebugState.GLOBAL_DEBUG_ON ? "StoreFileInfo" : null);
      m_id = id;
      m_file = file;
      // m_lastLength and the counter start at 0, so an existing file's whole length is charged to
      // the limiter here.
      updateSize();
    }

    long length()
    {
      return m_file.length();
    }

    DataOutputStream getDataOutputStream()
    {
      return m_dos;
    }

    /**
     * Opens the LogStreamFile on first use and replaces the output streams with ones positioned at
     * pos.
     */
    DataOutputStream newDataOutputStream(long pos) throws IOException
    {
      if (m_lsFile == null)
        m_lsFile = new LogStreamFile(m_file, DEFAULT_BLOCKSIZE, "rw");
      m_los = m_lsFile.newOutputStream(pos);
      m_dos = new DataOutputStream(m_los);
      return m_dos;
    }

    void addedToSizeLimiter(long size)
    {
      m_addedToSizeLimiter += size;
    }

    final void updateSize()
    {
      // Charges growth since the last charge, less bytes already reported. Example: last length
      // 12, 100 bytes reported, file now 156: diff = 156 - 12 - 100 = 44 is charged, the counter
      // is cleared and 156 becomes the last length. When diff is 0 or less, nothing changes and
      // the counter keeps adding up.
      long newLength = length();
      long diff = newLength - m_lastLength;

      diff -= m_addedToSizeLimiter;

      if (diff > 0)
      {
        m_limiter.add(diff);

        if (DEBUG)
          debug("updateSize: limiter updated by " + diff + " newlen= " +
           newLength + " lastlen= " + m_lastLength + " previouslyAddedToLimiter= "
                   + m_addedToSizeLimiter + " limiterSize= " + m_limiter.getSize());
        m_addedToSizeLimiter = 0;
        m_lastLength = newLength;
      }
      else if (checkDebugFlags(64))
          debug("updateSize: limiter not updated " + " newlen= " +
           newLength + " lastlen= " + m_lastLength + " previouslyAddedToLimiter= "
                   + m_addedToSizeLimiter + " limiterSize= " + m_limiter.getSize());
    }

  /** Returns id used to construct this file.
  */
    int getId()
    {
      return m_id;
    }

    DataInputStream newDataInputStream() throws IOException
    {
      if (m_lsFile == null)
        m_lsFile = new LogStreamFile(m_file, DEFAULT_BLOCKSIZE, "rw");
      // Each call starts a new input stream, from which beginRead then reads the header.
      m_lis = m_lsFile.newInputStream();
      m_dis = new DataInputStream(m_lis);
      return m_dis;
    }

    DataInputStream getDataInputStream()
    {
      return m_dis;
    }

    long getWritePointer() throws IOException
    {
      return m_los.getFilePointer();
    }

    long getReadPointer() throws IOException
    {
      // Internal variables in DataInputStream are not updated with new
      // location of input stream, so we have to do it ourselves
      return m_lis.getFilePointer();
    }

    /**
     * Creates an output stream at pos if there is none, and otherwise moves the existing one; the
     * LogStreamFile must already be open.
     */
    void seekWrite(long pos) throws IOException
    {
      if (m_los == null)
      {
        m_los = m_lsFile.newOutputStream(pos);
        m_dos = new DataOutputStream(m_los);
      }
      else
        m_los.seek(pos);
    }

    /**
     * Creates an input stream if there is none, then always seeks to pos; the LogStreamFile must
     * already be open.
     */
    void seekRead(long pos) throws IOException
    {
      if (m_lis == null)
      {
        m_lis = m_lsFile.newInputStream();
        m_dis = new DataInputStream(m_lis);
      }
      m_lis.seek(pos);
    }

    void close() throws IOException
    {
      if (m_dos != null)
      {
        m_dos.close();
        m_dos = null;
      }
      if (m_dis != null)
      {
        m_dis.close();
        m_dis = null;
      }
      // m_lsFile is cleared so that the next new stream reopens the file.
      if (m_lsFile != null)
        m_lsFile.close();
      m_lsFile = null;
    }

    void delete()
    {
      if (m_file.exists())
        m_file.delete();
      // Credits the length last charged to the limiter and zeroes it, so a second delete credits
      // nothing.
      if (m_lastLength > 0)
      {
        m_limiter.add(-m_lastLength);
        m_lastLength = 0;
      }
    }

    public String toString()
    {
      return "StoreFileInfo " + m_file;
    }

  }
}
