/*
 * Builds a tabbed configuration dialog for a collection component. The General tab with a name
 * field is always shown. Only when the config type name is "MF_COMPONENT_COLLECTION" are three
 * more tabs added: forwarded notification types, monitored notification sets, and monitored
 * metrics with a refresh interval. initForm binds adapters to the fields and tables that initUI's
 * panel builders create, so initUI has to run first. The add and edit actions use a table-kind
 * constant to pick the table and adapter they work on, and monitor-set rows are edited through
 * MonitoredSetDlg.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.PrimitiveListTableColumn;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.gui.util.PrimitiveListTableAspectAdapter;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigType;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

/**
 * This class implements the config dialog for Collections.
 * 
 */
public class CollectionPropSheet extends JConfigTabbedDialog {

	/**
	 * The three table-kind constants are passed to AddAction and EditAction in the panel builders,
	 * and each action's switch chooses its table, adapter, config path and title key from them.
	 */
	public static final int FORWARD_NOTIFS_TYPE = 0;

	public static final int METRICS_TYPE = 1;

	public static final int MONITOR_SET_TYPE = 2;

	/**
	 * Created in makeGeneralPanel, so it stays null until initUI has run.
	 */
	protected JTextField m_name;

	
	
	
	protected JRowTable m_fnotifTable;

	protected PrimitiveListTableAspectAdapter m_fAdapter;
	
	/**
	 * Unlike the other widgets, this field is created when the dialog is constructed, though it is
	 * shown only on the metrics tab.
	 */
	protected JTextField m_refreshInterval = new JTextField();

	protected JRowTable m_metricTable;

	protected PrimitiveListTableAspectAdapter m_mAdapter;

	protected JRowTable m_notifTable;

	protected JTableAttributeMapAspectAdapter m_nAdapter;

	/**
	 * Holds the config type name; initUI and initForm both test it, so the extra tables and their
	 * adapters are created together or not at all.
	 */
	protected String m_type;

	public CollectionPropSheet(JMAFrame parent, IAttributeDescription type) {
		// The description must implement IConfigType, otherwise this cast throws
		// ClassCastException.
		super(parent, ((IConfigType) type).getName(), type);
		m_type = ((IConfigType) type).getName();
	}

	/**
	 * Create the Huge Panel and add all the tab panels into it.
	 * 
	 * @throws Exception
	 */
	public void initUI() throws Exception {
		addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));

		// For any other type only the General tab exists, and the three table fields stay null.
		if (m_type.equals("MF_COMPONENT_COLLECTION")) {
			// Forwards Panel
			addTabPanel("Forwarded Notifications", makeForwardingPanel());
			
			// Monitored NOTIFICATIONS
			addTabPanel("Monitored Notifications" , makeMonitorDefinitionsPanel());

			// Monitored Metrics
			addTabPanel("Monitored Metrics", makeMetricsPanel());

		}
	}

	/**
	 * Init the form fields and their adapters.
	 * 
	 * @throws java.lang.Exception
	 */
	public void initForm() throws Exception {
		// Binds the name field to the NAME aspect through a converter built with the argument 2.
		createJTextFieldAdapter(ConfigBeanModel.NAME, m_name,
				new ValidNameFromTextFieldConverter(2));

		// Same test as in initUI; the adapters below need the tables those panels create.
		if (m_type.equals("MF_COMPONENT_COLLECTION")) {
			// Forward notification types
			m_fAdapter = new PrimitiveListTableAspectAdapter(
					getModelAspectId(CollectionComponentPlugin.FORWARD_NOTIFICATIONS), m_fnotifTable,
					EditRule.ALWAYS, getEditForm().getModelEditMediator());

			m_mAdapter = new PrimitiveListTableAspectAdapter(
					getModelAspectId(CollectionComponentPlugin.MONITOR_METRICS), m_metricTable,
					EditRule.ALWAYS, getEditForm().getModelEditMediator());

			// The refresh interval is held as an int in the model and shown as text through this
			// converter.
			createJTextFieldAdapter(CollectionComponentPlugin.METRICS_REFRESH_INTERVAL_SECONDS, m_refreshInterval,
	                new IntToStringConverter());

			// Monitor rows use an attribute-map adapter rather than a primitive-list one because
			// each row is a ConfigBeanModel that MonitoredSetDlg edits.
			m_nAdapter = new JTableAttributeMapAspectAdapter(
					getModelAspectId(CollectionComponentPlugin.NOTIFICATION_MONITORS),
					m_notifTable, EditRule.ALWAYS, getEditForm()
							.getModelEditMediator());
		}
	}

	/**
	 * Releases the tables of this form.
	 * 
	 */
	protected void maCleanup() {
		// The null checks are needed because the tables exist only for the collection type.
		super.maCleanup();
		if (m_fnotifTable != null)
			m_fnotifTable.cleanup();
		if (m_metricTable != null)
			m_metricTable.cleanup();
		if (m_notifTable != null)
			m_notifTable.cleanup();
	}

	/**
	 * Makes the General panel
	 * 
	 * @return General panel
	 */
	private JPanel makeGeneralPanel() {
		// Local Variables
		m_name = new JTextField();
		JPartitionPanel panel = new JPartitionPanel("Collection Information");
		panel.addRow(getResourceLabel(ConfigBeanModel.NAME), m_name);
		return panel;
	}

	/**
	 * Make the monitored notifications panel
	 * 
	 * @return Monitored Notifications Panel
	 */
	private JPanel makeMonitorDefinitionsPanel() {
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		final TableColumn[] COLUMNS = { new TableAttributeMapColumn(
				0, "Notification Monitors", 100) };
		// Each table gets a key made of this class name and a suffix, ".1", ".2" or ".3", which
		// differs for each of the three tables.
		m_notifTable = new JRowTable(COLUMNS, new String(this
				.getClass().getName()
				+ ".2"));
		JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(
				m_notifTable);
		btnPanel.setAddAction(new AddAction(MONITOR_SET_TYPE));
		btnPanel.setEditAction(new EditAction(MONITOR_SET_TYPE));
		// The button panel's own remove action is passed to RemoveAction as its target, which
		// gives it this dialog's label key.
		btnPanel.setRemoveAction(new RemoveAction(btnPanel
				.getRemoveAction()));
		panel.add(new ExtendedJScrollPane(m_notifTable), BorderLayout.CENTER);
		panel.add(btnPanel, BorderLayout.EAST);

		return panel;
	}

	/**
	 * Make the Metrics Panel
	 * 
	 * @return Metrics Panel
	 */
	private JPanel makeMetricsPanel() {
		// Local Variables
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		final TableColumn[] COLUMNS = { new PrimitiveListTableColumn(
				0, "Metrics Names", 100) };
		m_metricTable = new JRowTable(COLUMNS, new String(this
				.getClass().getName()
				+ ".3"));
		JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(
				m_metricTable);
		btnPanel.setAddAction(new AddAction(METRICS_TYPE));
		btnPanel.setEditAction(new EditAction(METRICS_TYPE));
		btnPanel.setRemoveAction(new RemoveAction(btnPanel
				.getRemoveAction()));
		// An untitled partition panel holds the refresh interval row above the metrics table.
		JPartitionPanel intPanel = new JPartitionPanel("");
		intPanel.addRow(getResourceLabel(CollectionComponentPlugin.METRICS_REFRESH_INTERVAL_SECONDS),
		        m_refreshInterval, getResourceUnit("seconds"));
		panel.add(intPanel, BorderLayout.NORTH);
		panel.add(new ExtendedJScrollPane(m_metricTable), BorderLayout.CENTER);
		panel.add(btnPanel, BorderLayout.EAST);

		return panel;
	}

	/**
	 * Make the Forw Panel
	 * 
	 * @return Forwarding Panel
	 */
	private JPanel makeForwardingPanel() {
		// Local Variables
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		final TableColumn[] COLUMNS = { new PrimitiveListTableColumn(
				0, "Notification Types", 100) };
		m_fnotifTable = new JRowTable(COLUMNS, new String(this
				.getClass().getName()
				+ ".1"));
		JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(
				m_fnotifTable);
		btnPanel.setAddAction(new AddAction(FORWARD_NOTIFS_TYPE));
		btnPanel.setEditAction(new EditAction(FORWARD_NOTIFS_TYPE));

		btnPanel.setRemoveAction(new RemoveAction(btnPanel
				.getRemoveAction()));

		panel.add(new ExtendedJScrollPane(m_fnotifTable), BorderLayout.CENTER);
		panel.add(btnPanel, BorderLayout.EAST);

		return panel;
	}

	// Add the selected row type
	class AddAction extends BasicGuiAction {

		/**
		 * This int hides the outer class's String m_type, so inside this action m_type means the
		 * table kind.
		 */
		private int m_type; // Type of table which invoked this action

		public AddAction(int type) {
			super("collection.type.add");
			m_type = type;
		}

		public void actionPerformed(ActionEvent evt) {
			// Local Variables
			JRowTable table = null;

			String type = "";

			PrimitiveListTableAspectAdapter adapter = null;
			IConfigPath path = null;
			String title = null;

			ConfigBeanModel beanModel = (ConfigBeanModel) getModel();
			IAttributeMap map = beanModel.getData();

			// MONITOR_SET_TYPE hands off to addMonitorSet, and the check below returns at once, so
			// table and adapter are only used for the two primitive-list kinds.
			switch (m_type) {
			case FORWARD_NOTIFS_TYPE:
				path = CollectionComponentPlugin.FORWARD_NOTIFICATIONS_ITEM;
				title = "collection.notification.add";
				table = m_fnotifTable;
				adapter = m_fAdapter;
				break;
			case METRICS_TYPE:
				path = CollectionComponentPlugin.MONITOR_METRICS_ITEM;
				title = "collection.metric.add";
				table = m_metricTable;
				adapter = m_mAdapter;
				break;
			case MONITOR_SET_TYPE:
				addMonitorSet();
				break;
			}

			if (m_type == MONITOR_SET_TYPE) {
				return;
			}
			
			
			
			
			// The item's attribute description is looked up from the bean's data and passed to the
			// text dialog with the title key.
			IAttributeDescription itemtype = map.getAttributeDescription()
					.getAttributeDescription(path);

			JTextDialog dialog = new JTextDialog( CollectionPropSheet.this, title, itemtype);
			dialog.setResizable(false);
			dialog.setVisible(true);

			// A close command of 0 counts as accept; on any other close, type stays empty and
			// nothing is inserted.
			if ((dialog != null)
					&& (dialog.getCloseCommand() == 0)) {
				type = dialog.getText();
			}

			IModelTableModel model = (IModelTableModel) table.getModel();

			if (type.length() > 0) {
				// Column 0 is searched for the new value and duplicates are silently skipped; with
				// rows ["a","b"], entering "b" finds row 1 and adds nothing, while entering "c"
				// appends it at row 2.
				int found = model.findCell(0, 0, type);
				if (found == -1) {
					Object rowModel = adapter.createRowModelInstance(type);
					model.insertRow(rowModel, table.getRowCount());

					// select the matching row
					found = model.findCell(0, 0, type);
					if (found != -1) {
						table.getSelectionModel().setSelectionInterval(found,
								found);
					}
				}
			}
		}
	}

	// Edit the selected row type
	class EditAction extends BasicGuiAction {

		/**
		 * This int likewise hides the outer m_type.
		 */
		private int m_type; // Type of table which invoked this action

		public EditAction(int type) {
			super("collection.type.edit");
			m_type = type;
		}

		// Makes sure that you don't rename something with a name that is
		// already used
		public void actionPerformed(ActionEvent evt) {
			// local variables
			String type = "";
			JRowTable table = null;
			PrimitiveListTableAspectAdapter adapter = null;
			IConfigPath path = null;
			String title = null;
			
			ConfigBeanModel beanModel = (ConfigBeanModel) getModel();
			IAttributeMap map = beanModel.getData();
			

			switch (m_type) {
			case FORWARD_NOTIFS_TYPE:
				table = m_fnotifTable;
				adapter = m_fAdapter;
				path = CollectionComponentPlugin.FORWARD_NOTIFICATIONS_ITEM;
				title = "collection.notification.edit";
				break;
			case METRICS_TYPE:
				table = m_metricTable;
				adapter = m_mAdapter;
				path = CollectionComponentPlugin.MONITOR_METRICS_ITEM;
				title = "collection.metric.edit";
				break;
			case MONITOR_SET_TYPE:
				editMonitorSet();
				break;
			}

			if (m_type == MONITOR_SET_TYPE) {
				return;
			}

			
			
			
			
			
			IModelTableModel model = (IModelTableModel) table.getModel();
			// The row that is currently selected is the one being edited.
			int sel = table.getSelectedRow();
			PrimitiveListTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveListTableAspectAdapter.PrimitiveModel) model.getRowModel(sel);
					
			IAttributeDescription itemtype = map.getAttributeDescription()
					.getAttributeDescription(path);

			JTextDialog dialog = new JTextDialog( CollectionPropSheet.this, title, itemtype);
			dialog.setResizable(false);
			// The dialog opens filled with the row's current value.
			dialog.setText( (String) rowModel.getValue());
			dialog.setVisible(true);
			if ((dialog != null)
					&& (dialog.getCloseCommand() == 0)) {
				type = dialog.getText();
			}

			// Empty text, or text equal to the current value, leaves the row unchanged.
			if ((type.length() != 0) && (!rowModel.getValue().equals(type))) {
				int match = model.findCell(0, 0, type);
				// The rename is refused with a beep when another row already holds the name; with
				// rows ["a","b"], renaming row 0 to "b" gives match 1, which is not 0, so it beeps
				// and returns.
				if (match != -1 && match != sel) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
									
				// A new row object replaces the old one directly in the model's contents, and the
				// rows-updated event lets the table redraw that row; the cast assumes the model is
				// a ModelListTableModel.
				model.getContents().set(sel, adapter.createRowModelInstance(type));
				((ModelListTableModel) model).fireTableRowsUpdated(sel, sel);
			}
		}
	}

	// Remove the selected row type
	class RemoveAction extends BasicGuiAction {

		public RemoveAction(Action target) {
			super("collection.type.remove", target);
		}

	}

	/**
	 * Opens the selected monitor row in MonitoredSetDlg, using the row's own config type. On
	 * accept it replaces the row with the dialog's model, and any exception is reported through
	 * the management console.
	 */
	protected void editMonitorSet() {

		IModelTableModel model = (IModelTableModel) m_notifTable.getModel();
		int sel = m_notifTable.getSelectedRow();

		try {
			//- get the type of the model/row.
			IAttributeDescription cfgType = ((ConfigBeanModel) model.getRowModel(sel)).getType();
	
			MonitoredSetDlg dialog =  new MonitoredSetDlg( CollectionPropSheet.this, cfgType ) ; 
			// The flag is false here, where addMonitorSet passes true.
			dialog.editInstance( getPlugin(), model.getRowModel(sel), false );
	
			dialog.setVisible(true);

			if ((dialog != null)
					&& (dialog.getCloseCommand() == 0)) {
				model.getContents().set( sel, dialog.getModel() );
				((ModelListTableModel) model).fireTableRowsUpdated( sel, sel);
			}
		} catch (Exception e) {
			MgmtConsole
			.getMgmtConsole()
			.notifyMessage(
					4,
					"Failed to edit monitored set definition",
					e, true);
		}

	}

	/**
	 * Makes sure the NOTIFICATION_MONITORS map exists, creates a child "monitor" map and edits it
	 * in MonitoredSetDlg. On accept the result is appended if its view name is non-empty and not
	 * already in column 0.
	 */
	protected void addMonitorSet() {

		try {

			IModelTableModel model = (IModelTableModel) m_notifTable.getModel();
			ConfigBeanModel beanModel = (ConfigBeanModel) getModel();
			IAttributeMap map = beanModel.getData();
	
			IAttributeMap notifs_map = (IAttributeMap) map.getAttribute( CollectionComponentPlugin.NOTIFICATION_MONITORS );
			
			// hack to make sure that if theres nothing, then we still have a NOTIFICATION_MONITORS attrmap
			if (notifs_map == null ) {
				// When the data has no notification monitors map yet, one is created so the new
				// monitor has a parent map.
				notifs_map = map.createAttributeMap( "NOTIFICATION_MONITORS" );
			}
			
			IAttributeMap monitor = notifs_map.createAttributeMap( "monitor" );	
			
			IAttributeDescription cfgType = monitor.getAttributeDescription();
	
			MonitoredSetDlg dialog = new MonitoredSetDlg( CollectionPropSheet.this, cfgType );
			// The fresh monitor map is wrapped in a ConfigBeanModel with an empty name for the
			// dialog to fill in.
			dialog.editInstance(getPlugin(), new ConfigBeanModel( monitor, cfgType, "" ), true );
			dialog.setVisible(true);

			if ((dialog != null)
					&& (dialog.getCloseCommand() == 0)) {
				// The view name is the key used for the duplicate check in column 0.
				String name = ((ConfigBeanModel) dialog.getModel()).getViewName();
				if (name.length() > 0) {
					int found = model.findCell( 0, 0, name);
					if (found == -1) {
						int index = m_notifTable.getRowCount();
						model.insertRow(dialog.getModel(), index);
					}
				}
			}
		} catch (Exception e) {
			// Failures in any step, from map creation to insertion, are reported here rather than
			// thrown to the caller.
			MgmtConsole
			.getMgmtConsole()
			.notifyMessage(
					4,
					"Failed to create monitored set definition",
					e, true);
	}
		
		
	}

}
