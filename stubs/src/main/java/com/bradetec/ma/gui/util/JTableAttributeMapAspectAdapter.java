/*
 * Stand-in for the management console's binding of a map of maps to a row table (the maker's
 * console, which can't be had): one row (a ConfigBeanModel named by its key) per inner map.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;

public class JTableAttributeMapAspectAdapter extends ViewAspectAdapter
{
    private final JRowTable m_table;

    public JTableAttributeMapAspectAdapter(ModelAspectId aspectId, JRowTable table, EditRule editRule, ModelEditMediator mediator)
    {
        super(aspectId, editRule, null, mediator);
        m_table = table;
        table.getModel().addTableModelListener(e -> fireChangeEvent());
    }

    public Component getViewComponent()
    {
        return m_table;
    }

    public boolean isEditable()
    {
        return m_table.isEnabled();
    }

    public void setEditable(boolean editable)
    {
        m_table.setEnabled(editable);
    }

    protected void setViewAspectValue(Object value)
    {
        List rows = new ArrayList();
        if (value instanceof Map)
        {
            for (Object e : ((Map)value).entrySet())
            {
                Map.Entry entry = (Map.Entry)e;
                rows.add(new ConfigBeanModel((IAttributeMap)entry.getValue(), null, (String)entry.getKey()));
            }
        }
        ((IModelTableModel)m_table.getModel()).setContents(rows);
    }

    public Object getViewAspectValue()
    {
        IAttributeMap map = new AttributeMapImpl();
        for (Object row : ((IModelTableModel)m_table.getModel()).getContents())
        {
            map.put(((ConfigBeanModel)row).getViewName(), ((ConfigBeanModel)row).getData());
        }
        return map;
    }
}
