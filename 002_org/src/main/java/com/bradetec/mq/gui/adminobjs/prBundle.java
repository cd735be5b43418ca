package com.bradetec.mq.gui.adminobjs;

import progress.message.resources.ProgressResources;
import progress.message.resources.TranslatableString;

/**
 * Message texts for this package, found by key through prAccessor under the name
 * "com.bradetec.mq.gui.adminobjs.prBundle". The property labels are keys without a row here: a key
 * with no row is its own text.
 */
public class prBundle extends ProgressResources
{
	public Object[][] getContents()
    {
		return contents;
	}

	/**
	 * "admin lookup context" names the environment entry (or system property) that holds the
	 * context to store in, below the initial context; {0} is the rejected name, {1} the list of
	 * characters names may not hold.
	 */
	private static final Object[][] contents = { 
		{ "STR054", 
          new TranslatableString("The store path is not a directory.",                                          "", 40., "", true) },
		{ "admin lookup context", 
          new TranslatableString("admin.lookupContext",                                                         "", 20., "", false) },
		{ "Illegal destination character", 
          new TranslatableString("The name {0} holds a character that is not allowed in a file name: {1}",     "", 75., "", true) },
	}; 
}
