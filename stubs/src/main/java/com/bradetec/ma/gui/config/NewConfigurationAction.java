/*
 * Stand-in for the management console's "new configuration" action (the maker's console, which
 * can't be had): makes a plug-in of the factory's type under the node, with a new name ("New" and
 * the type's display name), opens its property sheet on a new model, and on OK shows it in the
 * node (an element folder adds it through onAdded(); another node gets a new plug-in of the
 * configuration, as it would list it).
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginFactory;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public abstract class NewConfigurationAction extends BasicPluginAction
{
    private final IPluginFactory m_factory;
    private final String m_productVersion;

    public NewConfigurationAction(IPlugin parent, IPluginFactory factory, String productVersion, String resourceKey)
    {
        super(parent, resourceKey);
        m_factory = factory;
        m_productVersion = productVersion;
    }

    public boolean isEnabled()
    {
        return m_factory != null && super.isEnabled();
    }

    public void actionPerformed(ActionEvent event)
    {
        AbstractGUIPlugin parent = (AbstractGUIPlugin)getPlugin();
        MgmtConsole console = MgmtConsole.getMgmtConsole();
        try
        {
            parent.expandOnce();
            AbstractConfigPlugin plugin = (AbstractConfigPlugin)m_factory.createPlugin(parent.getPluginContext(), newName(parent), m_productVersion, null);
            plugin.setParent(parent);
            Object model = plugin.createModel(parent.getPluginContext().getConfigContext().getConfigServer(), false);
            JPropSheetDialog dialog = plugin.getPropSheetDialog();
            dialog.editInstance(plugin, model, true);
            dialog.setVisible(true);
            plugin.setParent(null);
            if (dialog.getCloseCommand() == 0)
            {
                if (parent instanceof ConfigFolderPlugin)
                {
                    ((ConfigFolderPlugin)parent).onAdded(plugin.getPluginName(), new HashMap());
                }
                else
                {
                    parent.insert(m_factory.createPlugin(parent.getPluginContext(), plugin.getPluginName(), m_productVersion, new HashMap()));
                }
                console.pluginChanged(parent);
            }
        }
        catch (Exception e)
        {
            console.notifyMessage(4, "Failed to create a new configuration", e, true);
        }
    }

    private String newName(AbstractGUIPlugin parent)
    {
        String base = "New " + m_factory.getAttributes().getDisplayType();
        String name = base;
        for (int i = 2; taken(parent, name); i++)
        {
            name = base + " " + i;
        }
        return name;
    }

    private static boolean taken(AbstractGUIPlugin parent, String name)
    {
        return parent.getPluginChildren().stream().anyMatch(p -> p.getPluginName().equals(name));
    }
}
