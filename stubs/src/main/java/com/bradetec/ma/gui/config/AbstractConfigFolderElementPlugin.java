/*
 * Stand-in for the management console's base of folder-element nodes (the maker's console, which
 * can't be had): a configuration kept as a folder that carries the type's meta attributes and
 * holds the bean "_Default" (and the node's children, if any). createModel makes the folder and
 * the bean; delete takes the folder with all it holds. setDummyParentPath gives a node that is not
 * yet in the tree the folder it will stand in.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.Map;

import javax.swing.tree.MutableTreeNode;

public abstract class AbstractConfigFolderElementPlugin extends AbstractConfigPlugin
{
    private String m_dummyParentPath;

    protected AbstractConfigFolderElementPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    public void setDummyParentPath(String path)
    {
        m_dummyParentPath = path;
    }

    public String getPluginPath()
    {
        return m_dummyParentPath != null && getParent() == null ? DirectoryStore.child(m_dummyParentPath, getPluginName()) : super.getPluginPath();
    }

    public String _getPluginName()
    {
        return "_Default";
    }

    public String _getPluginPath()
    {
        return DirectoryStore.child(getPluginPath(), _getPluginName());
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

    /** Sets the attributes a new bean of the type starts with; none by default. */
    protected void buildModelInternalDefaults(IConfigBean bean)
    {
    }

    public void deletePlugin(IConfigServer server) throws Exception
    {
        server.deleteFolder(getPluginPath());
    }

    /** Adds the node of an element made below this one. */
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

    /** The child node of the name, or null. */
    public Object findChildNode(String name)
    {
        for (AbstractGUIPlugin child : getPluginChildren())
        {
            if (child.getPluginName().equals(name))
            {
                return child;
            }
        }
        return null;
    }
}
