/*
 * Stand-in for the management console's access to a bean model's aspects (the maker's console,
 * which can't be had): an aspect is an attribute path of the bean, or ConfigBeanModel.NAME for
 * the shown name. Setting null removes the attribute.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import modelobjects.framework.model.ModelAspectAdapter;
import modelobjects.framework.model.ModelAspectId;

public class ConfigBeanModelAspectAdapter extends ModelAspectAdapter
{
    private final ModelAspectId m_aspectId;

    /** The adapter for every aspect. */
    public ConfigBeanModelAspectAdapter()
    {
        this(null);
    }

    /** The adapter recorded for one aspect. */
    public ConfigBeanModelAspectAdapter(ModelAspectId aspectId)
    {
        m_aspectId = aspectId;
    }

    public ModelAspectId getModelAspectId()
    {
        return m_aspectId;
    }

    public Object getAspectValue(Object model, ModelAspectId id)
    {
        ConfigBeanModel bean = (ConfigBeanModel)model;
        return isName(id) ? bean.getViewName() : bean.getData().getAttribute(ConfigFactory.createConfigPath(id.getName()));
    }

    public void setAspectValue(Object model, ModelAspectId id, Object value) throws Exception
    {
        ConfigBeanModel bean = (ConfigBeanModel)model;
        IConfigPath path = ConfigFactory.createConfigPath(id.getName());
        if (isName(id))
        {
            bean.setViewName((String)value);
        }
        else if (value == null)
        {
            bean.getData().removeAttribute(path);
        }
        else
        {
            bean.getData().setAttribute(path, value);
        }
    }

    private static boolean isName(ModelAspectId id)
    {
        return id.getName().equals(ConfigBeanModel.NAME.toString());
    }
}
