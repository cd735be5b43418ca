/*
 * Stand-in for the management console's plug-in class loader (the maker's console, which can't be
 * had): the console loads plug-in archives kept in the directory service through it. The stand-in
 * loads every plug-in from the application class path, so it has no archives to add.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.domain.DomainConnectionModel;

public class PluginClassLoader extends ClassLoader
{
    public PluginClassLoader(ClassLoader parent)
    {
        super(parent);
    }

    /** Adds the archives of a class path kept in the directory service; the stand-in has none. */
    public void buildURLs(String classpath, DomainConnectionModel connection)
    {
    }
}
