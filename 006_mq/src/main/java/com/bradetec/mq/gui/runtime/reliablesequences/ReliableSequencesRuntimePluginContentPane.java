package com.bradetec.mq.gui.runtime.reliablesequences;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.runtime.IReliableSequenceData;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * Base content pane for the Reliable Send and Receive Sequences
 * plugins, listing their reliable sequence data.
 */
public class ReliableSequencesRuntimePluginContentPane extends ObjectListContentPane
{
	/**
	 * Constructor taking a plugin
	 * @param plugin
	 */
	public ReliableSequencesRuntimePluginContentPane(IPlugin plugin)
    {
        super(plugin);
    }
    /**
     * get the list of reliable sequence data; subclasses supply it
     * @param plugin the plugin that holds the update method
     * @return the list.
     */
    protected List getRowModel(IPlugin plugin)
    {
        // The base returns null. Subclasses override it with the broker's list.
        return null;
    }

	public JComponent[] getMenuItems(int partId)
    {
        // Cancel is offered only when exactly one row is selected. Any other selection count falls
        // back to the base menu.
        if (getTable().getSelectedRowCount() != 1)
        {
			return super.getMenuItems(partId);
        }
        
		// a single row is selected
        if (partId == 5)
        {
            // Only part 5 gets the cancel item. Other parts keep the base menu.
            return new JComponent[] {
                new JBasicMenuItem(new CancelSequenceAction(getPlugin()))
            };
        }
              
		return super.getMenuItems(partId);
    }
	    
		
	/**
	 * Get column model.
	 */
	public TableColumn[] getColumns()
	{
        String strSequenceId = "Sequence ID";
        String strMessageCount = "Message Count";
        
		// Each column's index equals its id. The widths 70 and 30 give the identifier most of the
		// space.
		TableColumn[] cols =
	    {
	        new StringTableColumn(StringTableColumn.SEQID, strSequenceId, StringTableColumn.SEQID, 70),
	        new StringTableColumn(StringTableColumn.MSGCNT, strMessageCount, StringTableColumn.MSGCNT, 30)
	    };
	    
        return cols;
	}
	 
	/**
	 * A table column for IReliableSequenceData.
	 */
	class StringTableColumn extends ObjectColumn
	{
		public final static int SEQID 			= 0;
		public final static int MSGCNT 			= 1;
		
		private int m_id;		
	
		public StringTableColumn(int index, String name, int id, int width)
		{
			super(index, name, width);
			m_id = id;
		}
				
		/**
		 * Get column value.
		 * @param rowModel the row object.
		 * @return the column value.
		 */
		public Object getColumnValue(Object rowModel)
		{
			// Rows that are not IReliableSequenceData, including null, show as an empty string.
			if(rowModel != null && rowModel instanceof IReliableSequenceData)
            {
                IReliableSequenceData data = (IReliableSequenceData)rowModel;
                String value = ""; 
                
                // An unknown m_id leaves the value empty.
                switch (m_id)
                {
				case SEQID:	value = data.getIdentifier();	break;
				// The outstanding count is shown as decimal text, so 42 becomes "42".
				case MSGCNT: value = new Long(data.getOutstandingMessageCount()).toString();	break;
				}
                return value;
			}
			else
			{
			    String value = ""; 
			    return value;	
			}
		}

	}
	
	protected List getSelectedReliableSendSequences()
	{

		// Identifiers are kept in selection order. The list is an ArrayList to match the type
		// declared for cancelReliableSequences.
		Object[] selRows = this.getSelectedItems();
		List listIds = new ArrayList();

		boolean showDel = true;
		for (int i = 0; i < selRows.length; ++i)
		{
			if (selRows[i] instanceof IReliableSequenceData)
			{
				IReliableSequenceData data = (IReliableSequenceData)selRows[i];
				listIds.add(data.getIdentifier());
			}
			else
			{
				// Stops at the first row that is not IReliableSequenceData and returns only the
				// identifiers gathered before it.
				return listIds;
			}
		}

		return listIds;
	}

	class CancelSequenceAction extends BasicPluginAction
	{
		/**
		 * Constructor parameterized by a plug-in
		 * @param plugin the plug-in that updates the content pane
		 */
		public CancelSequenceAction(IPlugin plugin)
		{
			super(plugin, "sequence.cancel");
		}

		/**
		 * Asks for confirmation, then cancels the selected sequences.
		 */
		public void actionPerformed(ActionEvent ae)
		{
            int ok =
                MgmtConsole.getMgmtConsole().showConfirmDialog(
                    MgmtConsole.getMgmtConsole(),
                    "Are you sure you want to cancel the selected sequence?",
                    "Cancel Confirmation",
                    3,
                    0);

			// Any answer other than 0 abandons the cancel.
			if(ok != 0)
			{
				return;
			}
            
			// The cancel runs later on the event thread, and the selection is read at that point,
			// not when the dialog closed.
			SwingUtilities.invokeLater
			(
			    new Runnable()
				{
				    public void run()
					{
						((IReliableSequencesRuntimePlugin)getPlugin()).cancelReliableSendSequences(getSelectedReliableSendSequences());
					}
				}
			);
		}
		
		public boolean isEnabled()
		{
		    // Enabled for any non-empty selection, though the menu only shows it when exactly one
		    // row is selected.
		    return (getSelectedItems().length > 0);
		}
	}

}
