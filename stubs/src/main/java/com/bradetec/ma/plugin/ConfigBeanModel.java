/*
 * Stand-in for the management console's bean model (the maker's console, which can't be had): a
 * bean, or a map inside one, with its description and the name the console shows for it. The
 * aspect NAME is that shown name.
 */
package com.bradetec.ma.plugin;

import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;

public class ConfigBeanModel
{
    public static final IConfigPath NAME = ConfigFactory.createConfigPath("_NAME");

    private final IAttributeMap m_data;
    private final IAttributeList m_list;
    private final IAttributeDescription m_type;
    private String m_viewName;

    public ConfigBeanModel(IConfigBean bean)
    {
        this(bean, bean.getName().substring(bean.getName().lastIndexOf('/') + 1));
    }

    public ConfigBeanModel(IConfigBean bean, String viewName)
    {
        this(bean, bean.getConfigType(), viewName);
    }

    public ConfigBeanModel(IAttributeMap data, IAttributeDescription type, String viewName)
    {
        m_data = data;
        m_list = null;
        m_type = type;
        m_viewName = viewName;
    }

    /** A model over a list (getData() is then null). */
    public ConfigBeanModel(IAttributeList data, IAttributeDescription type, String viewName)
    {
        m_data = null;
        m_list = data;
        m_type = type;
        m_viewName = viewName;
    }

    /** The bean or map (an IConfigBean where the model is over a bean). */
    public <T extends IAttributeMap> T getData()
    {
        return (T)m_data;
    }

    /** The list of a model over a list, else null. */
    public IAttributeList getDataList()
    {
        return m_list;
    }

    public IAttributeDescription getType()
    {
        return m_type;
    }

    public String getViewName()
    {
        return m_viewName;
    }

    public void setViewName(String viewName)
    {
        m_viewName = viewName;
    }

    /** The path of the bean. */
    public String getConfigName()
    {
        return ((IConfigBean)m_data).getName();
    }
}
