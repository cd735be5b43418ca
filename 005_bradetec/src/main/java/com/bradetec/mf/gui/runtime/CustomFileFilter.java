package com.bradetec.mf.gui.runtime;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files ending in one suffix, such as ".txt".
 */
class CustomFileFilter extends FileFilter
{
    private String filterType = null;

    CustomFileFilter(String filterType)
    {
        this.filterType = filterType;
    }

    /**
     * The suffix this filter accepts, which the diagnostics file chooser adds to a name typed
     * without it.
     */
    String getFilterType()
    {
        return filterType;
    }

    public boolean accept(File file)
    {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(filterType);
    }

    public String getDescription()
    {
        return "*" + filterType;
    }
}
