/*
 * Stand-in for the management console's bean property column (the maker's console, which can't be
 * had): the JavaBeans property of the row object.
 */
package com.bradetec.ma.gui.table;

import java.beans.PropertyDescriptor;

import javax.swing.table.TableColumn;

public abstract class BeanPropertyTableColumn extends TableColumn implements ColumnValue
{
    private final PropertyDescriptor m_property;
    private boolean m_editable = true;

    protected BeanPropertyTableColumn(int modelIndex, PropertyDescriptor property, int width)
    {
        super(modelIndex, width);
        m_property = property;
        setHeaderValue(property.getDisplayName());
    }

    public void setEditable(boolean editable)
    {
        m_editable = editable;
    }

    public boolean isEditable()
    {
        return m_editable;
    }

    public Object getColumnValue(Object rowModel)
    {
        try
        {
            return m_property.getReadMethod().invoke(rowModel);
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }
}
