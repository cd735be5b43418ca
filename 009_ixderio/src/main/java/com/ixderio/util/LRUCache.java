package com.ixderio.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Cache with a maximum number of elements, that removes the least recently
 * used entries first. Note: This implementation is explicitly <b>NOT
 * synchronized</b>
 * <p>
 * A secondary expiry time can be configured to remove the entries that have
 * not been accessed for too long.
 * </p>
 * <p>
 * A secondary expiry time can be configured to remove any entries that have
 * existed in this cache for too long regardless of the last access time.
 * </p>
 * 
 * @param <K>
 *            key type
 * @param <V>
 *            value type
 */
public class LRUCache<K, V> implements Map<K, V>, ICache<K, V>, Serializable
{
    private static final String NOTSUPPORTED_MSG = "Not supported";

    /** Maximum size */
    private int itsMaxSize;

    /** Minimal size */
    private final int itsMinSize;

    /**
     * Maximum time in ms between last access and now, before the element is
     * expired
     */
    private long itsLastAccessExpiry;

    /**
     * Maximum time in ms between last creation and now, before the element is
     * expired
     */
    private long itsCreationExpiry;

    /** Delegate */
    private Map<K, LRUEntry<K, V>> itsDelegate;

    /** Oldest element kept in cache by Last Access order */
    private LRUEntry<K, V> itsOldestLastAccess;

    /** Newest element kept in cache by Last Access order */
    private LRUEntry<K, V> itsNewestLastAccess;

    /** Oldest element kept in cache by Creation order */
    private LRUEntry<K, V> itsOldestCreation;

    /** Newest element kept in cache by Creation order */
    private LRUEntry<K, V> itsNewestCreation;

    /**
     * Constructor.
     * 
     * @param size
     *            the cache maximum size
     */
    public LRUCache(int size)
    {
        // A single size sets the initial hash capacity to the maximum, and both expiry delays of 0
        // turn time-based sweeping off.
        this(size, size, 0, 0);
    }

    /**
     * Constructor.
     * 
     * @param minSize
     *            The initial size for the internal hashtable. This is not a
     *            threshold.
     * @param maxSize
     *            the cache maximum size
     */
    public LRUCache(int minSize, int maxSize)
    {
        this(minSize, maxSize, 0, 0);
    }

    /**
     * Constructor with an expiry time in millisecond.
     * 
     * @param size
     *            the cache maximum size
     * @param lastAccessExpiry
     *            Maximum time in ms between last access and now, before the
     *            element is expired
     */
    public LRUCache(int size, long lastAccessExpiry)
    {
        this(size, size, lastAccessExpiry, 0);
    }

    /**
     * Constructor.
     * 
     * @param minSize
     *            The initial size for the internal hashtable. This is not a
     *            threshold.
     * @param maxSize
     *            the cache maximum size
     * @param lastAccessExpiry
     *            Maximum time in ms between last access and now, before the
     *            element is expired, or 0 if not expiry
     * @param creationExpiry
     *            Maximum time in ms between creation and now, before the
     *            element is expired, or 0 if not expiry
     */
    public LRUCache(int minSize, int maxSize, long lastAccessExpiry, long creationExpiry)
    {
        // A maximum of zero or less is rejected because put evicts as soon as the map holds more
        // than itsMaxSize entries, so at least one entry must fit.
        if (maxSize <= 0)
        {
            throw new IllegalArgumentException("maxSize");
        }
        // Create with a minimum size to avoid multiple resizing up to max size
        itsDelegate = new HashMap<>(minSize);
        itsMaxSize = maxSize;
        itsMinSize = minSize;
        // A negative delay is stored as 0, which means no expiry of that kind; sweepExpired only
        // acts on delays above zero.
        if (lastAccessExpiry < 0)
        {
            lastAccessExpiry = 0;
        }

        if (creationExpiry < 0)
        {
            creationExpiry = 0;
        }

        itsLastAccessExpiry = lastAccessExpiry;
        itsCreationExpiry = creationExpiry;
    }

    /**
     * Builds an instance of <code>LRUCache</code> whose underlying hash map
     * has the specified capacity and whose maximum number of entries is
     * <code>size</code>.
     * 
     * @param initialCapacity
     *            the initial capacity of the underlying hash map
     * @param size
     *            the maximum number of entries of this LRU cache
     * 
     * @return a new instance of <code>LRUCache</code>
     * 
     * @throws IllegalArgumentException
     *             if <code>initialCapacity</code> is negative or if
     *             <code>size</code> is negative or null
     */
    @SuppressWarnings("unused")
    public static <K, V> LRUCache<K, V> create(int initialCapacity, int size)
    {
        return new LRUCache<>(initialCapacity, size);
    }

    /**
     * This implementation ignores the load factor.
     * 
     * Builds an instance of <code>LRUCache</code> whose underlying hash map
     * has the specified capacity and whose maximum number of entries is
     * <code>size</code>.
     * 
     * @param initialCapacity
     *            the initial capacity of the underlying hash map
     * @param size
     *            the maximum number of entries of this LRU cache
     * @param loadFactor
     *            the load factor of the underlying hash map
     * 
     * @return a new instance of <code>LRUCache</code>
     * 
     * @throws IllegalArgumentException
     *             if <code>initialCapacity</code> is negative or if
     *             <code>size</code> is negative or null
     */
    @SuppressWarnings("unused")
    public static <K, V> LRUCache<K, V> create(int initialCapacity, int size, float loadFactor)
    {
        // The load factor is dropped; the result is the same as create(initialCapacity, size).
        return new LRUCache<>(initialCapacity, size);
    }

    /**
     * Sets the last access expiry delay in ms.
     * 
     * @param expiry
     *            the delay between last access and now, before the element is
     *            expired or 0 if no expiry
     */
    public void setLastAccessExpiry(long expiry)
    {
        // Not clamped like the constructor, but a negative delay still disables this sweep because
        // sweepExpired only runs it for values above zero.
        itsLastAccessExpiry = expiry;
    }

    /**
     * Sets the creation expiry delay in ms.
     * 
     * @param expiry
     *            the delay between creation of the element and now, before the
     *            element is expired or 0 if no expiry
     */
    public void setCreationExpiry(long expiry)
    {
        // Same rule as setLastAccessExpiry: zero or negative means no creation expiry.
        itsCreationExpiry = expiry;
    }

    /**
     * Removes all elements in cache.
     * 
     * @see Map#clear()
     */
    public void clear()
    {
        // Entries dropped here do not go through dispose(Object, Object), so the hook sees only
        // evictions, expiries and remove calls. A key set taken earlier from keySet() views
        // the new map.
        itsDelegate = new HashMap<>(itsMinSize);
        itsOldestLastAccess = null;
        itsNewestLastAccess = null;
        itsOldestCreation = null;
        itsNewestCreation = null;
    }

    /**
     * Gets the element with the specified key in cache, or null if the value is
     * not found.
     * 
     * @param key
     *            the element key
     * @return the element if found in cache
     */
    public V get(Object key)
    {
        long now = System.currentTimeMillis();
        // Sweeping first means an entry that has expired by now is removed and reported as absent
        // rather than returned.
        sweepExpired(now);

        @SuppressWarnings("unchecked")
        LRUEntry<K, V> entry = (LRUEntry<K, V>)itsDelegate.get(key);

        if (entry == null)
        {
            return null;
        }

        // Moving the entry to the newest end keeps itsOldestLastAccess the next eviction and
        // expiry candidate; the check only skips work when the entry is already newest.
        if (itsNewestLastAccess != entry)
        {
            removeFromLastAccess(entry);
            addNewestAccessedEntry(entry);
        }

        // Setting the time after relinking keeps the access list in ascending itsLastAccess order,
        // which the early stop in sweepExpired relies on.
        entry.itsLastAccess = now;

        return entry.itsValue;
    }

    /**
     * Maps the specified key to the specified value in the cache.
     * <p>
     * The given value is stored in the cache using the given key. If an other
     * value is already associated with the specified key, the value is replaced
     * with the new value.
     * </p>
     * <p>
     * The value can be retrieved by calling the <tt>get</tt> method with a key
     * that is equal to the original key.
     * </p>
     * 
     * @param key
     *            the key
     * @param value
     *            the value
     * @return the value which was replaced by the given <code>value</code>, or
     *         <code>null</code> is no such value exists for the given
     *         <code>key</code>
     * 
     * @see #get(Object)
     * @see Map#put(Object, Object)
     */
    public V put(K key, V value)
    {
        long now = System.currentTimeMillis();
        sweepExpired(now);

        return put(key, value, now);
    }

    /**
     * Maps the specified key to the specified value in the cache.
     * 
     * @param key
     *            the key
     * @param value
     *            the value associated to the key
     * @param creation
     *            the creation time in ms of the entry
     * @return the previous value associated with <code>key</code>, or
     *         <code>null</code> if there was no mapping for <code>key</code>
     */
    private V put(K key, V value, long creation)
    {
        // Putting an existing key counts as a new creation too: it moves to the newest end of both
        // lists and both times are reset below.
        LRUEntry<K, V> entry = itsDelegate.get(key);
        V prev = null;

        if (entry == null)
        {
            entry = newEntry();
            entry.itsKey = key;

            itsDelegate.put(key, entry);

            // The new entry is mapped but not yet linked, so the least recently accessed existing
            // entry is evicted, never the one being added. Example: with max 2 holding A and B,
            // putting C evicts whichever of A and B was accessed longer ago.
            if (itsDelegate.size() > itsMaxSize)
            {
                dispose(itsOldestLastAccess);
            }

            addNewestCreatedEntry(entry);
            addNewestAccessedEntry(entry);
        }
        else
        {
            prev = entry.itsValue;
            if (entry != itsNewestCreation)
            {
                removeFromCreation(entry);
                addNewestCreatedEntry(entry);
            }

            if (entry != itsNewestLastAccess)
            {
                removeFromLastAccess(entry);
                addNewestAccessedEntry(entry);
            }
        }
        entry.itsValue = value;
        entry.itsCreation = creation;
        // A replaced value gets a fresh creation time, so creation expiry counts from the last
        // put, not the first.
        entry.itsLastAccess = creation; // Initialize last access

        return prev;
    }

    /**
     * Removes the element with the specified key.
     * 
     * @param key
     *            the element key to remove
     * @return the removed value, or <code>null</code> if no entry was found
     *         with the given key
     * @see Map#remove(Object)
     */
    public V remove(Object key)
    {
        // Sweeping first means removing an already expired key returns null, since the sweep has
        // disposed of it.
        sweep();

        @SuppressWarnings("unchecked")
        LRUEntry<K, V> entry = (LRUEntry<K, V>)itsDelegate.remove(key);

        if (entry == null)
        {
            return null;
        }

        V value = entry.itsValue;
        // The key was already taken out of the map above; the hook then runs before both lists are
        // unlinked, the same order as dispose(LRUEntry).
        dispose(key, value);
        removeFromLastAccess(entry);
        removeFromCreation(entry);

        return value;
    }

    /**
     * Sweep all expired entries according to the last access and creation
     * expiry delays.
     */
    public void sweep()
    {
        sweepExpired(System.currentTimeMillis());
    }

    /**
     * Disposes the removed elements in cache.
     * 
     * @param key
     *            the key
     * @param value
     *            the value
     */
    // CHECKSTYLE:OFF
    protected void dispose(Object key, Object value)
    {
        // To be overriden
    }

    // CHECKSTYLE:ON
    /**
     * Creates a new entry. Subclasses can override this method to use their own
     * entry objects.
     * 
     * @return new entry
     */
    protected LRUEntry<K, V> newEntry()
    {
        // A subclass returning its own entry type must leave all links and times to this class.
        return new LRUEntry<>();
    }

    /**
     * Sweeps expired entries
     */
    private void sweepExpired(long now)
    {
        // Sweep expired entries according to last access expiry
        if (itsLastAccessExpiry > 0)
        {
            // An entry is expired when its time is at or before now minus the delay. Example:
            // delay 1000 and now 5000 give 4000, so an entry last accessed at 4000 is swept and
            // one at 4001 is kept.
            long refCreation = now - itsLastAccessExpiry;

            LRUEntry<K, V> entry = itsOldestLastAccess;

            // The list runs from oldest to newest time, so the walk stops at the first entry still
            // valid. Reading itsNewerLastAccess after dispose works because unlinking leaves the
            // removed entry's own links untouched.
            while (entry != null && entry.itsLastAccess <= refCreation)
            {
                dispose(entry);
                entry = entry.itsNewerLastAccess;
            }
        }

        // Sweep expired entries according to creation expiry
        if (itsCreationExpiry > 0)
        {
            long refCreation = now - itsCreationExpiry;

            LRUEntry<K, V> entry = itsOldestCreation;

            // Same walk over creation order; entries already swept by access expiry are no longer
            // reachable from itsOldestCreation.
            while (entry != null && entry.itsCreation <= refCreation)
            {
                dispose(entry);
                entry = entry.itsNewerCreation;
            }
        }
    }

    private void dispose(LRUEntry<K, V> entry)
    {
        // The hook runs first, while the entry is still linked and mapped; then it leaves both
        // lists and the map, so all three keep the same entries.
        dispose(entry.itsKey, entry.itsValue);
        removeFromLastAccess(entry);
        removeFromCreation(entry);
        itsDelegate.remove(entry.itsKey);
    }

    private void addNewestAccessedEntry(LRUEntry<K, V> e)
    {
        // On an empty list the new entry becomes both oldest and newest.
        if (itsOldestLastAccess == null)
        {
            itsOldestLastAccess = e;
        }

        if (itsNewestLastAccess != null)
        {
            itsNewestLastAccess.itsNewerLastAccess = e;
        }

        e.itsOlderLastAccess = itsNewestLastAccess;
        e.itsNewerLastAccess = null;
        itsNewestLastAccess = e;
    }

    private void removeFromLastAccess(LRUEntry<K, V> e)
    {
        // An entry that is neither head nor tail has both neighbours, so both links can be rewired
        // directly. The entry must currently be in this list.
        if (itsNewestLastAccess != e && itsOldestLastAccess != e)
        {
            e.itsNewerLastAccess.itsOlderLastAccess = e.itsOlderLastAccess;
            e.itsOlderLastAccess.itsNewerLastAccess = e.itsNewerLastAccess;
            return;
        }

        // A single entry is both head and tail; both branches then run and leave the list empty.
        if (itsNewestLastAccess == e)
        {
            itsNewestLastAccess = itsNewestLastAccess.itsOlderLastAccess;
            if (itsNewestLastAccess != null)
            {
                itsNewestLastAccess.itsNewerLastAccess = null;
            }
        }

        if (itsOldestLastAccess == e)
        {
            itsOldestLastAccess = itsOldestLastAccess.itsNewerLastAccess;
            if (itsOldestLastAccess != null)
            {
                itsOldestLastAccess.itsOlderLastAccess = null;
            }
        }
    }

    private void addNewestCreatedEntry(LRUEntry<K, V> e)
    {
        // The creation list uses the same append rule as addNewestAccessedEntry.
        if (itsOldestCreation == null)
        {
            itsOldestCreation = e;
        }

        if (itsNewestCreation != null)
        {
            itsNewestCreation.itsNewerCreation = e;
        }

        e.itsOlderCreation = itsNewestCreation;
        e.itsNewerCreation = null;
        itsNewestCreation = e;
    }

    private void removeFromCreation(LRUEntry<K, V> e)
    {
        // Mirror of removeFromLastAccess for the creation list, with the same precondition.
        if (itsNewestCreation != e && itsOldestCreation != e)
        {
            e.itsNewerCreation.itsOlderCreation = e.itsOlderCreation;
            e.itsOlderCreation.itsNewerCreation = e.itsNewerCreation;
            return;
        }

        if (itsNewestCreation == e)
        {
            itsNewestCreation = itsNewestCreation.itsOlderCreation;
            if (itsNewestCreation != null)
            {
                itsNewestCreation.itsNewerCreation = null;
            }
        }

        if (itsOldestCreation == e)
        {
            itsOldestCreation = itsOldestCreation.itsNewerCreation;
            if (itsOldestCreation != null)
            {
                itsOldestCreation.itsOlderCreation = null;
            }
        }
    }

    /**
     * @see Map#containsKey(Object)
     */
    public boolean containsKey(Object key)
    {
        sweep();
        // A membership check does not count as an access; the entry keeps its place in the access
        // order.
        return itsDelegate.containsKey(key);
    }

    /**
     * @see Map#containsValue(Object)
     */
    public boolean containsValue(Object value)
    {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException(NOTSUPPORTED_MSG);
    }

    /**
     * @see Map#entrySet()
     */
    public Set<Map.Entry<K, V>> entrySet()
    {
        // The returned set is a new snapshot, but its elements are the live cache entries, so
        // setValue on one changes the cached value without touching any time. Entries use identity
        // equality, since LRUEntry does not override equals.
        sweep();

        Set<Map.Entry<K, V>> entry = new HashSet<>(itsDelegate.size());

        LRUEntry<K, V> curEntry = itsOldestLastAccess;
        while (curEntry != null)
        {
            entry.add(curEntry);
            curEntry = curEntry.itsNewerLastAccess;
        }

        return entry;
    }

    /**
     * @see Map#isEmpty()
     */
    public boolean isEmpty()
    {
        sweep();

        return itsDelegate.isEmpty();
    }

    /**
     * @see Map#keySet()
     */
    public Set<K> keySet()
    {
        sweep();
        // Returns a live view of the keys, not a copy; removing through it removes the cache entry.
        return new AbstractSet<K>()
        {
            @Override
            public Iterator<K> iterator()
            {
                final Iterator<LRUEntry<K, V>> it = itsDelegate.values().iterator();
                return new Iterator<K>()
                {
                    private LRUEntry<K, V> itsCurrent;

                    public boolean hasNext()
                    {
                        return it.hasNext();
                    }

                    public K next()
                    {
                        itsCurrent = it.next();
                        return itsCurrent.itsKey;
                    }

                    public void remove()
                    {
                        it.remove();
                        dispose(itsCurrent.itsKey, itsCurrent.itsValue);
                        removeFromLastAccess(itsCurrent);
                        removeFromCreation(itsCurrent);
                    }
                };
            }

            @Override
            public int size()
            {
                return itsDelegate.size();
            }

            @Override
            public boolean contains(Object o)
            {
                return itsDelegate.containsKey(o);
            }
        };
    }

    /**
     * @see Map#putAll(Map)
     */
    public void putAll(@SuppressWarnings("unused") Map<? extends K, ? extends V> t)
    {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException(NOTSUPPORTED_MSG);
    }

    /**
     * @see Map#size()
     */
    public int size()
    {
        // The count excludes entries that have expired by now.
        sweep();
        return itsDelegate.size();
    }

    /**
     * Changes the size of this cache to <code>newSize</code>
     * 
     * @param newSize
     *            the new size of this cache
     * 
     * @throws IllegalArgumentException
     *             if newSize is <= 0
     */
    public void size(int newSize)
    {
        if (newSize <= 0)
        {
            throw new IllegalArgumentException("newSize must be greater than 0");
        }
        int oldSize = itsMaxSize;
        itsMaxSize = newSize;

        // Growing only raises the limit; shrinking sweeps expired entries first, then evicts the
        // least recently accessed until the count fits. Example: 5 entries and newSize 3 evict the
        // two oldest by access.
        if (oldSize > newSize)
        {
            sweep();
            while (itsDelegate.size() > newSize)
            {
                dispose(itsOldestLastAccess);
            }
        }
    }

    /**
     * @see Map#values()
     */
    public Collection<V> values()
    {
        sweep();
        ArrayList<V> values = new ArrayList<>(itsDelegate.size());

        // Values come from least to most recently accessed.
        LRUEntry<K, V> curEntry = itsOldestLastAccess;
        while (curEntry != null)
        {
            values.add(curEntry.itsValue);
            curEntry = curEntry.itsNewerLastAccess;
        }

        return values;
    }

    /**
     * Cache entry.
     * 
     * @param <K>
     *            key
     * @param <V>
     *            value
     */
    protected static class LRUEntry<K, V> implements Serializable, Map.Entry<K, V>
    {
        /** last access time in ms */
        long itsLastAccess;

        /** creation time in ms */
        long itsCreation;

        /** older entry in access order */
        LRUEntry<K, V> itsOlderLastAccess;

        /** newer entry in access order */
        LRUEntry<K, V> itsNewerLastAccess;

        /** older entry in creation order */
        LRUEntry<K, V> itsOlderCreation;

        /** newer entry in creation order */
        LRUEntry<K, V> itsNewerCreation;

        /** key */
        K itsKey;

        /** value */
        V itsValue;

        /**
         * Gets the key from the cache entry.
         * 
         * @return the key
         */
        public K getKey()
        {
            return itsKey;
        }

        /**
         * Gets the value from the cache entry.
         * 
         * @return the value
         */
        public V getValue()
        {
            return itsValue;
        }

        /**
         * Sets the value in the cache entry.
         * 
         * @param value
         *            the value to set
         * @return old value
         */
        public V setValue(V value)
        {
            V oldValue = itsValue;
            // Only the value changes; access time, creation time and list positions stay as they
            // were.
            itsValue = value;
            return oldValue;
        }
    }

    /**
     * Checks whether two objects are equal.
     * <p>
     * Two objects are equal if they have the same reference, or if they are
     * both non-null, of exactly the same class and either both byte arrays
     * with the same content or equal according to
     * <code>Object.equals(Object)</code>.
     * </p>
     * 
     * @param thiz
     *            an object to verify for equality against the second parameter
     * @param that
     *            the other object to verify for equality against the first
     *            parameter
     * 
     * @return <code>true</code> if the objects are equal, <code>false</code>
     *         otherwise
     */
    public static boolean equals(final Object thiz, final Object that)
    {
        if (thiz == that)
        {
            return true;
        }
        else if (thiz == null)
        {
            return false; // that must not be null
        }
        else if (that == null)
        {
            return false;
        }
        else if (thiz.getClass() != that.getClass())
        {
            // Exact class match: an instance and a subclass instance are never equal here, even if
            // equals would say so.
            return false; // We don't accept subclasses!
        }
        else if (thiz.getClass() == byte[].class)
        {
            // Only byte arrays compare by content; other array types fall through to
            // Object.equals, which compares arrays by reference.
            return Arrays.equals((byte[])thiz, (byte[])that);
        }
        else
        {
            return thiz.equals(that);
        }
    }
}
