/*
 * Stand-in for the management console's binding of a list of maps or beans to a row table (the
 * maker's console, which can't be had): one row (a ConfigBeanModel named by its index) per item.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.JRowTableAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.AttributeListImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;

public class JTableAttributeListAspectAdapter extends JRowTableAspectAdapter
{
    public JTableAttributeListAspectAdapter(ModelAspectId aspectId, JRowTable table, EditRule editRule, ModelEditMediator mediator)
    {
        super(aspectId, table, null, editRule, mediator);
    }

    protected void setViewAspectValue(Object value)
    {
        List rows = new ArrayList();
        if (value instanceof Collection)
        {
            int i = 0;
            for (Object item : (Collection)value)
            {
                if (item instanceof IConfigBean)
                {
                    rows.add(new ConfigBeanModel((IConfigBean)item));
                }
                else if (item instanceof IAttributeMap)
                {
                    rows.add(new ConfigBeanModel((IAttributeMap)item, null, Integer.toString(i)));
                }
                i++;
            }
        }
        ((IModelTableModel)table.getModel()).setContents(rows);
    }

    public Object getViewAspectValue()
    {
        AttributeListImpl list = new AttributeListImpl();
        for (Object row : ((IModelTableModel)table.getModel()).getContents())
        {
            list.add(((ConfigBeanModel)row).getData());
        }
        return list;
    }
}
