/*
 * Stand-in for the management console's base of tree nodes (the maker's console, which can't be
 * had). A plug-in is a Swing tree node; the console calls expand() once, when the node is first
 * opened (a child holding Boolean.TRUE marks a node that has children before that), and asks the
 * plug-in for its menus (getMenuItems by location: 1 new, 2 operations, 3 selection actions,
 * 4 edit, 5 view, 6 properties, 7 permissions), its default action and its content pane.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractGUIPlugin extends DefaultMutableTreeNode implements IPlugin
{
    private final IPluginContext m_context;
    private String m_name;
    private final PluginAttributes m_attributes = new PluginAttributes();
    private IContentPane m_contentPane;
    private boolean m_expanded;

    protected AbstractGUIPlugin(IPluginContext context, String name, Map data)
    {
        m_context = context;
        m_name = name;
        if (data != null)
        {
            m_attributes.putAll(data);
        }
    }

    public PluginAttributes getAttributes()
    {
        return m_attributes;
    }

    public String getPluginName()
    {
        return m_name;
    }

    public void setPluginName(String name)
    {
        m_name = name;
    }

    public String getPluginPath()
    {
        String parent = getParent() instanceof IPlugin ? ((IPlugin)getParent()).getPluginPath() : "";
        return (parent.endsWith("/") ? parent : parent + "/") + m_name;
    }

    public IPluginContext getPluginContext()
    {
        return m_context;
    }

    public Object getModel()
    {
        return null;
    }

    public IContentPane getPluginContentPane()
    {
        if (m_contentPane == null)
        {
            m_contentPane = createPluginContentPane();
        }
        return m_contentPane;
    }

    public abstract IContentPane createPluginContentPane();

    public void refresh()
    {
        if (m_contentPane != null)
        {
            m_contentPane.refresh();
        }
    }

    public void dispose()
    {
        m_contentPane = null;
    }

    /**
     * Inserts a child among the plug-in children in name order; returns its index. A node of the
     * same class and name that is already a child stays and its index is returned (a path names one
     * configuration, so a node that added its child itself and then expands does not show it twice).
     */
    public int insert(IPlugin plugin)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            if (getChildAt(i) != plugin && getChildAt(i).getClass() == plugin.getClass()
                && ((IPlugin)getChildAt(i)).getPluginName().equals(plugin.getPluginName()))
            {
                return i;
            }
        }
        int index = 0;
        while (index < getChildCount() && !(getChildAt(index) instanceof IPlugin
               && ((IPlugin)getChildAt(index)).getPluginName().compareToIgnoreCase(plugin.getPluginName()) > 0))
        {
            index++;
        }
        insert((DefaultMutableTreeNode)plugin, index);
        return index;
    }

    public boolean expand()
    {
        return false;
    }

    /** Calls expand() the first time, after taking away the expandable marker; true then. */
    public boolean expandOnce()
    {
        if (m_expanded)
        {
            return false;
        }
        m_expanded = true;
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            if (!(getChildAt(i) instanceof IPlugin))
            {
                remove(i);
            }
        }
        expand();
        return true;
    }

    /** Whether the children are not loaded yet and the plug-in can have some (CHILD_BEARING). */
    public boolean mayHaveChildren()
    {
        return !m_expanded && Boolean.TRUE.equals(m_attributes.get("CHILD_BEARING"));
    }

    /** Forgets the children, so that the next expandOnce() makes them anew. */
    public void collapse()
    {
        removeAllChildren();
        m_expanded = false;
    }

    /** The node's tool tip: its type. */
    public String getToolTipText()
    {
        return m_attributes.getDisplayType();
    }

    /** The plug-in children. */
    public List<AbstractGUIPlugin> getPluginChildren()
    {
        List<AbstractGUIPlugin> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++)
        {
            if (getChildAt(i) instanceof AbstractGUIPlugin)
            {
                children.add((AbstractGUIPlugin)getChildAt(i));
            }
        }
        return children;
    }

    public JComponent[] getMenuItems(int location)
    {
        return null;
    }

    public BasicAction getDefaultAction()
    {
        return null;
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    /** Whether the node shows in the console's tree. */
    public boolean canDisplay()
    {
        return true;
    }

    /** Whether the node shows in the given tree or table model. */
    public boolean canDisplay(Object model)
    {
        return canDisplay();
    }

    public String toString()
    {
        return m_name;
    }
}
