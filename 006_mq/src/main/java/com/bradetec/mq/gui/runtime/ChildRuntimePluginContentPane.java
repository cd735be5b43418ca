package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.action.RefreshPluginAction;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.JBasicButton;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;

import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * This class manage creation of a pane for the child runtime plugins.
 */
public class ChildRuntimePluginContentPane extends ObjectListContentPane
{
    /**
     * Created by createFilterPanel(BasicAction). It is null until then and is replaced by a new
     * field on each later call.
     */
    protected JTextField m_prefixTextField;
    /**
     * Defaults to false. setFilterValue only stores the flag and applies nothing.
     */
    protected boolean    m_bFilter = false;
    /**
     * Creates a new ChildRuntimePluginContentPane 
     * @param plugin IPlugin
     */
    public ChildRuntimePluginContentPane (IPlugin plugin)
    {
        super (plugin);
    }
    
    public boolean getFilterValue ()
    {
        return m_bFilter;
    }
    
    public void setFilterValue (boolean filterVal)
    {
        m_bFilter = filterVal;
    }

    /**
     * Does nothing here, so changing the filter value has no visible effect unless this method is
     * overridden.
     */
    public void filterChildData ()
    {
    }
    
    /*
     * return RowModel
     */
    protected List getRowModel (IPlugin plugin)
    {
        // No rows or columns are defined at this level, and both methods return null.
        return null;
    }

    /*
     * return TableColumn
     */
    public TableColumn [] getColumns ()
    {
        return null;
    }

    /**
     * create filter panel with Refresh button
     * @return JPanel
     */
    protected JPanel createFilterPanel ()
    {
        return createFilterPanel (new RefreshPluginAction(getPlugin()));
    }

    /**
     * create filter panel with Refresh button using custom action
     * @return JPanel
     */
    protected JPanel createFilterPanel (BasicAction action)
    {
        String prefixLabelText = ResourceManager.getString(getClass(), "ChildRuntimePluginContentPane.PrefixTextFieldLabel");
        m_prefixTextField = new JTextField ();
        return createFilterPanel (prefixLabelText, m_prefixTextField, action);
    }

    /**
     * create filter panel with Refresh button
     * @param prefix String
     * @param prefixText JTextField
     * @param action Action
     * @return JPanel
     */
    protected JPanel createFilterPanel (String prefix, JTextField prefixText, Action action)
    {
        JPartitionPanel filterPanel = new JPartitionPanel(false, "p,r,p", null, 5, 2, 5);
        JBasicButton refreshBtn = new JBasicButton(action);

        // The label gets a trailing colon, followed by the text field and then the refresh button,
        // in that order.
        filterPanel.add(new JLabel(prefix + ":"));
        filterPanel.add(prefixText);
        filterPanel.add(refreshBtn);

        return filterPanel;
    }
}
