/*
 * Loads classes by name and creates instances through their no-argument constructor, turning
 * checked reflection exceptions into unchecked ones: a missing class becomes NoClassDefFoundError
 * with the original as cause.
 */
package com.ixderio.util;

public class ClassUtil {
	
	private ClassUtil() {
	}
	
	public static <T> Class<T> forNameNoThrow(String classname) {
		try {
			@SuppressWarnings("unchecked")
			final Class<T> z = (Class<T>) Class.forName(classname);
			return z;
		} catch (ClassNotFoundException e) {
			final NoClassDefFoundError error = new NoClassDefFoundError(classname);
			error.initCause(e);
			throw error;
		}
	}

	public static <T> T newInstanceNoThrow(String classname) {
		final Class<T> clazz = forNameNoThrow(classname);
		final T t;
		try {
			// Instantiation or access failures become IllegalStateException.
			t = clazz.cast(clazz.newInstance());
		} catch (InstantiationException e) {
			throw new IllegalStateException("Problem creating instance of " + classname, e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Problem creating instance of " + classname, e);
		}
		return t;
	}
	
}
