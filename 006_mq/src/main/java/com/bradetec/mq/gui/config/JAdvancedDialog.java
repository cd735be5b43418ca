/*
 * Edits the broker configuration's hidden properties: attributes whose description carries
 * "mx.config.hidden" set to TRUE, on the root bean and on its acceptors and queues sub-beans.
 * maInitialize builds name/value text fields, a two-column table and add/edit/remove buttons, then
 * fills the table from the parent dialog's ModelEditMediator or, where no adapter exists, straight
 * from the config data. The buttons change only table rows (removals are also recorded in
 * m_delList), and a table model listener enables OK. OK first nulls out the removed keys and then
 * pushes every row into the mediator through RestrictedViewAspectAdapter instances, creating model
 * aspect adapters on demand.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanModelAspectAdapter;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanModelDescriptor;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.BeanPropertyTableColumn;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.PropertyDescriptorHelper;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.AttributeDescriptionMapIterator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelAspectAdapter;
import modelobjects.framework.model.ModelAspectId;

/**
 * The Advanced Settings Dialog panel
 */
public class JAdvancedDialog extends JMADialog {

	private static final String SEPARATOR_ENTRY = ";";
	private static final String	SEPARATOR_ITEM = "=";

	private JTextField m_key;
	private JTextField m_value;
	private JRowTable m_table;
	private IPlugin m_plugin;
	private Action m_okAction;

	/**
	 * Set by OK once any value has actually been pushed to the mediator; isChanged reports it.
	 */
	private boolean	m_changed = false;
	/**
	 * Set when the table is edited after it was first filled; it drives the cancel confirmation in
	 * canClose.
	 */
	private boolean	m_internalChanged = false;

	/**
	 * Rows removed from the table, kept so OK can clear their values in the model; table indices
	 * no longer reach them once removed.
	 */
	private List	m_delList = new ArrayList();

	/**
	 * MessageFormat pattern: each doubled apostrophe prints as one, and {0} takes the element
	 * name, e.g. "Queue" gives "The Queue configuration hasn't been created yet."
	 */
	private static final String NO_ELEMENT =
		"Can''t set this property!\n\n" +
        "The {0} configuration hasn''t been created yet.\n" +
		"Finish creating Broker configuration before attempting to set this property.";

    public JAdvancedDialog(JConfigDialog parent, IPlugin plugin, String resource) {
    	super(parent, resource);
    	m_plugin = plugin;
	}

	protected void maCleanup() {
		if (m_table != null) m_table.cleanup();
	}

	/**
	 * Asks only when there are unapplied table edits; with none the dialog closes without a
	 * prompt.
	 */
	protected boolean canClose() {
		int res = JOptionPane.YES_OPTION;
		if (m_internalChanged) {
			res = JOptionPane.showConfirmDialog(this, "There are unapplied changes.\nAre you sure you want to cancel?", "Confirm Cancel", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		}
		return res==JOptionPane.YES_OPTION;
	}

	/**
	 * Called by the super class to customise the ok/cancel buttons
	 */
	public Action[] getButtonActions() {
		m_okAction = new OKAction(getDefaultOKAction());
		// OK starts disabled and is enabled only by the table model listener added in
		// maInitialize.
		m_okAction.setEnabled(false);
		return new Action[] { m_okAction, getDefaultCancelAction() };
	}

	public void maInitialize() {

		try {
			JPartitionPanel panel = new JPartitionPanel(false, "r,p", null);

			// The entry panel must be built first: makeButtonPanel needs m_table, m_key and
			// m_value, and buildTableFromViewAspectAdapters fills m_table.
			panel.add(makeEntryPanel());
			panel.add(makeButtonPanel());

			getContentPane().add(panel);
			buildTableFromViewAspectAdapters();

			// The listener is added after the table is filled, so the initial row inserts don't
			// count as user changes or enable OK.
			m_table.getModel().addTableModelListener(
				new TableModelListener() {
					public void tableChanged(TableModelEvent evt) {
						boolean aChange = false;

						// Only single-row updates or inserts count, which is what the add and edit
						// actions fire; events spanning several rows, such as a whole-table
						// refresh, are ignored, while any delete counts.
						if ((evt.getType() == TableModelEvent.UPDATE ||
							 evt.getType() == TableModelEvent.INSERT)
							 && evt.getFirstRow() == evt.getLastRow()) {
								 aChange = true;
						}
						if (evt.getType() == TableModelEvent.DELETE) {
							aChange = true;
						}

						if (aChange) {
							if (!m_internalChanged) m_internalChanged = true;
							m_okAction.setEnabled(true);
						}
					}
				}
			);
		}
		catch (Exception e) {
			if (MgmtConsole.DEVELOPER_MODE) {
				e.printStackTrace();
			}
			MgmtConsole.getMgmtConsole().notifyMessage(4,
                "Unable to initialize dialog.",
                e,
                true);
        }
	}

	private JPanel makeEntryPanel() throws Exception {

		JPartitionPanel panel = new JPartitionPanel(true, "p,r", null, 5, 0, 0);
		panel.add(makeEditPanel());
		panel.add(makeTablePanel());

		return panel;
	}

	private JComponent makeTablePanel() throws Exception {

		// The columns read HiddenRow's "key" and "value" bean properties, sized 70 and 30.
		TableColumn[] columns = {
			new AdvancedTableColumn(
				0, PropertyDescriptorHelper.find(HiddenRow.class, "key"), "Name", 70),

			new AdvancedTableColumn(
				1, PropertyDescriptorHelper.find(HiddenRow.class, "value"), "Value", 30)
		};

		m_table = new JRowTable(columns, this.getClass().getName());

		m_table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent evt) {
					if (evt.getValueIsAdjusting()) return; //wait till done

					// Copies a single selected row into the text fields so it can be edited; with
					// several rows selected the fields keep their text.
					if (m_table.getSelectedRowCount() == 1) {
						int selRow = m_table.getSelectedRow();
						IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
						HiddenRow row = (HiddenRow)tableModel.getRowModel(selRow);

						m_key.setText(row.getKey());
						m_value.setText(row.getValue().toString());
					}
				}
			}
		);

		ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(m_table);
		// Preferred height shows ten rows.
		scrollPane.setPreferredSize(
			new Dimension(
				m_table.getPreferredSize().width,
				m_table.getRowHeight()*10));

		return scrollPane;
	}

	private JPanel makeEditPanel() {
		JPartitionPanel panel = new JPartitionPanel(false, "p,r", null, 5, 0, 0);

		m_key = new JTextField();
		m_value = new JTextField();

		panel.addRow("Name", m_key);
		panel.addRow("Value", m_value);

		return panel;
	}

	private JPanel makeButtonPanel() {

		// The panel listens to both text fields, and the add and edit actions decide their enabled
		// state from that text in their setEnabled overrides.
		JRowTableButtonPanel panel = new JRowTableButtonPanel(m_table, false, 5, 0, 0);
		panel.setSelectionDependent(false);

		m_key.getDocument().addDocumentListener(panel);
		m_value.getDocument().addDocumentListener(panel);

		panel.setAddAction(new NewRestrictedAction());
		panel.setEditAction(new EditRestrictedAction());
		// Wraps the panel's own remove action so the removed rows are recorded before it runs.
		panel.setRemoveAction(new DelRestrictedAction(panel.getRemoveAction()));

		return panel;
	}

	public String getHiddenString() {
		return null;
	}

	/**
	 * Looks up the mediator's adapter whose aspect id is named by the dotted path; null when the
	 * dialog has no adapter for that key.
	 */
	public ViewAspectAdapter getViewAspectAdapter(String key) {
		JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
		ModelEditMediator mediator = parent.getEditForm().getModelEditMediator();	//get handle to model edit mediator

		ViewAspectAdapter adapter = mediator.getViewAspectAdapter(ModelAspectId.forName(key));

		return adapter;
	}

	protected IAttributeDescription getPathAttributeDescription(String path) throws Exception {
		return getPathAttributeDescription(ConfigFactory.createConfigPath(path));
	}

	/**
	 * Resolves against the root bean's type, except that a path starting with the acceptors or
	 * queues reference is cut by its first two elements and resolved against that sub-bean's type;
	 * a missing sub-bean throws ElementNotCreatedException.
	 */
	protected IAttributeDescription getPathAttributeDescription(IConfigPath path) throws Exception {
		JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
		IConfigBean bean = (IConfigBean)((ConfigBeanModel)parent.getModel()).getData();
		IConfigType type = bean.getConfigType();

		//check if an acceptor element
		if (path.toString().startsWith(BrokerPlugin.REF_ACCEPTORS.toString())) {

			IConfigBean acceptors = (IConfigBean)bean.getAttribute(BrokerPlugin.REF_ACCEPTORS);
			if (acceptors==null) throw new ElementNotCreatedException("Acceptor");

			type = acceptors.getConfigType();
			path = path.subPath(2, path.size());
		}

		//check if a queue element
		if (path.toString().startsWith(BrokerPlugin.REF_QUEUES.toString())) {

			IConfigBean queues = (IConfigBean)bean.getAttribute(BrokerPlugin.REF_QUEUES);
			if (queues==null) throw new ElementNotCreatedException("Queue");

			type = queues.getConfigType();
			path = path.subPath(2, path.size());
		}

		return type.getAttributeDescription(path);
	}

	/**
	 * Accepts a key only if no ordinary adapter already edits it, it names a known attribute, that
	 * attribute is hidden, and the text converts to a value other than the attribute's default;
	 * otherwise the exception message explains which check failed.
	 */
	public Object validate(String key, String stringValue) throws Exception {
		Object value = null;

		ViewAspectAdapter adapter = getViewAspectAdapter(key);
		if (adapter!=null && !(adapter instanceof RestrictedViewAspectAdapter)) {
			throw new ConfigServiceException("Property has already been set!");
		}

		IAttributeDescription ad = getPathAttributeDescription(key);
		if (ad==null) throw new ConfigServiceException("The name entered is not a known property.");
		if (!isDescriptionHidden(ad)) throw new ConfigServiceException("This property cannot be entered here.");

		// Lower-cases boolean text so that, e.g., "TRUE" converts like "true".
		if (ad.getType()==Boolean.class) stringValue = stringValue.toLowerCase();	//support both cases of boolean values
		try {
			value = ad.validate(stringValue);

			//check not adding a default
			Object defValue = ad.getProperty("mx.config.default");
			// Storing a default is refused; removing the row is how a property goes back to its
			// default.
			if (defValue!=null && value!=null && value.equals(defValue)) {
				throw new ConfigServiceException("Value is a default - remove property to revert to default.");
			}
		}
		catch (Exception e) {
			throw e;
		}
		if (value==null) throw new ConfigServiceException("Failed to convert string to value!");

		return value;
	}

	/**
	 * A missing "mx.config.hidden" property counts as not hidden.
	 */
	private boolean isDescriptionHidden(IAttributeDescription ad) {
		Boolean hidden = (Boolean)ad.getProperty("mx.config.hidden");

		return hidden!=null && hidden.equals(Boolean.TRUE);
	}

	/**
	 * Fills the table from the root type and then the acceptors and queues types, each row path
	 * prefixed with its reference.
	 */
	private void buildTableFromViewAspectAdapters() {

		JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();

		buildTableFromType(getReferencedConfigType(null), null);
		buildTableFromType(getReferencedConfigType(BrokerPlugin.REF_ACCEPTORS), BrokerPlugin.REF_ACCEPTORS);
		buildTableFromType(getReferencedConfigType(BrokerPlugin.REF_QUEUES), BrokerPlugin.REF_QUEUES);
	}

	/**
	 * Returns the type of the root bean, or of the sub-bean at path; null when that sub-bean isn't
	 * set, which makes buildTableFromType do nothing.
	 */
	protected IConfigType getReferencedConfigType(IConfigPath path) {
		JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
		IConfigBean bean = (IConfigBean)((ConfigBeanModel)parent.getModel()).getData();

		if (path!=null) {
			bean = (IConfigBean)bean.getAttribute(path);
		}

		return bean!=null?bean.getConfigType():null;
	}

	/**
	 * Appends one row per hidden attribute of type that has a non-default value, with the key
	 * being the absolute path (basePath, then the attribute path).
	 */
	protected void buildTableFromType(IConfigType type, IConfigPath basePath) {
		if (type==null) return;

		JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
		ModelEditMediator mediator = parent.getEditForm().getModelEditMediator();	//get handle to model edit mediator
		IModelTableModel model = (IModelTableModel)m_table.getModel();

		Iterator iterator = new AttributeDescriptionMapIterator(type);
		while (iterator.hasNext()) {
			IConfigPath path = (IConfigPath)iterator.next();
			IAttributeDescription description = type.getAttributeDescription(path);
			Object defValue = description.getProperty("mx.config.default");
			if (!isDescriptionHidden(description)) continue;

			if (MgmtConsole.DEVELOPER_MODE) {
				StringBuffer sb = new StringBuffer();
				if (basePath!=null) sb.append(basePath.toString()).append(".");
				sb.append(path.toString());
				System.out.println(sb.toString());
			}

			IConfigPath absPath = ConfigFactory.createConfigPath();
			if (basePath!=null) absPath.append(basePath);
			absPath.append(path);
			ModelAspectId id = ModelAspectId.forName(absPath.toString());
			ViewAspectAdapter adapter = mediator.getViewAspectAdapter(id);
			HiddenRow row = null;

			// With no adapter the stored config value is shown; null or default values get no row.
			if (adapter==null) {
				//no existing adapter - read the value straight from the config data
				IAttributeMap map = ((ConfigBeanModel)parent.getModel()).getData();
				Object value = map.getAttribute(absPath);

				if (value!=null) {
					//filter out any val that is a default value
					if (defValue!=null && defValue.equals(value)) continue;

					row = new HiddenRow(id.getName(), value);
				}
			}
			else if (adapter instanceof RestrictedViewAspectAdapter) {
				//special adapter
				try {
					if (adapter.getModelAspectValue()!=null) {
						row = new HiddenRow(id.getName(), adapter.getModelAspectValue());
					}
				}
				catch (ViewValueConversionException e) {
					MgmtConsole.getMgmtConsole().notifyMessage(
						4, e.toString(), e, true);
				}
			}
			else {
				//attribute has already been set
				MgmtConsole.getMgmtConsole().notifyMessage(
					this,
					3,
					absPath.toString() + " is a known property but also appears to be a valid attribute!",
					(Throwable)null,
					true);
			}
			if (row!=null) model.insertRow(row, model.getRowCount());
		}
	}


	public boolean isChanged() {
		return m_changed;
	}

	/**
	 * Bean held by each table row; the column descriptors find its properties by the names "key"
	 * and "value", so those getters and setters must keep their names.
	 */
	public final class HiddenRow {
		private String m_key;
		private Object m_value;

		public HiddenRow(String key, Object value) {
			setKey(key);
			setValue(value);
		}

		public void setKey(String key) {
			m_key = key;
		}

		public String getKey() {
			return m_key;
		}

		public void setValue(Object value) {
			m_value = value;
		}

		public Object getValue() {
			return m_value;
		}
	}

	final class AdvancedTableColumn extends BeanPropertyTableColumn {

		AdvancedTableColumn(int modelIndex, PropertyDescriptor propDesc, String headerLabel, int width) {
			super(modelIndex, propDesc, width);
			setHeaderValue(headerLabel);
			// Cells are read-only; values change only through the text fields and buttons.
			setEditable(false);
		}
	}

	class NewRestrictedAction extends BasicGuiAction {
		public NewRestrictedAction() {
            super("broker.advanced.restricted.new");
		}

		public void actionPerformed(ActionEvent evt) {
			String key = m_key.getText().trim();
			IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
			// Looks up the typed key in the Name column; a negative result means it isn't in the
			// table yet.
			int sel = tableModel.findCell(0,0,key);

			if (sel<0) {
				try {
					Object value = validate(key, m_value.getText().trim());
					HiddenRow newRow = new HiddenRow(key, value);
					tableModel.insertRow(newRow, m_table.getRowCount());
				}
				catch (Exception e) {
					m_plugin.getPluginContext().getMgmtConsole().notifyMessage(JAdvancedDialog.this, 3, e.getMessage(), e, true);
				}
			}
		}
		/**
		 * Enabled only when the caller asks for it, the trimmed key is non-empty and no row has
		 * that key.
		 */
		public void setEnabled(boolean newState) {
			String key = m_key.getText().trim();
			int sel = ((IModelTableModel)m_table.getModel()).findCell(0,0,key);
			boolean validAdd = false;

			if (key.length()>0 && sel==-1) {
				//key must be non-empty and not already in the table
				validAdd = true;
			}
			super.setEnabled(newState && validAdd);
		}
	}

	class EditRestrictedAction extends BasicGuiAction {
		EditRestrictedAction() {
            super("broker.advanced.restricted.edit");
		}

		/**
		 * Replaces the value of the row with the typed key and fires a single-row update, which
		 * enables OK; an unknown key is added as a new row instead.
		 */
		public void actionPerformed(ActionEvent evt) {
			String key = m_key.getText().trim();
			IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
			int sel = tableModel.findCell(0,0,key);

			try {
				Object value = validate(key, m_value.getText().trim());

				if (sel >= 0) {
					//dealing with edit, not add new
					HiddenRow row = (HiddenRow)tableModel.getRowModel(sel);
					row.setValue(value);
					((AbstractTableModel)tableModel).fireTableRowsUpdated(sel,sel);
				}
				else {
					HiddenRow newRow = new HiddenRow(key, value);
					tableModel.insertRow(newRow, m_table.getRowCount());
				}
			}
			catch (Exception e) {
				m_plugin.getPluginContext().getMgmtConsole().notifyMessage(JAdvancedDialog.this, 3, e.getMessage(), e, true);
			}
		}

		/**
		 * Enabled only when a row with the key exists and its value's text differs from the typed
		 * value, e.g. a row holding 10 with "10" typed stays disabled, while "20" enables it.
		 */
		public void setEnabled(boolean newState) {
			boolean res = false;
			IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
			String key = m_key.getText().trim();
			String value = m_value.getText().trim();

			int sel = tableModel.findCell(0,0,key);

			if (sel>=0) {
				res = true;
				HiddenRow row = (HiddenRow)tableModel.getRowModel(sel);
				res = !row.getValue().toString().equals(value);
			}
			super.setEnabled(newState && res);
		}
	}

	final class DelRestrictedAction extends BasicGuiAction {
		public DelRestrictedAction(Action target) {
			super(null, target);
			setCheckTargetValue(true);
		}

		/**
		 * The selected rows are read before the target action runs, because after it removes them
		 * the selected indices no longer lead to them.
		 */
		public void actionPerformed(ActionEvent evt) {
			int[] sel = m_table.getSelectedRows();

			for (int i=0; i<sel.length; i++) {
				HiddenRow row = (HiddenRow)((IModelTableModel)m_table.getModel()).getRowModel(sel[i]);
				m_delList.add(row);
			}

			super.actionPerformed(evt);
		}
	}

	/**
	 * Mediator adapter with no view component that holds the value set by OK in a plain field.
	 */
	public class RestrictedViewAspectAdapter extends ViewAspectAdapter
	{
		private Object value;

		public RestrictedViewAspectAdapter(IConfigPath path, ModelEditMediator mediator) {
			super(ModelAspectId.forName(path.toString()), EditRule.ALWAYS, null /* converter */, mediator);
		}

		public Component getViewComponent()
		{
			return null;
		}

		public boolean isEditable()
		{
			return true;
		}

		public void setEditable(boolean editable)
		{
		}

		public Object getViewAspectValue()
		{
			return value;
		}

		public String getViewAspectStringValue()
		{
			return getViewAspectValue().toString();
		}

		protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException
		{
			value = viewAspectValue;
		}

		/**
		 * Publishes the held value through the inherited change event; setting it alone doesn't
		 * notify.
		 */
		public void makeChanged()
		{
			fireChangeEvent();
		}

		/**
		 * Values are only ever set as objects by OK, so string input is refused.
		 */
		protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException
		{
			throw new IllegalArgumentException("Don't support String values!");
		}
  	}

	class OKAction extends BasicGuiAction {
	    public OKAction(BasicAction targetAction) {
	        super("dialog.ok", targetAction);
	    }

        /**
         * Removals run before the rows are pushed, so a key that was removed and then added again
         * ends with the new value rather than null.
         */
        public void actionPerformed(ActionEvent evt) {
            try {
				removeAttributes();

				JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
				ModelEditMediator mediator = parent.getEditForm().getModelEditMediator();	//get handle to model edit mediator
				IModelTableModel model = (IModelTableModel)m_table.getModel();

				for (int i=0; i<model.getRowCount(); i++) {
					HiddenRow row = (HiddenRow)model.getRowModel(i);
					ModelAspectId id = ModelAspectId.forName(row.getKey());
					ViewAspectAdapter adapter = mediator.getViewAspectAdapter(id);

					// Keys without an adapter get a model aspect adapter first and then a new
					// restricted adapter; any existing adapter is cast to the restricted type,
					// which validate and buildTableFromType rely on when they reject keys edited
					// by ordinary adapters.
					if (adapter==null) {
						IConfigPath cp = ConfigFactory.createConfigPath(row.getKey());
						ensureModelAspectAdapter(cp);

						adapter = new RestrictedViewAspectAdapter(cp, mediator);
					}

					// Only values that differ from the model's current value are pushed and
					// counted as changes.
					if (adapter.getModelAspectValue()==null || !adapter.getModelAspectValue().equals(row.getValue())) {
						((RestrictedViewAspectAdapter)adapter).setViewAspectValue(row.getValue());
						((RestrictedViewAspectAdapter)adapter).makeChanged();

						m_changed = true;
					}
				}
			}
            catch (ViewValueConversionException e) {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                    "Error modifying advanced properties.", e, true);
			}

            // The wrapped default OK action runs even after a conversion error, which is only
            // reported.
            super.actionPerformed(evt);
       }

		/**
		 * Sets each removed key's value to null in the model and marks the dialog changed.
		 */
		private void removeAttributes() throws ViewValueConversionException {
			JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
			ModelEditMediator mediator = parent.getEditForm().getModelEditMediator();	//get handle to model edit mediator

			for (int i=0; i<m_delList.size(); i++) {
				HiddenRow row = (HiddenRow)m_delList.get(i);
				ModelAspectId id = ModelAspectId.forName(row.getKey());
				ViewAspectAdapter adapter = mediator.getViewAspectAdapter(id);

				if (adapter==null) {
					IConfigPath cp = ConfigFactory.createConfigPath(row.getKey());
					ensureModelAspectAdapter(cp);

					adapter = new RestrictedViewAspectAdapter(cp, mediator);
					// A new adapter is primed with the old value so that setting null afterwards
					// is a change from it.
					adapter.setModelAspectValue(row.getValue());
				}
				((RestrictedViewAspectAdapter)adapter).setViewAspectValue(null);		//kill the old value
				((RestrictedViewAspectAdapter)adapter).makeChanged();
				m_changed = true;
			}
		}
	}

	/**
	 * Adds a model aspect adapter for path to the edit form's descriptor unless one with the same
	 * id name exists; failures, such as a missing acceptors or queues bean, are reported rather
	 * than thrown.
	 */
	public void ensureModelAspectAdapter(IConfigPath path) {
		JConfigTabbedDialog parent = (JConfigTabbedDialog)getParent();
		ConfigBeanModelDescriptor md = (ConfigBeanModelDescriptor)parent.getEditForm().getModelDescriptor();
		ModelAspectAdapter adapter[] = md.getModelAspectAdapters();
		ConfigBeanModelAspectAdapter entry;

		for (int i=0; i<adapter.length; i++) {
			if (adapter[i] instanceof ConfigBeanModelAspectAdapter) {
				entry = (ConfigBeanModelAspectAdapter)adapter[i];

				if (entry.getModelAspectId().getName().equals(path.toString())) {
					//ModelAspectAdapter exists - leave
					return;
				}
			}
		}

		try {
			md.addModelAspectAdapter(path, getPathAttributeDescription(path));
		}
		catch (Exception e) {
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
		}
	}

	class ElementNotCreatedException extends Exception {
		String m_elementName;

		public ElementNotCreatedException(String elementName) {
			super();

			m_elementName = elementName;
		}

		/**
		 * Built on each call by putting the element name into NO_ELEMENT.
		 */
		public String getMessage() {
			return MessageFormat.format(NO_ELEMENT, new String[] { m_elementName });
		}
	}
}
