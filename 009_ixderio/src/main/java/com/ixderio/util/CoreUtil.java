/*
 * Comparisons order null before any non-null value; the primitive, Date and Calendar overloads
 * return only -1, 0 or 1, while the Comparable overload passes compareTo's result through. Arrays
 * and lists compare by length first, then element by element. Collection helpers replace null with
 * an immutable empty collection and otherwise return the argument itself or an unmodifiable view
 * of it.
 */
package com.ixderio.util;

import com.ixderio.GeneralUtil;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Null-safe helpers for comparisons and collections.
 */
public class CoreUtil extends GeneralUtil {

	/**
	 * Protected so subclasses can extend the helper set while outside callers cannot create
	 * instances.
	 */
	protected CoreUtil() {
	}
	
	//
	// Unchecked casts.
	//
	// Useful when doing stuff like for example coding : list = (List<SomeType>)someOtherTypeList
	//
	
	@SuppressWarnings("unchecked")
	public static <T> List<T> uncheckedCast(List<?> list) {
		// No runtime check happens here; a wrong element type surfaces later as ClassCastException
		// where an element is used.
		return (List<T>) list;
	}
	
	public static <T> Collection<T> uncheckedCast(Collection<?> collection) {
		@SuppressWarnings("unchecked")
		final Collection<T> z = (Collection<T>) collection;
		return z;
	}

	//
	// Sorting:
	//
	
	public static <T extends Comparable<T>> int compare(T e1, T e2) {
		// Null sorts first: compare(null, "a") is -1 and compare(null, null) is 0.
		if (e1 == null) {
			return e2 == null ? 0 : -1;
		}
		if (e2 == null) {
			return 1;
		}
		// compareTo's raw value is returned, not clamped to -1 or 1.
		return e1.compareTo(e2);
	}
	
	public static <T extends Comparable<T>> int compare(T[] array1, T[] array2) {
		if (array1 == null) {
			return array2 == null ? 0 : -1;
		}
		if (array2 == null) {
			return 1;
		}
		
		// Length dominates: {"z"} against {"a", "b"} gives -1 even though "z" > "a".
		if (array1.length > array2.length) {
			return 1;
		} else if (array1.length < array2.length) {
			return -1;
		} else {
			for (int i = 0, len = array1.length; i < len; i++) {
				// Elements may be null; the element overload orders them first.
				int diff = compare(array1[i], array2[i]);
				if (diff == 0) {
					continue;
				}
				return diff;
			}
		}
		return 0;
	}
	
	public static <T extends Comparable<T>> int compare(List<T> array1, List<T> array2) {
		if (array1 == null) {
			return array2 == null ? 0 : -1;
		}
		if (array2 == null) {
			return 1;
		}
		
		// Same rule as arrays; on a linked list each get(i) walks the list, so the loop is
		// quadratic there.
		if (array1.size() > array2.size()) {
			return 1;
		} else if (array1.size() < array2.size()) {
			return -1;
		} else {
			for (int i = 0, len = array1.size(); i < len; i++) {
				int diff = compare(array1.get(i), array2.get(i));
				if (diff == 0) {
					continue;
				}
				return diff;
			}
		}
		return 0;
	}
	
	public static int compare(Calendar c1, Calendar c2) {
		if (c1 == null && c2 == null) {
			return 0;
		}
		if (c1 == null) {
			return -1;
		}
		if (c2 == null) {
			return 1;
		}
		// Compares epoch milliseconds, so time zone and calendar system do not affect the order.
		int z = compare(c1.getTimeInMillis(), c2.getTimeInMillis());
		if (z == 0) {
			return 0;
		}
		return z < 0 ? -1 : 1;
	}

	public static int compare(Date d1, Date d2) {
		if (d1 == null && d2 == null) {
			return 0;
		}
		if (d1 == null) {
			return -1;
		}
		if (d2 == null) {
			return 1;
		}
		int z = compare(d1.getTime(), d2.getTime());
		if (z == 0) {
			return 0;
		}
		return z < 0 ? -1 : 1;
	}
	
	public static int compare(double l1, double l2) {
		// Double.compare orders -0.0 below 0.0 and treats NaN as equal to itself and above every
		// other value.
		return Double.compare(l1, l2);
	}
	
	public static int compare(float l1, float l2) {
		return Float.compare(l1, l2);
	}
	
	public static int compare(long l1, long l2) {
		// Branches instead of subtraction avoid overflow: Long.MIN_VALUE - 1 would wrap to a
		// positive number, but this returns -1.
		final boolean equals = l1 == l2;
		if (equals) {
			return 0;
		} else if (l1 > l2) {
			return 1;
		} else {
			return -1;
		}
	}
	
	public static int compare(int l1, int l2) {
		final boolean equals = l1 == l2;
		if (equals) {
			return 0;
		} else if (l1 > l2) {
			return 1;
		} else {
			return -1;
		}
	}
	
	public static int compare(short l1, short l2) {
		final boolean equals = l1 == l2;
		if (equals) {
			return 0;
		} else if (l1 > l2) {
			return 1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Bytes compare signed, so -128 sorts below 127.
	 */
	public static int compare(byte l1, byte l2) {
		final boolean equals = l1 == l2;
		if (equals) {
			return 0;
		} else if (l1 > l2) {
			return 1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Chars compare as unsigned 16-bit code units.
	 */
	public static int compare(char l1, char l2) {
		final boolean equals = l1 == l2;
		if (equals) {
			return 0;
		} else if (l1 > l2) {
			return 1;
		} else {
			return -1;
		}
	}
	
	/**
	 * false orders before true.
	 */
	public static int compare(boolean l1, boolean l2) {
		final boolean equals = l1 == l2;
		if (equals) {
			return 0;
		} else if (l1) {
			return 1;
		} else {
			return -1;
		}
	}
	
	public static <T> Iterable<T> iterable(Iterable<T> list) {
		return list == null ? Collections.<T> emptyList() : list;
	}
	
	public static <V> Iterable<V> iterable(final Enumeration<V> enumeration) {
		// Every iterator() wraps the same enumeration, so a second pass only sees what the first
		// left unread.
		return enumeration == null ? Collections.<V> emptyList() : new Iterable<V>() {
			public Iterator<V> iterator() {
				return new EnumerationWrapper<V>(enumeration);
			}
		};
	}
	
	public static <V> Iterable<V> iterable(final Iterator<V> iter) {
		// Always hands back the same iterator, so this Iterable supports a single pass.
		return iter == null ? Collections.<V> emptyList() : new Iterable<V>() {
			public Iterator<V> iterator() {
				return iter;
			}
		};
	}

	public static <T> Collection<T> collection(Collection<T> collection) {
		// A null argument becomes an empty Set, not an empty List.
		return collection == null ? Collections.<T> emptySet() : collection;
	}
	
	public static <T> Set<T> set(Set<T> set) {
		return set == null ? Collections.<T> emptySet() : set;
	}
	
	public static <T> List<T> list(List<T> list) {
		return list == null ? Collections.<T> emptyList() : list;
	}
	
	public static <K, V> Map<K, V> map(Map<K, V> map) {
		return map == null ? Collections.<K, V> emptyMap() : map;
	}
	
	public static <K, V> Map<K, V> unmodifiableMap(Map<K, V> map) {
		// A view, not a copy: later changes to the map show through it.
		return map == null ? Collections.<K, V> emptyMap() : Collections.<K, V> unmodifiableMap(map);
	}
	
	public static <T> List<T> unmodifiableList(List<T> collection) {
		return collection == null ? Collections.<T> emptyList() : Collections.<T> unmodifiableList(collection);
	}
	
	public static <T> Collection<T> unmodifiableCollection(Collection<T> collection) {
		// Null becomes an empty List here.
		return collection == null ? Collections.<T> emptyList() : Collections.<T> unmodifiableCollection(collection);
	}
	
	public static <T> Set<T> unmodifiableSet(Set<T> collection) {
		return collection == null ? Collections.<T> emptySet() : Collections.<T> unmodifiableSet(collection);
	}

	/**
	 * Adapts an Enumeration to the Iterator interface for use in for-each loops.
	 */
	private static final class EnumerationWrapper<V> implements Iterator<V> {

		private final Enumeration<V> itsEnumeration;

		EnumerationWrapper(Enumeration<V> enumeration) {
			itsEnumeration = enumeration;
		}

		public boolean hasNext() {
			return itsEnumeration.hasMoreElements();
		}

		public V next() {
			return itsEnumeration.nextElement();
		}

		public void remove() {
			// An Enumeration has no removal, so this always throws.
			throw new IllegalStateException("Unsupported operation.");
		}

	}

}
