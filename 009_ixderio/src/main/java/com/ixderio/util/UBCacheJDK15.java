package com.ixderio.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A JDK15-specific implementation of cache.
 * This class uses ConcurrentHashMap when handling calls to get(), and uses some
 * internal synchronization mechanism when handling calls to put() and remove().
 */
public final class UBCacheJDK15<K, V> implements ICache<K, V> {
    /**
     * ConcurrentHashMap does not accept null keys, so a null key is stored under this private
     * sentinel, while the entry keeps the real null key.
     */
    private static final Object NULL_KEY = new Object();
    private final Map<Object,UBEntry<K, V>> itsDelegate;
    private final int itsMaxSize;
    private UBEntry<K, V> itsOldestCreation;
    private UBEntry<K, V> itsNewestCreation;

    public UBCacheJDK15( int theInitialCapacity, int theMaxCapacity ) {
        // A positive maximum ensures an oldest entry exists whenever put has to evict one.
        if ( theMaxCapacity <= 0 )
            throw new IllegalArgumentException( "maxCapacity" ) ;
        itsMaxSize = theMaxCapacity;
        // Create table whose initial capacity is theInitialCapacity, whose
        // load factor is 0.75 and whose concurrency level is 1, since
        // updates are serialized by locking the table.
        itsDelegate = new ConcurrentHashMap<Object, UBEntry<K, V>>( theInitialCapacity, 0.75f, 1 );
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public V get( Object theKey ) {
        V theResult;
        // get takes no lock and relies on the concurrent map alone. Only the writers below
        // synchronize on itsDelegate.
        final UBEntry<K, V> theEntry = itsDelegate.get( maskNull( theKey ) );
        if ( theEntry != null ) {
            theResult = theEntry.itsValue;
        } else {
            theResult = null;
        }
        return theResult;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public V put( K theKey, V theValue ) {
        V theResult;
        // Holding this lock keeps the map and the creation-order list consistent with each other
        // across all writers.
        synchronized( itsDelegate ) {
            final Object theKeyz = maskNull( theKey );
            UBEntry<K, V> theEntry = itsDelegate.get( theKeyz );
            if ( theEntry == null ) {
                theResult = null;
                theEntry = newEntry();
                theEntry.itsKey = theKey;
                theEntry.itsValue = theValue;
                itsDelegate.put( theKeyz, theEntry );
                // The size is checked after inserting, so it is one over the maximum. The oldest
                // entry is evicted before the new entry is linked, so the new entry can never be
                // the one evicted. With a maximum of 1, the second key evicts the first.
                if ( itsDelegate.size() > itsMaxSize )
                    dispose( itsOldestCreation );
                addNewestCreatedEntry( theEntry );
            } else {
                theResult = theEntry.itsValue;
                // A replaced entry becomes the newest one.
                if ( theEntry != itsNewestCreation ) {
                    removeFromCreation( theEntry );
                    addNewestCreatedEntry( theEntry );
                }
            }
            theEntry.itsValue = theValue;
        }
        return theResult;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public V remove( Object theKey ) {
        V theResult;
        synchronized( itsDelegate ) {
            final UBEntry<K, V> theEntry = itsDelegate.remove( maskNull( theKey ) );
            if ( theEntry != null ) {
                theResult = theEntry.itsValue;
                // The hook receives the caller's key, which may be null, not the sentinel.
                dispose( theKey, theResult );
                removeFromCreation( theEntry );
            } else {
                theResult = null;
            }
        }
        return theResult;
    }

    @Override
    public void clear( ) {
        synchronized( itsDelegate ) {
            itsDelegate.clear( );
            // Emptying the map also unlinks both list ends. The dispose hook is not called for the
            // cleared entries.
            itsOldestCreation = null;
            itsNewestCreation = null;
        }
    }

    private UBEntry<K, V> newEntry( ) {
        return new UBEntry<K, V>( );
    }

    /**
     * Destroy a key-value association in this map.
     * @param theEntry Entry to destroy.
     *
     * This method shouldn't be called if the caller doesn't hold the this map's lock.
     */
    private void dispose( UBEntry<K, V> theEntry ) {
        dispose( theEntry.itsKey, theEntry.itsValue );
        removeFromCreation( theEntry );
        itsDelegate.remove( maskNull( theEntry.itsKey ) );
    }

    private void dispose( Object theKey, Object theValue ) {
    }

    /**
     * Append an entry to the creation order list as the newest one.
     * @param theEntry Entry to add.
     *
     * MUST BE INVOKED UNDER THE PROTECTION OF THIS MAP LOCK. This is not verified
     * for performance reasons.
     */
    private void addNewestCreatedEntry( UBEntry<K, V> theEntry ) {
        // When the list is empty, the entry becomes both its oldest and its newest element.
        if ( itsOldestCreation == null )
            itsOldestCreation = theEntry;
        if ( itsNewestCreation != null )
            itsNewestCreation.itsNewerCreation = theEntry;
        theEntry.itsOlderCreation = itsNewestCreation;
        theEntry.itsNewerCreation = null;
        itsNewestCreation = theEntry;
    }

    private void removeFromCreation( UBEntry<K, V> theEntry ) {
        // Entries at either end are handled separately. A lone entry is both ends, so both
        // references become null.
        if ( itsNewestCreation == theEntry || itsOldestCreation == theEntry ) {
            if ( itsNewestCreation == theEntry ) {
                itsNewestCreation = itsNewestCreation.itsOlderCreation;
                if ( itsNewestCreation != null )
                    itsNewestCreation.itsNewerCreation = null;
            }
            if ( itsOldestCreation == theEntry ) {
                itsOldestCreation = itsOldestCreation.itsNewerCreation;
                if ( itsOldestCreation != null )
                    itsOldestCreation.itsOlderCreation = null;
            }
        } else {
            // A middle entry always has neighbours on both sides, so neither link here is null.
            theEntry.itsNewerCreation.itsOlderCreation = theEntry.itsOlderCreation;
            theEntry.itsOlderCreation.itsNewerCreation = theEntry.itsNewerCreation;
        }
    }

    private Object maskNull( Object theKey ) {
        return theKey != null ? theKey : NULL_KEY;
    }

    private static class UBEntry<K, V> {
        private UBEntry<K, V> itsOlderCreation;
        private UBEntry<K, V> itsNewerCreation;
        private K itsKey;
        private volatile V itsValue;
    }
}
