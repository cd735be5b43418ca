/*
 * Shows global queue advertisements from the owning plugin as a two-column table of routing node
 * and global queue name, filtered by the text in the inherited prefix field, which is read again
 * on every fetch. The constructor puts the filter panel below the table, and getColumns supplies
 * the adapters that pull strings out of each IGlobalQueueRouteData row. The menu for type 3 offers
 * two actions. Delete sends the selected rows to the plugin and then refreshes. Refresh-selections
 * queries the plugin again for each selected row and swaps in the returned entry whose routing
 * node and queue name both match.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.runtime.IGlobalQueueRouteData;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.table.TableColumn;

public final class GlobalQueueAdvertisementsRuntimePluginContentPane
                    extends ChildRuntimePluginContentPane
{
    /**
     * Constructor
     */    
    public GlobalQueueAdvertisementsRuntimePluginContentPane(
        IPlugin plugin)
    {
        super(plugin);
        // The filter panel goes in the SOUTH slot. getRowModel checks m_prefixTextField for null,
        // so a fetch made while no field exists runs with a null prefix.
        add(createFilterPanel(), BorderLayout.SOUTH);
    }
    
    /**
     * Get columns for the table
     */
    public TableColumn[] getColumns() 
    {    
        // Both headings are looked up relative to this class: the first from the
        // RoutingNodeColumnHeading key and the second from the GlobalQueueColumnHeading key.
        String groupHeading = ResourceManager.getString(
        this.getClass(),
        "GlobalQueueAdvertisementsRuntimePluginContentPane.RoutingNodeColumnHeading");

        String globalQueueCountHeading = ResourceManager.getString(
            this.getClass(),
            "GlobalQueueAdvertisementsRuntimePluginContentPane.GlobalQueueColumnHeading");
                                    
        // Each column uses one constant as both its model index and its switch id, so column 0
        // shows the routing node and column 1 the queue name; both get width 50.
        TableColumn[] cols    = {    
           // display routing node name and group in the first column 
           new StringTableColumn(StringTableColumn.ROUTINGNODE, groupHeading, StringTableColumn.ROUTINGNODE, 50),  
           
           // display registered global queue names in the second column 
           new StringTableColumn(StringTableColumn.GLOBALQUEUE, globalQueueCountHeading, StringTableColumn.GLOBALQUEUE, 50)           
        };
        return cols;
    }

    /**
     * get row model.  
     */
    protected List getRowModel(IPlugin plugin)
    {  
        // The prefix stays null when there is no filter field; otherwise the field's current text,
        // possibly empty, is passed on unchanged, and focus goes back to the field.
        String prefix=null;
        if(null!=m_prefixTextField) 
        {
            prefix=m_prefixTextField.getText();
            m_prefixTextField.requestFocus();
        }
 
        // The cast requires the given plugin to be a GlobalQueueAdvertisementsRuntimePlugin; any
        // other plugin type throws ClassCastException here.
        return (((GlobalQueueAdvertisementsRuntimePlugin)plugin).getGlobalQueueAdvertisements(prefix));
    }
    
    /**
     * Return the plugin specific menu items for the selected objects
     */
    public JComponent[] getMenuItems(int menuType) 
    {   
        // Only menu type 3 gets items, in the order delete, separator, refresh selections; every
        // other type gets null. The refresh action is handed this pane's table so it can read the
        // selection.
        if( menuType == 3 )
        {
            return new JComponent[] { 
                // delete advertisements action
                new JBasicMenuItem(new DeleteAdvertisementsAction(
                    getPlugin(),
                    "GlobalQueueAdvertisementsRuntimePluginContentPane.DeleteAdvertisements")), 
                // separator 
                new JSeparator(),
                // refresh global queue advertisement action
                new JBasicMenuItem(new RefreshSelectionsAction(
                    getPlugin(),
                    "ChildRuntimePluginContentPane.RefreshSelections",
                    getTable()))                
            };
        } 
        else 
        {
            return null;
        }
    }     
    
    /**
     * Equality that tolerates null: two nulls match, but a null against a non-null does not, so
     * sameName(null, "Q1") is false and sameName(null, null) is true.
     */
    private static boolean sameName(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * the adapter for <code>IGlobalQueueRouteData</code> object
     *
     */
    class StringTableColumn extends ObjectColumn
    {
        /**
         * These values serve as both the column index and the selector in getColumnValue's switch.
         */
        public static final int ROUTINGNODE      = 0;
        public static final int GLOBALQUEUE      = 1;

        private int m_id;

        /**
         * Constructor
         */    
        public StringTableColumn(
            int    index, 
            String name, 
            int    id, 
            int    width)
        {
            super(index, name, width);
            m_id = id;
        }
        
        /**
         * get the string to show
         */    
        public Object getColumnValue(Object rowModel)
        {
            // A null row, or a row that is not route data, shows an empty string; an id other than
            // the two constants also leaves the value as "".
            if (rowModel == null || 
                !(rowModel instanceof IGlobalQueueRouteData))    return "";
            
            IGlobalQueueRouteData data = (IGlobalQueueRouteData)rowModel;        
            String value = "";
                      
            switch(m_id)
            {
                case ROUTINGNODE:
                    value = data.getRoutingNode();
                    break;
                case GLOBALQUEUE:
                    value = data.getGlobalQueueName();
                    break;   
            }                            
            return value;
        }
    }
    
     /**
     * action to delete the selected global queue advertisements.
     */
    public class DeleteAdvertisementsAction extends BasicPluginAction 
    {
        /**
         * Constructor
         */    
        public DeleteAdvertisementsAction(
            IPlugin plugin, 
            String name)
        {
            super(plugin, name);
        }
        
        /**
         * perform the action
         */    
        public void actionPerformed(
            ActionEvent event)
        {
            // get selected advertisements to remove
            int[] rows = GlobalQueueAdvertisementsRuntimePluginContentPane.this.getTable().getSelectedRows();
            // With no selection nothing happens. Otherwise each selected row index is resolved to
            // its row object through the model, and all of them go to the plugin in one delete
            // call before the refresh reloads the table.
            if (rows.length > 0) 
            {
                List selectedAdvertisements = new ArrayList(rows.length);
                for (int i=0; i<rows.length; ++i) 
                {
                    IGlobalQueueRouteData data = (IGlobalQueueRouteData)
                    ((IModelTableModel)GlobalQueueAdvertisementsRuntimePluginContentPane.this.getTable().getModel()).getRowModel(rows[i]);
                    selectedAdvertisements.add(data);
                }
                if (selectedAdvertisements.size() > 0) 
                {
                    ((GlobalQueueAdvertisementsRuntimePlugin)getPlugin()).deleteGlobalQueueAdvertisements(selectedAdvertisements);
                    ((GlobalQueueAdvertisementsRuntimePlugin)getPlugin()).refresh();
                }
            }
        }
    }
      
    /**
     * action to refresh the advertisements of the selected global queues.
     */
    public class RefreshSelectionsAction extends BasicPluginAction 
    {
        /**
         * Constructor
         */    
        public RefreshSelectionsAction(
            IPlugin plugin, 
            String name,
            JRowTable table)
        {
            // The table is kept so actionPerformed can read its current selection when the menu
            // item fires.
            super(plugin, name);
            m_table = table;
        }
        
        /**
         * perform the action
         */    
        public void actionPerformed(
            ActionEvent event)
        {
             // With no table, or with no selected rows, the action does nothing.
             if (null != m_table)
             {
            	 int[] selectedRows = m_table.getSelectedRows();
                 if (selectedRows.length>0)
                 {
                     // refresh global queue summary for selected items
                	 for (int i=0; i<selectedRows.length; ++i) 
                     {
                         IModelTableModel tableModel = (IModelTableModel)GlobalQueueAdvertisementsRuntimePluginContentPane.this.getTable().getModel();
                         IGlobalQueueRouteData data = (IGlobalQueueRouteData)tableModel.getRowModel(selectedRows[i]);
                         // The selected row's global queue name is used as the prefix for a fresh
                         // query, and only the returned entry with the same routing node and
                         // global queue name replaces the row.
                         List list = 
                                ((GlobalQueueAdvertisementsRuntimePlugin)getPlugin()).getGlobalQueueAdvertisements(data.getGlobalQueueName());
                         // The loop stops at the first candidate matching both names. For example,
                         // row (N1, Q) queried with prefix "Q" might return (N1, Q), (N2, Q) and
                         // (N1, QA); only (N1, Q) is taken. A null list leaves match null.
                         IGlobalQueueRouteData match = null;
                         if (null != list)
                         {
                             for (int j=0; j<list.size() && null == match; ++j)
                             {
                                 Object candidate = list.get(j);
                                 if (candidate instanceof IGlobalQueueRouteData
                                     && sameName(data.getGlobalQueueName(), ((IGlobalQueueRouteData)candidate).getGlobalQueueName())
                                     && sameName(data.getRoutingNode(), ((IGlobalQueueRouteData)candidate).getRoutingNode()))
                                 {
                                     match = (IGlobalQueueRouteData)candidate;
                                 }
                             }
                         }
                         // A result with no matching entry leaves the existing row untouched.
                         if (null != match) 
                         {
                             // replace current object with newly retrieved one
                             int rowIndex = tableModel.getIndexOf(data);
                             // The row is deleted and the new object inserted at the same index
                             // found by getIndexOf, so the refreshed row keeps its position in the
                             // table.
                             tableModel.deleteRow(rowIndex);
                             tableModel.insertRow(match, rowIndex);
                         }
                     }
                 }
             }
        }
        
        /**
         * This is the table whose selected rows the refresh walks; getMenuItems supplies
         * getTable().
         */
        protected JRowTable m_table;        
    }
}
