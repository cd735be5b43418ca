/*
 * Stand-in for the management console's chooser of configurations (the maker's console, which
 * can't be had): the directory service's folders and elements as a tree (each folder opened when
 * first expanded), showing the entries the filter lets through. OK puts each chosen element's path
 * with its type (meta attribute TYPE) into the model, a map; plain folders can't be chosen. The
 * flag allows choosing several.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Map;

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
    private final DefaultTreeModel m_model = new DefaultTreeModel(new DefaultMutableTreeNode(new Entry("/", null, true)));
    protected final JTree m_tree = new JTree(m_model);

    public ComponentChooserDialog(Window parent, String name, IPluginContext context, IConfigServer server, IPluginFilter filter, boolean multiple)
    {
        super(parent, name);
        m_server = server;
        m_filter = filter;
        m_tree.getSelectionModel().setSelectionMode(multiple ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                load((DefaultMutableTreeNode)e.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });
    }

    protected void initUI() throws Exception
    {
        load((DefaultMutableTreeNode)m_model.getRoot());
        ExtendedJScrollPane pane = new ExtendedJScrollPane(m_tree);
        pane.setPreferredSize(new Dimension(360, 300));
        getContentPane().add(pane, BorderLayout.CENTER);
    }

    /** Reads the folder's entries again. */
    protected void reload()
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_model.getRoot();
        root.removeAllChildren();
        ((Entry)root.getUserObject()).m_loaded = false;
        load(root);
        m_model.reload();
    }

    private void load(DefaultMutableTreeNode node)
    {
        Entry folder = (Entry)node.getUserObject();
        if (!folder.m_folder || folder.m_loaded)
        {
            return;
        }
        folder.m_loaded = true;
        node.removeAllChildren();
        try
        {
            for (Object o : m_server.list(folder.m_path))
            {
                Map entry = (Map)o;
                if (m_filter != null && !m_filter.isPluginVisible(null, entry))
                {
                    continue;
                }
                boolean plainFolder = entry.containsKey("_FOLDER_NAME") && !entry.containsKey("TYPE");
                String path = entry.containsKey("_FOLDER_NAME") ? (String)entry.get("_FOLDER_NAME") : ((IElementIdentity)entry.get("_ELEMENT_IDENTITY")).getName();
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(new Entry(path, (String)entry.get("TYPE"), plainFolder));
                if (plainFolder)
                {
                    child.add(new DefaultMutableTreeNode(Boolean.TRUE));
                }
                node.add(child);
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to list " + folder.m_path, e, false);
        }
        m_model.nodeStructureChanged(node);
    }

    protected void okPressed()
    {
        Map chosen = (Map)getModel();
        TreePath[] paths = m_tree.getSelectionPaths();
        for (TreePath path : paths == null ? new TreePath[0] : paths)
        {
            Object entry = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            if (entry instanceof Entry && !((Entry)entry).m_folder)
            {
                chosen.put(((Entry)entry).m_path, ((Entry)entry).m_type);
            }
        }
        super.okPressed();
    }

    private static final class Entry
    {
        final String m_path;
        final String m_type;
        final boolean m_folder;
        boolean m_loaded;

        Entry(String path, String type, boolean folder)
        {
            m_path = path;
            m_type = type;
            m_folder = folder;
        }

        public String toString()
        {
            return m_path.equals("/") ? "/" : DirectoryStore.nameOf(m_path);
        }
    }
}
