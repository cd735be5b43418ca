/*
 * Stand-in for the management console's bean property helper (the maker's console, which can't be
 * had): the JavaBeans property of a class by name.
 */
package com.bradetec.ma.gui.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public final class PropertyDescriptorHelper
{
    private PropertyDescriptorHelper()
    {
    }

    /** The property of the class, or null when it has none of that name. */
    public static PropertyDescriptor find(Class type, String name)
    {
        try
        {
            for (PropertyDescriptor d : Introspector.getBeanInfo(type).getPropertyDescriptors())
            {
                if (d.getName().equals(name))
                {
                    return d;
                }
            }
        }
        catch (IntrospectionException e)
        {
            return null;
        }
        return null;
    }
}
