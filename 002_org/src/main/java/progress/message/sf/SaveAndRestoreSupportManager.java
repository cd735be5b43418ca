/*
 * Manages the on-disk local store used for save-and-restore on a client connection, rooted at
 * <LocalStoreDirectory>/Connection/<clientID>/. The constructor reads and checks settings from the
 * environment table. The first createZConnection call runs init, which scans leftover "Conn"
 * directories into a recovery list, starts the shared AsyncWorkMgr and opens the error store. Each
 * non-initial SFConnection then gets its own numbered directory with a recovery log and StoreMgr.
 * onInitialConnection replays leftover directories, and userDisconnect either deletes a
 * connection's directory or queues it for recovery; both keep the next directory number above
 * every number still in use.
 */
package progress.message.sf;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import progress.message.client.EDefaultHandlerNotSet;
import progress.message.client.EGeneralException;
import progress.message.client.EInvalidApplicationId;
import progress.message.client.EInvalidUserId;
import progress.message.client.ENetworkFailure;
import progress.message.jclient.Connection;
import progress.message.jclient.RejectionListener;
import progress.message.jimpl.IPSControl;
import progress.message.jimpl.RejectionProcessor;
import progress.message.ps.AsyncWorkMgr;
import progress.message.ps.RecoveryLog;
import progress.message.ps.StoreMgr;
import progress.message.ps.util.LongLimiter;
import progress.message.ps.util.Sorter;
import progress.message.ps.util.StoreUtil;
import progress.message.resources.prMessageFormat;
import progress.message.util.DebugState;
import progress.message.util.EAssertFailure;
import progress.message.util.IndexedList;
import progress.message.zclient.DebugObject;
import progress.message.zclient.MessageHandler;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SaveAndRestoreSupportManager extends DebugObject implements IPSControl, FilenameFilter
{
    // Set only after init has returned normally, so an init that throws is retried on the next
    // createZConnection call.
    private boolean m_init = false;

    // Volatile because it is set and read through setRestoring and isRestoring, which take no
    // lock.
    private volatile boolean m_isRestoring = false;

    private String m_storeDir;

    // Next directory number to hand out; makeRecoveryList and recalculateNextConnSeqno keep it
    // above every number in the recovery list and in m_currentConns.
    private int m_nextConnSeqno = 1;

    // Requested store size in bytes, before rounding to whole 16384-byte blocks.
    private long m_maxStoreSize;

    // Directories left over from earlier runs or disconnects, as File objects keyed by their
    // directory number; null until init runs.
    private IndexedList m_recoveryList;

    // Live connections, each keyed by its SFConnection and holding the path string of its store
    // directory.
    private IndexedList m_currentConns;

    // Per-file size limit handed to each StoreMgr: a quarter of m_adjustedStoreSize.
    long m_maxSFLogFileSize;

    long m_adjustedStoreSize;

    // Window size passed to every StoreHelper and StoreMgr this class creates.
    int m_windowSize = 100;

    // Milliseconds; used unchanged when the environment has no ReconnectInterval.
    private long m_reconnectInterval = 30000;

    // Milliseconds; 0 unless ReconnectTimeout is given in the environment.
    private long m_reconnectTimeout = 0;

    private String m_localStoreListenerFactoryClass = null;

    AsyncWorkMgr m_awm;

    private Connection m_jcon;

    UndelMessageHandler m_undelErrorHandler;

    // One limiter shared by every StoreMgr made through createStore, so the adjusted size caps all
    // stores together rather than each one.
    LongLimiter m_sizeLimiter;

    // Values above zero make createSaveAndRestoreSupport build asynchronous support objects.
    private long m_senderWaitTime = 0;

    // Connection whose disconnected method receives errors passed to reportException; null until
    // setInternalExceptionHandler is called.
    private SFConnection m_internalExceptionHandler;

    public SaveAndRestoreSupportManager(Hashtable env, Connection jcon,
            String connectIdParm) throws EStoreException
    {
        // Gives the debug object a name only when global debugging is on.
        super(DebugState.GLOBAL_DEBUG_ON ? "SaveAndRestoreSupportManager"
                : null);

        m_jcon = jcon;

        m_storeDir = (String) env.get("LocalStoreDirectory");

        String id = null;

        try
        {
            // Any exception from getClientID is swallowed, leaving id null so the check below
            // rejects it.
            id = jcon.getClientID();
        }
        catch (Exception ex)
        {
        }

        // A client ID is required because it names this client's store directory.
        if (id == null || (id == null || id.length() == 0))
            throw new EStoreException(2502, prAccessor
                    .getString("CLIENTID_REQUIRED"));

        Boolean faultTolerant = (Boolean) env.get("faultTolerant");

        boolean isFt = (faultTolerant != null) ? faultTolerant.booleanValue()
                : false;

        // With fault tolerance on, an empty or missing connect ID is rejected with the same error
        // code as a missing client ID.
        if (isFt && ((connectIdParm == null) || (connectIdParm != null && connectIdParm
                .length() == 0)))
            throw new EStoreException(2502, prAccessor
                    .getString("CONNECTID_REQUIRED"));

        // A missing directory setting means the current working directory; a separator is appended
        // either way so the names added later join correctly.
        if (m_storeDir == null)
        {
            m_storeDir = "." + File.separator;
        }
        else
        {
            m_storeDir = m_storeDir + File.separator;
        }

        File f = new File(m_storeDir);

        // Only the base directory must already exist; the Connection/<clientID> path below it is
        // created later with mkdirs.
        if (!f.exists())
            throw new EStoreException(2502, prMessageFormat.format(
                    prAccessor.getString("DIRECTORY_NOT_FOUND"), new Object[]
                    { new String(m_storeDir) }));

        // From here on m_storeDir is the per-client root; the error store and every Conn directory
        // live inside it.
        m_storeDir += "Connection" + File.separator + id + File.separator;

        Long value = (Long) env.get("LocalStoreSize");

        // LocalStoreSize is given in kilobytes, so 100 becomes 102400 bytes.
        if (value != null)
            m_maxStoreSize = value.longValue() * 1024L;
        else
            m_maxStoreSize = 10240000L;

        Integer ivalue = (Integer) env.get("ReconnectTimeout");

        // ReconnectTimeout is given in minutes: 2 becomes 120000 ms.
        if (ivalue != null)
            m_reconnectTimeout = ivalue.intValue() * 1000 * 60;

        ivalue = (Integer) env.get("ReconnectInterval");

        // ReconnectInterval is given in seconds: 5 becomes 5000 ms.
        if (ivalue != null)
            m_reconnectInterval = ivalue.intValue() * 1000;

        String tempStr = (String) env.get("LocalStoreListenerFactoryClass");

        if (tempStr != null)
        {
            m_localStoreListenerFactoryClass = tempStr;

            if (DEBUG)
                debug("m_localStoreListenerFactoryClass= "
                        + m_localStoreListenerFactoryClass);
        }

        // Default the listener factory class when debug flag 64 is set
        if (this.checkDebugFlags(64) && m_localStoreListenerFactoryClass == null)
        	m_localStoreListenerFactoryClass = "progress.message.sf.DefaultLocalStoreListenerFactory";

        // Under debug flag 64 the resolved factory class is logged even when DEBUG is off.
        if (this.checkDebugFlags(64))
            debug("m_localStoreListenerFactoryClass= "
                    + m_localStoreListenerFactoryClass);

        // The maximum Store size must be adjusted to be an integral
        // multiple of the block size, so that there will never
        // be any slop.

        m_adjustedStoreSize = ((m_maxStoreSize / 16384L) + 1)
                * 16384L;

        // With the default 10240000 bytes, 10240000 / 16384 = 625, so the adjusted size is 626 *
        // 16384 = 10256384 and each log file may reach 2564096 bytes; an exact multiple still
        // gains one extra block.
        m_maxSFLogFileSize = m_adjustedStoreSize / 4L;
        m_sizeLimiter = new LongLimiter(m_adjustedStoreSize);

        if (DebugState.GLOBAL_DEBUG_ON)
            debugName("SaveAndRestoreSupportManager " + m_storeDir);

        if (DEBUG)
            debug("m_adjustedStoreSize = " + m_adjustedStoreSize
                    + " m_maxSFLogFileSize= " + m_maxSFLogFileSize);

        ivalue = (Integer) env.get("LocalStoreWaitTime");

        if (ivalue != null)
        {
            // LocalStoreWaitTime is multiplied by 800; a value of 10 gives a wait time of 8000.
            m_senderWaitTime = ivalue.intValue() * 800;
        }

        if (DEBUG)
            debug("m_senderWaitTime = " + m_senderWaitTime);
    }

    UndelMessageHandler getErrorHandler()
    {
        return m_undelErrorHandler;
    }

    int getWindowSize()
    {
        return m_windowSize;
    }

    boolean hasRecoveryList()
    {
        // False before init has built the list, as well as when the list is empty.
        return m_recoveryList != null && m_recoveryList.count() > 0;
    }

    long getSenderWaitTime()
    {
        return this.m_senderWaitTime;
    }

    boolean isRestoring()
    {
        return m_isRestoring;
    }

    void setRestoring(boolean value)
    {
        m_isRestoring = value;

        if (DEBUG)
            debug("setRestoring called; value= " + value);
    }

    // Does nothing unless setInternalExceptionHandler has registered a connection; the exception
    // reaches it as a disconnect reason string with code -1.
    void reportException(progress.message.zclient.Connection con,
            EGeneralException ex)
    {
        if (m_internalExceptionHandler != null)
        {
            m_internalExceptionHandler.disconnected(con, ex.toString(), -1);
        }
    }

    // Needs init to have run, since it uses m_currentConns and, through createStore, m_awm;
    // synchronized so that the sequence number increment and the registration in m_currentConns
    // happen as one step.
    public synchronized ISaveAndRestoreSupport createSaveAndRestoreSupport(
            SFConnection con, boolean initialCon) throws EStoreException
    {
        // The initial connection gets an SFInitialConSupport with no directory, and it does not
        // use up a sequence number.
        if (initialCon)
        {
            SFInitialConSupport s = null;

            s = new SFInitialConSupport(this, con);

            return s;
        }

        SFSaveAndRestoreSupport srSupport = null;

        int cnum = 0;
        // The number is taken before the directory exists, so a failure below still leaves that
        // number used and the next call moves on to the one after.
        cnum = m_nextConnSeqno++;

        // getDirNum later reads the number back as the six characters that follow "Conn" in the
        // directory name.
        String sconndir = m_storeDir
                + StoreUtil.makeFileName("Conn", cnum, 6, null);
        try
        {
            File conndir = new File(sconndir);

            if (!conndir.exists())
            {
                boolean res = conndir.mkdirs();

                if (!res)
                {
                    if (DEBUG)
                        debug("mkdirs failed for " + sconndir);

                    throw new EStoreException(2500, prMessageFormat.format(
                            prAccessor.getString("CANT_CREATE_DIR"),
                            new Object[]
                            { new String(sconndir) }));
                }

                if (DEBUG)
                    debug("createSaveAndRestoreSupport: created directory: "
                            + sconndir);
            }

            if (DEBUG)
                debug("createSaveAndRestoreSupport: directory exists: "
                        + sconndir);

            // The final true is passed to this connection's recovery log; the error store's log in
            // initErrorHandler is opened with false.
            RecoveryLog rlog = new RecoveryLog(sconndir, "ClientRecoveryLog",
                    4096, true);

            // The log header is an SFConnectEvt with empty strings and zero values.
            rlog.setHeader(new SFConnectEvt("", "", 0L, 0));

            // Connection stores use the "F" file prefix by way of the two-argument createStore.
            StoreMgr storeMgr = createStore(rlog, sconndir);

            if (DEBUG)
                debug("createSaveAndRestoreSupport: created StoreMgr "
                        + sconndir);

            StoreHelper sh = new StoreHelper(rlog, storeMgr, this,
                    m_windowSize, false);
            // A sender wait time above zero switches the support object to asynchronous mode.
            boolean async = m_senderWaitTime > 0L;
            srSupport = new SFSaveAndRestoreSupport(this, con, sh, async);

            // The directory is registered only after every store object was built, so a failure
            // leaves no entry in m_currentConns, though the directory may stay on disk.
            m_currentConns.appendNoDup(con, sconndir);

            if (DEBUG)
                debug("createSaveAndRestoreSupport: completed; numcurentConn= "
                        + m_currentConns.count());

            return srSupport;
        }
        catch (IOException e)
        {
            if (DEBUG)
                e.printStackTrace();

            // IO failures come back as EStoreException with code 2500 and the IO message.
            throw new EStoreException(2500, e.getMessage());
        }
    }

    public ISaveAndRestoreSupport createSaveAndRestoreSupport(SFConnection con)
            throws EStoreException
    {
        return createSaveAndRestoreSupport(con, false);
    }

    // Opens the store for rejected messages directly in the per-client root, using the "E" file
    // prefix so its files stay apart from the "F" files of connection stores.
    private void initErrorHandler(RejectionProcessor rejectionProc)
            throws EStoreException
    {
        // Create the Error handler to process undeliverable (rejected)
        // messages

        String errordir = m_storeDir;

        try
        {
            File f = new File(errordir);

            if (!f.exists())
            {
                boolean res = f.mkdirs();

                if (!res)
                {
                    if (DEBUG)
                        debug("mkdirs failed for " + errordir);

                    throw new EStoreException(2500, prMessageFormat.format(
                            prAccessor.getString("CANT_CREATE_DIR"),
                            new Object[]
                            { new String(errordir) }));
                }

                if (DEBUG)
                    debug("initErrorHandler: created " + errordir);
            }

            if (DEBUG)
                debug("initErrorHandler: errordir exists " + errordir);

            RecoveryLog rlog = new RecoveryLog(errordir, "ClientRecoveryLog",
                    4096, false);

            StoreMgr storeMgr = createStore(rlog, errordir, "E");

            if (DEBUG)
                debug("initErrorHandler: created StoreMgr " + errordir);

            boolean recovered = false;

            // An existing log means rejected messages were left from an earlier run; the store is
            // replayed in read mode first and then switched back to write mode before add and get
            // are re-enabled, and that order has to hold.
            if (rlog.exists())
            {
                if (DEBUG)
                    debug("initErrorHandler: recovering error store ");

                rlog.beginRead();
                storeMgr.restore(rlog);
                rlog.beginWrite();
                storeMgr.initAdd();
                storeMgr.initGet();

                recovered = true;
            }
            else
            {
                if (DEBUG)
                    debug("initErrorHandler: No recovery log; bypassing recovery ");
            }

            // The handler is told whether recovery ran, so it can act on messages restored from
            // disk.
            m_undelErrorHandler = new UndelMessageHandler(rlog, storeMgr,
                    recovered, rejectionProc);

            if (DEBUG)
                debug("Created ErrorHandler");

        }
        catch (IOException e)
        {
            if (DEBUG)
                e.printStackTrace();

            throw new EStoreException(2500, e.getMessage());
        }
    }

    @Override
    public progress.message.zclient.Connection createZConnection(String appId,
            Principal principal, MessageHandler defaultMessageHandler,
            RejectionProcessor rejectionProc) throws EGeneralException,
            EDefaultHandlerNotSet, EInvalidApplicationId, EInvalidUserId
    {
        // The lock makes init run once even when several connections are created at the same time.
        synchronized (this)
        {
            if (!m_init)
                this.init(rejectionProc);

            m_init = true;
        }

        SFConnection con = new SFConnection(appId, principal,
                defaultMessageHandler, this);
        con.setReconnectInterval(m_reconnectInterval);
        con.setReconnectTimeout(m_reconnectTimeout);

        // Only connections whose appId ends in "$CONNECTION$" get a local store listener.
        if (m_localStoreListenerFactoryClass != null
                && appId.endsWith("$CONNECTION$"))
        {
            // Any failure to load, construct or call the factory is swallowed, and the connection
            // is returned without a listener.
            try
            {
                Class clz = Class.forName(m_localStoreListenerFactoryClass);

                ILocalStoreListenerFactory f = (ILocalStoreListenerFactory) clz
                        .newInstance();

                ILocalStoreListener l = f.create(m_jcon);

                con.setLocalStoreListener(l);
            }
            catch (Exception e)
            {
            }
        }

        return con;
    }

    // The recovery list is built before the AsyncWorkMgr and the error handler exist, and it only
    // reads the directory tree.
    public void init(RejectionProcessor rejectionProc) throws EStoreException
    {
        m_recoveryList = new IndexedList();
        m_currentConns = new IndexedList();

        this.makeRecoveryList();

        // One shared AsyncWorkMgr, set up with 1, serves every StoreMgr created through
        // createStore.
        m_awm = new AsyncWorkMgr(1);
        m_awm.init();

        initErrorHandler(rejectionProc);
    }

    @Override
    public boolean accept(File dir, String name)
    {
        // Used by makeRecoveryList as the filter for dir.list, so only names starting with "Conn"
        // are kept.
        boolean result = name.indexOf("Conn") == 0;

        return result;
    }

    // Requires init to have run. The per-client root is removed only when it is empty, so leftover
    // error-store files or Conn directories keep it on disk.
    public void cleanup()
    {
        m_undelErrorHandler.shutdown();
        m_awm.shutdown();

        File f = new File(m_storeDir);

        if (f.exists())
        {
            String[] dirlist = f.list();

            if (dirlist != null && dirlist.length == 0)
            {
                boolean res = f.delete();

                if (DEBUG)
                {
                    if (res)
                        debug("cleanup: deleted " + m_storeDir);
                    else
                        debug("cleanup: delete failed " + m_storeDir);
                }
            }
            else
            {
                if (DEBUG)
                    debug("cleanup: storedir not deleted " + m_storeDir);
            }
        }
    }

    // Synchronized with createSaveAndRestoreSupport, so the directory map and sequence number
    // change together.
    public synchronized void userDisconnect(SFConnection con)
    {
        String storeDir = (String) (String) m_currentConns.remove(con).obj;

        if (DEBUG)
            debug("userDisconnect starting storeDir= " + storeDir
                    + " numcurentConn= " + m_currentConns.count());

        if (storeDir != null)
        {

            File f = new File(storeDir);

            if (f.exists())
            {
                String name = f.getName();

                int icnum = this.getDirNum(name);

                String[] dirlist = f.list();

                // An empty directory is removed and the sequence number recomputed; a non-empty
                // one, or one that cannot be deleted, is kept for recovery under its directory
                // number.
                if (dirlist != null && dirlist.length == 0)
                {
                    boolean result = f.delete();

                    if (result)
                    {
                        if (DEBUG)
                            debug("userDisconnect: deleted " + name);

                        recalculateNextConnSeqno();

                    }
                    else
                    {
                        m_recoveryList.appendNoDup(icnum, f);

                        if (DEBUG)
                            debug("userDisconnect: delete failed; added to recovery list "
                                    + name);
                    }
                }
                else
                {
                    m_recoveryList.appendNoDup(icnum, f);

                    if (DEBUG)
                        debug("userDisconnect: added to recovery list " + name);
                }
            }
        }

        if (DEBUG)
            debug("userDisconnect completed; numcurrentConn= "
                    + m_currentConns.count() + " numrecoveryList= "
                    + m_recoveryList.count());

    }

    // Sets the next number to one more than the highest number in use: with Conn000003 live and
    // Conn000007 awaiting recovery it becomes 8, and with both lists empty it drops back to 1.
    private void recalculateNextConnSeqno()
    {
        Enumeration enu = m_currentConns.elements();
        int maxdnum = 0;

        while (enu.hasMoreElements())
        {

            String inuseDir = (String) enu.nextElement();
            File f = new File(inuseDir);
            String name = f.getName();

            try
            {
                int dnum = this.getDirNum(name);

                if (dnum > maxdnum)
                    maxdnum = dnum;
            }
            catch (NumberFormatException e)
            {
                // getDirNum already catches NumberFormatException and returns 0, so a bad name
                // counts as 0 here.
                throw new EAssertFailure("NumberFormatException on " + name);
            }
        }

        if (DEBUG)
            debug("recalculateNextConnSeqNo, after currentConns enum: maxdnum= "
                    + maxdnum);

        enu = m_recoveryList.elements();

        while (enu.hasMoreElements())
        {

            File f = (File) enu.nextElement();
            String name = f.getName();

            try
            {
                int dnum = this.getDirNum(name);

                if (dnum > maxdnum)
                    maxdnum = dnum;
            }
            catch (NumberFormatException e)
            {
                throw new EAssertFailure("NumberFormatException on " + name);
            }
        }

        if (DEBUG)
            debug("recalculateNextConnSeqNo, after recoverylist enum: maxdnum= "
                    + maxdnum);

        m_nextConnSeqno = maxdnum + 1;

        if (DEBUG)
            debug("recalculateNextConnSeqNo: m_nextConnSeqno= "
                    + m_nextConnSeqno);
    }

    public void disconnected(SFConnection con, int reason)
    {

    }

    @Override
    public void setRejectionListener(RejectionListener listener)
    {
        // Requires init to have created the error handler.
        m_undelErrorHandler.setRejectionListener(listener);
    }

    public void setInternalExceptionHandler(SFConnection con)
    {
        m_internalExceptionHandler = con;
    }

    // Runs only from init, while the directory tree is just read and pruned.
    private void makeRecoveryList()
    {
        File dir = new File(m_storeDir);

        if (!dir.exists())
            return;

        String[] list = dir.list(this);

        if (list == null)
            return;

        // Sort the list so that recovery groups will be processed in
        // order.

        String[] sortedList = list;
        // Sorting puts the directories in name order before they are added to the recovery list.
        Sorter.sort(sortedList);

        for (int i = 0; i < sortedList.length; i++)
        {
            int icnum = 0;
            File f = null;

            f = new File(m_storeDir, sortedList[i]);

            if (f.isDirectory())
            {
                try
                {
                    // getDirNum returns 0 instead of throwing, so a badly named directory is
                    // listed under number 0.
                    icnum = this.getDirNum(sortedList[i]);
                }
                catch (NumberFormatException e)
                {
                    if (DEBUG)
                        debug("NumberFormatException on " + sortedList[i]);

                    continue;
                }

                // For each directory:
                // (a) if the directory is empty, then delete it
                // (b) otherwise, add the directory
                // to the list of groups to recover

                list = f.list();

                // An empty directory is deleted and skipped; if the delete fails it falls through
                // and is still queued for recovery.
                if (list != null && list.length == 0)
                {
                    boolean deleted = f.delete();

                    if (deleted)
                    {
                        if (DEBUG)
                            debug("makeRecoveryList: deleted " + f.getPath());

                        continue;
                    }
                }

                if (DEBUG)
                    debug("makeRecoveryList: Recovery Required for "
                            + f.getPath());

                m_recoveryList.appendNoDup(icnum, f);

                // Moves the sequence number past any directory found: finding Conn000004 while it
                // is 1 sets it to 5.
                if (icnum >= m_nextConnSeqno)
                    m_nextConnSeqno = ++icnum;
            }
        }

        if (DEBUG)
            debug("makeRecoveryList: m_nextConnSeqNo= " + m_nextConnSeqno);
    }

    // Replays each leftover directory over the given connection in list order. Entries are not
    // removed during the loop, so the list being enumerated stays unchanged; directories that were
    // emptied and deleted are collected and removed in the finally block.
    public void onInitialConnection(progress.message.zclient.Connection conn)
            throws EGeneralException
    {
        Enumeration enu = m_recoveryList.elements();

        Vector recovered = new Vector();

        int totct = m_recoveryList.count();

        try
        {
            int ct = 0;

            while (enu.hasMoreElements())
            {
                File dir = (File) enu.nextElement();

                MessageRecoveryHandler mr = new MessageRecoveryHandler(this,
                        dir.getPath(), conn);

                ct++;

                if (DEBUG)
                    debug("onInitialConnection Restoring dir " + ct
                            + " out of " + totct + "path= " + dir.getPath());

                if (CALLBACK)
                    callback("SaveAndRestoreSupportManager", 0,
                            new Object[]
                            { new Integer(ct), new Integer(totct) });

                try
                {
                    // After recovery a directory is deleted only if it is empty; otherwise it
                    // stays in the recovery list for a later attempt.
                    mr.recoverMessages();

                    // Get the directory number from the name.

                    String dirname = dir.getName();
                    int dirnum = 0;

                    try
                    {
                        dirnum = this.getDirNum(dirname);
                    }
                    catch (NumberFormatException e)
                    {

                    }

                    // Is there anything in the dir to do? If not,
                    // delete it.

                    boolean deleted = false;

                    if (dir.exists())
                    {
                        String[] dirlist = dir.list();

                        if (dirlist != null && dirlist.length == 0)
                        {
                            boolean result = dir.delete();

                            if (result)
                            {
                                recovered.add(new Integer(dirnum));
                                deleted = true;
                            }
                        }
                    }

                    if (DEBUG)
                        if (deleted)
                            debug("Completed restore of " + dirname
                                    + "; Directory marked for deletion");
                        else
                            debug("Completed restore of " + dirname
                                    + "; Deletion of directory unsuccessful");
                }
                catch (ENetworkFailure enf)
                {
                    if (DEBUG)
                        debug("Exception during recovery " + enf.toString());

                    // A network failure stops the loop, but the finally block still drops the
                    // directories already finished.
                    throw enf;
                }
            }
        }
        finally
        {
            // Uses the same lock as createSaveAndRestoreSupport and userDisconnect while the
            // recovery list and sequence number change.
            synchronized (this)
            {
                while (!recovered.isEmpty())
                {
                    int dirnum = ((Integer) recovered.firstElement())
                            .intValue();

                    m_recoveryList.remove(dirnum);
                    recovered.removeElementAt(0);
                }

                // Recomputes the next number now that the finished directories are gone, which
                // lets it fall back toward the highest number still in use.
                recalculateNextConnSeqno();
            }
        }
    }

    // Connection stores use the "F" file prefix.
    StoreMgr createStore(RecoveryLog rlog, String storedir) throws IOException
    {
        return createStore(rlog, storedir, "F");
    }

    // Every store created here shares m_awm, m_windowSize and the one m_sizeLimiter, so init must
    // already have started m_awm.
    StoreMgr createStore(RecoveryLog rlog, String storedir,
            String filenamePrefix) throws IOException
    {
        StoreMgr sm = new StoreMgr(m_awm, rlog, storedir, filenamePrefix,
                m_maxSFLogFileSize, m_windowSize, m_sizeLimiter);

        return sm;
    }

    int getDirNum(String dirname) throws NumberFormatException
    {
        int icnum = 0;

        try
        {
            // Takes the six characters after "Conn": "Conn000012" gives 12. A name whose digits
            // cannot be parsed gives 0.
            String cnum = dirname.substring("Conn".length(),
                    "Conn".length() + 6);
            icnum = Integer.parseInt(cnum);
        }
        catch (NumberFormatException e)
        {
            if (DEBUG)
                debug("NumberFormatException on " + dirname);
        }

        return icnum;
    }

    private final class RecoveryThread extends Thread {
        RecoveryThread()
        {
            super("Local Store RecoveryThread");
        }
        
        @Override
        public void run() {
            
        }

    }
}
