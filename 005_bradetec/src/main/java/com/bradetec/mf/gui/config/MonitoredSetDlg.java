/*
 * Edits one monitored set. Text fields for the name, the high and low thresholds and the interval
 * are bound to model attributes, and a one-column table lists the notification types. The fields
 * and the table are created only by makeMonitorDefinitionsPanel, which initUI calls, so initForm
 * relies on initUI having run first. The add and edit actions collect a string in a JTextDialog
 * and write it into the table model, refusing duplicates. The OK action refuses to close while the
 * name or interval is blank or the list is empty, and otherwise hands off to the default OK
 * action.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.PrimitiveListTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.PrimitiveListTableAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

public class MonitoredSetDlg extends JConfigDialog
{
	//UI & contents
	protected JTextField m_monitorName;
	/**
	 * Stays null until makeNotifTablePanel runs, which is why maCleanup checks it before cleaning
	 * up.
	 */
	protected JRowTable m_notifTable;
	/**
	 * Created in initForm; AddAction and EditAction use it to wrap a plain string into a row model
	 * before storing it in the table.
	 */
	protected PrimitiveListTableAspectAdapter m_nAdapter;
	protected JTextField m_hThreshold;
	protected JTextField m_lThreshold;
	protected JTextField m_interval;

	public MonitoredSetDlg( JConfigDialog parent, IAttributeDescription type )
	{
		super(parent,"collection.monitoredset", type);
	}


	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.config.propsheets.JConfigDialog#initForm()
	 */
	public void initForm() throws Exception
	{
		createJTextFieldAdapter(ConfigBeanModel.NAME, m_monitorName, null);
		// The thresholds and the interval pass through IntToStringConverter so the text maps to an
		// integer attribute, while the name at the line above is bound with no converter.
		createJTextFieldAdapter(CollectionComponentPlugin.HIGH_THRESHOLD, m_hThreshold, new IntToStringConverter());
		createJTextFieldAdapter(CollectionComponentPlugin.LOW_THRESHOLD, m_lThreshold, new IntToStringConverter());
		createJTextFieldAdapter(CollectionComponentPlugin.INTERVAL_SECONDS, m_interval, new IntToStringConverter());
		// Binds the notification list attribute to the table with EditRule.ALWAYS and hooks it to
		// the edit form's mediator, so table changes reach the model.
		m_nAdapter = new PrimitiveListTableAspectAdapter(getModelAspectId(CollectionComponentPlugin.MONITOR_NOTIFICATIONS), m_notifTable, EditRule.ALWAYS, getEditForm().getModelEditMediator());
	}


	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.config.propsheets.JConfigDialog#initUI()
	 */
	public void initUI() throws Exception
	{
		getContentPane().add(makeMonitorDefinitionsPanel());
	}



	protected void maCleanup()
	{
		super.maCleanup();
		
		// Guards against cleanup running before the UI was built, when the table does not yet
		// exist.
		if ( m_notifTable != null )	{
			m_notifTable.cleanup();
		}
		
	}


	private JPanel makeMonitorDefinitionsPanel()
	{
		JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null);

		JPartitionPanel generic_panel = new JPartitionPanel("General");
		m_monitorName = new JTextField();
		m_hThreshold = new JTextField();
		m_lThreshold = new JTextField();
		m_interval = new JTextField();

		String unitSec = getResourceUnit("seconds");

		generic_panel.addRow(getResourceLabel(ConfigBeanModel.NAME, "collection.monitoredset.name"), m_monitorName);
		generic_panel.addRow(getResourceLabel(CollectionComponentPlugin.HIGH_THRESHOLD, "collection.monitoredset.hightreshold"), m_hThreshold);
		generic_panel.addRow(getResourceLabel(CollectionComponentPlugin.LOW_THRESHOLD, "collection.monitoredset.lowtreshold"), m_lThreshold);
		// Only the interval row gets a trailing unit label, taken from the "seconds" resource.
		generic_panel.addRow(getResourceLabel(CollectionComponentPlugin.INTERVAL_SECONDS, "collection.monitoredset.interval"), m_interval, unitSec);

		JPartitionPanel panel = new JPartitionPanel(false, "r,p", "Notifications");
		panel.add(makeNotifTablePanel());
		JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_notifTable);
		btnPanel.setAddAction(new AddAction());
		btnPanel.setEditAction(new EditAction());
		// The remove button keeps its built-in behaviour: the panel's own remove action is wrapped
		// as the target rather than replaced.
		btnPanel.setRemoveAction(new RemoveAction(btnPanel.getRemoveAction()));
		panel.add(btnPanel);

		toppanel.add(generic_panel);
		toppanel.add(panel);

		return toppanel;
	}


	private JComponent makeNotifTablePanel()
	{
		TableColumn[] COLUMNS = new TableColumn[]
			{
				new PrimitiveListTableColumn(0, "Notification Types", 100)
			};

		m_notifTable = new JRowTable(COLUMNS, this.getClass().getName());
		ExtendedJScrollPane sp = new ExtendedJScrollPane(m_notifTable);
		// The visible area is as wide as the single column's preferred width (100) and eight rows
		// tall, whatever the row height is.
		m_notifTable.setPreferredScrollableViewportSize(new Dimension(COLUMNS[0].getPreferredWidth(), 8*(m_notifTable.getRowHeight())));
		
		return sp;
	}


	public Action[] getButtonActions()
	{
		//ok; cancel
		java.util.List list = new ArrayList();

		// OK is wrapped so validation runs before the default OK action, while Cancel is used
		// unchanged.
		list.add(new OKAction(getDefaultOKAction()));
		list.add(getDefaultCancelAction());

		return (Action[])list.toArray(new Action[list.size()]);
	}


	//local action definitions follow below
	class OKAction extends BasicGuiAction
	{
		public OKAction(Action target)
		{
			super("dialog.ok", target);
		}

		public void actionPerformed(ActionEvent evt)
		{
			// Only an empty name is rejected, so whitespace passes, and the threshold fields are
			// not checked at all.
			if ( m_monitorName.getText() == null || m_monitorName.getText().length() == 0 )	{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Monitor name can't be an empty string.", true);
				return;
			}
			
			if ( m_interval.getText() == null || m_interval.getText().length() == 0 )	{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Interval value must be entered.", true);
				return;				
			}
			
			if ( m_notifTable.getRowCount() == 0 )	{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Notifications list can't be empty. At least one notification required.", true);
				return;
			}
			
			super.actionPerformed(evt);	//call default handler, which simply invokes the default ok action on the parent
		}
	}


	class AddAction extends BasicGuiAction
	{
		public AddAction()
		{
			super("collection.type.add");
		}

		public void actionPerformed(ActionEvent evt)
		{
			String type = "";
			ConfigBeanModel beanModel = (ConfigBeanModel)getModel();
			IAttributeMap map = beanModel.getData();
			IModelTableModel model = (IModelTableModel)m_notifTable.getModel();

			IAttributeDescription itemtype = map.getAttributeDescription().getAttributeDescription(CollectionComponentPlugin.MONITOR_NOTIFICATIONS_ITEM);
			JTextDialog dialog = new JTextDialog(MonitoredSetDlg.this, "collection.notification.add", itemtype);
			dialog.setResizable(false);
			dialog.setVisible(true);

			// Only close command 0 takes the typed text; any other close leaves type empty, so the
			// block below does nothing.
			if ( dialog != null && dialog.getCloseCommand() == 0 )
			{
				type = dialog.getText();
			}

			// For example, if "X" is already in column 0, findCell returns that row instead of -1,
			// and nothing is inserted.
			if ( type.length() > 0 )
			{
				//search for existing
				if ( model.findCell(0, 0, type) == -1 )
				{
					Object rowModel = m_nAdapter.createRowModelInstance(type);
					// Inserting at the current row count appends the new row, which is then found
					// again by value to select it.
					model.insertRow(rowModel, m_notifTable.getRowCount());

					//reselect the new row
					int found = model.findCell(0, 0, type);
					if ( found != -1 )
					{
						m_notifTable.getSelectionModel().setSelectionInterval(found, found);
					}
				}
			}
		}
	}


	class EditAction extends BasicGuiAction
	{
		public EditAction()
		{
			super("collection.type.edit");
		}

		public void actionPerformed(ActionEvent evt)
		{
			String type = "";
			ConfigBeanModel beanModel = (ConfigBeanModel)getModel();
			IAttributeMap map = beanModel.getData();
			IModelTableModel model = (IModelTableModel)m_notifTable.getModel();

			int sel = m_notifTable.getSelectedRow();
			PrimitiveListTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveListTableAspectAdapter.PrimitiveModel)model.getRowModel(sel);

			IAttributeDescription itemtype = map.getAttributeDescription().getAttributeDescription(CollectionComponentPlugin.MONITOR_NOTIFICATIONS_ITEM);
			JTextDialog dialog = new JTextDialog(MonitoredSetDlg.this, "collection.notification.edit", itemtype);
			dialog.setResizable(false);
			dialog.setText((String)rowModel.getValue());
			dialog.setVisible(true);

			if ( dialog != null && dialog.getCloseCommand() == 0 )
			{
				type = dialog.getText();
			}

			if ( type.length() != 0 )
			{
				if ( !((model.getRowModel(sel)).equals(type)) )
				{
					//search for existing
					int match = model.findCell(0, 0, type);
					// A match on the edited row itself is allowed. If rows are [A, B] and row 0 is
					// changed to B, the match is 1, not 0, so the user hears a beep and nothing
					// changes. Otherwise the list entry at sel is replaced in place, and a row
					// update is fired so the table repaints.
					if ( match == -1 || match == sel )
					{
						((List)model.getContents()).set(sel, m_nAdapter.createRowModelInstance(type));
						((ModelListTableModel)model).fireTableRowsUpdated(sel, sel);
					}
					else
					{
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
		}
	}


	/**
	 * Overrides no handler: it supplies only the "collection.type.remove" resource key and passes
	 * on the wrapped panel action, so its behaviour comes from BasicGuiAction.
	 */
	class RemoveAction extends BasicGuiAction
	{
		public RemoveAction(Action target)
		{
			super("collection.type.remove", target);
		}
	}

}
