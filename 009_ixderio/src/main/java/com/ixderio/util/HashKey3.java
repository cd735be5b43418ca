package com.ixderio.util;

import java.io.Serializable;

/**
 * This utility class is used to represent a key of 3 objects.  This can be useful it using a Map structure with a compound key.
 *
 */
public class HashKey3 implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final Object itsKey1;
	private final Object itsKey2;
	private final Object itsKey3;
	
	//
	// The hash value of this key.  Since we are immutable, we can do the calculation only once (if it happens to get calculated twice across threads, its no a big deal).
	//
	private transient int itsHashKey;
	
	/**
	 * Keys are stored as given. Mutating a key after its hash is cached changes equality but not
	 * the hash.
	 */
	public HashKey3(Object key1, Object key2, Object key3) {
		itsKey1 = key1;
		itsKey2 = key2;
		itsKey3 = key3;
	}
	
	/**
	 * @return The first key value.  Can be null.
	 */
	public Object getKey1() {
		return itsKey1;
	}
	
	/**
	 * @return The Second key value.  Can be null.
	 */
	public Object getKey2() {
		return itsKey2;
	}
	
	/**
	 * @return The Third key value.  Can be null.
	 */
	public Object getKey3() {
		return itsKey3;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		// The hash comparison is a cheap early rejection. It runs before the class check, so obj's
		// own hashCode is called even for other types.
		if (hashCode() != obj.hashCode()) return false;
		if (getClass() != obj.getClass()) return false;
		
		HashKey3 key = (HashKey3)obj;
		return isObjectsEqual(itsKey1, key.itsKey1) &&
			isObjectsEqual(itsKey2, key.itsKey2) &&
			isObjectsEqual(itsKey3, key.itsKey3);
	}
	
	@Override
	public int hashCode() {
		// 0 doubles as "not yet computed", so a key whose hash is 0 is recomputed on every call.
		// The field is transient and recomputed after deserialisation.
		if (itsHashKey != 0) return itsHashKey;
		
		int hash = 0;
		if (itsKey1 != null) hash = itsKey1.hashCode();
		// A null key is skipped rather than counted as 0, so (null, "a", null) and ("a", null,
		// null) get the same hash. Equals still tells them apart.
		if (itsKey2 != null) hash = (31 * hash) + itsKey2.hashCode();
		if (itsKey3 != null) hash = (31 * hash) + itsKey3.hashCode();
		itsHashKey = hash;
		return itsHashKey;
	}
	
	//
	// Returns true when either both objects are null (not logical) or they are equal.
	//
	private boolean isObjectsEqual(Object keyA, Object keyB) {
		// Identity covers both nulls. Any other null pairing is unequal.
		if (keyA == keyB) return true;
		if (keyA == null) return false;
		if (keyB == null) return false;
		return keyA.equals(keyB);
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(128);
		b.append('[');
		
		if (itsKey1 != null) {
			b.append(itsKey1);
		} else {
			b.append("<<null>>");
		}
		b.append(", ");
		
		if (itsKey2 != null) {
			b.append(itsKey2);
		} else {
			b.append("<<null>>");
		}
		b.append(", ");
		
		if (itsKey3 != null) {
			b.append(itsKey3);
		} else {
			b.append("<<null>>");
		}
		b.append(']');
		
		return b.toString();
	}
}
