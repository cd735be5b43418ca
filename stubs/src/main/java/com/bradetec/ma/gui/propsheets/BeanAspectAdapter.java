/*
 * Part of the management console stand-in's property sheet (the maker's console can't be had):
 * the aspects of a plain JavaBean model are its properties (getX/setX).
 */
package com.bradetec.ma.gui.propsheets;

import com.bradetec.ma.gui.util.PropertyDescriptorHelper;

import java.beans.PropertyDescriptor;

import modelobjects.framework.model.ModelAspectAdapter;
import modelobjects.framework.model.ModelAspectId;

final class BeanAspectAdapter extends ModelAspectAdapter
{
    public Object getAspectValue(Object model, ModelAspectId id)
    {
        PropertyDescriptor p = PropertyDescriptorHelper.find(model.getClass(), id.getName());
        try
        {
            if (p == null || p.getReadMethod() == null)
            {
                return null;
            }
            p.getReadMethod().setAccessible(true);
            return p.getReadMethod().invoke(model);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Can't read " + id + ": " + e.getMessage(), e);
        }
    }

    public void setAspectValue(Object model, ModelAspectId id, Object value) throws Exception
    {
        PropertyDescriptor p = PropertyDescriptorHelper.find(model.getClass(), id.getName());
        if (p != null && p.getWriteMethod() != null)
        {
            p.getWriteMethod().setAccessible(true);
            p.getWriteMethod().invoke(model, value);
        }
    }
}
