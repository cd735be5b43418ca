/*
 * Provides a tabbed Swing dialog that edits one direct URL endpoint inside a web-service endpoint
 * configuration bean, with General, Undelivered, Access Control and WS-Security tabs. initUI must
 * run before initForm: it first makes sure the truststore and credentials attribute maps exist,
 * then builds the panels, fills the combo box models and creates the SOAP role table that initForm
 * later binds. initForm binds each control to its model attribute through adapters that share the
 * form's edit mediator, and adds listeners that enable the multi-topic browse button for TOPIC
 * destinations and track edits to the user field. Switching to the Access Control tab ticks SSL
 * certificate authentication when the user text was edited to AUTHENTICATED. SOAP role URIs live
 * in the model as one string joined by RULE_SEPARATOR and are edited row by row through a small
 * validating dialog.
 */
package com.bradetec.mq.gui.config.ws;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.file.JSonicFileChooser;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JMultiTopicHelperDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mq.gui.config.acceptors.protocols.URLExtensionSlashConverter;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.util.SonicFSFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.jms.Topic;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.MultipleAspectDependentEditRule;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;

import progress.message.jclient.DestinationFactory;
import progress.message.jclient.MultiTopic;

/**
 * Edit dialog for the URL endpoint (direct service) within the WS Endpoint bean.
 */
public class JWSURLEndpointDlg 
    extends JConfigTabbedDialog
    implements ChangeListener
{
    /**
     * Sole preset item of the user combo box; isUserAuthenticated compares the edited user text
     * against it, and a match makes opening the Access Control tab tick the SSL certificate box.
     */
    public static final String AUTHENTICATED = "AUTHENTICATED";

    /**
     * Prefix shared by the resource keys below; each key is passed with its attribute to
     * getResourceLabel to produce the label of one form row.
     */
    protected static final String RES_BASE          = "wsprotocol.url.";

    protected static final String RES_USER          = RES_BASE + "username";

    // main panel fields
    protected static final String RES_URL_EXT       = RES_BASE + "url_extension";
    protected static final String RES_TIMEOUT       = RES_BASE + "timeout";
    protected static final String RES_DEST_TYPE     = RES_BASE + "dest-type";
    protected static final String RES_DEST_NAME     = RES_BASE + "dest-name";
    protected static final String RES_DELIVERY      = RES_BASE + "delivery";
    protected static final String RES_PRIORITY      = RES_BASE + "priority";
    protected static final String RES_LIVE          = RES_BASE + "time-to-live";
    protected static final String RES_NOTIFY        = RES_BASE + "undelivered.notify";
    protected static final String RES_PRESERVE      = RES_BASE + "undelivered.preserve";
    
    // wsdl related fields
    protected static final String RES_WSDL_LOCATION = RES_BASE + "wsdl.location";

    // authentication panel
    public static final String RES_AUTH_HTTP_BASIC  = RES_BASE + "auth.http_basic";
    public static final String RES_AUTH_CONFIG_USER = RES_BASE + "auth.user_configured";
    public static final String RES_AUTH_SSL_CERT    = RES_BASE + "auth.ssl_certification";

    // ws security
    // truststore settings
    protected static final String RES_TRUSTSTORE_TYPE       = RES_BASE + "truststore.type";
    protected static final String RES_TRUSTSTORE_LOCATION   = RES_BASE + "truststore.location";
    protected static final String RES_TRUSTSTORE_PASSWORD   = RES_BASE + "truststore.password";
    // certificate to user mapping for authentication
    protected static final String RES_MAP_CERTIFICATE_TO_USER   = RES_BASE + "truststore.disable.certificatetouser";
    // x509 token settings
    public static final String RES_ALIAS    = "ws.alias";
    /**
     * Unlike the keys above, this key and RES_ALIAS are not built on RES_BASE, so they resolve
     * under a different resource prefix.
     */
    public static final String RES_PASSWORD = "ws.password";

    // controls
    JComboBox   m_destType      = new JComboBox();
    /**
     * Its action is assigned in makeMainPanel; it is enabled only while the destination type is
     * TOPIC, first by initForm from the stored value and later by the listener from
     * handleDestinationTypeChanges.
     */
    JButton     m_browseMultiTopic = new JBrowseButton();
    JTextField  m_destName      = new JTextField();
    JTextField  m_url           = new JTextField();
    JComboBox   m_delivery      = new JComboBox();
    JTextField  m_priority      = new JTextField();
    JTextField  m_live          = new JTextField();
    JCheckBox   m_notify        = new JCheckBox();
    JCheckBox   m_preserve      = new JCheckBox();
    /**
     * This field and the undelivered type combo below are bound in initForm with the
     * preserve-dependent edit rule rather than the plain helpers.
     */
    JTextField  m_undlDestName  = new JTextField();
    JComboBox   m_undlDestType  = new JComboBox();
    JTextField  m_timeout       = new JTextField();

    JTextField  m_wsdlUrl       = new JTextField();
    /**
     * Built in WSDL mode (false), so its file choice is written into m_wsdlUrl and the chooser
     * shows a WSDL filter.
     */
    JButton     m_browseSonicFS = new JBrowseButton(new BrowseSonicFSAction(false));

    JSonicFileChooser m_fileChooser;
    /**
     * Assigned only in makeSoapRolesPanel, so it is null until initUI has built the General tab;
     * initForm and the SOAP role actions depend on it.
     */
    JRowTable m_soapRole;
    
    JCheckBox   m_configUser    = new JCheckBox();
    JCheckBox   m_httpBasic     = new JCheckBox();
    JCheckBox   m_sslCert       = new JCheckBox();

    // WS Security Trustore Controls
    JComboBox   m_truststoreType        = new JComboBox();
    JTextField  m_truststoreLocation    = new JTextField();
    JPasswordField  m_truststorePassword    = new JPasswordField();

    // X509 Token Profile Controls
    JTextField  m_x509Alias             = new JTextField();
    JPasswordField  m_x509Password      = new JPasswordField();

    // Allow Certs to User Mapping Control
    JCheckBox   m_certToUser            = new JCheckBox();

    /**
     * Created in each constructor by createUserComboBox instead of at declaration.
     */
    JComboBox   m_user;

    /**
     * Becomes true on any insert, remove or change in the user combo's editor document once
     * handleUserChanges has run; nothing shown sets it back to false.
     */
    boolean     m_userChanged = false;

    /**
     * Joins SOAP role rows into the single SOAP_ROLES string and splits it back, so rows "a" and
     * "b" are stored as "a;b"; OKAction rejects URIs containing it so a reload yields the same
     * rows.
     */
    protected static final String RULE_SEPARATOR = ";";

    /**
     * Both constructors pass straight to the superclass and then build the shared user combo box.
     */
    public JWSURLEndpointDlg(JMAFrame parent, String name, IAttributeDescription type) 
    {
        super(parent, name, type);
        
        m_user  = createUserComboBox();
    }

    public JWSURLEndpointDlg(JConfigDialog parent, String name, IAttributeDescription type) 
    {
        super(parent, name, type);
        
        m_user  = createUserComboBox();
    }

    //
    // implementation
    //
    
    public void initUI()
    throws Exception
    {
        // the optional sets must exist before any adapters are bound to them
        createOptionalSet();

        // General is added first and the others are inserted at explicit indexes 1 to 3, giving
        // General, Undelivered, Access Control, WS-Security; stateChanged matches the "Access
        // Control" title string, so both places must change together.
        addTabPanel("General", makeMainPanel());
        
        insertTabPanel("Undelivered", JPartitionPanel.wrap(makeUndeliveredPanel()), 1);
        
        insertTabPanel("Access Control", JPartitionPanel.wrap(makeAccessPanel()), 2);

        insertTabPanel("WS-Security", JPartitionPanel.wrap(makeWSSecurityPanel()), 3);

        // The tab listener is attached only after every tab exists, so the tab building above
        // never calls stateChanged.
        getTabbedPane().addChangeListener(this);
    }

    /**
     * Binds each control to its attribute through the form's mediator; it relies on initUI having
     * filled the combo models and created m_soapRole.
     */
    public void initForm()
    throws Exception
    {
        // The URL field goes through a converter; priority, time-to-live and timeout convert
        // between text and int or long, so the model holds numbers while the fields show text.
        createJTextFieldAdapter(WSProtocolPlugin.DIRECT_URL_URL, m_url, new URLExtensionSlashConverter());
        createJComboBoxAdapter(WSProtocolPlugin.DIRECT_URL_DEST_TYPE, m_destType, null);
        createJTextFieldAdapter(WSProtocolPlugin.DIRECT_URL_DEST_NAME, m_destName, null);
        createJComboBoxAdapter(WSProtocolPlugin.DIRECT_URL_USER, m_user, null);
        createJComboBoxAdapter(WSProtocolPlugin.DIRECT_URL_DELIVERY, m_delivery, null);
        createJTextFieldAdapter(WSProtocolPlugin.DIRECT_URL_PRIORITY, m_priority, new IntToStringConverter());
        createJTextFieldAdapter(WSProtocolPlugin.DIRECT_URL_LIVE, m_live, new LongToStringConverter());
        createJTextFieldAdapter(WSProtocolPlugin.DIRECT_URL_TIMEOUT, m_timeout, new LongToStringConverter());
        // wsdl settings
        createJTextFieldAdapter(WSProtocolPlugin.WSDL_LOCATION, m_wsdlUrl, null);
        // The SOAP roles table has no stock adapter, so this custom adapter maps the joined
        // SOAP_ROLES string to table rows; it is handed the mediator and the instance is not kept.
        new SOAPRoleViewAspectAdapter(  ModelAspectId.forName(WSProtocolPlugin.SOAP_ROLES.toString()), m_soapRole, getMediator() );

        // Reads the stored destination type directly because the listener added below only reacts
        // to later combo changes; for example stored "TOPIC" enables the browse button, "QUEUE"
        // disables it, and null (a new definition) disables it.
        String type = (String)((ConfigBeanModel)getModel()).getData().getAttribute(WSProtocolPlugin.DIRECT_URL_DEST_TYPE);
        if( type == null )
        {
            // we got a new service db definition and at this point we don't know if it will be a QUEUE or a TOPIC
            m_browseMultiTopic.setEnabled(false);
        }
        else
        {
            m_browseMultiTopic.setEnabled( "TOPIC".equals(type) );
        }

        handleDestinationTypeChanges(m_destType);
        
        createJCheckBoxAdapter(WSProtocolPlugin.DIRECT_URL_NOTIFY, m_notify, null);
        createJCheckBoxAdapter(WSProtocolPlugin.DIRECT_URL_PRESERVE, m_preserve, null);
        
        // Rule keyed on the preserve attribute with TRUE and null as its listed values; it ties
        // the editability of the two undelivered-destination adapters below to that attribute.
        EditRule erPreserve = new MultipleAspectDependentEditRule(getMediator(), 
            new ModelAspectId[] { ModelAspectId.forName(WSProtocolPlugin.DIRECT_URL_PRESERVE.toString()) },
            new Object[] { Boolean.TRUE, null });
            
        // Built directly rather than through the createJ...Adapter helpers because these two
        // adapters need the edit rule; they register with the edit form's mediator.
        new JComboBoxAdapter( 
            getModelAspectId(WSProtocolPlugin.DIRECT_UNDELIVERED_URL_DEST_TYPE), m_undlDestType, erPreserve, 
            null, getEditForm().getModelEditMediator() ); 
        new JTextFieldAdapter( 
            getModelAspectId(WSProtocolPlugin.DIRECT_UNDELIVERED_URL_DEST_NAME), m_undlDestName, erPreserve, 
            null, getEditForm().getModelEditMediator() ); 
            
        createJCheckBoxAdapter(WSProtocolPlugin.DIRECT_AUTH_HTTP_BASIC, m_httpBasic, null);
        createJCheckBoxAdapter(WSProtocolPlugin.DIRECT_AUTH_SSL_CERT, m_sslCert, null);
        createJCheckBoxAdapter(WSProtocolPlugin.DIRECT_AUTH_CONFIG_USER, m_configUser, null);
        
        // Installed after the user adapter from initForm's earlier binding, so only document
        // changes from then on set m_userChanged.
        handleUserChanges(m_user);

        // setup WS Security trustore fields
        createJComboBoxAdapter(WSProtocolPlugin.TRUSTSTORE_TYPE, m_truststoreType, null);
        createJTextFieldAdapter(WSProtocolPlugin.TRUSTSTORE_LOCATION, m_truststoreLocation, null);
        createJTextFieldAdapter(WSProtocolPlugin.TRUSTSTORE_PASSWORD, m_truststorePassword, null);
        // Binds the checkbox that controls mapping client certificates to user names.
        createJCheckBoxAdapter( WSProtocolPlugin.MAP_CERTIFICATE_TO_USERNAME, m_certToUser, null );
        // setup X509.v3 token fields
        createJTextFieldAdapter(WSProtocolPlugin.X509TOKEN_ALIAS, m_x509Alias, null);
        // Alias and password of the X.509 token are bound last, alongside the truststore fields,
        // to attributes inside the maps ensured by createOptionalSet.
        createJTextFieldAdapter(WSProtocolPlugin.X509TOKEN_PASSWORD, m_x509Password, null);

    }
    
    private JPartitionPanel makeMainPanel()
    {
        // The outer panel stacks the field rows above the SOAP roles section.
        JPartitionPanel mainPanel = new JPartitionPanel( true, "p,p", null);
        JPartitionPanel panel = new JPartitionPanel(false, "p,r,p", "");
        String unitMillisec = getResourceUnit("milli-seconds");
        String unitSec      = getResourceUnit("seconds");

        // Combo items come from the attribute's enumerated string values and must be in place
        // before initForm binds the adapters.
        m_destType.setModel(new DefaultComboBoxModel(getStringEnumeration(WSProtocolPlugin.DIRECT_URL_DEST_TYPE)));
        m_delivery.setModel(new DefaultComboBoxModel(getStringEnumeration(WSProtocolPlugin.DIRECT_URL_DELIVERY)));
        m_browseMultiTopic.setAction( new MultiTopicBuilderAction() );
        
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_URL, RES_URL_EXT), m_url);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_DEST_TYPE, RES_DEST_TYPE), m_destType);
        // The destination name row holds both the text field and the multi-topic builder button.
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_DEST_NAME, RES_DEST_NAME),
            new JComponent[] { m_destName, m_browseMultiTopic}  );
        
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_USER, RES_USER), m_user);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_DELIVERY, RES_DELIVERY), m_delivery);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_PRIORITY, RES_PRIORITY), m_priority);
        // Time-to-live is shown in milliseconds while the timeout row below is labelled in
        // seconds.
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_LIVE, RES_LIVE), m_live, unitMillisec);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_TIMEOUT, RES_TIMEOUT), m_timeout, unitSec);

        // The WSDL row pairs the location field with a button that browses the directory service
        // file system.
        panel.addRow(getResourceLabel(WSProtocolPlugin.WSDL_LOCATION, RES_WSDL_LOCATION),
            new JComponent[] { m_wsdlUrl, m_browseSonicFS } );

        mainPanel.add( panel );
        mainPanel.add( makeSoapRolesPanel() );
        
        return mainPanel;
    }
    
    private JPanel makeSoapRolesPanel()
    {
        // One column whose cell value is the row model itself, a role URI String.
        TableColumn[] COLUMN_RULES = new TableColumn[]
        {
            new SOAPRoleTableColumn(0, "URI's", 50),
        };

        m_soapRole = new JRowTable(COLUMN_RULES, getClass().getName());
        m_soapRole.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_soapRole, 20, 30);
        // Preferred height is five table rows; width follows the table's preferred width.
        sp.setPreferredSize(new Dimension(m_soapRole.getPreferredSize().width, m_soapRole.getRowHeight() * 5));

        JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_soapRole);
        btnPanel.setAddAction(new SOAPRoleAddAction());
        btnPanel.setEditAction(new SOAPRoleEditAction());
        // The panel's existing remove action is passed as the target of SOAPRoleRemoveAction,
        // which only supplies a resource key; removal itself is done by that target.
        btnPanel.setRemoveAction(new SOAPRoleRemoveAction(btnPanel.getRemoveAction()));

        JPartitionPanel panel = new JPartitionPanel(false, "r,p", "SOAP Roles");
        panel.add(sp);
        panel.add(btnPanel);
        
        return panel;
    }

    private JPanel makeUndeliveredPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("");

        // The undelivered destination type offers the main enumeration minus "URL"; for instance
        // QUEUE, TOPIC, URL becomes QUEUE, TOPIC.
        m_undlDestType.setModel(new DefaultComboBoxModel(
            filteredOut("URL", getStringEnumeration(WSProtocolPlugin.DIRECT_URL_DEST_TYPE)) ) );

        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_NOTIFY, RES_NOTIFY), m_notify);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_URL_PRESERVE, RES_PRESERVE), m_preserve);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_UNDELIVERED_URL_DEST_NAME, RES_DEST_NAME), m_undlDestName);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_UNDELIVERED_URL_DEST_TYPE, RES_DEST_TYPE), m_undlDestType);
        
        return panel;
    }
    
    /**
     * Returns a new array, in original order, of every value not equal to filter, so repeated
     * occurrences of filter are all dropped; a null element throws NullPointerException because
     * equals is called on it.
     */
    private String[] filteredOut(String filter, String[] values)
    {
        List list = new ArrayList();
        for (int i=0; i<values.length; i++)
        {
            if ( !values[i].equals(filter) )
                list.add(values[i]);
        }
        return (String[]) list.toArray(new String[0]);
    }

    private JPanel makeAccessPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("");
        
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_AUTH_HTTP_BASIC, RES_AUTH_HTTP_BASIC), m_httpBasic);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_AUTH_CONFIG_USER, RES_AUTH_CONFIG_USER), m_configUser);
        panel.addRow(getResourceLabel(WSProtocolPlugin.DIRECT_AUTH_SSL_CERT, RES_AUTH_SSL_CERT), m_sslCert);
        
        return panel;
    }
    
    private JPanel makeWSSecurityPanel()
    {

        // Three stacked sections: truststore, X.509 token and the certificate-to-user mapping.
        JPartitionPanel panel = new JPartitionPanel(true, "p,p,p", null,0,0,0);

        JPartitionPanel trustpanel = new JPartitionPanel("Truststore");
        JPartitionPanel x509panel = new JPartitionPanel("X.509.v3 Token");
        JPartitionPanel mappanel = new JPartitionPanel();

        // This button shows a popup that offers a local file or a directory service file for the
        // truststore location.
        JButton browseTButton = new JBrowseButton(new StoreLocationAction());

        m_truststoreType.setModel(new DefaultComboBoxModel(
                       getStringEnumeration(WSProtocolPlugin.TRUSTSTORE_TYPE) ) );

        trustpanel.addRow(getResourceLabel(WSProtocolPlugin.TRUSTSTORE_TYPE, RES_TRUSTSTORE_TYPE), m_truststoreType);
        trustpanel.addRow(getResourceLabel(WSProtocolPlugin.TRUSTSTORE_LOCATION, RES_TRUSTSTORE_LOCATION),
                       new JComponent[] { m_truststoreLocation, browseTButton } );
        trustpanel.addRow(getResourceLabel(WSProtocolPlugin.TRUSTSTORE_PASSWORD, RES_TRUSTSTORE_PASSWORD), m_truststorePassword);

        x509panel.addRow(getResourceLabel(WSProtocolPlugin.X509TOKEN_ALIAS, RES_ALIAS), m_x509Alias);
        x509panel.addRow(getResourceLabel(WSProtocolPlugin.X509TOKEN_PASSWORD, RES_PASSWORD), m_x509Password);
        
        mappanel.addRow(
            getResourceLabel(WSProtocolPlugin.MAP_CERTIFICATE_TO_USERNAME, RES_MAP_CERTIFICATE_TO_USER), m_certToUser );

        panel.add(trustpanel);
        panel.add(x509panel);
        panel.add(mappanel);

        return panel;
    }

    /**
     * Ensures the SERVICE_TRUST_STORE and CREDENTIALS attribute maps exist in the bean data,
     * creating empty ones when absent, so the truststore and token adapters bound in initForm have
     * a map to write into.
     */
    private void createOptionalSet()
    throws Exception
    {
        IAttributeMap truststoreParams = (IAttributeMap) ((ConfigBeanModel)getModel()).getData().
                getAttribute(WSProtocolPlugin.SERVICE_TRUST_STORE);
    
        if( truststoreParams == null )
        {
            // The map is created under a plain string name and then stored under the attribute
            // constant, which is the key later read back.
            truststoreParams = 
            ((ConfigBeanModel)getModel()).getData().createAttributeMap("SERVICE_TRUST_STORE");
            ((ConfigBeanModel)getModel()).getData().setAttribute(WSProtocolPlugin.SERVICE_TRUST_STORE, truststoreParams);
        }

        IAttributeMap credentialParams = (IAttributeMap) ((ConfigBeanModel)getModel()).getData().
                getAttribute(WSProtocolPlugin.CREDENTIALS);
    
        if( credentialParams == null )
        {
            credentialParams = 
            ((ConfigBeanModel)getModel()).getData().createAttributeMap("CREDENTIALS");
            ((ConfigBeanModel)getModel()).getData().setAttribute(WSProtocolPlugin.CREDENTIALS, credentialParams);
        }
    }

    /**
     * Static so it can be used from the constructors; the combo lists only AUTHENTICATED but is
     * editable so any user name can be typed.
     */
    protected static JComboBox createUserComboBox()
    {
        JComboBox u =  new JComboBox(new String[] { AUTHENTICATED });
        u.setEditable(true);
        // On an editable combo this shows empty text instead of preselecting AUTHENTICATED.
        u.setSelectedItem("");
        return u;
    }

    /**
     * Listens to the editor's text document, so typing counts as a change, not only picking a list
     * entry; the cast holds for the default editor, whose component is a JTextField.
     */
    protected void handleUserChanges(JComboBox user)
    {
        ( (JTextField) user.getEditor().getEditorComponent() ).getDocument().addDocumentListener(
            new DocumentListener() {
                public void changedUpdate(DocumentEvent evt) { docUpdate(); }
                public void insertUpdate(DocumentEvent evt)  { docUpdate(); }
                public void removeUpdate(DocumentEvent evt)  { docUpdate(); }
                private void docUpdate() { m_userChanged = true; }
            }
        );
    }
    
    public boolean isUserAuthenticated()
    {   
        // Reads the editor's current item, so typed text counts before it is committed; typing
        // AUTHENTICATED gives true, while a value that was never edited after handleUserChanges
        // gives false.
        return m_userChanged && ( m_user.getEditor().getItem().equals(AUTHENTICATED) );
    }

    /**
     * Enables the multi-topic builder only when the selected item equals "TOPIC"; any other item,
     * or no selection, disables it.
     */
    protected void handleDestinationTypeChanges(JComboBox destType)
    {
        destType.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cb = (JComboBox)e.getSource();
                    String type = (String)cb.getSelectedItem();
                    m_browseMultiTopic.setEnabled( "TOPIC".equals(type) );
                }
            }
        );
    }
    
    //    
    // ChangeListener interface methods
    //
    
    public void stateChanged(ChangeEvent evt)
    {
        // When the Access Control tab is selected and isUserAuthenticated holds, SSL certificate
        // authentication is ticked; it is only ever set to true here, never cleared.
        String title = getTabbedPane().getTitleAt(getTabbedPane().getSelectedIndex());

        if ( ("Access Control".equals(title)) && (isUserAuthenticated()) )
        {
           m_sslCert.setSelected(true);
        }
    }

    /**
     * Popup source chooser for the truststore location; both entries write into
     * m_truststoreLocation, one from the local disk and one from the directory service.
     */
    class StoreLocationAction extends BasicGuiAction
    {
        private boolean isKeystore;

        public StoreLocationAction()
        {
            super("broker.acceptor.default.choose");
        }

        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                JPopupMenu pMenu = new JPopupMenu("-");

                pMenu.add(new JBasicMenuItem(new BrowseAction()));

                pMenu.add(new JBasicMenuItem(new BrowseSonicFSAction(true)));

                // Two entries are always added above, so the menu is shown on every click.
                if ( pMenu.getComponentCount() > 0 )
                {
                    JButton src = (JButton) evt.getSource();
                    // The popup is placed at an origin computed relative to the clicked button.
                    Point pt = Helper.getPopupMenuOrigin(src, pMenu);
                    pMenu.show(src, pt.x, pt.y);
                }
            }
            catch (Exception e)
            {
                // Any failure, such as a source that is not a JButton, is reported to the console
                // instead of propagating out of the action.
                MgmtConsole.getMgmtConsole().notifyMessage(
                        4, "Unable to set store location.",
                        e, true);
            }
        }
    }

    class MultiTopicBuilderAction extends BasicGuiAction
    {
        public MultiTopicBuilderAction()
        {
            super("BrokerPropSheet.browse");
        }

        /**
         * Opens the multi-topic builder after the current event finishes and writes the built
         * topic name back into the destination name field.
         */
        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        JMultiTopicHelperDialog dialog = null;
                        String destName = m_destName.getText();
                        // An empty name opens a blank builder; otherwise the current text is
                        // parsed into a Topic to prefill it, and a parse failure is reported and
                        // leaves dialog null so nothing opens.
                        if( destName == null || destName.length() == 0 )
                        {
                            dialog = new JMultiTopicHelperDialog( JWSURLEndpointDlg.this, 2 );
                        } else {
                                
                            try
                            {
                                Topic topic = DestinationFactory.createTopic(destName);
    
                                dialog = new JMultiTopicHelperDialog( JWSURLEndpointDlg.this, false, topic, 2 );
                            }
                            catch (Exception e)
                            {
                                MgmtConsole.getMgmtConsole().notifyMessage(
                                    4, "Unable to construct Topic instance.", 
                                    e, true);
                            }
                        }

                        if (dialog == null)
                            return;
    
                        dialog.setVisible(true);
                        // Close command 0 is treated as acceptance; only then is the field
                        // replaced with the resulting topic's name.
                        if (dialog.getCloseCommand() == 0)
                        {
                            MultiTopic topic = dialog.getResult();
                            m_destName.setText(topic.getTopicName());
                        }
                    }
                }
            );
        }
    }
    
    class BrowseAction extends BasicGuiAction
    {
        boolean isKeystore = false;
        
        public BrowseAction()
        {
            super("broker.ws.location_local");
        }

        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // Local file chooser; on approval the absolute path of the chosen file
                        // becomes the truststore location text.
                        JFileChooser chooser = new JFileChooser();
                        chooser.setCurrentDirectory(new File("c:\\"));
                        chooser.setDialogTitle("Specify Truststore location");
                        int returnVal = chooser.showOpenDialog(JWSURLEndpointDlg.this);
                        if(returnVal == JFileChooser.APPROVE_OPTION)
                        {
                            File file = chooser.getSelectedFile();
                            if ( file != null )
                            try
                            {
                                String path = file.getAbsolutePath();
                                m_truststoreLocation.setText(path);
                            }
                            catch (Throwable e)
                            {
                                MgmtConsole.getMgmtConsole().notifyMessage(
                                        4, "Unable to set store location.",
                                        e, true);
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * One class serves two targets: the flag picks the resource key, dialog title, which field is
     * read and written, and whether the WSDL filter is added.
     */
    class BrowseSonicFSAction extends BasicGuiAction
    {
        String dialogTitle = null;
        boolean m_isTruststore = false;

        public BrowseSonicFSAction(boolean isTrustore)
        {
            super( isTrustore ? "broker.ws.location_sonicfs" : "BrokerPropSheet.browse" );
            dialogTitle = isTrustore ?
                "Specify Truststore location" : "Specify WSDL location";
            m_isTruststore = isTrustore;
        }

        public void actionPerformed(ActionEvent evt)
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        IPlugin plugin = getPlugin();

                        // The chooser browses the directory file system reached through the
                        // plugin's current connection.
                        IDirectoryFileSystemService ds = plugin.getPluginContext().
                            getConnectionInfo().getDirectoryService();

                        JSonicFileChooser chooser = new JSonicFileChooser(ds, "dummy");
                        chooser.setDialogTitle(dialogTitle);

                        if ( !m_isTruststore )
                        {
                            // The WSDL filter matches names ending in ".wsdl" in any case, so
                            // "Orders.WSDL" is listed; in truststore mode no filter is added.
                            chooser.addChoosableFileFilter(
                                new JSonicFileChooser.SonicFileFilter()
                                {
                                    public boolean accept(SonicFSFile f)
                                    {
                                        if (f.getFullName().toLowerCase().endsWith(".wsdl"))
                                        {
                                            return true;
                                        }
                                        return false;
                                    }

                                    public String getDescription()
                                    {
                                        return "WSDL Files";
                                    }
                                }
                            );
                        }

                        String path = m_isTruststore ?
                            m_truststoreLocation.getText() : m_wsdlUrl.getText();

                        // The chooser starts from the field's current value when it is non-empty.
                        if( path != null && path.length() > 0 )
                        {
                            chooser.setCurrentDirectory(path);
                        }

                        int returnVal = chooser.showOpenDialog(JWSURLEndpointDlg.this);
                        if(returnVal == JFileChooser.APPROVE_OPTION)
                        {
                            SonicFSFile file = chooser.getSelectedFile();
                            if ( file != null )
                            {
                                try
                                {
                                    // The chosen file is stored in its URL form, whereas
                                    // BrowseAction stores a local absolute path.
                                    path = file.toURL();
                                    if( m_isTruststore )
                                    {
                                        m_truststoreLocation.setText(path);
                                    }
                                    else
                                    {
                                        m_wsdlUrl.setText(path);
                                    }
                                }
                                catch (Throwable e)
                                {
                                    MgmtConsole.getMgmtConsole().notifyMessage( 4,
                                        "Unable to set location.", e, true);
                                }
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * Binds the SOAP_ROLES aspect to the role table: reading joins the rows with RULE_SEPARATOR,
     * writing splits the string into rows, and table model changes notify the mediator.
     */
    class SOAPRoleViewAspectAdapter extends ViewAspectAdapter implements TableModelListener
    {
        private JRowTable m_table;
        private boolean m_editable;
        private PropertyChangeSupport m_pcSupport;
        
        public SOAPRoleViewAspectAdapter( ModelAspectId modelAspectId, JRowTable table,
            ModelEditMediator modelEditMediator )
        {
            // Always editable by rule and without a converter, since the view value is already the
            // stored string.
            super( modelAspectId, EditRule.ALWAYS, null, modelEditMediator);
            m_table = table;
            m_pcSupport = new PropertyChangeSupport( this );
            // Listening to the table model lets row adds, edits and removals reach the mediator
            // through tableChanged.
            m_table.getModel().addTableModelListener( this );
        }
        
        public Component getViewComponent()
        {
            return m_table;
        }
        
        public boolean isEditable()
        {
            return false;
        }

        /**
         * Fires an "editable" property change only when the stored flag actually flips.
         */
        public void setEditable(boolean editable) {
            boolean wasEditable = m_editable;
            m_editable = editable;
            if(editable != wasEditable)
                m_pcSupport.firePropertyChange("editable", wasEditable, editable);
        }
        
        /**
         * Rows "a", "b", "c" give "a;b;c"; an empty table gives the empty string; each row model
         * is cast to String.
         */
        public Object getViewAspectValue()
        {
            IModelTableModel model = (IModelTableModel)m_table.getModel();
            StringBuffer sb = new StringBuffer();
            for( int i = 0; i < model.getRowCount(); i++ )
            {
                if( i > 0 )
                    sb.append(RULE_SEPARATOR);
                sb.append( (String )model.getRowModel(i) );
            }
            return sb.toString();
        }
        
        public String getViewAspectStringValue()
        {
            return getViewAspectValue().toString();
        }
        
        /**
         * Null clears the table and a non-String is rejected; a String does not clear first, its
         * tokens are appended after existing rows, and empty tokens are skipped, so "a;;b" adds
         * two rows.
         */
        protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException {
            IModelTableModel model = (IModelTableModel)m_table.getModel();
            if( viewAspectValue == null )
            {
                // clearing the table
                model.clear();
            } else if( !(viewAspectValue instanceof String) ) {
                // error
                throw new IllegalArgumentException("Expecting a String!");
            } else {
                // putting values
                StringTokenizer st = new StringTokenizer( (String)viewAspectValue, RULE_SEPARATOR );
                while( st.hasMoreTokens() )
                {
                    model.insertRow( st.nextToken(), model.getRowCount() );
                }
            }
        }

        
        protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException 
        {
            setViewAspectValue( viewStringValue );
        }
        
        //
        // TableModelListener methods
        //
        
        public void tableChanged(TableModelEvent evt)
        {
            // An event with first row, last row and column all -1 is TableModelEvent's header or
            // structure form and is ignored; row inserts, updates, deletes and data changes reach
            // fireChangeEvent.
            if (evt.getFirstRow() == -1 && evt.getLastRow() == -1 && evt.getColumn() == -1)
                return;
    
            fireChangeEvent();
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            m_pcSupport.addPropertyChangeListener(listener);
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
            m_pcSupport.removePropertyChangeListener(listener);
        }
    }
    
    /**
     * Displays the row model as-is; sorting is off so the on-screen order matches the order joined
     * into the stored string.
     */
    public final class SOAPRoleTableColumn extends RowTableColumn
    {
        public SOAPRoleTableColumn( int index, String title, int prefWidth )
        {
            super( index, title, prefWidth );
            setSortable(false);
        }

        public Object getColumnValue(Object rowModel)
        {
            return rowModel;
        }
    }
    
    /**
     * Reuses the edit flow with isNew true, so the dialog opens blank and an accepted URI is
     * appended as a new row.
     */
    class SOAPRoleAddAction extends SOAPRoleEditAction
    {
        public SOAPRoleAddAction()
        {
            super("broker.acceptor.ssl.cipher_add", true);
        }
    }
    
    class SOAPRoleEditAction extends BasicGuiAction
    {
        private boolean m_isNew;
        
        public SOAPRoleEditAction()
        {
            this("broker.acceptor.ssl.cipher_edit", false);
        }
        
        public SOAPRoleEditAction(String resource, boolean isNew)
        {
            super(resource);
            m_isNew = isNew;
        }
        
    	/**
    	 * Opens the role dialog, validates through its OK action and then either appends or
    	 * replaces the selected row in the table model.
    	 */
    	public void actionPerformed(ActionEvent evt)
        {
            try
            {
                JSoapRoleDialog dialog = new JSoapRoleDialog(JWSURLEndpointDlg.this, "ws-protocol-soaprole");
                
                // A new role starts from empty text; an edit starts from the selected row's
                // current value.
                if( m_isNew )
                    ((JSoapRoleDialog )dialog).setUri( "" );

                if( !m_isNew )
                {
                    int selRow = m_soapRole.getSelectedRow();
                    String selValue = (String )( m_soapRole.getModel().getValueAt( selRow, 0 ) );
                    ((JSoapRoleDialog )dialog).setUri( selValue );
                }

                dialog.setVisible(true);
                // Close command 0 means the OK action passed validation and closed the dialog.
                if( dialog.getCloseCommand() == 0)
                {
                    IModelTableModel tableModel = (IModelTableModel)m_soapRole.getModel();
                    String role = ((JSoapRoleDialog )dialog).getUri();
                    if( m_isNew )
                    {
                        tableModel.insertRow( role, m_soapRole.getRowCount() );
                    }
                    else
                    {
                        int selRow = m_soapRole.getSelectedRow();
                        // Setting an element in a List raises no table event by itself, so the row
                        // update is fired explicitly for the table and the aspect adapter
                        // listening to it.
                        tableModel.getContents().set( selRow, role );
                        ((AbstractTableModel )tableModel).fireTableRowsUpdated( selRow, selRow );
                    }
                }
            }
            catch(Exception e)
            {
                // Any failure in opening the dialog or updating the table is reported to the
                // console.
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add role.", e, true);
            }
    	}
    }

    /**
     * Contributes only a resource key; the behaviour comes from the target action given to the
     * constructor.
     */
    class SOAPRoleRemoveAction extends BasicGuiAction
    {
    	public SOAPRoleRemoveAction(Action target)
    	{
    		super("broker.acceptor.ssl.cipher_remove", target);
    	}
    }

     /**
      * Editable combo dialog for one role URI; the two SOAP 1.2 standard roles are shown as
      * symbolic names, setUri maps the full URIs to those names, getUri maps them back, and any
      * other text passes through unchanged.
      */
     final class JSoapRoleDialog extends JMADialog
    {
        final static String URI_SOAP12_NONE_ROLE= "http://www.w3.org/2003/05/soap-envelope/role/none";
        final static String URI_SOAP12_ULTIMATE_ROLE= "http://www.w3.org/2003/05/soap-envelope/role/ultimateReceiver";
        
        private JComboBox m_soapURI = new JComboBox(
            new String[] { "URI_SOAP12_NONE_ROLE", "URI_SOAP12_ULTIMATE_ROLE"} );

        private Action m_okAction;
        
        public JSoapRoleDialog(JConfigDialog parent, String resource)
        {
            super( parent, resource );

            // Wraps the default OK action so validation runs before the dialog is closed.
            m_okAction = new OKAction(getDefaultOKAction());
            m_soapURI.setEditable( true );
        }
        
        public void maInitialize()
        {
            JPartitionPanel panel = new JPartitionPanel("");
            panel.addRow( "URI", m_soapURI );
            getContentPane().add(JPartitionPanel.wrap(panel));
        }
        
        public void maCleanup()
        {
            // do nothing
        }
        
        public void setUri( String value )
        {
            // A null value throws NullPointerException here; the shown callers pass "" or a table
            // cell.
            if( value.equals(  URI_SOAP12_NONE_ROLE ) )
                value = "URI_SOAP12_NONE_ROLE";
            if( value.equals(  URI_SOAP12_ULTIMATE_ROLE ) )
                value = "URI_SOAP12_ULTIMATE_ROLE";
            m_soapURI.setSelectedItem( value );
        }

        public String getUri()
        {
            String uri = (String )m_soapURI.getSelectedItem();
            // Selecting "URI_SOAP12_NONE_ROLE" yields the full none-role URI; a typed custom URI
            // is returned as typed.
            if( "URI_SOAP12_NONE_ROLE".equals( uri ) )
                return URI_SOAP12_NONE_ROLE;
            if( "URI_SOAP12_ULTIMATE_ROLE".equals( uri ) )
                return URI_SOAP12_ULTIMATE_ROLE;
            return uri;
        }
        
        public Action[] getButtonActions()
        {
            List  list = new ArrayList ();
            list.add( m_okAction );
            list.add( getDefaultCancelAction() );
            
            // The buttons are OK then Cancel.
            return (Action[])list.toArray(new Action[list.size()]);
        }
        
        class OKAction extends BasicGuiAction
        {
            public OKAction(Action target)
            {
                super("dialog.ok", target);
            }
            
            /**
             * Rejects an empty URI, a URI containing RULE_SEPARATOR, and a URI already in the
             * table; each case shows a message and returns without closing, otherwise the default
             * OK action runs.
             */
            public void actionPerformed(ActionEvent evt)
            {
                IModelTableModel tableModel = (IModelTableModel)m_soapRole.getModel();

                // validate role
                String uri = ((JSoapRoleDialog)JWSURLEndpointDlg.JSoapRoleDialog.this).getUri();
                if ( uri.length() == 0 )
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, "Can't be an empty string", true);
                    return;
                }
                
                // A URI such as "x;y" would be split into two rows when the joined string is read
                // back, so it is refused here.
                if ( uri.indexOf( RULE_SEPARATOR ) != -1 )
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, 
                        "Invalid value, can't contain '" + RULE_SEPARATOR + "'", true);
                    return;
                }

                // Any result other than -1 from findCell counts as a duplicate.
                if ( tableModel.findCell(0, 0, uri) != -1 )
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, "Duplicate SOAP Role URI", true);
                    return;
                }
                
                super.actionPerformed(evt);
            }
        }
    }
}
