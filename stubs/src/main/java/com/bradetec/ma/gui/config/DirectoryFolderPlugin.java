/*
 * Part of the management console stand-in (the maker's console can't be had): a plain folder of
 * the directory service. Its children are the folders and elements in it: one whose meta
 * attributes name a TYPE becomes the plug-in of that type's factory; a plain folder becomes a
 * folder node. Its New menu offers every creatable configuration type the console knows, and in
 * a submenu the types a domain's setup makes (PluginRegistry.setSetupTypes). sync() brings an
 * opened folder's children up to what the folder now holds.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.PluginRegistry;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class DirectoryFolderPlugin extends AbstractConfigPlugin
{
    public DirectoryFolderPlugin(IPluginContext context, String name)
    {
        super(context, name, null);
        getAttributes().set("DISPLAY_TYPE", "Folder");
        add(new DefaultMutableTreeNode(Boolean.TRUE));
    }

    public String getPluginPath()
    {
        return getParent() == null ? "/" : super.getPluginPath();
    }

    public Object getModel()
    {
        return null;
    }

    private boolean m_expanded;

    public boolean expand()
    {
        m_expanded = true;
        try
        {
            for (Object o : getConfigServer().list(getPluginPath()))
            {
                Map entry = (Map)o;
                String path = entry.containsKey("_FOLDER_NAME") ? (String)entry.get("_FOLDER_NAME")
                                                                : ((IElementIdentity)entry.get("_ELEMENT_IDENTITY")).getName();
                String name = DirectoryStore.nameOf(path);
                String type = (String)entry.get("TYPE");
                if (getPluginChildren().stream().anyMatch(p -> p.getPluginName().equals(name)))
                {
                    continue;
                }
                if (type != null)
                {
                    String pVersion = (String)entry.get("PRODUCT_VERSION");
                    IPluginFactory factory = getPluginContext().getConfigContext().getPluginFactory(type, (String)entry.get("CONFIG_VERSION"), pVersion);
                    if (factory != null)
                    {
                        insert(factory.createPlugin(getPluginContext(), name, pVersion, entry));
                    }
                }
                else if (entry.containsKey("_FOLDER_NAME"))
                {
                    insert(new DirectoryFolderPlugin(getPluginContext(), name));
                }
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to list " + getPluginPath(), e, true);
        }
        return true;
    }

    /** Adds the nodes of what the opened folder gained, and removes those of what it lost. */
    public void sync()
    {
        if (!m_expanded)
        {
            return;
        }
        DirectoryStore store = ((DSConfigServer)getConfigServer()).getStore();
        for (AbstractGUIPlugin child : getPluginChildren())
        {
            String path = DirectoryStore.child(getPluginPath(), child.getPluginName());
            if (!store.isFolder(path) && !store.isElement(path))
            {
                remove(child);
            }
        }
        expand();
    }

    protected IContentPane createReadablePluginContentPane()
    {
        return new ConfigFolderContentPane(this);
    }

    public JComponent[] getMenuItems(int location)
    {
        if (location != 1)
        {
            return null;
        }
        List<JComponent> items = new ArrayList<>();
        PluginRegistry registry = (PluginRegistry)getPluginContext().getConfigContext();
        for (Map.Entry<IPluginFactory, String> e : registry.getCreatableFactories().entrySet())
        {
            items.add(newItem(e.getKey(), e.getValue()));
        }
        JMenu setup = new JMenu(ResourceManager.getString(getClass(), "NewSetupMenu.label"));
        for (Map.Entry<IPluginFactory, String> e : registry.getSetupFactories().entrySet())
        {
            setup.add(newItem(e.getKey(), e.getValue()));
        }
        if (setup.getItemCount() > 0)
        {
            items.add(setup);
        }
        return items.toArray(new JComponent[0]);
    }

    private JBasicMenuItem newItem(IPluginFactory factory, String productVersion)
    {
        NewConfigurationAction action = new NewConfigurationAction(this, factory, productVersion, "NewConfigurationAction")
        {
        };
        action.putValue(Action.NAME, "New " + factory.getAttributes().getDisplayType() + "...");
        return new JBasicMenuItem(action);
    }

    public BasicAction getDefaultAction()
    {
        return null;
    }
}
