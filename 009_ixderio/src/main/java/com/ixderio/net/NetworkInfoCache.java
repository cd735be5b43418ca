package com.ixderio.net;

import com.ixderio.sdk.Log;
import com.ixderio.util.ObjectWait;

/**
 * Cache that holds {@link NetworkInfo} and refreshes it periodically.
 */
public abstract class NetworkInfoCache
{
    private final Object itsMonitor = new Object();

    private volatile NetworkInfo itsCache;

    private NetworkInfoCache()
    {
        // Private constructor to force singleton.
    }

    public static NetworkInfoCache singleton()
    {
        return Lazy.itsSingleton;
    }

    /**
     * Double-checked locking on the volatile field: the first caller builds the snapshot, and
     * later callers read it without locking.
     */
    public NetworkInfo get()
    {
        NetworkInfo cache = itsCache;
        if (cache != null) { return cache; }

        synchronized (itsMonitor)
        {
            cache = itsCache;
            if (cache != null) { return cache; }

            itsCache = cache = NetworkInfo.create();

            // Started only here, under the monitor and after the first snapshot exists, so at most
            // one refresh thread runs per cache.
            new RefreshThread().start();
            return cache;
        }
    }

    // Return the refresh interval in milliseconds
    protected abstract long getTimeout();

    /**
     * Note: the refresh thread is a daemon so that it does not keep the JVM from exiting.
     */
    private final class RefreshThread extends Thread {
        RefreshThread() {
            super("NetworkInfo Cache Refresh");
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // Always waits the full interval before each refresh.
                    new ObjectWait() {
                        @Override
                        protected boolean mustContinueWaiting() {
                            return true; // Always wait for the full timeout before refreshing.
                        }
                    }.wait(this, getTimeout());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt(); // Restore the interrupt we just swallowed.
                    Log.DEBUG.log(e);
                    return; // Stop refreshing.
                }
                // Replaces the whole snapshot with one volatile write, so readers see either the
                // old snapshot or the new one, never a mix.
                itsCache = NetworkInfo.create();
            }
        }
    }

    private static final class Lazy extends NetworkInfoCache
    {
        private static final NetworkInfoCache itsSingleton = new Lazy();

        private final long itsTimeout;

        private Lazy()
        {
            final long DEFAULT = 5L * 60L * 1000L; // 5 minutes, in milliseconds
            final long MINIMUM = 10L * 1000L; // 10 seconds

            long timeout = Long.getLong("com.ixderio.NetworkInfoCache.timeout", DEFAULT);
            // Values at or below 10 seconds are raised to 10 seconds; for example, 5000 becomes
            // 10000.
            itsTimeout = (timeout > MINIMUM) ? timeout : MINIMUM;
        }

        @Override
        protected long getTimeout()
        {
            return itsTimeout;
        }
    }
}
