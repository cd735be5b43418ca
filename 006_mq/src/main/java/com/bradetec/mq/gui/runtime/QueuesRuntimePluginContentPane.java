/*
 * Table view of a broker's queues, with a prefix filter panel below it. getRowModel asks the
 * owning QueuesRuntimePlugin for queues matching the typed prefix and drops the system and
 * temporary queues the plugin currently hides. The two column classes turn each IQueueData into
 * its name, type labels, message count and total size. The row menu can clear messages from the
 * selected queues or re-fetch only the selected rows; both go through the plugin, which forwards
 * the calls to its broker parent.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.runtime.IQueueData;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.table.TableColumn;

public final class QueuesRuntimePluginContentPane extends ChildRuntimePluginContentPane 
{
    public QueuesRuntimePluginContentPane(IPlugin plugin)
    {
        super(plugin);
        // The filter panel goes in the south region; getRowModel reads the prefix from
        // m_prefixTextField when that field is present.
        add(createFilterPanel(), BorderLayout.SOUTH);
    }

    
    public TableColumn [] getColumns()
    {
        String queueHeading = ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.QueueColumnHeading");
        String messagesHeading = ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.MessagesColumnHeading");
        String typeHeading = ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.TypeColumnHeading");
        String sizeHeading = ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.MessageSizeColumnHeading");
        
        // Column ids, not indexes, choose what each cell shows: two string columns for name and
        // type, and two number columns for count and size.
        TableColumn []  cols = { new StringTableColumn(0, queueHeading, StringTableColumn.QUEUE, 60),
                                 new NumberTableColumn(1, messagesHeading, NumberTableColumn.MESSAGES, 20),
                                 new StringTableColumn(2, typeHeading, StringTableColumn.TYPE, 20),
                                 new NumberTableColumn(3, sizeHeading, NumberTableColumn.SIZE, 30) };
            
        return cols;
    }


    public void filterData(boolean bFilter)
    {
        // The boolean is not used; the whole table is reloaded, and the plugin's show flags decide
        // which queues remain.
        setTableData(getPlugin());
    }

    
    protected List getRowModel(IPlugin plugin)
    {        
        // The prefix stays null when there is no text field.
        String  prefix = null;

        if ( m_prefixTextField != null )
        {
            prefix = m_prefixTextField.getText();
            // Focus returns to the prefix field after each reload.
            m_prefixTextField.requestFocus();
        }
            
        List queues = ((QueuesRuntimePlugin)plugin).getQueues(prefix);
        
        // filter queues
        if ((queues != null) && (queues.size() > 0)) 
        {
            // remove hidden system and temporary queues
            Iterator iter = queues.iterator();
         
            while (iter.hasNext())
            {
                IQueueData  queue = (IQueueData)iter.next();
                
                // A queue is dropped if any of its hidden kinds applies: with system queues shown
                // and temporary queues hidden, a queue that is both system and temporary is still
                // removed.
                if ( (queue.isSystemQueue() && !((QueuesRuntimePlugin)plugin).isSystemQueues() ) ||
                     (queue.isTemporaryQueue() && !((QueuesRuntimePlugin)plugin).isTemporaryQueues() ) ) 
                    {
                        // Removing through the iterator lets the loop keep going, and it edits the
                        // list returned by the plugin in place.
                        iter.remove();
                    }
            }
        }
        
        // Null when the plugin returns null.
        return queues;             
    }

    
    public JComponent[] getMenuItems(int type)
    {
        // Only menu type 3 gets the delete and refresh items; all other types return null.
        if (type == 3)
        {
            return new JComponent [] { new JBasicMenuItem(new DeleteMessagesAction(getPlugin(), "QueuesRuntimePluginContentPane.DeleteMessages")),
                                       new JSeparator(),
                                       new JBasicMenuItem(new RefreshSelectionsAction(getPlugin(), "ChildRuntimePluginContentPane.RefreshSelections", getTable())) 
                                     };
        }
        else
        {
            return null;
        }
    }

    
    class StringTableColumn extends ObjectColumn
    {
        public static final int QUEUE = 0;
        public static final int TYPE  = 1;
    
        private int m_id;
    
        public StringTableColumn(int index, String name, int id, int prefWidth)
        {
            super(index, name, prefWidth);
            
            // m_id, not the column index, picks the field; any id other than QUEUE takes the type
            // branch, which adds text only for TYPE.
            m_id = id;
        }
    
        public Object getColumnValue(Object rowModel)
        {   
            if ((rowModel != null) && (rowModel instanceof IQueueData))
            {
                IQueueData      queueData = (IQueueData)rowModel;
    
                if (m_id == QUEUE)
                {
                    return queueData.getQueueName();
                }
                else	// TYPE
                {
                    // Labels are joined with ", " in a fixed order: system, temporary, clustered,
                    // exclusive, then global or local. For example, a system, temporary,
                    // non-global queue gives three labels separated by commas.
                    StringBuffer sb = new StringBuffer();
                    
                    if ( m_id == TYPE )
                    {
                        // system?
                        if (queueData.isSystemQueue())
                        {
                            sb.append(ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.SystemQueueType"));
                        }
            
                        // temporary?
                        if (queueData.isTemporaryQueue())
                        {
                            if (sb.length() > 0)
                            {
                                sb.append(", ");
                            }                    
                            sb.append(ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.TemporaryQueueType"));
                        }
                        
                        // clustered?
                        if (queueData.isClusteredQueue())
                        {
                            if (sb.length() > 0)
                            {
                                sb.append(", ");
                            }                    
                            sb.append(ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.ClusteredQueueType"));
                        }
            
                        // exclusive?
                        if (queueData.isExclusiveQueue())
                        {
                            if (sb.length() > 0)
                            {
                                sb.append(", ");
                            }                    
                            sb.append(ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.ExclusiveQueueType"));
                        }
                        
                        // global
                        if (queueData.isGlobalQueue())
                        {
                            if (sb.length() > 0)
                            {
                                sb.append(", ");
                            }                    
                            sb.append(ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.GlobalQueueType"));
                        }
                        else
                        {
                            if (sb.length() > 0)
                            {
                                sb.append(", ");
                            }                    
                            sb.append(ResourceManager.getString(getClass(), "QueuesRuntimePluginContentPane.LocalQueueType"));                    
                        }
                    }    
                    // return formatted type string
                    return sb.toString();                
                }
            }
    
            // Rows that are not queue data show an empty string.
            return "";
        }        
    }
    
    class NumberTableColumn extends ObjectColumn
    {
        public static final int MESSAGES = 0;
        public static final int SIZE     = 1;
    
        private int m_id;
    
        public NumberTableColumn(int index, String name, int id, int prefWidth)
        {
            super(index, name, prefWidth);
            m_id = id;
        }
    
        public Object getColumnValue(Object rowModel)
        {
            Integer ret = null;
                    
            if ((rowModel != null) && (rowModel instanceof IQueueData))
            {
                IQueueData   queueData = (IQueueData)rowModel;
    
                if (m_id == MESSAGES)
                {
                    // The message count is boxed as an Integer.
                    ret = new Integer(queueData.getMessageCount());
                }
                else if (m_id == SIZE)
                {
                    try
                    {
                        // Queues without a total size show the text <UNKNOWN>, so this column can
                        // hold either a Long or a String.
                        if (!queueData.hasTotalMessageSize())
                        {
                            return "<UNKNOWN>";
                        }
                        
                        return new Long(queueData.getTotalMessageSize());
                    }
                    catch (Throwable e)
                    {
                        // Any Throwable while reading the size is reported to the console and
                        // printed, and the cell falls back to <UNKNOWN>.
                        MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                        e.printStackTrace();
                        return "<UNKNOWN>";
                    }
                }
            }
                      
            // Null for rows that are not queue data and for an unknown id.
            return ret;
        }
        
    }

    public class DeleteMessagesAction extends BasicPluginAction
    {
        public DeleteMessagesAction(IPlugin plugin, String action)
        {
            super(plugin, action);
        }
        public void actionPerformed(ActionEvent event)
        {
            // Messages are cleared only when the confirmation dialog returns 0.
            int ok =MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to clear messages?", 
                                                                   "Clear Messages",
                                                                   3, 
                                                                   0);
            if (ok == 0)
            {
                int[]   rows = getTable().getSelectedRows();
                
                if (rows.length > 0) 
                {
                    List    selectedQueues = new ArrayList(rows.length);

                    for (int i=0; i<rows.length; i++) 
                    {
                        IQueueData      queue = (IQueueData)((IModelTableModel)getTable().getModel()).getRowModel(rows[i]);
                        // Only queue names are sent, each copied into a new String.
                        selectedQueues.add(new String(queue.getQueueName())); 
                    }
                    
                    // The plugin is refreshed once after the whole batch is cleared.
                    if ( selectedQueues.size() > 0 ) 
                    {                     
                        ((QueuesRuntimePlugin)getPlugin()).deleteQueueMessages(selectedQueues);
                        ((QueuesRuntimePlugin)getPlugin()).refresh();
                    }    
                }    
            }    
        }
    }

    public class RefreshSelectionsAction extends BasicPluginAction
    {
        protected JRowTable m_table;

        public RefreshSelectionsAction(IPlugin plugin, String action, JRowTable table)
        {
            super(plugin, action);
            m_table = table;
        }

        public void actionPerformed(ActionEvent event)
        {
            if (m_table != null) 
            {
                // The selection is read from the table given at construction, while row objects
                // are looked up through the pane's own table model.
                int[] selectedRows = m_table.getSelectedRows();

                if (selectedRows.length > 0) 
                {
                    IModelTableModel tableModel = (IModelTableModel)getTable().getModel();

                    for (int i=0; i<selectedRows.length; i++) 
                    {
                        IQueueData  data = (IQueueData)tableModel.getRowModel(selectedRows[i]);
                        // The queue name is passed as the prefix, and the returned entry with the
                        // same name replaces the row. The queue filters are not reapplied to it.
                        List        list = ((QueuesRuntimePlugin)getPlugin()).getQueues(data.getQueueName());
                        IQueueData  match = null;

                        // The search stops at the first entry whose name equals the row's name
                        // exactly and skips queues that only share the prefix; for example,
                        // refreshing Q1 may return Q1 and Q10, and only Q1 is used.
                        for (int j=0; (list != null) && (j<list.size()) && (match == null); j++)
                        {
                            IQueueData  candidate = (IQueueData)list.get(j);
                            if (data.getQueueName().equals(candidate.getQueueName()))
                            {
                                match = candidate;
                            }
                        }
                        
                        // If no exact match comes back, the old row is left unchanged.
                        if ( match != null )
                        {
                            // Deleting and then inserting at the same index keeps the row in
                            // place; getIndexOf finds the old object's position in the model.
                            int rowIndex = tableModel.getIndexOf(data);
                            
                            // replace the old row object in the table model with updated one
                            tableModel.deleteRow(rowIndex);
                            tableModel.insertRow(match, rowIndex);
                        }
                    }
                }
            }
        }

    }
}
