/*
 * Stand-in for the management console's name converter (the maker's console, which can't be
 * had): a name typed in a text field becomes a configuration name. It is trimmed; an empty name
 * is no value (the required-attribute check reports it); a name with '/' (the path separator) is
 * refused. The stand-in applies this rule to every kind of name the constructor's code selects.
 */
package com.bradetec.ma.gui.util;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

public class ValidNameFromTextFieldConverter implements ViewValueConverter
{
    public ValidNameFromTextFieldConverter(int nameKind)
    {
    }

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String name = viewValue == null ? "" : viewValue.toString().trim();
        if (name.indexOf('/') >= 0)
        {
            throw new ViewValueConversionException("The name \"" + name + "\" must not contain '/'.");
        }
        return name.isEmpty() ? null : name;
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
