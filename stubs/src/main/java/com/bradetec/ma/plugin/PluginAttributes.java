/*
 * Stand-in for the management console's plug-in attributes (the maker's console, which can't be
 * had): TYPE, DISPLAY_TYPE, CONFIG_VERSION, PRODUCT_VERSION, flags such as CREATABLE, and the
 * element's meta attributes.
 */
package com.bradetec.ma.plugin;

import java.util.HashMap;

public class PluginAttributes extends HashMap
{
    /** Puts each {name, value} row. */
    public void put(Object[][] rows)
    {
        for (Object[] row : rows)
        {
            put(row[0], row[1]);
        }
    }

    public void set(String name, Object value)
    {
        put(name, value);
    }

    public String getType()
    {
        return (String)get("TYPE");
    }

    public String getDisplayType()
    {
        return (String)get("DISPLAY_TYPE");
    }

    public String getConfigVersion()
    {
        return (String)get("CONFIG_VERSION");
    }

    public String getProductVersion()
    {
        return (String)get("PRODUCT_VERSION");
    }

    /** Whether the type is a component, which containers can host. */
    public boolean isComponent()
    {
        return Boolean.TRUE.equals(get("COMPONENT"));
    }
}
