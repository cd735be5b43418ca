package com.ixderio.util;

/**
 * This defines the abstract interface for cache implementation (like Collection.class, Map.class).
 * This interface is the minimum needed to cached objects.
 * 
 *
 * @param <K> Denotes the type of the keys.
 * @param <V> Denotes the type of the values.
 */
public interface ICache<K, V> {

	/**
	 * get and remove take Object, as Map does, so lookups need not be typed as K.
	 */
	public V get(Object k);
	
	public V put(K k, V v);
	
	public V remove(Object k);
	
	public void clear();
	
}
