/*
 * Stand-in for the management console's bean propagator (the maker's console, which can't be
 * had): an edit stores the bean, runs the renames asked for with delayedRename (after the store),
 * and commits; a creation first names the new bean after the name given in the sheet (rename())
 * and renames the plug-in to match, then stores it as an edit (a path that is taken is refused).
 * A model over a map inside a bean is left to the caller, which stores the bean. A deletion
 * deletes the plug-in's configuration.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.List;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

public class ConfigBeanPropagator
{
    private final IConfigPlugin m_plugin;
    private final List<String[]> m_renames = new ArrayList<>();

    /** A propagator whose plug-in is the sheet's own concern. */
    public ConfigBeanPropagator()
    {
        this(null);
    }

    public ConfigBeanPropagator(IConfigPlugin plugin)
    {
        m_plugin = plugin;
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    /** Told by the sheet whether the model is new, before propagating. */
    public void setIsNew(boolean isNew)
    {
    }

    /** Renames the folder or element at the old path to the new one once the edit is stored. */
    public void delayedRename(String oldPath, String newPath)
    {
        m_renames.add(new String[] {oldPath, newPath});
    }

    /** The path the bean takes for the model's shown name: the name beside the bean's own. */
    protected String rename(ConfigBeanModel model)
    {
        String name = ((IConfigBean)model.getData()).getName();
        return name.substring(0, name.lastIndexOf('/') + 1) + model.getViewName();
    }

    public void propagateModelCreation(ModelObjectAdapter adapter) throws ModelPropagationException
    {
        ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
        if (!(model.getData() instanceof IConfigBean))
        {
            return;
        }
        IConfigBean bean = (IConfigBean)model.getData();
        String path = rename(model);
        try
        {
            if (bean.getConfigServer().pathExists(path))
            {
                throw new ModelPropagationException("The path exists already: " + path);
            }
        }
        catch (ConfigServiceException e)
        {
            throw new ModelPropagationException(e);
        }
        if (!path.equals(bean.getName()))
        {
            bean.setName(path);
            m_plugin.setPluginName(model.getViewName());
        }
        propagateModelEdit(adapter);
    }

    public void propagateModelEdit(ModelObjectAdapter adapter) throws ModelPropagationException
    {
        if (!(((ConfigBeanModel)adapter.getModelObject()).getData() instanceof IConfigBean))
        {
            return;
        }
        try
        {
            IConfigBean bean = (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
            IConfigServer server = bean.getConfigServer();
            server.storeConfigElement(bean);
            for (String[] rename : m_renames)
            {
                server.rename(rename[0], rename[1]);
                if (m_plugin != null && rename[0].equals(m_plugin.getPluginPath()))
                {
                    m_plugin.setPluginName(rename[1].substring(rename[1].lastIndexOf('/') + 1));
                }
            }
            m_renames.clear();
            if (server.isTransacted())
            {
                server.commit();
            }
        }
        catch (Exception e)
        {
            throw new ModelPropagationException(e);
        }
    }

    public void propagateModelDeletion(ModelObjectAdapter adapter) throws ModelPropagationException
    {
        performModelDeletion((ConfigBeanModel)adapter.getModelObject());
    }

    /** Deletes the plug-in's configuration. */
    public void performModelDeletion(ConfigBeanModel model) throws ModelPropagationException
    {
        try
        {
            ((AbstractConfigPlugin)m_plugin).deletePlugin(m_plugin.getPluginContext().getConfigContext().getConfigServer());
        }
        catch (Exception e)
        {
            throw new ModelPropagationException(e);
        }
    }
}
