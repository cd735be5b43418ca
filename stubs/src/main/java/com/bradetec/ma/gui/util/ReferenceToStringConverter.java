/*
 * Stand-in for the management console's reference converter (the maker's console, which can't be
 * had): a reference to a bean in the model, its path in a text field. A configuration kept as a
 * folder with a descriptor bean (a suffix such as "_Default") shows as the folder's path. No
 * text is no reference; a path with no element is refused.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.mx.config.ConfigServiceException;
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
        this(server, null);
    }

    public ReferenceToStringConverter(IConfigServer server, String suffix)
    {
        m_server = server;
        m_suffix = suffix;
    }

    public void setSuffix(String suffix)
    {
        m_suffix = suffix;
    }

    /** The shown form of a path: a folder element's "_Default" bean shows as its folder. */
    public static String convertToView(String path)
    {
        return path != null && path.endsWith("/_Default") ? path.substring(0, path.lastIndexOf('/')) : path;
    }

    /** The path of a shown name: the descriptor bean below it when a suffix is given (and not named already). */
    public static String convertFromView(String view, String suffix)
    {
        return suffix == null || view.endsWith("/" + suffix) ? view : (view.endsWith("/") ? view : view + "/") + suffix;
    }

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String text = viewValue == null ? "" : viewValue.toString().trim();
        if (text.isEmpty())
        {
            return null;
        }
        try
        {
            return m_server.loadConfigElement(convertFromView(text, m_suffix));
        }
        catch (ConfigServiceException e)
        {
            throw new ViewValueConversionException("There is no configuration " + text + ".", e);
        }
    }

    public Object modelValueToView(Object modelValue)
    {
        if (!(modelValue instanceof IConfigBean))
        {
            return null;
        }
        String name = ((IConfigBean)modelValue).getName();
        if (m_suffix != null && name.endsWith("/" + m_suffix))
        {
            name = name.substring(0, name.length() - m_suffix.length() - 1);
        }
        return convertToView(name);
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
