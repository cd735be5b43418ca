package com.bradetec.mq.gui.adminobjs;

import progress.message.resources.PRAccessorUtil;
import progress.message.resources.ProgressResources;

public class prAccessor
{
	// Like a Singleton, but thread safe on creation
	private static class ProgressResourcesHolder
	{
		/**
		 * Loaded when getString first touches the holder. JVM class initialization makes this
		 * happen exactly once.
		 */
		private static final ProgressResources PRO_RES_BUNDLE =
			PRAccessorUtil.getResource("com.bradetec.mq.gui.adminobjs.prBundle");
	}

	public final static String getString(String aString)
	{
		return PRAccessorUtil.getString(aString, ProgressResourcesHolder.PRO_RES_BUNDLE);
	}
}
