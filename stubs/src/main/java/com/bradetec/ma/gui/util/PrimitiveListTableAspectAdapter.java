/*
 * Stand-in for the management console's binding of an attribute list to a row table (the maker's
 * console, which can't be had): one row (PrimitiveModel) per item, in list order.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.JRowTableAspectAdapter;
import com.bradetec.mx.config.impl.AttributeListImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;

public class PrimitiveListTableAspectAdapter extends JRowTableAspectAdapter
{
    public PrimitiveListTableAspectAdapter(ModelAspectId aspectId, JRowTable table, EditRule editRule, ModelEditMediator mediator)
    {
        super(aspectId, table, null, editRule, mediator);
    }

    public Object createRowModelInstance(String value)
    {
        return new PrimitiveModel(value);
    }

    protected void setViewAspectValue(Object value)
    {
        List rows = new ArrayList();
        if (value instanceof Collection)
        {
            for (Object item : (Collection)value)
            {
                rows.add(new PrimitiveModel(item));
            }
        }
        ((IModelTableModel)table.getModel()).setContents(rows);
    }

    public Object getViewAspectValue()
    {
        AttributeListImpl list = new AttributeListImpl();
        for (Object row : ((IModelTableModel)table.getModel()).getContents())
        {
            list.add(((PrimitiveModel)row).getValue());
        }
        return list;
    }

    public static class PrimitiveModel
    {
        private final Object m_value;

        public PrimitiveModel(Object value)
        {
            m_value = value;
        }

        public Object getValue()
        {
            return m_value;
        }
    }
}
