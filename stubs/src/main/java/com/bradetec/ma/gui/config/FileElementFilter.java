/*
 * Stand-in for the management console's file filter of directory-service choosers (the maker's
 * console, which can't be had): folders show, and the elements whose name matches the selected
 * pattern ("*.so", "*.*").
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;

import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.util.Map;

public class FileElementFilter implements IPluginFilter
{
    private String m_pattern = "*";

    public void setSelectedFilter(String pattern)
    {
        m_pattern = pattern.equals("*.*") ? "*" : pattern;
    }

    public boolean isPluginVisible(Object destination, Object pluginData)
    {
        Map entry = (Map)pluginData;
        if (entry.containsKey("_FOLDER_NAME"))
        {
            return !entry.containsKey("TYPE");
        }
        String name = ((IElementIdentity)entry.get("_ELEMENT_IDENTITY")).getName();
        return FileSystems.getDefault().getPathMatcher("glob:" + m_pattern).matches(Paths.get(name.substring(name.lastIndexOf('/') + 1)));
    }
}
