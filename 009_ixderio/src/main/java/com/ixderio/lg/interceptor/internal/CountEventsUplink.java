package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.SettingsManager;
import com.ixderio.sdk.Log;

/**
 * An uplink that counts the number of events that it sends and how fast they
 * get sent to the agent.
 */
public class CountEventsUplink extends DelegateUplink {

    private final Object itsLock = new Object();
    private int itsEventCount;
    private int itsDroppedEventCount;
    private long itsLastLogTime = System.currentTimeMillis();
    private volatile boolean itIsShutdown;

    private static final long LOG_FREQUENCY_DEFAULT = 60000;

    /**
     * Constructor.
     *
     * @param delegate the delegate to use to send events with.
     */
    public CountEventsUplink(Uplink delegate) {
        super(delegate);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.DelegateUplink#meetsAllRequirements()
     */
    @Override
    public boolean meetsAllRequirements() {
        // Each call starts a new logging thread. It is a daemon so it never keeps the JVM from
        // exiting.
        Thread thread = new LogThread();

        thread.setDaemon(true);
        thread.start();

        return super.meetsAllRequirements();
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.DelegateUplink#notifyAgent(
     * com.ixderio.lg.interceptor.internal.IBaseEventSource).
     */
    @Override
    public boolean notifyAgent(IBaseEventSource event) {
        // Stays false if the delegate throws, so an exception counts as both a sent and a dropped
        // event.
        boolean success = false;

        try {
            success = super.notifyAgent(event);
        } finally {
            // Counted in finally so every attempt is recorded, whether the delegate returns or
            // throws.
            synchronized (itsLock) {
                itsEventCount++;

                if (!success) {
                    itsDroppedEventCount++;
                }
            }
        }

        return success;
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.DelegateUplink#shutdown()
     */
    @Override
    public void shutdown() {
        try {
            // Set first so the log thread leaves its loop after its current sleep. The finally
            // logs the last counts even if the delegate's shutdown throws.
            itIsShutdown = true;
            super.shutdown();
        } finally {
            logStatus(System.currentTimeMillis());
        }
    }

    /**
     * Logs the status since the time since the last call to this method and
     * <code>now</code>.
     *
     * @param now the time to log up to.
     */
    private void logStatus(long now) {
        // abs keeps the interval positive if the clock moves backwards.
        long delta = Math.abs(now - itsLastLogTime);

        itsLastLogTime = now;

        int count;
        int dropped;

        // Read and reset under the lock used by notifyAgent, so no event falls between the read
        // and the reset.
        synchronized (itsLock) {
            count = itsEventCount;
            itsEventCount = 0;
            dropped = itsDroppedEventCount;
            itsDroppedEventCount = 0;
        }

        long rate;
        long droppedRate;

        // Rates use whole seconds: 150 events over 2500 ms gives 150 / 2 = 75 events/sec. Below
        // one second the rate is 0, which avoids dividing by zero.
        if (delta >= 1000) {
            rate = count / (delta / 1000);
            droppedRate = dropped / (delta / 1000);
        } else {
            rate = 0;
            droppedRate = 0;
        }

        Log.FORCE_DEBUG.log("Uplink sent '", Integer.toString(count),
                "' events and dropped '", Integer.toString(dropped),
                "' events with a total rate of: ", Long.toString(rate),
                " events/sec (dropped: ", Long.toString(droppedRate), " events/sec)");
    }

    private final class LogThread extends Thread {

        LogThread() {
            super("CountEventsUplinkLogger");
        }

        /**
         * Read again on every loop, so a changed setting applies without a restart. Values below
         * 1000 ms become 1000.
         */
        private long getLogFrequency() {
            // Do not check the frequency at a higher interval than once
            // every second and not lower than every minute.

            return Math.max(
                    SettingsManager.getSettings().getLong(
                    "com.ixderio.interceptor.sdk.CountEventsUplink.frequency",
                    LOG_FREQUENCY_DEFAULT), 1000);
        }

        public void run() {
            long lastLogTime = System.currentTimeMillis();
            long logFrequency = getLogFrequency();

            while (!itIsShutdown) {
                try {
                    // Sleeps at most one minute, so the shutdown flag and setting changes are seen
                    // at least once a minute. A longer frequency is reached over several sleeps.
                    Thread.sleep(Math.min(logFrequency, LOG_FREQUENCY_DEFAULT));
                    logFrequency = getLogFrequency();

                    long now = System.currentTimeMillis();

                    if (Math.abs(now - lastLogTime) >= logFrequency) {
                        // It is time to dump what is collected since the last
                        // time (which *almost* guarantees that this is called
                        // with a logFrequency interval).

                        logStatus(now);
                        lastLogTime = now;
                    }
                } catch (Throwable t) {
                    // Any failure, including an interrupt, is logged and the loop goes on. Only
                    // the shutdown flag ends the thread.
                    Log.DEBUG.log("CountEventsUplinkLogger failed:", t);
                }
            }
        }
    }
}
