/*
 * Stand-in for the maker's management console window, which can't be had: the configuration tree
 * on the left (plug-in nodes; a node shows when canDisplay(treeModel) holds, and expand() is
 * called when it is first opened), the selected node's content pane on the right, and each node's
 * menu (getMenuItems for locations 1 to 7) on the right mouse button. A double click runs the
 * node's default action. Messages go to standard error (with the error's stack trace when the
 * system property "console.debug" is true) and, when asked, to a message box. When the directory
 * service reports a change of a configuration, the nodes of that configuration read it again
 * (onUpdated). Given a runtime root, the left side has two tabs: the configuration tree
 * ("Configure") and the runtime tree ("Manage"); the selected tab's tree is the one the console
 * works on.
 */
package com.bradetec.ma.gui;

import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.DirectoryFolderPlugin;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MgmtConsole extends JMAFrame
{
    /** Developer output (system property "console.developer"). */
    public static final boolean DEVELOPER_MODE = Boolean.getBoolean("console.developer");

    private static MgmtConsole s_console;

    private final AbstractGUIPlugin m_root;
    private final PluginTreeModel m_treeModel;
    private final JTree m_tree;
    private final AbstractGUIPlugin m_runtimeRoot;
    private final PluginTreeModel m_runtimeModel;
    private final JTree m_runtimeTree;
    private final JTabbedPane m_tabs = new JTabbedPane();
    private final JPanel m_content = new JPanel(new BorderLayout());
    private final WorkspaceWindow m_workspace = new WorkspaceWindow(this);

    public MgmtConsole(String title, AbstractGUIPlugin root)
    {
        this(title, root, null);
    }

    /** A console with the configuration tree and, when runtimeRoot is given, the runtime tree. */
    public MgmtConsole(String title, AbstractGUIPlugin root, AbstractGUIPlugin runtimeRoot)
    {
        super(title);
        s_console = this;
        m_root = root;
        m_runtimeRoot = runtimeRoot;
        root.expandOnce();
        m_treeModel = new PluginTreeModel(root);
        m_tree = newTree(m_treeModel);
        m_runtimeModel = runtimeRoot == null ? null : new PluginTreeModel(runtimeRoot);
        m_runtimeTree = runtimeRoot == null ? null : newTree(m_runtimeModel);
        JScrollPane treePane = new JScrollPane(m_tree);
        treePane.setPreferredSize(new Dimension(280, 500));
        m_content.setPreferredSize(new Dimension(620, 500));
        Component left = treePane;
        if (runtimeRoot != null)
        {
            m_tabs.addTab("Configure", treePane);
            m_tabs.addTab("Manage", new JScrollPane(m_runtimeTree));
            m_tabs.addChangeListener(e ->
            {
                // the runtime root opens (and connects to the domain) when its tab is first shown
                if (isRuntimeShown() && m_runtimeRoot.expandOnce())
                {
                    m_runtimeModel.structureChanged(m_runtimeRoot);
                }
                showContent(getSelectedPlugin());
            });
            left = m_tabs;
        }
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, m_content), BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        m_tree.setSelectionRow(0);
    }

    private JTree newTree(PluginTreeModel model)
    {
        JTree tree = new JTree(model);
        tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                Object node = e.getPath().getLastPathComponent();
                if (node instanceof AbstractGUIPlugin && ((AbstractGUIPlugin)node).expandOnce())
                {
                    model.structureChanged((AbstractGUIPlugin)node);
                }
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });
        tree.addTreeSelectionListener(e -> showContent(getSelectedPlugin()));
        tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                popup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }

            public void mouseClicked(MouseEvent e)
            {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof AbstractGUIPlugin)
                {
                    runDefaultAction((AbstractGUIPlugin)path.getLastPathComponent());
                }
            }

            private void popup(MouseEvent e)
            {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (e.isPopupTrigger() && path != null && path.getLastPathComponent() instanceof AbstractGUIPlugin)
                {
                    tree.setSelectionPath(path);
                    createPopupMenu((AbstractGUIPlugin)path.getLastPathComponent()).show(tree, e.getX(), e.getY());
                }
            }
        });
        return tree;
    }

    public static MgmtConsole getMgmtConsole()
    {
        return s_console;
    }

    public JTree getTree()
    {
        return m_tree;
    }

    public WorkspaceWindow getSelectedWorkspaceWindow()
    {
        return m_workspace;
    }

    /** The runtime tree, or null. */
    public JTree getRuntimeTree()
    {
        return m_runtimeTree;
    }

    /** Shows the configuration tree (false) or the runtime tree (true). */
    public void showRuntime(boolean runtime)
    {
        if (m_runtimeTree != null)
        {
            m_tabs.setSelectedIndex(runtime ? 1 : 0);
        }
    }

    private boolean isRuntimeShown()
    {
        return m_runtimeTree != null && m_tabs.getSelectedIndex() == 1;
    }

    public AbstractGUIPlugin getSelectedPlugin()
    {
        TreePath path = (isRuntimeShown() ? m_runtimeTree : m_tree).getSelectionPath();
        return path != null && path.getLastPathComponent() instanceof AbstractGUIPlugin ? (AbstractGUIPlugin)path.getLastPathComponent() : null;
    }

    private void showContent(AbstractGUIPlugin plugin)
    {
        m_content.removeAll();
        if (plugin != null)
        {
            if (plugin.expandOnce())
            {
                modelOf(plugin).structureChanged(plugin);
            }
            plugin.getPluginContentPane().refresh();
            m_content.add((Component)plugin.getPluginContentPane(), BorderLayout.CENTER);
        }
        m_content.revalidate();
        m_content.repaint();
    }

    /** The node's menu items, location by location, separated. */
    public JPopupMenu createPopupMenu(AbstractGUIPlugin plugin)
    {
        return createPopupMenu(plugin::getMenuItems);
    }

    /** A menu of the items given location by location, separated. */
    public static JPopupMenu createPopupMenu(IntFunction<JComponent[]> menuItems)
    {
        JPopupMenu menu = new JPopupMenu();
        for (int location = 1; location <= 7; location++)
        {
            JComponent[] items = menuItems.apply(location);
            if (items != null && items.length > 0)
            {
                if (menu.getComponentCount() > 0)
                {
                    menu.addSeparator();
                }
                for (JComponent item : items)
                {
                    menu.add(item);
                }
            }
        }
        return menu;
    }

    public void runDefaultAction(AbstractGUIPlugin plugin)
    {
        BasicAction action = plugin.getDefaultAction();
        if (action != null)
        {
            action.actionPerformed(new ActionEvent(plugin, ActionEvent.ACTION_PERFORMED, "default"));
        }
    }

    /** The tree model the node belongs to. */
    private PluginTreeModel modelOf(AbstractGUIPlugin plugin)
    {
        return m_runtimeRoot != null && plugin.getRoot() == m_runtimeRoot ? m_runtimeModel : m_treeModel;
    }

    /** Selects the node in its tree (showing that tree), or its nearest ancestor the tree shows. */
    public void selectPlugin(AbstractGUIPlugin plugin)
    {
        PluginTreeModel model = modelOf(plugin);
        JTree tree = model == m_runtimeModel ? m_runtimeTree : m_tree;
        showRuntime(model == m_runtimeModel);
        TreeNode node = plugin;
        while (node.getParent() != null && !model.visibleChildren(node.getParent()).contains(node))
        {
            node = node.getParent();
        }
        TreePath path = new TreePath(((DefaultMutableTreeNode)node).getPath());
        tree.expandPath(path);
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    /**
     * The configuration at the path changed: its nodes (among those made so far) read it again,
     * and the opened folder holding it shows what it now holds.
     */
    public void configurationChanged(String path)
    {
        List<AbstractGUIPlugin> nodes = new ArrayList<>();
        nodes.add(m_root);
        for (int i = 0; i < nodes.size(); i++)
        {
            AbstractGUIPlugin node = nodes.get(i);
            nodes.addAll(node.getPluginChildren());
            if (node instanceof AbstractConfigPlugin && path.equals(((AbstractConfigPlugin)node)._getPluginPath()))
            {
                ((AbstractConfigPlugin)node).onUpdated();
            }
            if (node instanceof DirectoryFolderPlugin && DirectoryStore.parentOf(path).equals(node.getPluginPath()))
            {
                ((DirectoryFolderPlugin)node).sync();
                pluginChanged(node);
            }
        }
    }

    /** A node's children or contents changed: the tree and its pane show them again. */
    public void pluginChanged(AbstractGUIPlugin plugin)
    {
        PluginTreeModel model = modelOf(plugin);
        JTree tree = model == m_runtimeModel ? m_runtimeTree : m_tree;
        TreePath selected = tree.getSelectionPath();
        model.structureChanged(plugin);
        tree.expandPath(new TreePath(plugin.getPath()));
        plugin.refresh();
        if (selected != null)
        {
            tree.setSelectionPath(selected);
        }
    }

    public void notifyMessage(int level, String message, boolean show)
    {
        notifyMessage(level, message, null, show);
    }

    /** Level 4 is an error, 3 a warning, lower ones information. */
    public void notifyMessage(int level, String message, Throwable error, boolean show)
    {
        notifyMessage(this, level, message, error, show);
    }

    /** As notifyMessage, with the message box over the given component. */
    public void notifyMessage(Container parent, int level, String message, Object error, boolean show)
    {
        Throwable t = error instanceof Throwable ? (Throwable)error : null;
        System.err.println("[console " + level + "] " + message + (t != null ? ": " + t : ""));
        if (t != null && Boolean.getBoolean("console.debug"))
        {
            t.printStackTrace();
        }
        if (show)
        {
            int type = level >= 4 ? JOptionPane.ERROR_MESSAGE : level == 3 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
            String text = t != null && t.getMessage() != null && !String.valueOf(message).contains(t.getMessage()) ? message + "\n" + t.getMessage() : message;
            JOptionPane.showMessageDialog(parent, text, getTitle(), type);
        }
    }

    public static void displayMessage(int level, String message, Exception error, boolean show)
    {
        s_console.notifyMessage(level, message, error, show);
    }

    /** Callers pass the message type (JOptionPane.QUESTION_MESSAGE, ...) before the option type (YES_NO_OPTION, ...). */
    public int showConfirmDialog(String message, String title, int messageType, int optionType)
    {
        return JOptionPane.showConfirmDialog(this, message, title, optionType, messageType);
    }

    public int showConfirmDialog(Component parent, String message, String title, int messageType, int optionType)
    {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
    }

    private javax.swing.JFrame m_desktopFrame;
    private JMADesktopPane m_desktop;

    /**
     * The desktop the console's internal frames are shown in: a window of its own beside the
     * console ("desktop"), shown while it holds a frame.
     */
    public JMADesktopPane getDesktopPane()
    {
        if (m_desktop == null)
        {
            m_desktop = new JMADesktopPane();
            m_desktop.setName("desktop");
            m_desktopFrame = new javax.swing.JFrame(getTitle() + " - " + com.bradetec.ma.gui.util.ResourceManager.getString(MgmtConsole.class, "desktop.title"));
            m_desktopFrame.setName("desktopFrame");
            m_desktopFrame.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
            m_desktopFrame.setContentPane(m_desktop);
            m_desktopFrame.setSize(900, 650);
        }
        return m_desktop;
    }

    /** Shows an internal frame in the desktop (selected when asked); the desktop hides with its last frame. */
    public void showInternalFrame(javax.swing.JInternalFrame frame, boolean select)
    {
        JMADesktopPane desktop = getDesktopPane();
        if (frame.getParent() != desktop)
        {
            desktop.add(frame);
            frame.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter()
            {
                public void internalFrameClosed(javax.swing.event.InternalFrameEvent e)
                {
                    if (desktop.getAllFrames().length == 0)
                    {
                        m_desktopFrame.setVisible(false);
                    }
                }
            });
        }
        frame.setVisible(true);
        frame.setSize(Math.max(frame.getWidth(), 820), Math.max(frame.getHeight(), 560));
        if (!m_desktopFrame.isVisible())
        {
            m_desktopFrame.setLocationRelativeTo(this);
        }
        m_desktopFrame.setVisible(true);
        m_desktopFrame.toFront();
        if (select)
        {
            try
            {
                frame.setSelected(true);
            }
            catch (java.beans.PropertyVetoException e)
            {
                // the frame refused the selection; it stays shown
            }
        }
    }

    /** The tree of plug-in nodes as the console shows it. */
    private final class PluginTreeModel implements TreeModel
    {
        private final List<TreeModelListener> m_listeners = new ArrayList<>();
        private final AbstractGUIPlugin m_treeRoot;

        PluginTreeModel(AbstractGUIPlugin root)
        {
            m_treeRoot = root;
        }

        List<TreeNode> visibleChildren(TreeNode parent)
        {
            List<TreeNode> children = new ArrayList<>();
            for (int i = 0; i < parent.getChildCount(); i++)
            {
                TreeNode child = parent.getChildAt(i);
                if (!(child instanceof AbstractGUIPlugin) || ((AbstractGUIPlugin)child).canDisplay(this))
                {
                    children.add(child);
                }
            }
            return children;
        }

        void structureChanged(AbstractGUIPlugin node)
        {
            TreeModelEvent event = new TreeModelEvent(this, node.getPath());
            for (TreeModelListener l : new ArrayList<>(m_listeners))
            {
                l.treeStructureChanged(event);
            }
        }

        public Object getRoot()
        {
            return m_treeRoot;
        }

        public Object getChild(Object parent, int index)
        {
            return visibleChildren((TreeNode)parent).get(index);
        }

        public int getChildCount(Object parent)
        {
            return visibleChildren((TreeNode)parent).size();
        }

        /** A node whose children are not loaded yet is a leaf only when its plug-in can have none. */
        public boolean isLeaf(Object node)
        {
            return getChildCount(node) == 0 && !(node instanceof AbstractGUIPlugin && ((AbstractGUIPlugin)node).mayHaveChildren());
        }

        public void valueForPathChanged(TreePath path, Object newValue)
        {
        }

        public int getIndexOfChild(Object parent, Object child)
        {
            return visibleChildren((TreeNode)parent).indexOf(child);
        }

        public void addTreeModelListener(TreeModelListener l)
        {
            m_listeners.add(l);
        }

        public void removeTreeModelListener(TreeModelListener l)
        {
            m_listeners.remove(l);
        }
    }
}
