/*
 * Stand-in for the management console's runtime folder (the maker's console, which can't be had):
 * a folder of the directory service in the runtime tree, or (without a parent) the tree's root,
 * named after the domain. Its children are its folders that hold, somewhere below, configurations
 * of a runtime root type (containers and collections), and those configurations as the nodes of
 * their runtime factories, each given the state the agent manager reports for it (a container by
 * its configuration's path). The root connects to the domain when first opened and follows the
 * agent manager's state changes: a container whose state or components changed gets its new
 * state and its children anew.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.domain.StateChangeEvent;
import com.bradetec.ma.gui.domain.StateChangeListener;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IRuntimePluginFactory;
import com.bradetec.ma.plugin.RuntimeRegistry;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class RuntimeFolderPlugin extends AbstractRuntimePlugin implements StateChangeListener
{
    private String m_failure;

    public RuntimeFolderPlugin(IPluginContext context, String name)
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

    public boolean expand()
    {
        try
        {
            Map<String, IState> states = new HashMap<>();
            if (getParent() == null)
            {
                getPluginContext().getConnectionInfo().connect();
                getPluginContext().getConnectionInfo().getAgentManagerConnection().addStateChangeListener(this);
            }
            for (IState state : getPluginContext().getConnectionInfo().getAgentManagerConnection().getCollectiveState())
            {
                IElementIdentity config = state.getRuntimeIdentity().getConfigIdentity();
                if (config != null)
                {
                    states.put(config.getName(), state);
                }
            }
            expand(states);
            m_failure = null;
        }
        catch (Exception e)
        {
            m_failure = "No connection to the domain: " + AbstractRuntimePlugin.cause(e);
            MgmtConsole.getMgmtConsole().notifyMessage(4, m_failure, e, false);
        }
        return true;
    }

    private void expand(Map<String, IState> states) throws Exception
    {
        IConfigServer server = getPluginContext().getConfigContext().getConfigServer();
        RuntimeRegistry registry = (RuntimeRegistry)getPluginContext().getRuntimeContext();
        for (Object o : server.list(getPluginPath()))
        {
            Map entry = (Map)o;
            if (entry.containsKey("_FOLDER_NAME"))
            {
                String path = (String)entry.get("_FOLDER_NAME");
                if (holdsRuntimeRoot(server, registry, path))
                {
                    insert(new RuntimeFolderPlugin(getPluginContext(), DirectoryStore.nameOf(path)));
                }
                continue;
            }
            String path = ((IElementIdentity)entry.get("_ELEMENT_IDENTITY")).getName();
            String type = (String)entry.get("TYPE");
            String cVersion = (String)entry.get("CONFIG_VERSION");
            String pVersion = (String)entry.get("PRODUCT_VERSION");
            if (type != null && registry.isRuntimeRoot(type, cVersion, pVersion))
            {
                IRuntimePluginFactory factory = registry.getPluginFactory(type, cVersion, pVersion);
                Map data = new HashMap(entry);
                if (states.containsKey(path))
                {
                    data.put("STATE", states.get(path));
                }
                insert(factory.createPlugin(getPluginContext(), DirectoryStore.nameOf(path), pVersion, data));
            }
        }
    }

    private static boolean holdsRuntimeRoot(IConfigServer server, RuntimeRegistry registry, String folder) throws Exception
    {
        for (Object o : server.list(folder))
        {
            Map entry = (Map)o;
            if (entry.containsKey("_FOLDER_NAME") ? holdsRuntimeRoot(server, registry, (String)entry.get("_FOLDER_NAME"))
                : entry.get("TYPE") != null && registry.isRuntimeRoot((String)entry.get("TYPE"), (String)entry.get("CONFIG_VERSION"),
                                                                      (String)entry.get("PRODUCT_VERSION")))
            {
                return true;
            }
        }
        return false;
    }

    public IContentPane createPluginContentPane()
    {
        return m_failure != null ? new MessageContentPane(this, m_failure) : new PluginContentPane(this);
    }

    /** A container or component changed state: its node takes the new state; a container makes its children anew. */
    public void domainStateChanged(StateChangeEvent event)
    {
        String id = event.getState().getRuntimeIdentity().getCanonicalName();
        for (AbstractGUIPlugin node : descendants(this))
        {
            if (node instanceof AbstractRuntimePlugin && id.equals(((AbstractRuntimePlugin)node).getRuntimeID()))
            {
                node.getAttributes().setState(event.getState());
                if (event.getState() instanceof IContainerState)
                {
                    node.collapse();
                    node.add(new DefaultMutableTreeNode(Boolean.TRUE));
                }
                SwingUtilities.invokeLater(() -> MgmtConsole.getMgmtConsole().pluginChanged(node));
            }
        }
    }

    private static java.util.List<AbstractGUIPlugin> descendants(AbstractGUIPlugin root)
    {
        java.util.List<AbstractGUIPlugin> nodes = new java.util.ArrayList<>();
        nodes.add(root);
        for (int i = 0; i < nodes.size(); i++)
        {
            nodes.addAll(nodes.get(i).getPluginChildren());
        }
        return nodes;
    }
}
