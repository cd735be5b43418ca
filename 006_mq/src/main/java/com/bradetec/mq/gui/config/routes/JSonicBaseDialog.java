/*
 * Builds and binds the editor for a dynamic routing node definition, with General, Connection and
 * Advanced tabs. initUI creates the panels, the URL table and the proxy override panel. initForm
 * then binds each widget to a model aspect, so it must run after initUI: the URL adapter and
 * initGui both use objects that initUI creates. The model keeps the connection URLs as one
 * comma-joined string, while the table shows one URL per row; AddAction and EditAction change rows
 * through a small ConnectionUrlDialog. The user name field is tied to a checkbox that swaps in a
 * fixed user value and disables the user and password controls.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.DomainComboBoxAdapter;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordButtonViewAspectAdapter;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;
import modelobjects.framework.swing.JTextFieldAdapter;

public final class JSonicBaseDialog extends JAbstractDefinitionDialog
{
    /**
     * Text written into the user field when the certificate checkbox is checked. A loaded user
     * value equal to it checks the box and disables the user and password controls.
     */
    private static String AUTHENTICATED_USER="AUTHENTICATED";
    /*=============================================================
       Instance Data
      =============================================================*/    
    JTextField m_routeName = new JTextField();
    JTextField m_user = new JTextField();
    /**
     * Driven by UserFieldAdapter: checking it replaces the user name with AUTHENTICATED_USER, and
     * unchecking it clears the name.
     */
    JCheckBox m_useCertificate = new JCheckBox();
    JTextField m_routeAcceptor = new JTextField();
    /**
     * Bound to the password aspect by JPasswordButtonViewAspectAdapter. enableFields disables it
     * while the certificate checkbox is checked.
     */
    JButton m_password = new JButton();
    JCheckBox m_loadBalancing = new JCheckBox();
    JCheckBox m_sequential = new JCheckBox();
    /**
     * Converted with IntToStringConverter and shown with a seconds unit label.
     */
    JTextField m_timeout = new JTextField();
    /**
     * Converted with LongToStringConverter and shown with an hours unit label.
     */
    JTextField m_subExpiration = new JTextField();
    JCheckBox m_advertise = new JCheckBox();
    JCheckBox m_staticRouting = new JCheckBox();
    JCheckBox m_propagateJMSXUSerid = new JCheckBox();
    /**
     * Stays null until initUI runs. The Advanced tab wraps it, and initURLPanelAdapters calls its
     * initGui.
     */
    JBrokerProxyOverridePanel m_panelProxyOverrides = null;    
    /** URL Table */
    JRowTable m_urlTable;
    /** Table label */
    JLabel m_label;

    /*=============================================================
       Construction
      =============================================================*/
    public JSonicBaseDialog(JMAFrame parent, IAttributeDescription type)
    {
        super(parent, "broker.definitions", type);
        // Replaces the validator with one that checks node name uniqueness before the parent's
        // edit validation runs.
        setValidator(new LocalConfigBeanValidator());
    }

    /*=============================================================
       DefinitionDialog Abstract Implementation
      =============================================================*/
    public void initUI()
      throws Exception
    {
      setTitle(super.getTitle() + " - Dynamic Routing");      

	  // Must exist before the tabs are added, because makeAdvancedPanel only wraps this instance.
	  m_panelProxyOverrides = new JBrokerProxyOverridePanel(this);

      addTabPanel("General",
                  JPartitionPanel.wrap(makeGeneralPanel()));

      addTabPanel("Connection",
                  makeConnectionPanel());

      addTabPanel("Advanced",
                  makeAdvancedPanel());

    }
      
    public void initForm() throws Exception
    {
        // The generic fields are bound first. The URL table and the proxy override panel follow in
        // initURLPanelAdapters.
        initGenericPanelAdapters();
        initURLPanelAdapters();
    }

      
    /**
     * Override parent and cleanup event listeners.
     */
    protected void maCleanup()
    {
        super.maCleanup();

        // m_urlTable is only set by makeConnectionURLPanel, so it can be null if cleanup runs
        // before the UI was built.
        if ( m_urlTable != null ) {
            m_urlTable.cleanup();
        }
    }

    /*=============================================================
       Specialized Panel Construction
      =============================================================*/
    private JPanel makeGeneralPanel()
    {
      JPartitionPanel panel = new JPartitionPanel("Parameters");

        // time unit labels for the idle timeout and global subscription expiration
        String unitSec = getResourceUnit("seconds");
        String unitHour = getResourceUnit("hours");

        // Each row pairs a resource label for the attribute with its widget. The timeout and
        // expiration rows also get a unit string after the field.
        panel.addRow(getResourceLabel(DefinitionsPlugin.NODE_NAME, "definition.nodename"),
                     m_routeName);

        panel.addRow(getResourceLabel(DefinitionsPlugin.IDLE_TIMEOUT, "definition.timeout"),
                     m_timeout, unitSec);

        panel.addRow(getResourceLabel(DefinitionsPlugin.GLOBAL_SUBSCRIPTION_EXPIRATION, "definition.sub_expiration"),
                     m_subExpiration, unitHour);

        panel.addRow(getResourceLabel(DefinitionsPlugin.ROUTING_ACCEPTOR, "definition.routing_acceptor"),
                     m_routeAcceptor);

        panel.addRow(getResourceLabel(DefinitionsPlugin.ADVERTISE, "definition.advertise"),
                     m_advertise);

        panel.addRow(getResourceLabel(DefinitionsPlugin.STATIC_ROUTING, "definition.staticrouting"),
                     m_staticRouting);

        panel.addRow(getResourceLabel(DefinitionsPlugin.PROPAGATE_JMSXUSERID, "definition.propagatejmsxuserid"),
                     m_propagateJMSXUSerid);

      return panel;
    }

    private JPanel makeConnectionPanel()
        throws Exception
    {
        // Places the connection parameters panel and the URL list panel together in one partition
        // panel.
        JPartitionPanel panel = new JPartitionPanel(true, "p,r", null);

        panel.add(makeConnectionParametersPanel());
        panel.add(makeConnectionURLPanel());
        return panel;
    }

    private JPanel makeAdvancedPanel()
      throws Exception
    {            
      return JPartitionPanel.wrap(m_panelProxyOverrides);
    }
    
    private JPanel makeConnectionParametersPanel()
        throws Exception
    {

        JLabel brokerLabel;

        JPartitionPanel panel = new JPartitionPanel("Parameters");

        // The user name attribute's value source only decides the font of the certificate label.
        int source =
            getAttributeValueSource(DefinitionsPlugin.USER_NAME);

        JLabel label = getResourceLabel(null, "definition.user_ca");

        // When the source is 0, the label is drawn bold italic; any other source keeps the default
        // font.
        if (source == 0)
        {
            label.setFont(label.getFont().deriveFont(Font.BOLD | Font.ITALIC));
        }

        panel.addRow(label, m_useCertificate);       
        panel.addRow(getResourceLabel(DefinitionsPlugin.USER_NAME, "definition.user"), m_user );

        // A row with no label text: an empty JPanel is merged in front of the password button.
        panel.addRow((String) null,
                     JPartitionPanel.merge("r,p",
                                           false,
                                           0, 0, 0,
                                           new JComponent[]
                                               {
                                               new JPanel(),
                                               m_password
                                               }));

        panel.addRow(getResourceLabel(DefinitionsPlugin.LOAD_BALANCING,
                                      "definition.loadbalancing"),
                     m_loadBalancing);

        panel.addRow(getResourceLabel(DefinitionsPlugin.SEQUENTIAL,
                                      "definition.sequential"),
                     m_sequential);

        brokerLabel =
            getResourceLabel(DefinitionsPlugin.BROKER,
                             "definition.broker");

        // Outside a cluster, the broker selector and its label are disabled.
        // initGenericPanelAdapters also gives the broker adapter EditRule.NEVER in that case.
        if (!isCluster())
        {
            m_outboundBroker.setEnabled(false);
            brokerLabel.setEnabled(false);
        }

        panel.addRow(brokerLabel,
                     m_outboundBroker);

        return panel;
    }

    private JPanel makeConnectionURLPanel()
    {
        JPartitionPanel jpanel =
            new JPartitionPanel(true, "p,r", "", 0, 0, 0);

        m_label = new JLabel("*Connection URL's:");

        JPartitionPanel panel = new JPartitionPanel(false, "r,p", null);

        // A single column. getColumnValue returns the row model, and setColumnValue does nothing,
        // so URLs change only through the Add, Edit and Remove actions.
        TableColumn[] COLUMNS =
        {
            new URLTableColumn(
                                0,
                                "URL",
                                100),
        };

        m_urlTable = new JRowTable(COLUMNS, getClass().getName());


        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_urlTable);

        // The viewport is as wide as the column's preferred width of 100 and three rows tall, so a
        // fourth URL makes the table scroll.
        m_urlTable.setPreferredScrollableViewportSize(
            new Dimension(
                COLUMNS[0].getPreferredWidth(),
                3 * m_urlTable.getRowHeight()));

        panel.add(sp);

        /*----------  Create the button panel  -----------*/
        JRowTableButtonPanel btnPanel =
            new JRowTableButtonPanel(m_urlTable);

        // Add and Edit open ConnectionUrlDialog. Remove passes the button panel's own remove
        // action as the target of a RemoveAction built with this dialog's resource key.
        btnPanel.setAddAction(new AddAction());

        btnPanel.setEditAction(new EditAction());

        btnPanel.setRemoveAction(new RemoveAction(btnPanel.getRemoveAction()));

        panel.add(btnPanel);

        jpanel.add(m_label);
        jpanel.add(panel);

        return jpanel;
    }
    /*=============================================================
       Form Initialization
      =============================================================*/
    private void initGenericPanelAdapters()
        throws Exception
    {
        // The node name is editable only while the definition is created (EditRule.FOR_INIT).
        new JTextFieldAdapter(
            getModelAspectId(DefinitionsPlugin.NODE_NAME),
            m_routeName,
            EditRule.FOR_INIT,
            new ValidNameFromTextFieldConverter(9),
            getEditForm().getModelEditMediator());

        // The broker can be changed only in a cluster; otherwise EditRule.NEVER keeps it
        // read-only.
        new DomainComboBoxAdapter(
            getModelAspectId(DefinitionsPlugin.BROKER),
            m_outboundBroker,
            (isCluster() ? EditRule.ALWAYS : EditRule.NEVER),
            new JAbstractDefinitionDialog.MembersConverter(),
            getEditForm().getModelEditMediator());


        // A single adapter covers both the user field and the certificate checkbox. It uses
        // FOR_INIT when the attribute is marked edit-on-init and ALWAYS otherwise.
        new UserFieldAdapter(m_user,
                             m_useCertificate,
                             getModelAspectId(DefinitionsPlugin.USER_NAME),
                             (isFieldEditOnInit(
                                  DefinitionsPlugin.USER_NAME) ?
                              EditRule.FOR_INIT :
                              EditRule.ALWAYS),
                             getEditForm().getModelEditMediator());

        // Binds the password aspect by name and uses getMediator(), whereas the adapters above use
        // getEditForm().getModelEditMediator().
        new JPasswordButtonViewAspectAdapter(
            ModelAspectId.forName(
                    DefinitionsPlugin.USER_PASSWORD.toString()),
            m_password,
            EditRule.ALWAYS,
            null,
            getMediator(),
            false);
              
        createJCheckBoxAdapter(DefinitionsPlugin.LOAD_BALANCING,
                               m_loadBalancing,
                               null);

        createJCheckBoxAdapter(DefinitionsPlugin.SEQUENTIAL,
                               m_sequential,
                               null);

        // A timeout that does not parse as an int is handled by the converter, not by this dialog.
        createJTextFieldAdapter(
            DefinitionsPlugin.IDLE_TIMEOUT,
            m_timeout,
            new IntToStringConverter());

        createJTextFieldAdapter(
            DefinitionsPlugin.GLOBAL_SUBSCRIPTION_EXPIRATION,
            m_subExpiration,
            new LongToStringConverter());

        createJTextFieldAdapter(DefinitionsPlugin.ROUTING_ACCEPTOR,
                                m_routeAcceptor,
                                null);
        
        createJCheckBoxAdapter(DefinitionsPlugin.ADVERTISE,
                                m_advertise,
                                null);
        
        createJCheckBoxAdapter(DefinitionsPlugin.STATIC_ROUTING,
                               m_staticRouting,
                               null);

        createJCheckBoxAdapter(DefinitionsPlugin.PROPAGATE_JMSXUSERID,
                    m_propagateJMSXUSerid,
                    null);
        
    }

    private void initURLPanelAdapters()
    {
        // URLS uses the same edit rule choice as the user name: FOR_INIT if the attribute is
        // edit-on-init, ALWAYS otherwise.
        ModelAspectId id =
            ModelAspectId.forName(DefinitionsPlugin.URLS.toString());

        new DelimitedStringTableViewAspectAdapter(
            id,
            m_urlTable,
            (isFieldEditOnInit(DefinitionsPlugin.URLS) ?
             EditRule.FOR_INIT :
             EditRule.ALWAYS),
            getMediator());
            
        // Initialised last; this needs the panel that initUI created.
        m_panelProxyOverrides.initGui();
            
    }

    /*=============================================================
      Custom Action Implementations
      =============================================================*/

    class AddAction extends BasicGuiAction
    {
        public AddAction()
        {
            super("broker.definitions.dra.url.add");
        }

        /**
         * Invoked when an action occurs.
         *
         * @param evt the action event
         */
        public void actionPerformed(ActionEvent evt)
        {
            // Opens an empty ConnectionUrlDialog and appends the entered URL as a new row, then
            // selects that row.
            ConnectionUrlDialog    dialog;
            ConnectionUrlModel     rowModel;
            IModelTableModel       tableModel;
            String                 url;

            dialog = new ConnectionUrlDialog(
                         JSonicBaseDialog.this, "broker.definitions.dra.url.add");

            tableModel = (IModelTableModel) m_urlTable.getModel();

            rowModel = new ConnectionUrlModel();

            try
            {
                // The third argument is true here and false in EditAction, which passes an
                // existing URL.
                dialog.editInstance(getPlugin(), rowModel, true);
                dialog.setVisible(true);

                // The close command is read right after setVisible returns, so this relies on the
                // dialog blocking until it is closed. Only close command 0 leads to a row being
                // added.
                if ( dialog.getCloseCommand() == 0 )
                {
                    url = rowModel.getUrl();

                    // getUrl trims the input, so an entry of "  x  " becomes "x". A blank entry,
                    // or one that findCell already finds in column 0, is dropped without a
                    // message.
                    if ( ( url.length() > 0 ) && ( tableModel.findCell(0,0, url) == -1 ) )
                    {
                        // The URL is appended after the last row and then looked up again, so that
                        // the row it landed on can be selected.
                        tableModel.insertRow(url, m_urlTable.getRowCount());

                        int found = tableModel.findCell(0, 0, url);

                        if (found != -1) {
                            m_urlTable.getSelectionModel().setSelectionInterval(found,
                                                                                found);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // An exception from the dialog or the table is reported through the console
                // instead of being thrown back to the button.
                MgmtConsole.getMgmtConsole().notifyMessage(
                    4,
                    "Failed in to add connection url",
                    e,
                    false);
            }
        }
    }

    class EditAction extends BasicGuiAction
    {
        public EditAction()
        {
            super("broker.definitions.dra.url.edit");
        }

        /**
         * Invoked when an action occurs.
         *
         * @param  evt
         */
        public void actionPerformed(ActionEvent evt)
        {
            ConnectionUrlDialog     dialog;
            ConnectionUrlModel      rowModel;
            IModelTableModel        tableModel;
            int                     found;
            int                     selRow;
            String                  url;

            // Requires at least one selected row; only the first selected row is edited.
            selRow =
                JSonicBaseDialog
                    .this
                    .m_urlTable
                    .getSelectedRows()[ 0];
            tableModel = (IModelTableModel) m_urlTable.getModel();
              
            url = (String) tableModel.getRowModel( selRow );
            // Pre-fills the dialog with the row's current URL.
            rowModel  = new ConnectionUrlModel( url );
            dialog = new ConnectionUrlDialog(JSonicBaseDialog.this,"broker.definitions.dra.url.edit");

            // If an exception is reported here, the close command below is still checked.
            try {
                dialog.editInstance(getPlugin(), rowModel, false);
                dialog.setVisible(true);
            }
            catch ( Exception e ) {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                    "Failed to edit group attribute", e, false);
            }

            if ( dialog.getCloseCommand() == 0 ) {
                url = rowModel.getUrl();

                // Clearing the field leaves the row as it was; a row is removed only through
                // RemoveAction.
                if ( url.length() == 0 )
                {
                    return;
                }

                // just return if no change
                if ( tableModel.getRowModel( selRow ).equals( url ) )
                {
                    return;
                }

                // check dups (only if changed)
                found = tableModel.findCell(0, 0, url);

                // The new URL already sits on another row: the code beeps and changes nothing.
                if ( found != -1 && found != selRow)
                {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }

                // set value, notify
                tableModel.getContents().set(selRow, url );

                ((AbstractTableModel)tableModel).fireTableRowsUpdated(
                    selRow,
                    selRow);
            }
        }
    }

    /**
     * Adds no behaviour of its own. It only pairs this dialog's resource key with the target
     * action it is given.
     */
    class RemoveAction extends BasicGuiAction
    {
        public RemoveAction(Action target)
        {
            super("broker.definitions.dra.url.remove", target);
        }
       
    }

     public class LocalConfigBeanValidator extends ConfigBeanValidator {

        /**
         * Checks that the node name is unique through DefinitionsPlugin, then applies the parent's
         * validateModelEdit to the new bean.
         */
        public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException {

            // The bean data is read from the adapter's model object, which must be a
            // ConfigBeanModel.
            ConfigBeanModel model = (ConfigBeanModel) adapter.getModelObject();
            String userName = (String) model.getData().getAttribute(DefinitionsPlugin.USER_NAME);
            String nodeName = (String) model.getData().getAttribute(DefinitionsPlugin.NODE_NAME);         
            
            ((DefinitionsPlugin)JSonicBaseDialog.this.getPlugin()).checkNodeNameUniqueness(nodeName,adapter);               
            super.validateModelEdit(adapter);           
        }                   
    }
  
    /** This class handles the triangulation for the User Name field. */
    public final class UserFieldAdapter extends ViewAspectAdapter implements ItemListener, DocumentListener, UndoableEditListener {
    	
	    private JTextField m_user;
	    private JCheckBox m_checkBox;
	    
	    
        public UserFieldAdapter(JTextField jUser,JCheckBox jcheck,ModelAspectId aspectId)
        {        	
            this(jUser,jcheck, aspectId, null, null);
        }

       
        public UserFieldAdapter(
            JTextField jUser,
            JCheckBox jcheck,
            ModelAspectId aspectId,
            EditRule  editRule,
            ModelEditMediator modelEditMediator)
        {
            // The outer m_user and m_password are disabled through enableFields. The inner m_user
            // is the same text field that initGenericPanelAdapters passes in.
            super(aspectId, editRule, null, modelEditMediator);
        	
            m_user=jUser;
            m_checkBox=jcheck;
            // Listening on the checkbox lets a check or uncheck rewrite the text. That rewrite
            // then reaches the document listener below.
            m_checkBox.addItemListener(this);
            setViewComponent();
        }
        
        /**
         * Adds Change and Undo listeners to the text field's document.
         */  
        
         public void setViewComponent()
        {
        	m_user.getDocument().addDocumentListener(this);

        	// Field initializers have already run when the constructor calls this method, so
        	// fireUndoableTextEvents is false here and the undo listener is not added.
        	if (fireUndoableTextEvents) {
        		m_user.getDocument().addUndoableEditListener(this);
            }
        }

        /**
         * Returns the view component.
         */
    	public Component getViewComponent()
        {
             return m_user;

        }

        /**
         * Returns the view aspect value, as an Object, suitable for setting
         * the model aspect. Returns an empty string if the text is empty,
         * otherwise the text of the view component.
         */
    	public Object getViewAspectValue()
        {      
        	// Both branches yield the field's text, so an empty field gives "" rather than null.
        	return (m_user.getText().length()==0) ? "" : m_user.getText();
        }

        /**
         * Returns the view aspect value as a String, suitable for setting
         * the model aspect. Returns an empty string if the text is empty,
         * otherwise the text of the view component.
         */
        public String getViewAspectStringValue()
        {                
            return (m_user.getText().length()==0) ? "" : m_user.getText();
        }

        /**
         * Sets the view component to the passed Object value, that may 
         * be null.
         * 
         * @param viewAspectValue An Object value; expected to be a String.
         * @throws IllegalArgumentException If the adapter does not allow
         *         a value of the specified type to be set.
         */
        protected void setViewAspectValue(Object viewAspectValue)
        throws IllegalArgumentException
        {
            // null clears the text. A value equal to AUTHENTICATED_USER also checks the box and
            // disables the controls. Any other value leaves the checkbox as it was. A value that
            // is not a String fails the cast.
            if (viewAspectValue == null) {
            	m_user.setText("");

            } else {                
            	m_user.setText((String)viewAspectValue);
            	// setSelected(true) fires itemStateChanged when the box was unchecked. That
            	// handler writes AUTHENTICATED_USER again, which matches the text already set.
            	if (viewAspectValue.equals(AUTHENTICATED_USER)) {
                    m_checkBox.setSelected(true);
                    enableFields(false);
                }
            }
        }
        
        /**
         * Sets the view component to the passed String value, that may be null.
         */
        protected void setViewAspectStringValue(String viewStringValue)
        throws IllegalArgumentException
         {
            // Same rules as setViewAspectValue, without the cast.
            if (viewStringValue == null) {
            	m_user.setText("");

            } else {                
            	m_user.setText(viewStringValue);
            	if (viewStringValue.equals(AUTHENTICATED_USER)) {
                    m_checkBox.setSelected(true);
                    enableFields(false);
                }
            }

        }
        
        /**
         * Sets whether the text field is editable. When the state changes,
         * the background and border are updated to match.
         *
         * @param editable true to make the text field editable.
         */
        public void setEditable(boolean editable)
        {
            // Acts only when the state changes. A read-only field takes the panel background and
            // an empty 2,1,2,1 border instead of the text field border.
            if (editable != m_user.isEditable())
            {
            	m_user.setEditable(editable);
            	m_user.setBackground(editable ? UIManager.getColor("TextField.background") :
            		UIManager.getColor("Panel.background"));
            	m_user.setBorder(editable ? UIManager.getBorder("TextField.border") :
            		  				BorderFactory.createEmptyBorder(2, 1, 2, 1));
            }
        }      
        
        private void enableFields(boolean bEdit) {
        	// These calls use the dialog's fields. The user control is the same text field as this
        	// adapter's m_user, and the password button is included so it follows the checkbox.
        	JSonicBaseDialog.this.m_user.setEnabled(bEdit);
            JSonicBaseDialog.this.m_user.setBackground(bEdit ? UIManager.getColor("TextField.background") :
        		UIManager.getColor("Panel.background"));
            JSonicBaseDialog.this.m_password.setEnabled(bEdit);
            
        }
        
        /** Returns true if the calling adapter may update its model aspect.*/
        public boolean isEditable()
        {            
            // Reports the enabled state, not isEditable. While the certificate box is checked, the
            // adapter is therefore not editable.
            return m_user.isEnabled();
        }  
        
        /** Handles item selection changed for the checkBox. */
        public void itemStateChanged(ItemEvent e) {
            // Only events from the bound checkbox count. Checking it sets the text to
            // AUTHENTICATED_USER and disables user and password; unchecking it empties the text
            // and enables them again.
            Object source=e.getItemSelectable();

            if (source==m_checkBox) {
                if (e.getStateChange()==ItemEvent.DESELECTED) {
                	m_user.setText("");
                	enableFields(true);
                }
                if (e.getStateChange()==ItemEvent.SELECTED) {
                	m_user.setText(AUTHENTICATED_USER);
                    enableFields(false);                	
                }
            }
            
         }
        
        /** Handles text changed in the textField. */
         public void changedUpdate(DocumentEvent event) {
        	 // Every document change, down to one keystroke, notifies the mediator through
        	 // fireChangeEvent.
        	 fireChangeEvent();
         }

         /** Handles text inserted in the textField. */
         public void insertUpdate(DocumentEvent event) {
        	 fireChangeEvent();
         }
         
         /** Handles text removed in the textField. */
         public void removeUpdate(DocumentEvent event) {
             fireChangeEvent();
         }
       
        /**
         * Undoable text changed events are only fired if this set to true.
         * The default is false.
         */
        private boolean fireUndoableTextEvents=false;    
                
        /**
        * Handles undoable text in the textField.
        * Fires the UndoableEditEvent received, if fireUndoableTextEvents is true.
        */
        public void undoableEditHappened(UndoableEditEvent edit) {
            // The undo edit is passed on only when the flag is true. It starts false, and the
            // adapter never sets it.
            if (fireUndoableTextEvents) {
            	fireUndoableEditEvent(edit.getEdit());
            }
        }

    }

     /**
      * Table Contents Adapter.
      * <p>This class handles the triangulation between the table contents
      * and the comma-delimited URL string.
      */
     class DelimitedStringTableViewAspectAdapter extends ViewAspectAdapter
         implements TableModelListener
     {
         //===================================================================
         //                           Member Data
         //===================================================================
         private JRowTable    m_table;
         /**
          * Starts false and changes only through setEditable. In this adapter it is stored and
          * announced, but never applied to the table.
          */
         private boolean                 m_editable;
         /**
          * Carries the "editable" property change to listeners registered through the two methods
          * below.
          */
         private PropertyChangeSupport   m_pcSupport;


         //===================================================================
         //                              Methods
         //===================================================================
         public DelimitedStringTableViewAspectAdapter(
             ModelAspectId         modelAspectId,
             JRowTable             table,
             ModelEditMediator     modelEditMediator)
         {
             this(modelAspectId, table, EditRule.ALWAYS, modelEditMediator);
         }

         public DelimitedStringTableViewAspectAdapter(
             ModelAspectId         modelAspectId,
             JRowTable             table,
             EditRule              editRule,
             ModelEditMediator     modelEditMediator)
         {
             super(modelAspectId, editRule, null, modelEditMediator);
             m_table = table;
             m_pcSupport = new PropertyChangeSupport(this);
             // Listening on the table model means that row inserts and updates from the Add and
             // Edit actions mark the aspect as changed.
             m_table.getModel().addTableModelListener( this );
         }

         /*======================================================================
                                    Adapter Features
         ======================================================================*/
         public Component getViewComponent()
         {
             return m_table;
         }

         public boolean isEditable()
         {
             return m_editable;
         }

         public void setEditable(boolean editable)
         {
             boolean wasEditable = m_editable;

             m_editable = editable;

             if (editable != wasEditable)
             {
                 m_pcSupport.firePropertyChange("editable", wasEditable, editable);
             }
         }

         /*======================================================================
                                   ViewAspectAdapter
         ======================================================================*/

         public Object getViewAspectValue()
         {
             // Joins the row models in table order with commas and no spaces. Rows "a" and "b"
             // give "a,b"; no rows give "".
             IModelTableModel      model;
             StringBuffer          sb;

             model = (IModelTableModel) m_table.getModel();
             sb    = new StringBuffer();

             for (int i = 0; i < model.getRowCount(); i++)
             {
                 if (i > 0) {
                     sb.append(",");
                 }

                 sb.append((String) model.getRowModel(i));
             }

             return sb.toString();
         }

         public String getViewAspectStringValue()
         {
           return getViewAspectValue().toString();
         }

         protected void setViewAspectValue(Object viewAspectValue)
             throws IllegalArgumentException
         {
             IModelTableModel model;

             model = (IModelTableModel) m_table.getModel();

             // A null value empties the table and turns the label red.
             if (viewAspectValue == null) {
                 model.clear();
                 m_label.setForeground(Color.RED);
             } else {
               // Any other non-String value is rejected with an IllegalArgumentException.
               if ( ( viewAspectValue instanceof String ) == false )
               {
                     throw new IllegalArgumentException(
                         "Expecting a String!");
               }
               String str = (String) viewAspectValue;
               // StringTokenizer skips empty tokens and does not trim, so "a,,b" gives two rows
               // "a" and "b", and "a, b" gives "a" and " b". An empty string adds no rows but
               // still turns the label black.
               StringTokenizer st = new StringTokenizer(str,",");
               m_label.setForeground(Color.BLACK);
               while ( st.hasMoreTokens() ) {
                 String obj = st.nextToken();
                 // Tokens are appended after any rows already present; this branch does not clear
                 // the table first.
                 model.insertRow( obj, model.getRowCount() );
               }
             }
         }
         
         protected void setViewAspectStringValue(String viewStringValue)
             throws IllegalArgumentException
         {
               setViewAspectValue(viewStringValue);
         }

         /*======================================================================
                                   TableModelListener
         ======================================================================*/

         public void tableChanged(TableModelEvent evt)
         {
             // All three values at -1 (HEADER_ROW and ALL_COLUMNS) is the form Swing uses for a
             // structure change. Such events are ignored, and any other event fires a change.
             if (evt.getFirstRow() == -1 &&
                 evt.getLastRow() == -1 &&
                 evt.getColumn() == -1)
             {
                 return;
             }

             fireChangeEvent();
         }

         /*======================================================================
                                   PropertyChangeListener
         ======================================================================*/

         public void addPropertyChangeListener(
             PropertyChangeListener listener)
         {
             m_pcSupport.addPropertyChangeListener(listener);
         }

         public void removePropertyChangeListener(
             PropertyChangeListener listener)
         {
             m_pcSupport.removePropertyChangeListener(listener);
         }
     } /* DelimitedStringTableViewAspectAdapter */
     
     
     /**
      * Backing bean for ConnectionUrlDialog. Its getter and setter match the aspect name "url"
      * that the dialog binds.
      */
     public final class ConnectionUrlModel {
         public ConnectionUrlModel() {
             this("");                      
         }
         
         public ConnectionUrlModel(String url)
         {
             setUrl(url);          
         }      
         
         public void setUrl(String url) {
             m_url=url;
         }      
         public String getUrl() {
             // The URL is trimmed on every read while the stored value keeps any spaces.
             // setUrl(null) makes this throw on trim.
             return m_url.trim();
         }      
      
         private String m_url;
     }

     final class ConnectionUrlDialog extends JPropSheetDialog {

         /**
          * The dialog's size is fixed; its only content is a single URL row.
          */
         public ConnectionUrlDialog(JMADialog parent, String resource) {
             super(parent, resource, ConnectionUrlModel.class);
             setResizable(false);
           }      
        
         public void initForm() {
           // The text field is bound to the "url" aspect with no converter, so the raw text goes
           // to ConnectionUrlModel.setUrl.
           new JTextFieldAdapter(ModelAspectId.forName("url"),m_url,EditRule.ALWAYS,null,getMediator());
         }
      
         public void initUI()
         {
           getContentPane().add(makeParamsPanel());
         }
        
         private JPanel makeParamsPanel() {
             JPanel panel = new JPanel(new GridBagLayout());

             GridBagConstraints gbc = new GridBagConstraints();
             Insets i = new Insets(5, 5, 5, 5);
            
             // Column 0 holds the label at its natural size. Column 1 holds the field, which takes
             // all extra width (weight 1.0, HORIZONTAL fill), with 5-pixel insets on every side.
             Helper.setConstraints(gbc, 0, 0, 1, 1, 0.0, 0.0,
                           GridBagConstraints.WEST,
                           GridBagConstraints.NONE, i, 0, 0);                    

             panel.add(new JLabel("URL: "), gbc);

             Helper.setConstraints(gbc, 1, 0, 1, 1, 1.0, 0.0,
                           GridBagConstraints.WEST,
                           GridBagConstraints.HORIZONTAL, i, 0, 0);

             panel.add(m_url, gbc);

             // A throwaway JPartitionPanel supplies the border, so this panel's border matches the
             // other partition panels.
             panel.setBorder(new JPartitionPanel().getPreferredBorder());

             return panel;
         }
      
         private JTextField m_url = new JTextField();
     }
         
    public class URLTableColumn extends RowTableColumn {

        public URLTableColumn(int index, String title, int width) {
            super(index, title, width);
        }

        /**
         * The row model is the URL string itself, so it serves as the cell value unchanged.
         */
        public Object getColumnValue(Object rowModel) {
            return rowModel;
        }

        /**
         * Left empty: edits made through the column are discarded, and rows change only through
         * the dialog actions.
         */
        public void setColumnValue(Object rowModel, Object columnValue) {
        }

    }         
}
