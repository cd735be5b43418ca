/*
 * Stand-in for the management console's binding of a map of maps to a row table (the maker's
 * console, which can't be had): one row (a ConfigBeanModel named by its key) per inner map.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.JRowTableAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;

public class JTableAttributeMapAspectAdapter extends JRowTableAspectAdapter
{
    public JTableAttributeMapAspectAdapter(ModelAspectId aspectId, JRowTable table, EditRule editRule, ModelEditMediator mediator)
    {
        super(aspectId, table, null, editRule, mediator);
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
        ((IModelTableModel)table.getModel()).setContents(rows);
    }

    public Object getViewAspectValue()
    {
        IAttributeMap map = new AttributeMapImpl();
        for (Object row : ((IModelTableModel)table.getModel()).getContents())
        {
            map.put(((ConfigBeanModel)row).getViewName(), ((ConfigBeanModel)row).getData());
        }
        return map;
    }
}
