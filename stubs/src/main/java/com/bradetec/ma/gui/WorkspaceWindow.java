/*
 * Stand-in for the management console's workspace window (the maker's console, which can't be
 * had): the configuration tree of the console window. goToConfiguration finds the node of a
 * configuration path, opening nodes on the way (load), selects it when asked, and reports a path
 * it can't find when asked. The console example has no runtime view: going to an instance is
 * reported, and collection states are not followed. Dialogs are tracked by name.
 */
package com.bradetec.ma.gui;

import com.bradetec.ma.gui.runtime.JMonitorDialog;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IMonitorPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

public class WorkspaceWindow
{
    private final MgmtConsole m_console;
    private final Map<String, JDialog> m_dialogs = new HashMap<>();

    WorkspaceWindow(MgmtConsole console)
    {
        m_console = console;
    }

    public IPlugin goToConfiguration(String path, boolean load)
    {
        return goToConfiguration(path, load, true, true);
    }

    public IPlugin goToConfiguration(String path, boolean load, boolean select)
    {
        return goToConfiguration(path, load, select, true);
    }

    /** The node of the configuration path, or null (reported when report is true). */
    public IPlugin goToConfiguration(String path, boolean load, boolean select, boolean report)
    {
        AbstractGUIPlugin node = find(DirectoryStore.normalize(path), load);
        if (node == null)
        {
            if (report)
            {
                m_console.notifyMessage(3, "No configuration " + path + " in the tree.", true);
            }
            return null;
        }
        if (select)
        {
            m_console.selectPlugin(node);
        }
        return node;
    }

    private AbstractGUIPlugin find(String path, boolean load)
    {
        AbstractGUIPlugin node = (AbstractGUIPlugin)m_console.getTree().getModel().getRoot();
        if (path.equals("/"))
        {
            return node;
        }
        for (String name : path.substring(1).split("/"))
        {
            if (load && node.expandOnce())
            {
                m_console.pluginChanged(node);
            }
            AbstractGUIPlugin next = null;
            for (AbstractGUIPlugin child : node.getPluginChildren())
            {
                if (child.getPluginName().equals(name))
                {
                    next = child;
                }
            }
            if (next == null)
            {
                return null;
            }
            node = next;
        }
        return node;
    }

    public IPlugin findConfiguration(String path)
    {
        return path == null ? null : goToConfiguration(path, true, false, false);
    }

    public IPlugin getSelectedPlugin()
    {
        return m_console.getSelectedPlugin();
    }

    public void goToInstance(String configPath, String runtimeId, boolean select)
    {
        m_console.notifyMessage(3, "The console example has no runtime view of " + configPath + ".", true);
    }

    /** The runtime states of collections are not followed: the console example has no runtime view. */
    public void updateCollectionState(String path)
    {
    }

    public JDialog getTrackedDialog(String name)
    {
        return m_dialogs.get(name);
    }

    public void addTrackedDialog(String name, JDialog dialog)
    {
        m_dialogs.put(name, dialog);
    }

    public void removeTrackedDialog(String name)
    {
        m_dialogs.remove(name);
    }

    /** Shows the selected monitor plug-in in the open monitor dialog. */
    public void fireGUIMonitorPluginChanged(IMonitorPlugin plugin)
    {
        for (JDialog dialog : m_dialogs.values())
        {
            if (dialog instanceof JMonitorDialog && plugin != null)
            {
                ((JMonitorDialog)dialog).pluginChange(plugin);
            }
        }
    }
}
