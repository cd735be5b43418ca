/*
 * Stand-in for the management console's binding of an attribute map to a row table (the maker's
 * console, which can't be had): one row (PrimitiveModel) per key. Rows are equal when their keys
 * are.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.JRowTableAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;

public abstract class PrimitiveMapTableAspectAdapter extends JRowTableAspectAdapter
{
    public PrimitiveMapTableAspectAdapter(ModelAspectId aspectId, JRowTable table, EditRule editRule, ModelEditMediator mediator)
    {
        super(aspectId, table, null, editRule, mediator);
    }

    public static Object createRowModelInstance(String key, String value)
    {
        return new PrimitiveModel(key, value);
    }

    /** Shows a list of rows, or one row per entry of a map. */
    protected void setViewAspectValue(Object value)
    {
        List rows = new ArrayList();
        if (value instanceof List)
        {
            rows.addAll((List)value);
        }
        else if (value instanceof Map)
        {
            for (Object e : ((Map)value).entrySet())
            {
                rows.add(new PrimitiveModel((String)((Map.Entry)e).getKey(), String.valueOf(((Map.Entry)e).getValue())));
            }
        }
        ((IModelTableModel)table.getModel()).setContents(rows);
    }

    /** The rows written into the model's map. */
    public Object getViewAspectValue()
    {
        IAttributeMap map = getParentModel();
        for (Object row : ((IModelTableModel)table.getModel()).getContents())
        {
            map.put(((PrimitiveModel)row).getKey(), ((PrimitiveModel)row).getValue());
        }
        return map;
    }

    /** The model's map for this aspect; a new one when the model has none. */
    public IAttributeMap getParentModel()
    {
        Object value = getModelEditMediator().getModel().getAspectValue(getModelAspectId());
        if (value instanceof IAttributeMap)
        {
            return (IAttributeMap)value;
        }
        ConfigBeanModel model = (ConfigBeanModel)getModelEditMediator().getModel().getModelObject();
        return model.getData().createAttributeMap(getModelAspectId().getName());
    }

    public static class PrimitiveModel
    {
        private final String m_key;
        private final Object m_value;

        public PrimitiveModel(String key, Object value)
        {
            m_key = key;
            m_value = value;
        }

        public String getKey()
        {
            return m_key;
        }

        public Object getValue()
        {
            return m_value;
        }

        public boolean equals(Object o)
        {
            return o instanceof PrimitiveModel && m_key.equals(((PrimitiveModel)o).m_key);
        }

        public int hashCode()
        {
            return m_key.hashCode();
        }
    }
}
