package com.ixderio.util;

/**
 * Synchronization wrapper for a cache.
 */
public class SynchronizedCache implements ICache
{
    /** Delegate */
    private final ICache itsDelegate;

    /** Monitor */
    private final Object itsMonitor;

    /**
     * Constructor.
     * 
     * @param delegate
     *            delegate
     */
    public SynchronizedCache(ICache delegate)
    {
        itsDelegate = delegate;
        // The wrapper itself is the default monitor, so callers can synchronize on it to group
        // several calls into one atomic step.
        itsMonitor = this;
    }

    /**
     * Constructor with monitor.
     * 
     * @param delegate
     *            delegate, can't be <code>null</code>
     * @param monitor
     *            monitor, can't be <code>null</code>
     */
    public SynchronizedCache(ICache delegate, Object monitor)
    {
        itsDelegate = delegate;
        // With a shared monitor, this cache and any other code locking the same object exclude
        // each other.
        itsMonitor = monitor;
    }

    /**
     * Gets the value for a given key in the cache.
     * 
     * @param key
     *            the key
     * @return the value associated with the key or <code>null</code> if no
     *         value is associated with this key in the cache
     * @see ICache#get(Object)
     */
    public Object get(Object key)
    {
        // The monitor is held for the whole delegate call, including any work the delegate does
        // inside it.
        synchronized (itsMonitor)
        {
            return itsDelegate.get(key);
        }
    }

    /**
     * Associates a new value to a key in the cache.
     * 
     * @param key
     *            the key
     * @param value
     *            the value to associate
     * @return the previous value associated with the key or <code>null</code>
     *         if no value was associated with this key
     */
    public Object put(Object key, Object value)
    {
        synchronized (itsMonitor)
        {
            return itsDelegate.put(key, value);
        }
    }

    /**
     * Removes a value associated with a key in the cache.
     * 
     * @param key
     *            the key
     * @return the value that was associated with the key (removed from the
     *         cache) or <code>null</code> if no value was associated with the
     *         given key
     */
    public Object remove(Object key)
    {
        synchronized (itsMonitor)
        {
            return itsDelegate.remove(key);
        }
    }

    /**
     * Clears the cache.
     */
    public void clear()
    {
        synchronized (itsMonitor)
        {
            itsDelegate.clear();
        }
    }

}
