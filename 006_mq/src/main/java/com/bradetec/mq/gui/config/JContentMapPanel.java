/*
 * Shows and edits a table that maps HTTP content types to JMS content types, stored as the
 * attribute map at m_mapKey with one "item" child map per row. initUI builds the two-column table
 * and its add, edit and remove buttons, and initForm binds the table to the map aspect through the
 * form's model edit mediator. Add and edit each build a fresh row model, open a ContentMapDialog
 * on it, and leave the table change to ContentMapValidator. When the dialog is validated, the
 * validator rejects a null or duplicate HTTP type, then inserts the row or replaces the selected
 * one. The owning JConfigDialog is found by walking up the Swing hierarchy, so row creation and
 * the JMS choices work only once the panel sits inside one.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditForm;
import modelobjects.framework.EditRule;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class JContentMapPanel extends JPartitionPanel
{
    /**
     * Validation message shown when a row has no HTTP content type.
     */
    private static final String MISSING_HTTP_ATTRIBUTE = "Missing HTTP Content Type attribute.";

    /**
     * Child name used for each row's attribute map and in the path for the JMS choices.
     */
    public static final String ITEM = "item";

    // map stuff
    JRowTable m_table;

    IConfigPath 	m_mapKey;
    IConfigPath		m_httpKey;
    IConfigPath 	m_jmsKey;

    /**
     * Stays null until setFilter is called; getFilter then returns an empty array.
     */
    String[] m_filter;
    
    public JContentMapPanel(IConfigPath mapKey, IConfigPath http_key, IConfigPath jms_key)
    {
        this(mapKey, http_key, jms_key, "Content Map");
    }

    /**
     * Only stores the keys; the table itself is built later, in initUI.
     */
    public JContentMapPanel(IConfigPath mapKey, IConfigPath httpKey, IConfigPath jmsKey, String borderText)
    {
        super(false, "r,p", borderText);
        m_mapKey = mapKey;
        m_httpKey = httpKey;
        m_jmsKey = jmsKey;
    }
    
    public void initUI()
    {
        // Column 0 must stay HTTP, because the duplicate check in updateTable searches column 0.
        TableColumn[] COLUMNS =
        {
                 new TableAttributeMapColumn(0, m_httpKey, "HTTP", 50)
                ,new TableAttributeMapColumn(1, m_jmsKey, "JMS", 50)
      };

        m_table = new JRowTable(COLUMNS, this.getClass().getName() );

        ExtendedJScrollPane sp = new ExtendedJScrollPane( m_table );
        // The viewport is sized to show five rows.
        sp.setPreferredSize(new Dimension(m_table.getPreferredSize().width, (m_table.getRowHeight() * 5)));

        JRowTableButtonPanel panelButton = new JRowTableButtonPanel( m_table );
        panelButton.setAddAction  ( new AddContentAction() );
        panelButton.setEditAction ( new EditContentAction() );
        // Remove wraps the button panel's default remove action and adds no validation of its own.
        panelButton.setRemoveAction   ( new RemoveContentAction(panelButton.getRemoveAction()) );

        add( sp );
        add( panelButton );
    }
    
    public void initForm(EditForm editForm)
    {
        // map stuff
        new JTableAttributeMapAspectAdapter( ModelAspectId.forName( m_mapKey.toString() ), m_table, EditRule.ALWAYS, editForm.getModelEditMediator() );
    }

    
    private String[] getContentMapJMSEnumeration()
    {
        // Builds the path m_mapKey/item/m_jmsKey and asks the owning dialog for its allowed string
        // values, narrowed by the current filter.
        IConfigPath jmsPath = ConfigFactory.createConfigPath(m_mapKey).append(ITEM).append(m_jmsKey);
        return getDialogParent().getStringEnumeration(jmsPath, getFilter());
    }
    
    public void setFilter(String[] filter)
    {
        // Stores a copy so later changes to the caller's array have no effect; null becomes an
        // empty filter.
        if(filter != null){
            m_filter = Arrays.copyOf(filter, filter.length);
        }else{
            m_filter = new String[0];
        }
    }
    
    public String[] getFilter()
    {
        // Returns a copy, so callers cannot change the stored filter.
        return m_filter != null ? Arrays.copyOf(m_filter, m_filter.length): new String[0];
    }
    
    // utility to create rowModel
    private ConfigBeanModel createRowModel(String http, String jms, String guid) 
    throws Exception
    {
        // The new row map comes from the map attribute in the dialog model's data, is wrapped in a
        // ConfigBeanModel under the given guid, and then gets the HTTP and JMS values.
        ConfigBeanModel model = (ConfigBeanModel) getDialogParent().getModel();
        IAttributeMap parent = (IAttributeMap)model.getData().getAttribute(m_mapKey);
        parent.getAttributeDescription();
        IAttributeMap newMap = parent.createAttributeMap(ITEM);
        ConfigBeanModel rowModel = new ConfigBeanModel(newMap, newMap.getAttributeDescription(), guid);
        newMap.setAttribute(m_httpKey, http);
        newMap.setAttribute(m_jmsKey, jms);
        return rowModel;
    }

    private JConfigDialog getDialogParent() {
        // Returns null when the panel has no JConfigDialog ancestor.
        Object o = SwingUtilities.getAncestorOfClass(JConfigDialog.class, this);
        return (JConfigDialog) o;
    }

    class AddContentAction extends BasicGuiAction
    {
        AddContentAction()
        {
            super("broker.content_map.add");
        }

        public void actionPerformed( ActionEvent evt )
        {
            try
            {
                // A new row starts with an empty HTTP type and the first JMS choice. An empty
                // choice list throws at index 0, and the catch below reports it.
                ConfigBeanModel rowModel = createRowModel("", getContentMapJMSEnumeration()[0], ConfigFactory.createGUID());
                ContentMapDialog dialog = new ContentMapDialog(getDialogParent(), rowModel.getType());
                dialog.setValidator( new ContentMapValidator() );
                // True marks this as a new instance.
                dialog.editInstance(getDialogParent().getPlugin(), rowModel, true );
                dialog.setVisible(true);
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to create add content mapping dialog", e, true);
            }
        }
    }

    class EditContentAction extends BasicGuiAction
    {
        EditContentAction()
        {
            super("broker.content_map.edit");
        }

        public void actionPerformed( ActionEvent evt )
        {
            try
            {
                int sel = m_table.getSelectedRow();
                IModelTableModel tableModel = (IModelTableModel) m_table.getModel();
                ConfigBeanModel oldModel = (ConfigBeanModel) tableModel.getRowModel(sel);
                // The row model is a fresh copy of the selected row's values under the same view
                // name, so the original row is left as it is until the validator replaces it.
                ConfigBeanModel rowModel = createRowModel((String)oldModel.getData().getAttribute(m_httpKey), (String)oldModel.getData().getAttribute(m_jmsKey), oldModel.getViewName());

                ContentMapDialog dialog = new ContentMapDialog(getDialogParent(), rowModel.getType());
                dialog.setValidator( new ContentMapValidator() );
                dialog.editInstance(getDialogParent().getPlugin(), rowModel, false );
                dialog.setVisible(true);
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to edit content mapping", e, true);
            }
        }
    }

    class RemoveContentAction extends BasicGuiAction
    {
        RemoveContentAction(Action target)
        {
            super("broker.content_map.remove", target);
        }
    }

    class ContentMapValidator extends ConfigBeanValidator
    {
        public void validateModelCreation(ModelObjectAdapter adapter)
                throws ModelValidationException
        {
            // Only null is rejected here; an empty string passes this check.
            if (adapter.getAspectValue(ModelAspectId.forName(m_httpKey.toString())) == null)
            {
                throw new ModelValidationException(MISSING_HTTP_ATTRIBUTE);
            }
            // The table is updated before the base class validation runs.
            updateTable((ConfigBeanModel) adapter.getModelObject(), true);
            super.validateModelEdit(adapter);
        }

        public void validateModelEdit(ModelObjectAdapter adapter)
                throws ModelValidationException
        {
            if (adapter.getAspectValue(ModelAspectId.forName(m_httpKey.toString())) == null)
            {
                throw new ModelValidationException(MISSING_HTTP_ATTRIBUTE);
            }
            updateTable((ConfigBeanModel) adapter.getModelObject(), false);
            super.validateModelEdit(adapter);
        }

        private void updateTable(ConfigBeanModel rowModel, boolean isNew) throws ModelValidationException
        {
            try
            {
                // a new row has no selection of its own, so any match is a duplicate
                int sel = isNew ? -1 : m_table.getSelectedRow();
                IModelTableModel tableModel = (IModelTableModel) m_table.getModel();
                String http = (String)rowModel.getData().getAttribute(m_httpKey);
                // findCell searches column 0 from row 0. With rows text/xml and text/plain,
                // editing row 1 to text/xml finds match 0, which differs from sel 1, so it is
                // rejected; keeping row 1 as text/plain finds match 1, which equals sel, so it is
                // accepted.
                int match = tableModel.findCell(0,0, http);
                if(match >= 0 && match != sel)
                {
                    throw new ModelValidationException("A mapping already exists for the HTTP Content Type: '"+http+"'");
                }
                if(isNew)
                {
                    // The new row is appended at the end, then found again by its HTTP type so it
                    // can be selected.
                    tableModel.insertRow(rowModel, m_table.getRowCount());
                    int posInsert = tableModel.findCell(0,0, http);
                    if(posInsert >= 0)
                    {
                        m_table.setRowSelectionInterval(posInsert, posInsert);
                    }
                }
                else
                {
                    // Replaces the element in the backing contents list directly, so the update
                    // event is needed for the view to show the change.
                    tableModel.getContents().set(sel, rowModel);
                    ((AbstractTableModel)tableModel).fireTableRowsUpdated(sel, sel);
                }
            }
            catch(ModelValidationException e)
            {
                // Validation errors are rethrown unchanged, so their messages are not wrapped by
                // the handler below.
                throw e;
            }
            catch (Exception e)
            {
                throw new ModelValidationException("Failed to update content mapping", e);
            }
        }


    }

    class ContentMapDialog extends JConfigDialog
    {
        /**
         * The HTTP text field and the JMS combo box are created in initUI and bound to their
         * attributes in initForm.
         */
        private JTextField    m_http;

        private JComboBox m_jms;

        public ContentMapDialog(JConfigDialog parent, IAttributeDescription attr)
        {
            super(parent, "broker.content_map", attr);
        }

        public void initForm() throws Exception
        {
            createJTextFieldAdapter(m_httpKey, m_http,null);
            createJComboBoxAdapter(m_jmsKey, m_jms,null);
        }

        public Dimension getPreferredSize()
        {
            return new Dimension(350,200);
        }

        public void initUI() throws Exception
        {
            m_http      = new JTextField(32);
            // The combo box offers the filtered JMS enumeration, read once when the dialog's UI is
            // built.
            m_jms   = new JComboBox(getContentMapJMSEnumeration());

            // The panel built by makePanel is wrapped by JPartitionPanel.wrap before it is added
            // to the content pane.
            getContentPane().add(JPartitionPanel.wrap(makePanel()));
        }

        private JPanel makePanel()
        {
            JPartitionPanel panel = new JPartitionPanel(null);
            panel.setBorder(panel.getPreferredBorder());

            panel.addRow("HTTP Content Type", m_http);
            panel.addRow("JMS Content Type", m_jms);

            return panel;
        }
    }
}
