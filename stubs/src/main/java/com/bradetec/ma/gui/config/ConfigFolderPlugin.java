/*
 * Stand-in for the management console's element-folder node (the maker's console, which can't be
 * had): a node whose children are the elements of the folder at _getPluginPath(), one plug-in
 * each, made by the factory their meta attributes (metaAttributeSet()) name. onAdded() adds the
 * plug-in of an element made later. The folder has no bean of its own.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.standin.ds.DirectoryStore;
import com.bradetec.standin.ds.ElementIdentity;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.tree.MutableTreeNode;

public abstract class ConfigFolderPlugin extends AbstractConfigPlugin
{
    private boolean m_sorted = true;
    private boolean m_preload;

    protected ConfigFolderPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    public void setSorted(boolean sorted)
    {
        m_sorted = sorted;
    }

    /** Whether the children's beans are loaded as the children are made. */
    public void setPreloadElements(boolean preload)
    {
        m_preload = preload;
    }

    public Object getModel()
    {
        return null;
    }

    /** One map per element of the folder: its meta attributes and "_ELEMENT_IDENTITY". */
    protected Set metaAttributeSet() throws ConfigServiceException
    {
        Set entries = new LinkedHashSet();
        for (Object entry : getConfigServer().list(_getPluginPath()))
        {
            if (((Map)entry).containsKey("_ELEMENT_IDENTITY"))
            {
                entries.add(entry);
            }
        }
        return entries;
    }

    public IElementIdentity createElementIdentity(String name, String type)
    {
        return new ElementIdentity(DirectoryStore.child(_getPluginPath(), name), type);
    }

    public boolean expand()
    {
        try
        {
            for (Object entry : metaAttributeSet())
            {
                String[] names = ((IElementIdentity)((Map)entry).get("_ELEMENT_IDENTITY")).getNameComponents();
                addElement(names[names.length - 1], (Map)entry);
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to list " + _getPluginPath(), e, true);
        }
        return true;
    }

    /** An element named name, with the given meta attributes, was added to the folder. */
    public void onAdded(String name, Map attributes)
    {
        try
        {
            addElement(name, attributes);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to show " + name, e, true);
        }
    }

    private void addElement(String name, Map attributes) throws Exception
    {
        String pVersion = (String)attributes.get("PRODUCT_VERSION");
        IPluginFactory factory = getPluginContext().getConfigContext().getPluginFactory((String)attributes.get("TYPE"),
                                                                                          (String)attributes.get("CONFIG_VERSION"), pVersion);
        if (factory == null)
        {
            throw new Exception("No plug-in for " + attributes.get("TYPE") + " " + attributes.get("CONFIG_VERSION") + "/" + pVersion);
        }
        IPlugin plugin = factory.createPlugin(getPluginContext(), name, pVersion, attributes);
        if (m_sorted)
        {
            addChildPlugin(plugin, attributes);
        }
        else
        {
            add((MutableTreeNode)plugin);
        }
        if (m_preload)
        {
            plugin.getModel();
        }
    }

    protected IContentPane createReadablePluginContentPane()
    {
        return new ConfigFolderContentPane(this);
    }

    public JComponent[] getMenuItems(int location)
    {
        return location == 6 ? null : super.getMenuItems(location);
    }
}
