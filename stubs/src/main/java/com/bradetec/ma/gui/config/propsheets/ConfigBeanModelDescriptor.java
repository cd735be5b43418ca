/*
 * Stand-in for the management console's description of a bean model's aspects (the maker's
 * console, which can't be had): the model-side adapters of the aspects a sheet has added. The
 * console's aspect adapter reaches every attribute path, so adding one only records it.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;

import java.util.ArrayList;
import java.util.List;

import modelobjects.framework.model.ModelAspectAdapter;
import modelobjects.framework.model.ModelAspectId;

public class ConfigBeanModelDescriptor
{
    private final List<ModelAspectAdapter> m_adapters = new ArrayList<>();

    public ModelAspectAdapter[] getModelAspectAdapters()
    {
        return m_adapters.toArray(new ModelAspectAdapter[0]);
    }

    public void addModelAspectAdapter(IConfigPath path, IAttributeDescription description)
    {
        m_adapters.add(new ConfigBeanModelAspectAdapter(ModelAspectId.forName(path.toString())));
    }
}
