/*
 * Stand-in for the management console's chooser of directory-service files (the maker's console,
 * which can't be had): a tree of the directory service's file system (folders open as they are
 * expanded; files shown when a choosable filter, if any, accepts them) in a modal dialog.
 * OK calls approveSelection(), which ends the dialog with APPROVE_OPTION; Cancel ends it with
 * CANCEL_OPTION.
 */
package com.bradetec.ma.gui.file;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mx.config.util.SonicFSFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JSonicFileChooser extends JPanel
{
    /** Which files a chooser shows. */
    public abstract static class SonicFileFilter
    {
        public abstract boolean accept(SonicFSFile file);

        public abstract String getDescription();
    }

    private final IDirectoryFileSystemService m_service;
    private final List<SonicFileFilter> m_filters = new ArrayList<>();
    private final DefaultMutableTreeNode m_root = new DefaultMutableTreeNode(new SonicFSFile("/", true));
    private final JTree m_tree = new JTree(m_root);
    private String m_title = "Open";
    private String m_currentDirectory = "/";
    private JDialog m_dialog;
    private int m_result = JFileChooser.CANCEL_OPTION;

    public JSonicFileChooser(IDirectoryFileSystemService service, String user)
    {
        super(new BorderLayout());
        m_service = service;
        m_tree.setName("files");
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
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
        JScrollPane pane = new JScrollPane(m_tree);
        pane.setPreferredSize(new Dimension(380, 300));
        add(pane, BorderLayout.CENTER);
    }

    public void setDialogTitle(String title)
    {
        m_title = title;
    }

    public void setMultiSelectionEnabled(boolean multiple)
    {
        m_tree.getSelectionModel().setSelectionMode(multiple ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
                                                             : TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /** The folder shown open first: the given path's folder (a "sonicfs://" URL or a path). */
    public void setCurrentDirectory(String path)
    {
        String p = path.startsWith(SonicFSFile.URL_PREFIX) ? path.substring(SonicFSFile.URL_PREFIX.length()) : path;
        m_currentDirectory = p.contains("/") ? p.substring(0, p.lastIndexOf('/') + 1) : "/";
    }

    public void addChoosableFileFilter(SonicFileFilter filter)
    {
        m_filters.add(filter);
    }

    private boolean accepted(SonicFSFile file)
    {
        return m_filters.isEmpty() || m_filters.stream().anyMatch(f -> f.accept(file));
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
        String folder = ((SonicFSFile)node.getUserObject()).getFullName();
        String base = folder.endsWith("/") ? folder : folder + "/";
        for (String name : m_service.listFolders(folder))
        {
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(new SonicFSFile(base + name, true));
            child.add(new DefaultMutableTreeNode(null));
            node.add(child);
        }
        for (String name : m_service.listFiles(folder))
        {
            SonicFSFile file = new SonicFSFile(base + name, false);
            if (accepted(file))
            {
                node.add(new DefaultMutableTreeNode(file, false));
            }
        }
        ((DefaultTreeModel)m_tree.getModel()).nodeStructureChanged(node);
    }

    /** Shows the chooser over the parent until OK or Cancel; APPROVE_OPTION or CANCEL_OPTION. */
    public int showOpenDialog(Component parent)
    {
        fill(m_root);
        openTo(m_currentDirectory);
        Window owner = parent instanceof Window ? (Window)parent : SwingUtilities.getWindowAncestor(parent);
        m_dialog = new JDialog(owner, m_title, JDialog.ModalityType.APPLICATION_MODAL);
        m_dialog.getContentPane().add(this, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("Open");
        ok.addActionListener(e -> approveSelection());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> m_dialog.dispose());
        buttons.add(ok);
        buttons.add(cancel);
        m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        m_dialog.getRootPane().setDefaultButton(ok);
        m_dialog.pack();
        m_dialog.setLocationRelativeTo(owner);
        m_result = JFileChooser.CANCEL_OPTION;
        m_dialog.setVisible(true);
        return m_result;
    }

    private void openTo(String folder)
    {
        DefaultMutableTreeNode node = m_root;
        for (String name : folder.split("/"))
        {
            if (name.isEmpty())
            {
                continue;
            }
            DefaultMutableTreeNode next = null;
            for (int i = 0; i < node.getChildCount(); i++)
            {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
                if (child.getUserObject() != null && name.equals(child.getUserObject().toString()))
                {
                    next = child;
                }
            }
            if (next == null)
            {
                break;
            }
            fill(next);
            node = next;
        }
        m_tree.expandPath(new TreePath(node.getPath()));
    }

    /** Ends the dialog with APPROVE_OPTION when a file is chosen. */
    public void approveSelection()
    {
        if (getSelectedFiles().length > 0)
        {
            m_result = JFileChooser.APPROVE_OPTION;
            m_dialog.dispose();
        }
    }

    /** The chosen files (folders are not chosen). */
    public SonicFSFile[] getSelectedFiles()
    {
        List<SonicFSFile> files = new ArrayList<>();
        TreePath[] paths = m_tree.getSelectionPaths();
        for (TreePath path : paths == null ? new TreePath[0] : paths)
        {
            Object o = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
            if (o instanceof SonicFSFile && !((SonicFSFile)o).isDirectory())
            {
                files.add((SonicFSFile)o);
            }
        }
        return files.toArray(new SonicFSFile[0]);
    }

    public SonicFSFile getSelectedFile()
    {
        SonicFSFile[] files = getSelectedFiles();
        return files.length == 0 ? null : files[0];
    }
}
