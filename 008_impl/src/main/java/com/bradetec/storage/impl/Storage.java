/*
 * Stores variable-length byte objects in a page file backed by a rollback log, and addresses each
 * object by a dbkey built from a page number and a slot. An object larger than a page's free space
 * is split into a chain of fragments: the lead fragment carries the class type and total length,
 * and each fragment before the last links to the next by dbkey, so reads, updates and deletes all
 * walk that chain. Writes must happen between begin and commit or rollback, which use page 0 (the
 * master page) and the logger to make changes durable or undo them. Open rolls back a transaction
 * the log shows as unfinished. A lock file guards the storage while it is open, and most public
 * operations track a nesting counter and catch ThreadDeath so the storage shuts down instead of
 * continuing in a half-done state.
 */
package com.bradetec.storage.impl;

import com.bradetec.storage.IObjectInfo;
import com.bradetec.storage.IStorage;
import com.bradetec.storage.StorageFormatException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * Implementation of IStorage - a persistent database.
 * @see com.bradetec.storage.IStorage for A detailed description of this class.
 */
public final class Storage implements IStorage
{  
    private static final String LINE_SEPARATOR    = System.getProperty("line.separator");

    //Put a special patch here for diagnostics
    static 
    {
        // Only prints a notice when the matching system property is present; nothing else in the
        // class reads that property.
        if(System.getProperty("sonic.diagnostics.patch.SNC00071270") != null)
        {
            System.out.println("Contains SNC00071270 diagnostics patch");
        }
    }
    //End of diagnostics patch

    //Diagnostics code
    private static final boolean CHECK_INTEGRITY    = false;

    
    /** The special transaction number used if not inside a transaction. */
    static final long             NO_TRANSACTION    = 0;
    
    /** Newline string used on this platfrom */
    private static final String NEWLINE = System.getProperty("line.separator");
    
    /**
     * Key looked up in the parameters map passed to open; its value, if present, must be an
     * Integer or the cast in open fails.
     */
    private static final String   FULL_PAGE_THRESHOLD_PARAMETER = "FULL_PAGE_THRESHOLD";
    private static final String   DATA_FILE_SUFFIX              = ".odb";
    private static final String   LOG_FILE_SUFFIX               = ".log";
    private static final String   LOCK_FILE_SUFFIX              = ".lck";
    /**
     * Used when the parameters map has no threshold entry, so by default the threshold equals the
     * full page length.
     */
    private static final int      FULL_PAGE_THRESHOLD_DEFAULT   = Page.PAGE_LENGTH;
    
    // Child data structures
    private Logger                m_logger;
    /**
     * Set in open and cleared to null in closeSubsystems, so a null value doubles as the "closed"
     * marker that isOpen and closeSubsystems test.
     */
    private PageManager           m_pageManager;
    
    // State information
    private long                  m_currentTransaction;
    /**
     * Seeded from the value the logger's open returns and pre-incremented by begin, so each new
     * transaction gets the next number after the highest one seen.
     */
    private long                  m_lastTransactionNum;
    private boolean               m_doSync;
    private String                m_storageFileName;
    private String                m_logFileName;
    private String                m_lockFileName;
    /**
     * Kept so doUnlock can delete the lock file after releasing the lock.
     */
    private File                  m_lockFile;
    /**
     * Non-null only while this instance holds the lock taken in doLock; doUnlock releases it and
     * sets it back to null.
     */
    private FileLock              m_fileLock;

    /**
     * Each guarded operation increments this before working and decrements it in finally, so a
     * value above zero on entry means an operation of this instance is still on the current
     * thread's stack; checkInCritical then shuts the storage down.
     */
    private short                 m_inCritical         = 0;   // a nesting count for when we're in a critical section
    /**
     * Set once handleThreadDeath has run; from then on checkInCritical refuses every guarded call.
     */
    private boolean               m_threadDeath        = false;
    
    /**
     * Small driver: opens test_storage.odb, creating it if needed, and runs 500 transactions that
     * each allocate, fill and commit one object.
     */
    public static void main(String[] args) throws Exception
    {
    	Storage dude = new Storage();
    	
    	HashMap map = new HashMap();
    	
    	dude.open("test_storage.odb", true, map);
    	
    	// Every fifth iteration (i = 0, 5, 10, ...) uses a 200-byte object and the rest use 5000
    	// bytes, so both small objects and ones that may span pages are exercised.
    	for(int i = 0; i < 500; i++){
    		System.out.println("Object " + i);
    		dude.begin();
    		int objSize = 5000;
    		
    		if((i % 5) == 0){
    			objSize = 200;
    		}
    		byte [] buff = new byte[objSize];
    		// Marker bytes at both ends make it possible to check that the first and last
    		// fragments were written.
    		buff[0] = 7;
    		buff[objSize-1] = 7;
    		
    		// Allocation reserves space only; the data goes in through the following update,
    		// inside the same transaction.
    		long dbkey = dude.allocate(0, (byte) 102, objSize);
    		
    		dude.update(dbkey, buff, 0, objSize);
    		
    		dude.commit();
    	}
    	
    }

    /**
     * Adds the page manager's and the logger's metrics under the given prefix; after close the
     * page manager is null and only the logger contributes.
     */
    public synchronized void getMetrics(Properties metrics, String prefix)
    {
    	if( m_pageManager != null )
    	{
            m_pageManager.getMetrics(metrics, prefix);
    	}
        if( m_logger != null )
        {
            m_logger.getMetrics(metrics, prefix);
        }
    }

    /**
     * Integer minimum, used to cap a fragment at a page's free space.
     */
    static int MIN(int a, int b)
    {
        return a < b ? a : b;
    }

    /**
     * Guarded wrapper around doGet; returns null when the dbkey does not name a lead fragment.
     */
    public synchronized IObjectInfo get(long dbkey, byte[] dest, int offset) throws IOException
    {
        try
        {
            // The check must come before the increment, so a reentrant or post-ThreadDeath call is
            // rejected instead of being counted as a normal nested call.
            checkInCritical();    
            m_inCritical++;
            return doGet(dbkey, dest, offset);
        } catch (ThreadDeath ex)
        {
            // handleThreadDeath closes the storage and rethrows, so the return after it is never
            // reached.
            handleThreadDeath(ex);
            return null;
        }finally
        {
            m_inCritical--;
        }
    }
    
    /**
     * Returns only the class type and total length from the lead fragment, without reading the
     * data, so a caller can size a buffer before calling get(dbkey, dest, offset).
     */
    public synchronized IObjectInfo get(long dbkey) throws IOException
    {
        try
        {
            checkInCritical();
            m_inCritical++;

            DataPage dp = (DataPage)m_pageManager.getForRead(Dbkey.getPageNumber(dbkey));
            if(dp == null)
            {
                return null;
            }

            ObjectsBuffer ob = dp.getObjectsBuffer();
            ObjectFragment of = ob.getObjectFragment(Dbkey.getSlot(dbkey));
            if(of == null)
            {
                return null;
            }
                        
            // A dbkey that points at a continuation fragment is treated as not found, the same as
            // an empty slot.
            if(of.isLeadFragment())
            {
                return new ObjectInfo(of.getClassType(), (int)of.getObjectLength());
            }
            
            return null;
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return null;
        }finally
        {
            m_inCritical--;
        }        
    }
    
    /**
     * Follows the fragment chain from dbkey and copies each fragment into dest, advancing the
     * write position by each fragment's length. For example, fragments of 4000 and 1000 bytes with
     * offset 10 are written at 10 and 4010. The returned info comes from the lead fragment.
     */
    private IObjectInfo doGet(long dbkey, byte[] dest, int offset) throws IOException
    {
        int dest_off = offset;
        long next_dbkey = 0;
        long curr_dbkey = dbkey;
        boolean last_fragment = false;
        boolean first_fragment = true;
        
        ObjectInfo objInfo = null;
        
        while (!last_fragment)
        {
            //loop through fragment list 
            DataPage dpage = (DataPage) m_pageManager.getForRead(Dbkey.getPageNumber(curr_dbkey));          
            // A missing page ends the read with null, even part way through the chain.
            if(dpage == null)
                return null;
            
            ObjectsBuffer obuff = dpage.getObjectsBuffer();
            ObjectFragment obf = obuff.getObjectFragment(Dbkey.getSlot(curr_dbkey));
            if( obf == null )
            {
                // A missing first fragment just means no such object, but a missing later fragment
                // means the chain is broken, which is raised as an Error.
                if (first_fragment)
                    return null;
                
                throw new Error( "Fragment is missing" );
            }

            if (first_fragment)
            {  
                if(!obf.isLeadFragment())
                    return null;
                 
                objInfo = new ObjectInfo(obf.getClassType(), (int)obf.getObjectLength());
                // The whole object must fit in the space left after offset before anything is
                // copied. With dest.length 5000 and offset 100, any object over 4900 bytes is
                // rejected.
                if( objInfo.getSize() > ( dest.length - offset))
                {
                    throw new IOException(new StringBuffer()
                            .append("The size of object ").append(dbkey)
                            .append(" exceeds the size of the buffer.")
                            .toString());
                }
            }

            if (obf.isLastFragment())
            {
                last_fragment = true;
            }
            else
            {
                next_dbkey = obf.getNextFragmentDbkey();
            }           
            
            obf.getData(dest, dest_off);
            
            if(!last_fragment)
            {
                dest_off += obf.getFragmentLength();
                curr_dbkey = next_dbkey;              
                first_fragment = false;
            }
        }
        
        return objInfo;
    }
    
    /**
     * Lists the dbkeys of all used slots on every page of the given storage page type, after
     * mapping that type with Page.mapPageType.
     */
    public synchronized long[] getList(byte storagePageType) throws IOException
    {
        try
        {
            checkInCritical();
            m_inCritical++;

        
            ArrayList dbkeys = new ArrayList();
     
            // The page manager returns page numbers; each page is then read to collect its
            // occupied slots.
            long[] pages = m_pageManager.getList(Page.mapPageType(storagePageType));
     
            for(int i = 0; i < pages.length; i++)
            {
                DataPage dp = (DataPage)m_pageManager.getForRead(pages[i]);
                ObjectsBuffer ob = dp.getObjectsBuffer();
                byte [] slot_list = ob.getUsedSlots(true);
                for(int j = 0; j < slot_list.length; j++)
                {
                    // Each slot is combined with its page number into a dbkey, the same form that
                    // get, update and delete take.
                    dbkeys.add(new Long(Dbkey.createDbkey(dp.getPageNum(), slot_list[j])));
                }    
            }
                
                
            // The boxed list is copied into a primitive array to match the return type; an empty
            // list gives an empty array, not null.
            long[] ret_val = new long [dbkeys.size()];
            for(int i = 0; i < ret_val.length; i++)
            {
                ret_val[i] = ((Long)dbkeys.get(i)).longValue();
            }
            
            return ret_val;
            
        }
        catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return null;
        }finally
        {
            m_inCritical--;
        }
    }
    
    /**
     * Concatenates the lists for storage page types 100, 101 and 102, in that order. Each call is
     * guarded separately, and this method itself does not change the nesting count.
     */
    public synchronized long[] getList() throws IOException
    {
        long[] tpl_list = getList((byte) 100);
        long[] tp_list = getList((byte) 101);
        long[] ml_list = getList((byte) 102);
        
        long[] ret_buff = new long[tpl_list.length + tp_list.length + ml_list.length];
        int index = 0;
        for(int i = 0; i < tpl_list.length; i++)
        {
            ret_buff[index++] = tpl_list[i];
        }
        for(int i = 0; i < tp_list.length; i++)
        {
            ret_buff[index++] = tp_list[i];
        }
        for(int i = 0; i < ml_list.length; i++)
        {
            ret_buff[index++] = ml_list[i];
        }
        
        return ret_buff;
    }
    
    /**
     * True between begin and commit or rollback, and during the rollback that open performs.
     */
    public boolean hasTransaction()
    {
    	return (m_currentTransaction != NO_TRANSACTION);
    }
    /**
     * Makes the current transaction durable: rollback data first, then the master page with the
     * new transaction number, then the log is reset. Running these steps in another order could
     * leave the master claiming a finished transaction whose log was not yet safe.
     */
    public synchronized void commit() throws IOException
    {
        try
        {
            checkInCritical();    
            m_inCritical++;
            
            validateTransactionStarted();
            // Force the rollback data out to the storage
            m_pageManager.forceToDisk( true );  // Force even if no pages are dirty.
    
            // Update the transaction number in the master page.
            MasterPage master = (MasterPage) m_pageManager.getForWrite( 0 );            
            // Writing the current number into the master is what marks the transaction complete;
            // on the next open, a logged number no larger than this one means there is nothing to
            // roll back.
            master.setTransactionNum( m_currentTransaction );
            m_pageManager.forceToDisk( false );  // Force out only if pages are dirty.
    
            // Throw away the rollback information now.
            m_logger.reset();
            
            // Back to NO_TRANSACTION, so further writes fail until the next begin.
            m_currentTransaction = NO_TRANSACTION;
            
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return;
        }finally
        {
            m_inCritical--;
        }
    }
    
    /**
     * Starts a transaction by taking the next number, stamping the master page with the current
     * time and opening a log entry with the same number and timestamp.
     */
    public synchronized void begin() throws IOException
    { 
        try
        {
            
            checkInCritical();
            m_inCritical++;
            
        
            // Pre-increment keeps numbers strictly increasing; if the logger reported 7 as the
            // last number, the next transaction is 8.
            m_currentTransaction = ++m_lastTransactionNum;
        
            // Update the transaction timestamp in the master page. Note
            // that the master does not need to be forced out or logged,
            // but we need to update it for future logging activity.
            MasterPage master = (MasterPage) m_pageManager.getForWrite( 0 );
            
            long timestamp = System.currentTimeMillis();
            master.setTransTimestamp( timestamp );
        
            // Now open up the log and note the start of the transaction.
            m_logger.startTransaction(m_currentTransaction, timestamp);
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return;
        }finally
        {
            m_inCritical--;
        }
    }

    /**
     * Undoes the current transaction from the log, then records its number in the master page and
     * resets the log, the same closing steps as commit, so the storage ends up consistent at the
     * pre-transaction state.
     */
    public synchronized void rollback() throws IOException
    {
        try
        {
            checkInCritical();
            m_inCritical++;

            validateTransactionStarted();
       
        
            // Do not force out the data. It might be all clean.
        
            // Undo the changes made by the transaction using the data from the
            // rollback log; fall back to recovery if that fails.
        
                try
                {
                    // Any failure of the normal rollback, including runtime errors, falls through
                    // to the logger's recovery path.
                    m_logger.rollback();
                }catch (Throwable t)
                {
                    m_logger.rollbackRecover();
                }
        
        
            // Force out the restored pages.
            m_pageManager.forceToDisk( false );
        
            // Update the transaction number in the master page.
            MasterPage master = (MasterPage) m_pageManager.getForWrite( 0 );
            // Storing the rolled-back number means a later open sees the log as no newer than the
            // master and does not roll it back a second time.
            master.setTransactionNum( m_currentTransaction );
            m_pageManager.forceToDisk( false );
            
        
            m_logger.reset();
       
            m_currentTransaction = NO_TRANSACTION;    
                
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return;
        }finally
        {
            m_inCritical--;
        }        
    }    
    
    /**
     * Closes first so the files are no longer in use, then deletes the data and log files; the
     * lock file is removed by the unlock inside close.
     */
    public synchronized void destroy() throws IOException
    {
        close();
        new File(m_storageFileName).delete();
        new File(m_logFileName).delete();
    }
    
    /**
     * Not checked against the nesting count, so it still works after ThreadDeath or while a
     * shutdown is under way; repeated calls are harmless because closeSubsystems returns early
     * once closed.
     */
    public synchronized void close() throws IOException
    {
        try
        {
            m_inCritical++;
            closeSubsystems();
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return;
        }finally
        {
            m_inCritical--;
        }         
    }
    
    /**
     * Shuts down the page manager, then the logger, then releases the file lock; nulling the page
     * manager first makes a second call a no-op.
     */
    private void closeSubsystems() throws IOException
    {        
        if( m_pageManager == null )
            return; // already closed
        m_pageManager.close();
        m_pageManager = null;
        m_logger.close();    
    
        doUnlock();
    }
    
    /**
     * Total bytes on disk, the data file plus the current log; it needs an open storage because it
     * calls the page manager directly.
     */
    public long getStorageSize() throws IOException
    {
        return m_pageManager.getFileSize() +
               m_logger.getLogLength();
    }
    
    /**
     * True between a successful open and close, or the shutdown done by checkInCritical or
     * handleThreadDeath.
     */
    public boolean isOpen()
    {
        return m_pageManager != null;
    }    
    
    /**
     * Opens or creates the storage named by a path ending in .odb. The order is: derive the log
     * and lock names, take the lock, open the pages, check the master page and its version, open
     * the log, check that the log matches the data file, and finally roll back or discard any
     * unfinished transaction.
     */
    public synchronized void open(String storageFileName, boolean autoCreate, HashMap parameters) throws IOException
    {
        m_currentTransaction = NO_TRANSACTION;
        m_logger = new Logger();
    
        Integer fullPageThreshold = (Integer) parameters.get( FULL_PAGE_THRESHOLD_PARAMETER ); 
    
        // The threshold is passed to the page manager; without a parameter it defaults to one full
        // page.
        m_pageManager      = new PageManager( fullPageThreshold == null ? FULL_PAGE_THRESHOLD_DEFAULT : fullPageThreshold.intValue() );
        m_storageFileName  = storageFileName;
        // Both names are derived from the data file name. A name without the .odb extension is
        // rejected here, before any lock is taken.
        m_logFileName      = getAuxFilePathname(storageFileName, LOG_FILE_SUFFIX, true);
        m_lockFileName     = getAuxFilePathname(storageFileName, LOCK_FILE_SUFFIX, true);
        
        // The lock is taken before the data file is opened, so a second process fails here without
        // touching the files.
        doLock();
    
        try
        {   
            m_pageManager.open( storageFileName, m_logger, parameters, autoCreate );
        }
        catch (IOException ioe)
        {
            // The page manager did not open, so close would return early without unlocking; the
            // lock is released directly instead.
            doUnlock();
            throw ioe;
        }
    
        // Page 0 is the master page; a null result means the file holds no pages.
        MasterPage master = (MasterPage) m_pageManager.getForWrite( 0 );  // doesn't have to be forced  to disk.
    
        if (master == null)
        {
            close();
            throw new StorageFormatException("The storage file \"" + storageFileName + "\" is empty");
        }
    
        // Only format version 2 is accepted; any other value closes the storage and is reported
        // with both numbers.
        if (master.getVersion() != 2)
        {
            close();
            throw new StorageFormatException("The storage version of file \"" + storageFileName 
                                             + "\" is " + master.getVersion() 
                                             + " - mismatches the software version - " + 2);
                
            
        }
        
        // Open the transaction log and bring the pages up to date.
        try
        {
            // The logger reads its log file and reports the highest transaction number it holds,
            // which becomes the base for numbering new transactions.
            m_lastTransactionNum = m_logger.open(m_logFileName, 
                                                 master.getDBTimestamp(),
                                                 master.getTransTimestamp(),
                                                 master.getTransactionNum(),
                                                 m_pageManager, 
                                                 m_pageManager.getDoFileSync() );
        }
        catch (IOException ioe)
        {
            close();
            throw ioe;
        }
    
        // The log and the master page must carry the same database timestamp; otherwise the log
        // belongs to a different data file and is rejected.
        if( m_logger.getDBTimestamp() != master.getDBTimestamp() )
        {
            close();
            throw new StorageFormatException(getMismatchErrorString(storageFileName, m_logFileName));
        }
    
        // A logged number above the master's means a transaction began but never reached commit,
        // for example after a crash.
        if( m_lastTransactionNum > master.getTransactionNum() )
        {
            // In this case we need to pretend that we are in a transaction
            // so that the database will rollback properly.
            m_currentTransaction = m_lastTransactionNum;
            // Rollback requires a current transaction, which is why the number is set just before
            // the call.
            rollback();
        }
        else 
        {
            // The log holds nothing newer than the master, so it is simply cleared.
            m_logger.reset();
        }
            
    }

    /**
     * Takes an exclusive lock on the lock file for the storage's open lifetime and keeps the lock
     * so doUnlock can release it.
     */
    private void doLock() throws IOException
    {
        m_lockFile = new File(m_lockFileName);
        
        // tryLock returns null when another process holds the lock. If this JVM already holds an
        // overlapping lock, it throws OverlappingFileLockException instead. The file is then left
        // open, because closing it would also release the lock this JVM holds on it.
        RandomAccessFile raf = new RandomAccessFile(m_lockFile, "rw");
        m_fileLock = raf.getChannel().tryLock();
        if(m_fileLock == null)
        {
            // Only on failure is the file closed here; on success the channel stays open and is
            // closed by doUnlock.
            raf.close();
            throw new IOException(new StringBuffer().append(m_storageFileName)
                    .append(" is locked by another process").toString());
        }
    }

    /**
     * Releases the lock, closes its channel and deletes the lock file. It returns at once when no
     * lock is held, so it can be called more than once.
     */
    private void doUnlock()
    {
        if(m_fileLock == null)
            return;
        
        try
        {
            m_fileLock.release();
            FileChannel fc = m_fileLock.channel();
            if(fc != null)
                fc.close();
            m_fileLock = null;
        }
        catch(IOException ioe)
        {
            // A failed release is only printed, and the lock file is still deleted in finally.
            ioe.printStackTrace();
        }
        finally
        {
            if(m_lockFile != null)
                m_lockFile.delete();
        }
        
    }

    /**
     * Builds the message used when the log's database timestamp differs from the master page's.
     */
    private static String getMismatchErrorString(String storageFileName, String logFileName)
    {
        return new StringBuffer()
                .append( "The log file \"" ).append( logFileName )
                .append("\" mismatches the storage file \"" )
                .append( storageFileName )
                .append('\"')
                .toString(); 
    }
    
    /**
     * Replaces the last four characters of the data file name with newSuffix, so
     * "test_storage.odb" becomes "test_storage.log". The extension check ignores case, so
     * "DATA.ODB" is accepted and becomes "DATA.lck".
     */
    private String getAuxFilePathname( String dataFileName,
                                              String newSuffix, 
                                              boolean checkExtension ) throws IOException
    {
        // The four characters are the length of ".odb"; a name shorter than that gives a negative
        // index and fails the check.
        int extIndex = dataFileName.length() - 4;
        if( checkExtension && 
            (extIndex < 0 || !dataFileName.substring( extIndex ).equalsIgnoreCase( DATA_FILE_SUFFIX )) )
        {
            throw new IOException( "Storage pathnames require a .odb extension.");
        }
    
        return dataFileName.substring( 0, extIndex ) + newSuffix;
    }
   
    /**
     * Throws when a transaction is already active.
     */
    void validateTransactionNotStarted() throws IOException
    {
    	if( m_currentTransaction != NO_TRANSACTION )
    	{
    		throw new IOException( "There is already an active transaction" );
    	}
    }

    /**
     * Throws when no transaction is active; every write operation calls this before touching
     * pages.
     */
    void validateTransactionStarted() throws IOException
    {
    	if( m_currentTransaction == NO_TRANSACTION )
    	{
    		throw new IOException( "The storage cannot be modified without starting a transaction" );
    	}
    }
        
    /**
     * Reserves space for an object of the given length and class type without writing any data,
     * and returns the lead fragment's dbkey; the data is usually filled in later by update.
     */
    public synchronized long allocate(int objectClassType, byte storagePageType, int length) throws IOException
    {
        try
        {
            checkInCritical();
            m_inCritical++;
            
            validateTransactionStarted();
            
            // Passing no source and no in-place dbkey makes doAllocate choose pages through
            // getAvailablePage for every fragment.
            long dbk = doAllocate(objectClassType, 
                                    Page.mapPageType(storagePageType), 
                                    length, null, 0, 0, true);
            
            return dbk;
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return 0;
        }finally
        {
            m_inCritical--;
        }
    }
    
    /**
     * Splits length bytes over as many pages as needed, one fragment per page, and links each
     * fragment to the next. When dbkey_for_inplace_update is nonzero, the first fragment goes back
     * into that dbkey's page and slot, so the object keeps its dbkey. Returns the lead fragment's
     * dbkey.
     */
    private long doAllocate(int objectClassType, 
                                byte   pageType, 
                                int length,
                                byte[] src,
                                int src_offset,
                                long dbkey_for_inplace_update,
                                boolean registerIfInPlace) throws IOException
    {
        int spaceNeeded = length;
        long lead_dbkey = 0;
        int src_off = src_offset;
        boolean first_fragment = true;
        boolean done = false;
        int iter_cnt = 0;
        // -1 means no previous fragment yet, so the first pass has nothing to link.
        long prev_page_num = -1;
        byte prev_page_slot = 0;
        
        /* Diagnostics code (please don't remove) */
        short prev_fspace = 0;
        // These prev_ and ob_/of_ values are kept only for the exception report built in the catch
        // block.
        boolean prev_is_last = false;
        int prev_spaceNeeded = 0; 
        short prev_allocationSize = 0;
        ObjectsBuffer ob_curr = null;
        ObjectsBuffer ob_old = null;
        ObjectFragment of_curr = null;
        ObjectFragment of_old = null;
        
        try
        {
            while (!done)
            {
                DataPage dpage = null;
                //allocate enough space to store the object
                if(first_fragment && dbkey_for_inplace_update != 0)
                {
                     // In-place allocation reuses the original page, so the lead fragment can land
                     // back in its original slot.
                     dpage = (DataPage)m_pageManager.getForWrite(Dbkey.getPageNumber(dbkey_for_inplace_update));
                }
                else
                {
                    while (true)
                    {
                        // The page manager offers a page for the remaining space; a page it still
                        // reports as full is handed back with doneUpdate and another is requested.
                        dpage = (DataPage)m_pageManager.getAvailablePage(pageType, 
                                                                         spaceNeeded, 
                                                                         m_currentTransaction);
                        if( !dpage.isFull(false, 0) )
                        {
                            break;
                        }
                        m_pageManager.doneUpdate(dpage, pageType, m_currentTransaction);
                    }
                }
                long page_num = dpage.getPageNum();
                ObjectsBuffer obuff = dpage.getObjectsBuffer();
                short fspace = obuff.getFreeSpace();
                // The fragment is the last one only when the page can hold all remaining bytes.
                // For example, with 5000 bytes needed and 4000 free, this fragment takes 4000 and
                // is not last.
                boolean last_fragment = fspace >= spaceNeeded;
                // The fragment is capped at the free space; the cast to short holds because fspace
                // is itself a short.
                short allocationSize = (short)MIN(spaceNeeded, fspace);
                boolean hasSlot = false;
                byte slot = 0;
                
                if(first_fragment && dbkey_for_inplace_update != 0)
                {
                    hasSlot = true;
                    slot = Dbkey.getSlot(dbkey_for_inplace_update);   
                }
                
                //Diagnostics code (please don't remove)
                ob_old = obuff.cloneDEBUG();                
                
                //add a fragment to store a part of the object
                byte obj_slot = obuff.allocate(allocationSize, 
                                               objectClassType, 
                                               first_fragment,
                                               last_fragment,
                                               hasSlot,
                                               slot,
                                               first_fragment && registerIfInPlace );
                
                // The slot returned by allocate is the one used from here on; in place it is
                // expected to match the requested slot.
                ObjectFragment obf = obuff.getObjectFragment(obj_slot);
                
                //Diagnostics code (please don't remove)
                of_old = obf.cloneDEBUG();                
                
                //write data into the buffer
                if(src != null)
                {            
                    // Only update's reallocation path passes a source; allocate leaves the
                    // fragment's data unwritten.
                    obf.updateData( src, src_off );
                }

                //put object length into the fragment
                if(first_fragment && !last_fragment)
                {
                    // Only a lead fragment that has more fragments after it gets the total length
                    // written here; a single-fragment object does not.
                    obf.setObjectLength( length );
                }
                
                //save the object fragment
                long currentDbkey = Dbkey.createDbkey( page_num, obj_slot );
                if(first_fragment)
                    lead_dbkey = currentDbkey;            
                
                //flag page as dirty
                m_pageManager.doneUpdate(dpage, pageType, m_currentTransaction);
                
                // The previous fragment cannot hold this link until this fragment's dbkey is
                // known, so its page is fetched again for writing and released with doneUpdate.
                if( prev_page_num != -1 )
                {
                    //Set next fragment dbkey in the previous fragment
                    dpage = (DataPage)m_pageManager.getForWrite(prev_page_num);
                    
                    //Diagnostics code (please don't remove)
                    ob_curr = dpage.getObjectsBuffer();
                    of_curr = ob_curr.getObjectFragment(prev_page_slot);
                    
                    of_curr.setNextFragmentDbkey(currentDbkey);
                    
                    m_pageManager.doneUpdate(dpage, pageType, m_currentTransaction);
                }
                //go fetch next page (the spanning loop)
                spaceNeeded -= allocationSize;
                
                // In the 5000-byte example, the second pass starts with 1000 needed; on a page
                // with at least 1000 free that fragment is marked last, spaceNeeded drops to 0 and
                // the loop ends.
                if(spaceNeeded <= 0)
                {
                    done = true;
                }

                src_off += allocationSize;
                first_fragment = false;
                prev_page_num = page_num;
                prev_page_slot = obj_slot;
                
                /* Diagnostics code (please don't remove) */
                
                prev_fspace = fspace;
                prev_is_last = last_fragment;
                prev_spaceNeeded = spaceNeeded; 
                prev_allocationSize = allocationSize;
                
                iter_cnt++;
            } 
        }catch (ArrayIndexOutOfBoundsException e)
        {
            
            StringBuffer sb = new StringBuffer();

            if(ob_curr != null)
                sb.append(ob_curr.toStringDEBUG(" current state "));
            
            if(of_curr != null)
                sb.append(of_curr.toStringDEBUG("Fragmet " + prev_page_slot + " current state"));
                
            if(ob_old != null)
                sb.append(ob_old.toStringDEBUG(" old state "));
            
            if(of_old != null)
                sb.append(of_old.toStringDEBUG("Fragmet " + prev_page_slot + " old state"));
            
            sb.append(LINE_SEPARATOR).append("spaceNeeded = ").append(spaceNeeded);
            sb.append(LINE_SEPARATOR).append("leadDbkey = ").append(lead_dbkey);
            sb.append(LINE_SEPARATOR).append("dataOffset = ").append(src_off);
            sb.append(LINE_SEPARATOR).append("leadFragment = ").append(first_fragment);
            sb.append(LINE_SEPARATOR).append("done = ").append(done);
            sb.append(LINE_SEPARATOR).append("iterCount = ").append(iter_cnt);
            sb.append(LINE_SEPARATOR).append("prevPageNum = ").append(prev_page_num);
            sb.append(LINE_SEPARATOR).append("previousSlot = ").append(prev_page_slot);
            sb.append(LINE_SEPARATOR).append("prevFreeSpace = ").append(prev_fspace);
            sb.append(LINE_SEPARATOR).append("prevLastFragment = ").append(prev_is_last);
            sb.append(LINE_SEPARATOR).append("prevSpaceNeeded = ").append(prev_spaceNeeded);
            sb.append(LINE_SEPARATOR).append("prevAllocationSize = ").append(prev_allocationSize);
            
            String mess = new StringBuffer().append(LINE_SEPARATOR)
            .append("************************ SNC00071270 DIAGNOSTICS START ******************************")
            .append(LINE_SEPARATOR)
            .append(ObjectsBuffer.getThrowableStackDEBUG(e))
            .append(LINE_SEPARATOR)
            .append(sb.toString())
            .append("*********************** SNC00071270 DIAGNOSTICS END ********************************")
            .toString();            
            
            System.out.println(mess);             
            
            // After printing the buffer and fragment states, the same exception type is rethrown
            // with the report as its message, so callers see no difference in type.
            throw new ArrayIndexOutOfBoundsException(mess); 
        }        
        
        
        //finish putting the large object into the database
        return lead_dbkey;
    }     
    
    
    /**
     * Rewrites an existing object in place without changing its layout: each fragment in the chain
     * receives the next fragment-length bytes of src. Only used when the new length equals the
     * stored length, so the chain sizes still match.
     */
    private boolean doUpdate(long dbkey, byte[] src, int offset) throws IOException
    {
        long next_dbkey = 0;
        long curr_dbkey = dbkey;
        boolean last_fragment = false;
        boolean first_fragment = true;
        boolean was_not_initialized = false;
        
        int src_offset = offset;
        
        while(!last_fragment)
        {
            //update the first fragment
            DataPage dpage = (DataPage)m_pageManager.getForWrite(Dbkey.getPageNumber(curr_dbkey));
            if(dpage == null)
            {
                // A missing page or fragment in a chain that is being written means the structure
                // is damaged, so an Error is raised rather than an IOException.
                throw new Error("Page " + Dbkey.getPageNumber(curr_dbkey) + " is missing. ");
            }
            
            ObjectsBuffer obuff = dpage.getObjectsBuffer();
            ObjectFragment obfrag = obuff.getObjectFragment(Dbkey.getSlot(curr_dbkey));
            if(obfrag == null)
            {
                throw new Error("Fragment " + Dbkey.getSlot(curr_dbkey) + " is missing.");
            }
            
            //loop through fragment list 
            if(obfrag.isLastFragment())
            {
                last_fragment = true;
            }
            else
            {
                next_dbkey = obfrag.getNextFragmentDbkey();
            }
            
            if(obfrag.isLeadFragment())
            {
                // Records whether the lead fragment had never been written before marking it
                // initialized; this affects the flag passed to every fragment's replace call in
                // this update.
                was_not_initialized = obfrag.notInitialized();
                obfrag.setInitialized();
            }
            
            short frag_len = obfrag.getFragmentLength(); 
            obuff.replace(Dbkey.getSlot(curr_dbkey), src, src_offset, frag_len, !was_not_initialized, false); 
            
            m_pageManager.doneUpdate(dpage, dpage.getPageType(), m_currentTransaction);
            if(!last_fragment)
            {
                // With fragments of 4000 and 1000 bytes, the second fragment is filled from src at
                // offset + 4000.
                src_offset += frag_len;
                curr_dbkey = next_dbkey;
                first_fragment = false;
            }
        }
        return true;
    }   
    
    /**
     * Frees every fragment in the chain starting at dbkey and returns the total length recorded in
     * the lead fragment. forceToDisk is passed through to each page's doneUpdate.
     */
    private long doDelete(long dbkey, boolean forceToDisk) throws IOException
    {
        long next_dbkey = 0;
        long curr_dbkey = dbkey;
        boolean last_fragment = false;
        boolean first_fragment = true;
        
        long obj_len = 0;
        
        while (!last_fragment)
        {
            //loop through fragment list 
            DataPage dpage = (DataPage) m_pageManager.getForWrite(Dbkey.getPageNumber(curr_dbkey));
            
            if( dpage == null )
                throw new IOException( new StringBuffer()
                        .append( dbkey ).append( " was not found" )
                        .toString() );
            
            ObjectsBuffer obuff = dpage.getObjectsBuffer();
            ObjectFragment obf = obuff.getObjectFragment(Dbkey.getSlot(curr_dbkey));
            // A dbkey that points to an empty slot or to a continuation fragment is not a
            // deletable object; the page is released before the error so it is not left checked
            // out.
            if((obf == null) || (first_fragment && !obf.isLeadFragment()))
            {
                m_pageManager.doneUpdate( dpage, dpage.getPageType(), m_currentTransaction );
                throw new IOException( new StringBuffer()
                        .append( dbkey ).append( " was not found" )
                        .toString() );
            }
            
            if (first_fragment)
            {                 
                // Read before the slot is deleted, because the fragment's data is gone afterwards.
                obj_len = obf.getObjectLength();
            }

            if (obf.isLastFragment())
            {
                last_fragment = true;
            }
            else
            {
                next_dbkey = obf.getNextFragmentDbkey();
            }           
            
            obuff.delete(Dbkey.getSlot(curr_dbkey));
            
            m_pageManager.doneUpdate(dpage, dpage.getPageType(), m_currentTransaction, forceToDisk);
            
            if(!last_fragment)
            {
                curr_dbkey = next_dbkey;              
                first_fragment = false;
            }
        }  
        
        return obj_len;
    }    
    
    /**
     * Deletes the object inside the current transaction and returns its recorded length, forcing
     * each touched page.
     */
    public synchronized long delete(long dbkey) throws IOException
    {
        long ret_val = 0;
        try
        {
            checkInCritical();
            m_inCritical++;
            
            validateTransactionStarted();

            ret_val =  doDelete(dbkey, true);

            return ret_val;
            
        } catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
            return 0;
        }finally
        {
            m_inCritical--;
        }
        
    }

    /**
     * Replaces an object's data with length bytes from src at offset. It chooses among three
     * strategies: rewrite in place on one page, rewrite an existing chain of equal length, or free
     * the old fragments and reallocate under the same dbkey.
     */
    public synchronized void update(long dbkey, byte[] src, int offset, int length) throws IOException
    {
        try
        {
            checkInCritical();
            m_inCritical++;
            
            validateTransactionStarted();
            DataPage dpage = (DataPage) m_pageManager.getForRead(Dbkey.getPageNumber(dbkey));
            if(dpage == null)
                throw new IOException( new StringBuffer()
                        .append( dbkey ).append( " was not found " )
                        .toString() );
            
            // This value is the page type, not the object's class type; it is reused as the page
            // type when reallocating.
            byte existingClassType   = dpage.getPageType();
            ObjectsBuffer obuff         = dpage.getObjectsBuffer();
            ObjectFragment obf          = obuff.getObjectFragment(Dbkey.getSlot(dbkey));
            
            // Page type 1 is treated as immutable by the check below.
            boolean isImmutibleObject = dpage.getPageType() == 1;
            
            if((obf == null) || !obf.isLeadFragment())
                throw new IOException( new StringBuffer()
                        .append( dbkey ).append( " was not found " )
                        .toString() );

            boolean was_not_initialized = obf.notInitialized();
           
            ObjectInfo objInfo = new ObjectInfo(obf.getClassType(), (int)obf.getObjectLength());
                               
            // The current fragment's own space counts as free, because it is replaced. With 300
            // bytes free and a 200-byte fragment, any new length up to 500 fits.
            boolean fitsInPage = obuff.getFreeSpace() + obf.getFragmentLength() >= length;
            
            boolean isLastFragment = obf.isLastFragment();
            
            // if we have only one fragment
            boolean isSingleFragment = isLastFragment && fitsInPage;
            
            // Compared with the total length recorded in the lead fragment.
            boolean isSameLength = length == obf.getObjectLength();
            
            // the size of the new object must be the same as suggested
            // and the old object must be initialized
                        
            if( !was_not_initialized && 
                isImmutibleObject &&
                !isSameLength)
            {
                // An initialized object on a page of type 1 may only be rewritten with the same
                // length.
                throw new Error("Cannot update objects in immutable pages");
            }
                        
            // A single-fragment object whose new data fits on its page is rewritten in place, even
            // if the length changes.
            if(isSingleFragment)
            {
                long lock_dbkey = Dbkey.getPageNumber(dbkey);
                // The page was fetched for reading above; it is fetched again for writing before
                // the change.
                DataPage page = (DataPage)m_pageManager.getForWrite(lock_dbkey);
    
                ObjectsBuffer local_buff = page.getObjectsBuffer();
                byte slot = Dbkey.getSlot(dbkey);
                // typically when updating LDO object that has not been initialized 
                    								
                // in place first time update does not have to write to rollback
                                    
    
                local_buff.replace(slot, src, offset, (short)length, !was_not_initialized || !isSameLength, false);
                
                ObjectFragment obf1 = local_buff.getObjectFragment(slot);
                // After the first write the object is marked initialized, which is what later
                // updates and the immutability check test.
                obf1.setInitialized();
    
                m_pageManager.doneUpdate(page, page.getPageType(), m_currentTransaction);
            }
            else if(isSameLength)
                doUpdate(dbkey, src, offset);
            else
            {
                // Freeing the old chain first gives the in-place reallocation room to put the new
                // lead fragment back into the original slot; false means these pages are not
                // forced to disk one by one.
                doDelete(dbkey, false);
                doAllocate(objInfo.getClassType(), existingClassType, length, src, offset, dbkey, false);
            }
            
        } catch (ArrayIndexOutOfBoundsException e){
        	// The parameters are printed for diagnosis, then the exception is rethrown unchanged.
        	System.out.println("ArrayIndexOutOfBoundsException at storage.impl.Storage: dbkey "+dbkey+" offset "+offset+" src.length "+src.length+" length "+length);
            throw e;
            
        }
        catch (ThreadDeath ex)
        {
            handleThreadDeath(ex);
        }
        finally
        {
            m_inCritical--;
        }
    }
    
    /**
     * Rejects a call when a ThreadDeath has already been handled or when another guarded operation
     * of this instance is still active on the stack. In either case it closes the subsystems,
     * ignoring close errors, before throwing.
     */
    private void checkInCritical() throws IOException
    {
        if(m_threadDeath || m_inCritical > 0)
        {
            try
            {
                closeSubsystems();
            } catch (IOException e)
            {
                //ignore
            }
            
            throw new IOException( new StringBuffer()
                    .append("Tried to access database ")
                    .append(m_storageFileName)
                    .append(" during the shutdown sequence.")
                    .toString());
        }
    }
    
    /**
     * Closes the subsystems, ignoring close errors, and sets the flag so every later guarded call
     * fails; rethrowing lets the thread continue to stop.
     */
    private void handleThreadDeath(ThreadDeath ex)
    {
        try
        {
            closeSubsystems();
        }catch(IOException e)
        {
            //ignore
        }
        m_threadDeath = true;
        throw ex;        
    }
}
