package com.ixderio.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An implementation of Map that imposes a size limit on the number of entries
 * that can be held in the Map.  When a new entry is added to the map and the
 * maximum size is exceeded, the oldest entry in the cache (determined by
 * creation order, not recent usage order) will be dropped.
 * Sub-classes may override removeEntry() to react to an entry being dropped.
 * @see UBCache
 */
public class UBCacheJDK14<K, V> extends LinkedHashMap<K, V> implements ICache<K, V> {
    private int itsMaxCapacity;

    public UBCacheJDK14( int initialCapacity, int maxCapacity ) {
        // Create LinkedHashMap with 'accessOrder' set to false, so that
        // entries are kept in insertion order, oldest first.
        super( initialCapacity, 0.75f, false );
        itsMaxCapacity = maxCapacity;
    }

    /**
     * Change the maximal capacity of this map.
     * @param theMaxCapacity New maximum capacity.
     *
     * If the map holds more entries than the new capacity, the oldest
     * entries (in insertion order) are removed through calls to remove().
     */
    public void resetCapacity( int theMaxCapacity ) {
        itsMaxCapacity = theMaxCapacity;
        if ( super.size() > itsMaxCapacity ) {
            // The keys are copied first, in insertion order, so the oldest ones can be removed
            // without iterating the live key set they are removed from. For example, 10 entries
            // and a new maximum of 7 remove the first 3 keys.
            final List theKeys = new ArrayList( keySet() );
            final int theOldSize = theKeys.size();
            final int toRemove = theOldSize - itsMaxCapacity;
            for( int i = 0; i < toRemove; i++ )
                remove( theKeys.get(i) );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean removeEldestEntry( Map.Entry<K, V> theEntry ) {
        // LinkedHashMap calls this after the new entry is inserted, so the size already includes
        // it. With a maximum of 3, the fourth put gives size 4 and drops the eldest. At most one
        // entry is dropped per put.
        if ( super.size() > itsMaxCapacity ) {
            removeEntry( theEntry );
            return true;
        }
        return false;
    }

    /**
     * Hook called just before an evicted entry is dropped. It is only reached through eviction on
     * put, not through remove() or resetCapacity().
     */
    protected void removeEntry( Map.Entry<K, V> eldest ) {
    }

}
