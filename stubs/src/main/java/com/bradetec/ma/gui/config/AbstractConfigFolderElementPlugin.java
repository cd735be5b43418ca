/*
 * Stand-in for the management console's folder-element node (the maker's console, which can't be
 * had): a configuration kept as a folder (named like the node, with the type's meta attributes)
 * holding its primary bean "_Default" and the folders and elements that belong to it. createModel
 * makes the folder and the bean; delete, rename and copy work on the whole folder; a copy is a new
 * folder with a copy of the primary bean, to which subclasses add their parts.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.Map;

import javax.swing.tree.MutableTreeNode;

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

    /** Makes the folder with the type's meta attributes, then the bean in it. */
    public Object createModel(IConfigServer server, boolean templatable)
    {
        try
        {
            server.createFolder(getPluginPath(), createModelMetaAttributes(templatable, false), true);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create model: " + getPluginPath(), e, false);
        }
        Object model = super.createModel(server, templatable);
        if (m_model != null)
        {
            buildModelInternalDefaults((IConfigBean)m_model.getData());
        }
        return model;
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
        server.deleteFolder(getPluginPath());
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

    /** Adds the node of an element made below this one (by the factory its meta attributes name). */
    public void onAdded(String name, Map attributes)
    {
        try
        {
            String pVersion = (String)attributes.get("PRODUCT_VERSION");
            IPluginFactory factory = getPluginContext().getConfigContext().getPluginFactory((String)attributes.get("TYPE"),
                                                                                              (String)attributes.get("CONFIG_VERSION"), pVersion);
            if (factory != null)
            {
                addChildPlugin(factory.createPlugin(getPluginContext(), name, pVersion, attributes), attributes);
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to show " + name, e, true);
        }
    }

    /** A child node was deleted: it leaves the tree. */
    public void onDeleted(IPlugin child)
    {
        if (isNodeChild((MutableTreeNode)child))
        {
            remove((MutableTreeNode)child);
        }
    }
}
