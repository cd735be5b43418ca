/*
 * Part of the management console stand-in (the maker's console can't be had): copies a node's
 * configuration. It asks for the copy's name (offering one PastePluginAction makes up), has the
 * node copy its configuration (copyPlugin) to that name beside it, commits, and shows the copy in
 * the tree.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.PluginAttributes;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;

public class CopyPluginAction extends BasicPluginAction
{
    public CopyPluginAction(AbstractConfigPlugin plugin)
    {
        super(plugin, "CopyPluginAction");
    }

    public void actionPerformed(ActionEvent event)
    {
        MgmtConsole console = MgmtConsole.getMgmtConsole();
        AbstractConfigPlugin plugin = (AbstractConfigPlugin)getPlugin();
        AbstractGUIPlugin parent = (AbstractGUIPlugin)plugin.getParent();
        String parentPath = parent.getPluginPath();
        IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();
        String suggested;
        try
        {
            suggested = PastePluginAction.getValidPath(server, parentPath, plugin.getPluginName(), PastePluginAction.getNameFormat(false, plugin));
        }
        catch (ConfigServiceException e)
        {
            suggested = plugin.getPluginName();
        }
        String name = JOptionPane.showInputDialog(console, "Copy " + plugin.getPluginName() + " to:", suggested.substring(suggested.lastIndexOf('/') + 1));
        if (name == null)
        {
            return;
        }
        String newPath = (parentPath.endsWith("/") ? parentPath : parentPath + "/") + name.trim();
        try
        {
            if (server.pathExists(newPath))
            {
                throw new Exception("A configuration with name '" + newPath + "' already exists");
            }
            plugin.copyPlugin(server, newPath, null);
            server.commit();
            PluginAttributes a = plugin.getAttributes();
            IPluginFactory factory = plugin.getPluginContext().getConfigContext().getPluginFactory(a.getType(), a.getConfigVersion(), a.getProductVersion());
            HashMap meta = new HashMap();
            if (a.get("TEMPLATE_TYPE") != null)
            {
                meta.put("TEMPLATE_TYPE", a.get("TEMPLATE_TYPE"));
            }
            parent.insert(factory.createPlugin(plugin.getPluginContext(), name.trim(), a.getProductVersion(), meta));
            console.pluginChanged(parent);
        }
        catch (Exception e)
        {
            server.rollback();
            console.notifyMessage(4, "Failed to copy " + plugin.getPluginPath(), e, true);
        }
    }
}
