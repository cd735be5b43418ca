/*
 * Buffers serialized agent and log events in a fixed set of byte queues and writes them to the
 * analyzer over a small pool of lazily opened sockets. notifyAgent serializes an event, ties it to
 * a queue through the event's uplink data, and queueEvent appends it to that queue's buffer. When
 * the event does not fit, the full buffer is swapped out and sent outside the buffer lock. A
 * daemon thread flushes queues whose oldest event nears MAX_AGE, and when idle cycles a socket so
 * that acquire can read agent data, which closes the other sockets and reloads the config. acquire
 * and release move each socket slot between CLOSED, AVAILABLE, LOCKED and CLOSING under the
 * itsSockets monitor.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.BinarySerializer;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.internal.IBaseEventSource;
import com.ixderio.lg.interceptor.internal.ILogEventSource;
import com.ixderio.lg.interceptor.internal.ISocketQueueID;
import com.ixderio.lg.interceptor.internal.RemoteAnalyzerLoader;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.SdkUtil;
import com.ixderio.lg.interceptor.internal.SocketUplinkBase;
import com.ixderio.lg.interceptor.internal.Uplink;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.internal.config.UplinkCfgFile;
import com.ixderio.lg.interceptor.internal.config.UplinkType;
import com.ixderio.sdk.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Serves as both the uplink and the Runnable for its own flushing thread, which the constructor
 * starts unless flushing is disabled.
 */
public class SocketUplink extends SocketUplinkBase implements Uplink, Runnable
{
    /**
     * Number of buffer queues, read through GeneralUtil with a default of 8; pick spreads new
     * event sources over them.
     */
    private static final int QUEUES = GeneralUtil._getInteger(
        "com.ixderio.lg.interceptor.queues",
         8, "", "interceptor queue count"
    );
    /**
     * Number of socket slots, default 2; send tries at most this many sockets per write.
     */
    private static final int POOL_SIZE = GeneralUtil._getInteger(
        "com.ixderio.lg.interceptor.pool",
        2, "", "interceptor pool size"
    );
    /**
     * Milliseconds an event may stay buffered, default 15000; run flushes a queue once its oldest
     * entry is within one FLUSH_INTERVAL of this limit.
     */
    private static final int MAX_AGE = GeneralUtil._getInteger(
        "com.ixderio.lg.interceptor.maxAge",
        15000, "ms", "interceptor maximum event age"
    );
    /**
     * When true no flushing thread runs, so buffered events leave only when a queue overflows or
     * shutdown flushes it.
     */
    private static final boolean DISABLE_FLUSHING_THREAD = GeneralUtil._getBoolean(
        "com.ixderio.lg.interceptor.disableFlushing",
        false, "", "disable queue flushing thread", false
    );
    /**
     * When true, acquire skips reading the socket, so agent data never triggers closeAll, a config
     * reload or the -2 check.
     */
    private static final boolean DISABLE_READ_AGENT_SOCKET = GeneralUtil._getBoolean(
        "com.ixderio.lg.interceptor.disableReadAgent",
        false, "", "disable reading the agent socket", false
    );

    /* STATUS */
    private static final int CLOSED = 0;
    private static final int AVAILABLE = 1;
    private static final int LOCKED = 2;
    private static final int CLOSING = 3;

    /**
     * Used in acquire for a zero-length read when available() reports nothing; a negative result
     * marks the socket as failed.
     */
    private static final byte[] ZERO_SIZE_BUFFER = new byte[0];

    /* socket connections */
    private final Socket[] itsSockets;
    /**
     * Slot states, indexed like itsSockets and changed only while holding the itsSockets monitor.
     */
    private final int[] itsStatus;
    /**
     * Threads currently in itsSockets.wait(); release and closeAll notify only while this is above
     * zero.
     */
    private int itsWaitCnt;
    /**
     * Slots that are not CLOSED; acquireInternal stops waiting when it is zero, and getAlive
     * reports true while it is above zero.
     */
    private int itsOpenCnt;

    private boolean itMustContinue;

    /**
     * Guards itsLastRead, which acquire and the config refresh check both touch.
     */
    private final Object itsLastReadMonitor = new Object();
    /**
     * Time of the last socket read check in acquire or the last config refresh; each read check
     * postpones the timed refresh in refreshIfNeeded.
     */
    private long itsLastRead;
    /**
     * Time of the last failed socket open; newSocket refuses to retry within AGENT_POLL_INTERVAL
     * of it.
     */
    private long itsLastRetry;

    private Thread itsThread;

    /* debugging */
    private boolean itHasContactedAgent;
    /**
     * Once set, queueEvent flushes a queue straight after appending an event instead of leaving it
     * buffered.
     */
    private boolean itIsShuttingDown;

    /* buffer queues */
    private final SocketQueue[] itsQueues;

    private final UplinkCfgFile itsUplinkCfgFile;

    /**
     * Double-buffered queue: events go into itsCurrent while a previous itsCurrent, now itsSpare,
     * may still be on its way to the socket.
     */
    private static class SocketQueue
    {
        Object itsBufferLock;  /* synchronize accesses to buffer */
        Object itsTransmitLock;/* synchronize transmissions */
        byte itsSpare[];
        byte itsCurrent[];
        /**
         * Bytes used in itsCurrent; reset to 0 at each swap.
         */
        int itsPos;
        /**
         * Age value of the first event appended to an empty buffer; run compares it with
         * System.currentTimeMillis().
         */
        long itsOldest;
        /**
         * True from a buffer swap until its send finishes, so a second swap cannot hand the buffer
         * being sent back for new writes.
         */
        boolean itIsTransmitting;
        int itsWaitCount;

        /**
         * Stored in event sources as uplink data; fetch maps it back to this queue so later events
         * of the same source reach the same buffer.
         */
        SocketQueueID itsID;
        String itsIDAsStr;

        SocketQueue(int aID)
        {
            itsBufferLock = new Object();
            itsTransmitLock = new Object();
            itsSpare = new byte[IntSDK2Constants.BUF_SIZE];
            itsCurrent = new byte[IntSDK2Constants.BUF_SIZE];
            itsID = new SocketQueueID(aID);
            itsIDAsStr = Integer.toString(aID);
        }
    }

    public SocketUplink()
    {
        itsSockets = new Socket[POOL_SIZE];
        itsStatus = new int[POOL_SIZE];
        itHasContactedAgent = true;

        itsQueues = new SocketQueue[QUEUES];
        itMustContinue = true;
        for (int ii = 0; ii < QUEUES; ii++)
        {
            itsQueues[ii] = new SocketQueue(ii);
        }
        if (!DISABLE_FLUSHING_THREAD)
        {
            itsThread = new Thread(this, "LG.Interceptor");
            // Daemon, so the flushing loop does not keep the JVM alive.
            itsThread.setDaemon(true);
            itsThread.start();
        }
        if (SdkSettings.isUplinkConfigDebugOn())
        {
	        Log.INFO.log("SocketUplink will ", (DISABLE_FLUSHING_THREAD ? "not " : ""), "periodically flush queues.");
        }

        /* config is refreshed at most once per agent poll interval */
        itsUplinkCfgFile = new UplinkCfgFile(UplinkType.SOCKET_UPLINK)
        {
            @Override
            public UplinkCfg getConfig()
            {
                refreshIfNeeded();
                return super.getConfig();
            }

            protected void refreshIfNeeded()
            {
                long now = System.currentTimeMillis();
                boolean isStale;
                synchronized (SocketUplink.this.itsLastReadMonitor)
                {
                    // Math.abs also treats a clock that moved back by more than the interval as
                    // stale.
                    isStale = (Math.abs(now - SocketUplink.this.itsLastRead) > UplinkConfig.AGENT_POLL_INTERVAL);
                    if (isStale)
                    {
                        refresh();
                        // Set inside the monitor, so concurrent callers see the new time and do
                        // not refresh again.
                        SocketUplink.this.itsLastRead = now;
                    }
                }
            }
        };
    }

    @Override
    public void shutdown()
    {
            /* clean up as much as possible */
        if (SdkSettings.isUplinkConfigDebugOn())
        {
            Log.DEBUG.log("Flushing agent event queues.");
        }
        // Set before flushing, so events queued during and after shutdown are flushed at once.
        itIsShuttingDown = true;
        itMustContinue = false;
        for (int ii = 0; ii < QUEUES; ii++)
        {
            try
            {
                SocketQueue queue = itsQueues[ii];
                // Only non-empty queues are flushed; a failure on one queue is logged and the rest
                // are still flushed.
                if (queue.itsPos != 0)
                {
                    flush(queue);
                }
            }
            catch (Throwable t)
            {
                Log.WARNING.log(t);
            }
        }
        if (SdkSettings.isUplinkConfigDebugOn())
        {
            Log.DEBUG.log("Flushing agent event queues completed.");
        }
    }

    @Override
    public boolean meetsAllRequirements()
    {
        return true;
    }

    @Override
    public Object getStabilizerValue(String aName) throws Exception
    {
        return RemoteAnalyzerLoader.singleton().getStabilizerValue(aName);
    }
        
    /**
     * Loops until shutdown clears itMustContinue; any Throwable is logged so the thread keeps
     * running.
     */
    @Override
    public void run()
    {
        while (itMustContinue)
        {
            try
            {
                /* wait for the flush interval */
                try
                {
                    Thread.sleep(FLUSH_INTERVAL);
                }
                catch (InterruptedException ex)
                {
                    Log.DEBUG.log(ex);
                }

                boolean wasQuiet = true;
                for (int ii = 0; ii < QUEUES; ii++)
                {
                    long now = System.currentTimeMillis();
                    SocketQueue queue = itsQueues[ii];
                    boolean wakeup = false;
                    synchronized (queue.itsBufferLock)
                    {
                        if (queue.itsPos != 0)
                        {
                            long age = Math.abs(now - queue.itsOldest);
                            // FLUSH_INTERVAL is subtracted so an event that would pass MAX_AGE
                            // before the next wake-up goes now; with a 1000 ms interval a queue is
                            // flushed once its oldest event is 14000 ms old.
                            if (age >= MAX_AGE - FLUSH_INTERVAL)
                            {
                                wakeup = true;
                            }
                        }
                    }
                    if (wakeup)
                    {
                        wasQuiet = false;
                        flush(queue);
                    }
                }
                // With nothing flushed and a socket open, acquiring and releasing one lets acquire
                // read pending agent data even while no events are sent.
                if (wasQuiet && itsOpenCnt > 0)
                {
                    int idx = acquire();
                    if (idx >= 0)
                    {
                        release(idx, false /* no damage */);
                    }
                }
            }
            catch (Throwable t)
            {
                Log.WARNING.log(t);
            }
        }
    }

    /**
     * Returns <code>true</code> while sockets are open; otherwise the
     * alive state reported by the uplink config file.
     * @return whether the uplink is alive
     */
    public boolean getAlive()
    {
        if (itsOpenCnt == 0)
        {
            return itsUplinkCfgFile.getAlive();
        }
        return true;
    }

    /**
     * Scans under the itsQueues monitor and takes the first queue with the fewest buffered bytes;
     * positions 300, 0 and 120 give the queue at index 1.
     */
    private SocketQueue pick()
    {
        // return queue with smallest pos
        SocketQueue queue;
        synchronized (itsQueues)
        {
            int min = Integer.MAX_VALUE;
            int index = -1;
            for (int ii = 0; ii < QUEUES; ii++)
            {
                if (itsQueues[ii].itsPos < min)
                {
                    min = itsQueues[ii].itsPos;
                    index = ii;
                }
            }
            queue = itsQueues[index];
        }
        return queue;
    }

    @Override
    public boolean notifyAgent(IBaseEventSource eventSource)
    {
        if (getAlive() && !SdkSettings.mustStopSendingEvents())
        {
            if (SdkSettings.isDebugOn())
            {
                String flowID = eventSource.getFlowID();
                if (flowID == null)
                {
                    Log.WARNING.log("***** FLOWID IS MISSING *****\n",
                        dump(eventSource)
                    );
                }
            }

            byte[] remoteBuffer = null;
            // Any source that is not an IAgentEventSource is cast to ILogEventSource; both
            // serializers take the config key.
            if (eventSource instanceof IAgentEventSource)
            {
                remoteBuffer = (new BinarySerializer.SinglePayload(false)).serialize(
                    (IAgentEventSource)eventSource,
                    getConfig().getKey()
                );
            }
            else
            {
                remoteBuffer = (new BinarySerializer.Log()).serialize(
                    (ILogEventSource)eventSource,
                    getConfig().getKey()
                );
            }

            SocketQueue queue = null;
            SocketQueueID qID = (SocketQueueID)eventSource.getUplinkData();
            if (qID != null)
            {
                // fetch returns null for an ID with another stamp or an index at or past QUEUES,
                // in which case a fresh queue is picked and stored.
                queue = fetch(qID);
            }
            if (queue == null)
            {
                queue = pick();
                eventSource.setUplinkData(queue.itsID);
            }

            if (SdkSettings.mustDumpInteractions())
            {
                StringBuilder buf = new StringBuilder(512);
                buf.append("[queue=").append(queue.itsIDAsStr).append(']');
                eventSource.dumpInteraction(buf);
                Log.DEBUG.log(buf);
            }
            boolean isAddedOK = queueEvent(
                queue,
                eventSource.getAge(),
                remoteBuffer,
                true /* first attempt, include flush instr */
            );

            // Clearing the uplink data lets the source's next event be assigned a queue again.
            if (eventSource.isFinishedWithEventQueue())
            {
                eventSource.setUplinkData(null);
            }
            return isAddedOK;
        }
        if (SdkSettings.mustDumpDiscardedEvents())
        {
			eventSource.getFlowID();
			Log.DEBUG.log("*** Discarding agent event because agent is down.\n",
				dump(eventSource)
			);
        }

        return false;
    }

    private static String dump(IBaseEventSource source)
    {
        StringBuilder buf = new StringBuilder();
        source.dumpInteraction(buf);
        return buf.toString();
    }

    /**
     * A null buffer with allowFlush set makes queueEvent swap and send whatever is buffered, even
     * zero bytes.
     */
    private void flush(SocketQueue aQueue)
    {
        queueEvent(
            aQueue,
            0, /* age is zero for flush */
            null, /* no data */
            true /* force send */
        );
    }

    /**
     * Returns true when the event was buffered or written, false when send could not write it.
     * Example with a 1000-byte buffer at position 900: a 200-byte event does not fit, so the 900
     * bytes are swapped out and sent, then the retry with allowFlush false stores the event at
     * position 0. An event of BUF_SIZE bytes or more flushes the buffer and is then written
     * directly.
     */
    private boolean queueEvent(
        SocketQueue aQueue,
        long age,
        byte[] remoteBuffer,
        boolean allowFlush)
    {
        byte[] toSend = null;
        int toSendLen = 0;
        synchronized (aQueue.itsBufferLock)
        {
            if (remoteBuffer != null && aQueue.itsPos + remoteBuffer.length <= IntSDK2Constants.BUF_SIZE)
            {
                if (aQueue.itsPos == 0)
                {
                    // Only the first event of an empty buffer sets itsOldest, so run measures the
                    // age of the oldest buffered event.
                    aQueue.itsOldest = age;
                }
                System.arraycopy(remoteBuffer, 0, aQueue.itsCurrent, aQueue.itsPos, remoteBuffer.length);
                aQueue.itsPos += remoteBuffer.length;

                // While shutting down, the queue is flushed at once instead of leaving the event in
                // the buffer.
                if (itIsShuttingDown)
                {
                    // The recursive flush runs while this thread holds itsBufferLock, which works
                    // because Java monitors are reentrant.
                    flush(aQueue);
                    return true;
                }
                else
                {
                    return true;
                }
            }
            else if (allowFlush || (aQueue.itsPos != 0))
            {
                // Lock order is buffer lock then transmit lock; wait() releases only the transmit
                // lock, and the sender finishing below needs only that lock, so it can still clear
                // itIsTransmitting and notify.
                synchronized (aQueue.itsTransmitLock)
                {
                    while (aQueue.itIsTransmitting)
                    {
                        aQueue.itsWaitCount++;
                        try
                        {
                            aQueue.itsTransmitLock.wait();
                        }
                        catch (InterruptedException ex)
                        {
                            Log.DEBUG.log(ex);
                        }
                        finally
                        {
                            aQueue.itsWaitCount--;
                        }
                    }
                    aQueue.itIsTransmitting = true;

                    /* swap buffers and send */
                    toSend = aQueue.itsCurrent;
                    toSendLen = aQueue.itsPos;
                    /* swap queue buffers and mark as transmitting */
                    aQueue.itsCurrent = aQueue.itsSpare;
                    aQueue.itsSpare = toSend;
                    aQueue.itsPos = 0;
                }
            }
        }

        /* push data without preventing new data from accumulating */

        if (toSend != null)
        {
            // The buffer lock is no longer held here, so other threads can append to the fresh
            // itsCurrent while these bytes are written.
            synchronized (aQueue.itsTransmitLock)
            {
                send(toSend, toSendLen);
                aQueue.itIsTransmitting = false;
                // One waiter is woken, as only one swap can proceed per finished send.
                if (aQueue.itsWaitCount != 0)
                {
                    aQueue.itsTransmitLock.notify();
                }
            }
        }

        if (remoteBuffer != null)
        {
            // The retry passes allowFlush false, so if the buffer refilled meanwhile it is flushed
            // once more and the event is then sent directly instead of cycling.
            if (remoteBuffer.length < IntSDK2Constants.BUF_SIZE && allowFlush)
            {
                /* retry, don't allow exceeding BUF_SIZE so large events don't cycle */
                return queueEvent(
                  aQueue,
                  age,
                  remoteBuffer,
                  false
                );
            }
            return send(
                remoteBuffer,
                remoteBuffer.length
            );
        }
        return true;
    }

    /**
     * Returns true after the first successful write; a failed socket is released as disconnected
     * and the next is tried. If no socket could be acquired at all it returns false without
     * logging.
     */
    private boolean send(byte[] remoteBuffer, int len)
    {
        /* try each pooled socket at most once */
        boolean isFailure = false;
        // Counts down from POOL_SIZE, bounding the attempts at one per slot.
        for (int retry = POOL_SIZE, idx = -1; retry-- != 0; )
        {
            idx = acquire();
            if (idx < 0)
            {
                break;
            }
            isFailure = true;
            try
            {
                OutputStream stream = itsSockets[idx].getOutputStream();
                stream.write(remoteBuffer, 0, len);
                release(idx, false);
                return true;
            }
            catch (Throwable t)
            {
                if (SdkSettings.isUplinkConfigDebugOn())
                {
                    Log.WARNING.log("***SOCKET*** FAILED TO WRITE: " + idx, t);
                }
                release(idx, true);
                idx = -1;
            }
        }

        if (isFailure)
        {
            Log.WARNING.log(
                "***** Could not get a connection to the analyzer to send ",
                "the agent events. Assuming that analyzer is gone (",
                SdkUtil.now(),
                ")."
            );
        }
        return false;
    }

    /**
     * Blocks on the itsSockets monitor until a slot can be locked, but returns -1 once no socket
     * is open, so callers are not left waiting when nothing could ever be released.
     */
    private int acquireInternal()
    {
        int idx;
        synchronized (itsSockets)
        {
            while ((idx = lockSocketIfAvailable()) < 0)
            {
                if (itsOpenCnt == 0)
                {
                    break;
                }
                itsWaitCnt++;
                try
                {
                    itsSockets.wait();
                }
                catch (InterruptedException ex)
                {
                    Log.DEBUG.log(ex);
                }
                finally
                {
                    itsWaitCnt--;
                }
            }
        }
        return idx;
    }

    /**
     * Takes the first AVAILABLE slot, or opens a socket in the first CLOSED one; if that open
     * fails it stops and returns -1. CLOSING and LOCKED slots are skipped.
     */
    private int lockSocketIfAvailable()
    {
        synchronized (itsSockets)
        {
            for (int ii = 0; ii < POOL_SIZE; ii++)
            {
                if (itsStatus[ii] == AVAILABLE)
                {
                    itsStatus[ii] = LOCKED;
                    return ii;
                }
                else if (itsStatus[ii] == CLOSED)
                {
                    itsSockets[ii] = newSocket();
                    if (itsSockets[ii] == null)
                        break;
                    itsStatus[ii] = LOCKED;
                    itsOpenCnt++;
                    return ii;
                }
            }
        }
        return -1;
    }
    
    /**
     * Repeats until it holds a usable socket, returning its index, or -1 when none can be had;
     * each rejected socket is closed on release.
     */
    private int acquire()
    {
        int idx;
        for (;;)
        {
            /* get a socket */
            idx = acquireInternal();
            if (idx < 0)
            {
                break;
            }
            if (itsStatus[idx] == CLOSED)
            {
                release(idx, true);
                continue;
            }
            if (!DISABLE_READ_AGENT_SOCKET)
            {
                boolean isFailure = false;
                try
                {
                    InputStream stream = itsSockets[idx].getInputStream();
                    // available() avoids a blocking read; the zero-length read returns a negative
                    // size for a closed stream.
                    int size = stream.available();
                    if (size == 0)
                    {
                        size = stream.read(ZERO_SIZE_BUFFER);
                    }
                    // Every read check stamps itsLastRead, which pushes back the timed refresh in
                    // refreshIfNeeded.
                    synchronized (itsLastReadMonitor)
                    {
                        itsLastRead = System.currentTimeMillis();
                    }
                    if (size > 0)
                    {
                        int totalRead = 0;
                        byte[] buf = new byte[size];
                        totalRead = stream.read(buf);
                        if (totalRead <= 0)
                        {
                            isFailure = true;
                        }
                        /* data from the agent: drop the other sockets and reload the config */
                        closeAll(idx);
					    if (!itsUplinkCfgFile.refresh())
                        {
                            isFailure = true;
                        }
                        else if (totalRead > 0)
                        {
                            /* a byte of -2 marks this socket as unusable */
                            for (int ii = 0; ii < totalRead; ii++)
                            {
                                if (buf[ii] == -2)
                                {
                                    isFailure = true;
                                    break;
                                }
                            }
                        }
                    }
                    else if (size < 0)
                    {
                        isFailure = true;
                    }
                }
                catch (Exception ex)
                {
                    Log.DEBUG.log("EXCEPTION acquire FAILED TO ACQUIRE", ex);
                    isFailure = true;
                }
                if (isFailure)
                {
                    // Closed as disconnected, and the loop then opens or picks another slot.
                    release(idx, true);
                    continue;
                }
            }
            break;
        }
        return idx;
    }

    /**
     * AVAILABLE slots other than ourIdx are closed at once; LOCKED ones become CLOSING, so release
     * closes them when their holder finishes.
     */
    private void closeAll(int ourIdx)
    {
        synchronized(itsSockets)
        {
            int nClosed = 0;
            for (int ii = 0; ii < POOL_SIZE; ii++)
            {
                if (ii != ourIdx)
                {
                    if (itsStatus[ii] == AVAILABLE)
                    {
                        closeSilently(itsSockets[ii]);
                        itsStatus[ii] = CLOSED;
                        itsOpenCnt--;
                        nClosed++;
                    }
                    else if (itsStatus[ii] == LOCKED)
                    {
                        itsStatus[ii] = CLOSING;
                    }
                }
            }
            if (itsWaitCnt > 0)
            {
                // One freed slot wakes one waiter; otherwise all waiters are woken to rescan the
                // slots.
                if (nClosed == 1)
                {
                    itsSockets.notify();
                }
                else
                {
                    itsSockets.notifyAll();
                }
            }
        }
    }

    private void closeSilently(Socket aSocket)
    {
        try
        {
            aSocket.close();
        }
        catch (Exception ex)
        {
            Log.DEBUG.log("System failed to close socket", ex);
        }
    }

    /**
     * A CLOSING slot is closed even when the caller reports no damage; otherwise it becomes
     * AVAILABLE again, and one waiter is woken either way.
     */
    private void release(int aIdx, boolean aIsDisconnected)
    {
        synchronized (itsSockets)
        {
            if (itsStatus[aIdx] == CLOSING || aIsDisconnected)
            {
                itsOpenCnt--;
                closeSilently(itsSockets[aIdx]);
                itsStatus[aIdx] = CLOSED;
            }
            else
            {
                itsStatus[aIdx] = AVAILABLE;
            }
            if (itsWaitCnt > 0)
            {
                itsSockets.notify();
            }
        }
    }

    /**
     * Returns null without connecting when the agent is not alive or a failed attempt happened
     * within AGENT_POLL_INTERVAL; after a failure at time t, every call before t plus that
     * interval returns null.
     */
    private Socket newSocket()
    {
		if (!isAgentAlive())
		{
			return null;
		}
        long now = System.currentTimeMillis();
        long delta = Math.abs(now - itsLastRetry);
        if (delta < UplinkConfig.AGENT_POLL_INTERVAL)
        {
            return null;
        }
        Socket socket = null;
        try
        {
			socket = newSocket(getConfig());
            // The send buffer is set to one queue buffer's size.
            socket.setSendBufferSize(IntSDK2Constants.BUF_SIZE);

            // These flags change only while uplink config debugging is on.
            if (SdkSettings.isUplinkConfigDebugOn())
            {
                if (!itHasContactedAgent)
                {
                    itHasContactedAgent = true;
                }
            }
        }
        catch (Exception ex)
        {
            socket = null;
            itsLastRetry = now;
            if (SdkSettings.isUplinkConfigDebugOn())
            {
                if (itHasContactedAgent)
                {
                    itHasContactedAgent = false;
                }
            }
            Log.DEBUG.log("Exception while opening socket: ", ex);
        }
        return socket;
    }

    @Override
	public UplinkCfg getConfig()
	{
		return itsUplinkCfgFile.getConfig();
	}
	
    @Override
	public boolean isAgentAlive()
	{
		return itsUplinkCfgFile.getAlive();
	}

    /**
     * Returns the same reference, so a copy shares the original's queue ID.
     */
    @Override
    public Object copyUplinkData(Object uplinkData)
    {
        return uplinkData;
    }

    /**
     * Rejects IDs whose stamp differs from SocketQueueID.STAMP and indexes at or past QUEUES.
     */
    private SocketQueue fetch(SocketQueueID aID)
    {
        if (SocketQueueID.STAMP != aID.stamp())
        {
            return null;
        }
        int idx = aID.id();
        if (idx < QUEUES)
        {
            return itsQueues[idx];
        }
        return null;
    }

    public static ISocketQueueID createSocketQueueID(int aIdx, long aStamp)
    {
        return new SocketQueueID(aIdx, aStamp);
    }

}
