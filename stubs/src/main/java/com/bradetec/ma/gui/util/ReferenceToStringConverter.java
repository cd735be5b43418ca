/*
 * Stand-in for the management console's reference converter (the maker's console, which can't be
 * had): a bean reference is shown as its configuration's path (a folder element's "_Default" bean
 * as its folder), and a path typed or chosen is turned back into the bean, loaded through the
 * server; a suffix set for the chosen type ("_Default") is appended to the path first.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

public class ReferenceToStringConverter implements ViewValueConverter
{
    private final IConfigServer m_server;
    private String m_suffix;

    public ReferenceToStringConverter(IConfigServer server)
    {
        m_server = server;
    }

    public void setSuffix(String suffix)
    {
        m_suffix = suffix;
    }

    /** The path shown for a configuration path. */
    public static String convertToView(String path)
    {
        return path != null && path.endsWith("/_Default") ? path.substring(0, path.lastIndexOf('/')) : path;
    }

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String path = viewValue == null ? "" : viewValue.toString().trim();
        if (path.isEmpty())
        {
            return null;
        }
        String name = m_suffix == null || path.endsWith("/" + m_suffix) ? path : path + "/" + m_suffix;
        try
        {
            return m_server.loadConfigElement(name);
        }
        catch (Exception e)
        {
            throw new ViewValueConversionException("No configuration " + path + ": " + e.getMessage(), e);
        }
    }

    public Object modelValueToView(Object modelValue)
    {
        return modelValue instanceof IConfigBean ? convertToView(((IConfigBean)modelValue).getName()) : null;
    }

    public String[] getViewStringValues()
    {
        return null;
    }

    public boolean isViewValueToModelSupported()
    {
        return true;
    }

    public Class getModelClass()
    {
        return IConfigBean.class;
    }

    public Class getViewClass()
    {
        return String.class;
    }
}
