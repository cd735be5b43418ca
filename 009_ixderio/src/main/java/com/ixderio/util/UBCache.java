package com.ixderio.util;

/**
 * Factory for caches whose size is limited, and whose eviction policy is
 * naive:
 *
 *    when the cache reaches its maximum size and a new entry must be added,
 *    one of the oldest entries is removed from the cache, to make room for
 *    the new entry.  'Oldest' means 'created before'; no notion of 'last
 *    access time' is used.
 *
 * The caches created with the JDK 1.5 mechanism use a ConcurrentHashMap for
 * get() and synchronize put(), remove() and clear() internally.
 */
public final class UBCache {
    /**
     * Only the static factory below creates caches, so this class is never instantiated.
     */
    private UBCache( ) { }

    /**
     * Create a new cache.
     * @param use15MechanismIfAvailable true if an implementation that
     * leverages JDK 1.5 synchronization features should be created,
     * false if not.
     * @param initialCapacity initial capacity of the cache.
     * @param maxCapacity max capacity of the cache.
     * @return cache.
     */
    public static <K, V> ICache<K, V> create( boolean use15MechanismIfAvailable,
                                              int initialCapacity,
                                              int maxCapacity ) {
        // Both branches get the same limits, but only the JDK 1.5 cache rejects a maxCapacity of
        // zero or less; the JDK 1.4 cache accepts any value.
        if ( use15MechanismIfAvailable ) {
            return new UBCacheJDK15<K, V>( initialCapacity, maxCapacity );
        } else {
            return new UBCacheJDK14<K, V>( initialCapacity, maxCapacity );
        }
    }
}
