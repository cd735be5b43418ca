/*
 * Stand-in for the management console's URL converter (the maker's console, which can't be had):
 * the text of a URL field, checked as "scheme://host[:port][/path]": a port must be a number from
 * 1 to 65535; with the path flag a path may follow the address, else none may. A field holding
 * nothing but a scheme counts as empty. Empty is refused when the URL is required.
 */
package com.bradetec.ma.gui.util;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

public class JURLFieldConverter implements ViewValueConverter
{
    private final boolean m_required;
    private final boolean m_portRequired;
    private final boolean m_pathAllowed;

    public JURLFieldConverter(boolean required, boolean portRequired)
    {
        this(required, portRequired, false);
    }

    public JURLFieldConverter(boolean required, boolean portRequired, boolean pathAllowed)
    {
        m_required = required;
        m_portRequired = portRequired;
        m_pathAllowed = pathAllowed;
    }

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String text = viewValue == null ? "" : viewValue.toString().trim();
        int sep = text.indexOf("://");
        if (text.isEmpty() || sep >= 0 && sep + 3 == text.length())
        {
            if (m_required)
            {
                throw new ViewValueConversionException("A URL is required.");
            }
            return null;
        }
        if (sep <= 0)
        {
            throw new ViewValueConversionException("The URL \"" + text + "\" has no scheme (scheme://host:port).");
        }
        String rest = text.substring(sep + 3);
        int slash = rest.indexOf('/');
        if (slash >= 0 && !m_pathAllowed && slash < rest.length() - 1)
        {
            throw new ViewValueConversionException("The URL \"" + text + "\" must not have a path.");
        }
        String address = slash >= 0 ? rest.substring(0, slash) : rest;
        int colon = address.lastIndexOf(':');
        if (address.endsWith("]") || colon < 0)
        {
            if (m_portRequired)
            {
                throw new ViewValueConversionException("The URL \"" + text + "\" has no port.");
            }
            return text;
        }
        try
        {
            int port = Integer.parseInt(address.substring(colon + 1));
            if (port < 1 || port > 65535 || colon == 0)
            {
                throw new NumberFormatException();
            }
        }
        catch (NumberFormatException e)
        {
            throw new ViewValueConversionException("The URL \"" + text + "\" has no valid host and port.");
        }
        return text;
    }

    public Object modelValueToView(Object modelValue)
    {
        return modelValue;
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
        return String.class;
    }

    public Class getViewClass()
    {
        return String.class;
    }
}
