/*
 * Stand-in for the management console's configuration chooser (the maker's console, which can't
 * be had): the directory service's folders and configurations as a tree, each entry shown when
 * the filter lets it (given the entry's meta attribute map, as IConfigServer.list gives it); a
 * plain folder opens, a configuration (an element, or a folder of a type) can be chosen. OK puts
 * each chosen configuration's path into the model (a Map: path to meta attributes).
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ComponentChooserDialog extends JPropSheetDialog
{
    private final IConfigServer m_server;
    private final IPluginFilter m_filter;
    private final DefaultMutableTreeNode m_root = new DefaultMutableTreeNode(new Entry("/", null));
    private final JTree m_tree = new JTree(m_root);

    public ComponentChooserDialog(Window parent, String name, IPluginContext context, IConfigServer server, IPluginFilter filter, boolean multiSelect)
    {
        super(parent, name);
        m_server = server;
        m_filter = filter;
        m_tree.setName("configurations");
        m_tree.getSelectionModel().setSelectionMode(multiSelect ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
                                                                : TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                fill((DefaultMutableTreeNode)e.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });
    }

    /** A folder or configuration of the directory service. */
    private static final class Entry
    {
        final String m_path;
        final Map m_meta;

        Entry(String path, Map meta)
        {
            m_path = path;
            m_meta = meta;
        }

        boolean isFolder()
        {
            return m_meta == null || m_meta.containsKey("_FOLDER_NAME") && m_meta.get("TYPE") == null;
        }

        public String toString()
        {
            String name = m_path.substring(m_path.lastIndexOf('/') + 1);
            return name.isEmpty() ? "/" : name;
        }
    }

    private void fill(DefaultMutableTreeNode node)
    {
        if (node.getChildCount() == 1 && ((DefaultMutableTreeNode)node.getChildAt(0)).getUserObject() == null)
        {
            node.removeAllChildren();
        }
        else if (node.getChildCount() > 0)
        {
            return;
        }
        try
        {
            for (Object o : m_server.list(((Entry)node.getUserObject()).m_path))
            {
                Map meta = (Map)o;
                if (m_filter != null && !m_filter.isPluginVisible(null, meta))
                {
                    continue;
                }
                String path = meta.containsKey("_FOLDER_NAME") ? (String)meta.get("_FOLDER_NAME")
                                                               : ((IElementIdentity)meta.get("_ELEMENT_IDENTITY")).getName();
                Entry entry = new Entry(path, meta);
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(entry, entry.isFolder());
                if (entry.isFolder())
                {
                    child.add(new DefaultMutableTreeNode(null));
                }
                node.add(child);
            }
        }
        catch (ConfigServiceException e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to list " + ((Entry)node.getUserObject()).m_path, e, false);
        }
        ((DefaultTreeModel)m_tree.getModel()).nodeStructureChanged(node);
    }

    protected void maInitialize()
    {
        fill(m_root);
        m_tree.expandPath(new TreePath(m_root.getPath()));
        JScrollPane pane = new JScrollPane(m_tree);
        pane.setPreferredSize(new Dimension(360, 300));
        getContentPane().add(pane, BorderLayout.CENTER);
    }

    /** OK puts the chosen configurations into the model and closes; with none chosen it waits. */
    protected void okPressed()
    {
        Map chosen = (Map)getModel();
        TreePath[] paths = m_tree.getSelectionPaths();
        for (TreePath path : paths == null ? new TreePath[0] : paths)
        {
            Object o = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            if (o instanceof Entry && !((Entry)o).isFolder())
            {
                chosen.put(((Entry)o).m_path, ((Entry)o).m_meta);
            }
        }
        if (!chosen.isEmpty())
        {
            close(0);
        }
    }

    protected void cancelPressed()
    {
        close(2);
    }
}
