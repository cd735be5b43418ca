/*
 * Stand-in for the management console's folder-element node (the maker's console, which can't be
 * had): a configuration kept as a folder (named like the node, with the type's meta attributes)
 * holding its primary bean "_Default" and the folders and elements that belong to it. Delete,
 * rename and copy work on the whole folder; a copy is a new folder with a copy of the primary
 * bean, to which subclasses add their parts.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.Map;

public abstract class AbstractConfigFolderElementPlugin extends AbstractConfigPlugin
{
    protected AbstractConfigFolderElementPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    /** The name of the primary bean in the folder. */
    public String _getPluginName()
    {
        return "_Default";
    }

    public String _getPluginPath()
    {
        return ConfigHelper.buildPath(getPluginPath(), _getPluginName());
    }

    /** True when the node shows an instance of a template. */
    public boolean isTemplateInstance()
    {
        if ("instance".equals(getAttributes().get("TEMPLATE_TYPE")))
        {
            return true;
        }
        Object model = getModel();
        return model instanceof ConfigBeanModel
               && ((ConfigBeanModel)model).getData() instanceof IConfigBean
               && ((IConfigBean)((ConfigBeanModel)model).getData()).isPrototypeInstance();
    }

    /** Writes the defaults a new primary bean needs beyond its type's; none here. */
    protected void buildModelInternalDefaults(IConfigBean bean)
    {
    }

    /** Deletes the folder with all it holds. */
    public void deletePlugin(IConfigServer server) throws Exception
    {
        server.removeConfigElement(getPluginPath());
    }

    /** Makes the folder at the path (with the primary bean's meta attributes) and copies the primary bean into it. */
    public void copyPlugin(IConfigServer server, String path, Object copyData) throws Exception
    {
        IConfigBean source = (IConfigBean)server.loadConfigElement(_getPluginPath());
        server.createFolder(path, source.getMetaAttributes(), true);
        IConfigBean copy = server.createConfigBean(ConfigHelper.buildPath(path, _getPluginName()), source.getConfigType().getName(),
                                                   source.getConfigType().getVersion(), source instanceof IConfigPrototype);
        copyAttributes(source, copy);
        server.storeConfigElement(copy);
    }

    /** An element named name was added to the folder; shown by adding its node. */
    public void onAdded(String name, Map attributes)
    {
    }

    /** The node was renamed to the name. */
    public void onRenamed(String name)
    {
        refresh();
    }

    /** The child node was deleted. */
    public void onDeleted(IPlugin child)
    {
    }
}
