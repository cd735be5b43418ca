/*
 * Builds a three-tab dialog that edits CRL checking settings: a CRL Cache tab with an enable box
 * and a table of CA list entries, plus primary and backup LDAP server tabs, each with connection
 * and SSL fields. initUI creates the Swing controls and tabs, and initForm relies on them when it
 * runs later. initForm makes sure the connection and SSL attribute maps exist in the parent's
 * model, binds each control to its config path through view adapters, and registers listeners. On
 * both server tabs, truststore fields are enabled only while that tab's SSL box is checked, and
 * keystore fields only when SSL is checked and the auth mechanism is EXTERNAL. The SSL box and the
 * URL scheme (ldap or ldaps) are kept in step, and CA list rows are added or edited through a
 * JCADialog opened later on the event queue.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.gui.util.JURLField;
import com.bradetec.ma.gui.util.JURLFieldConverter;
import com.bradetec.ma.gui.util.JURLFieldViewAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import modelobjects.framework.DependentFieldEditRule;
import modelobjects.framework.EditRule;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;

/**
 * The two server tabs are built and bound the same way; only the m_p* or m_b* fields and the
 * PRIMARY_* or BACKUP_* paths differ. Most helpers take an isPrimary or bPrimary flag to pick the
 * set they work on.
 */
public class JCRLDialog extends JConfigTabbedDialog
{
	
    /**
     * Top-level boolean path, bound to m_crlEnable in initForm.
     */
    public static final IConfigPath DO_CRL_CHECKING =
        ConfigFactory.createConfigPath("DO_CRL_CHECKING");
    /**
     * Group map holding the primary server's URL, user, password, auth mechanism and SSL sub-map;
     * createOptionalSets adds it under this name when the model lacks it.
     */
    public static final IConfigPath PRIMARY_CONNECTION_PROPERTIES =
            ConfigFactory.createConfigPath("PRIMARY_LDAP_SERVER_CONNECTION_PROPERTIES");
    /**
     * Same layout as the primary group, for the backup server; also created on demand by
     * createOptionalSets.
     */
    public static final IConfigPath BACKUP_CONNECTION_PROPERTIES =
            ConfigFactory.createConfigPath("BACKUP_LDAP_SERVER_CONNECTION_PROPERTIES");
    /**
     * Map of CA list entries shown in m_crlTable; AddAction creates it in the model if it is
     * missing.
     */
    public static final IConfigPath CA_LIST =
            ConfigFactory.createConfigPath("CA_LIST");

    /**
     * Path of a single entry under CA_LIST; "item" is also the name AddAction passes to
     * createAttributeMap for a new row.
     */
    public static final IConfigPath CA_LIST_ITEM =
            ConfigFactory.createConfigPath(CA_LIST).append("item");

    /**
     * Resource keys are passed to getResourceLabel with a config path to make the field labels;
     * the RES_LDAP_* keys are shared by both server tabs.
     */
    public static final String RES_DO_CRL_CHECKING =
            "ldapserver.crl.enable";

    public static final String RES_LDAP_SERVER_URL =
        "ldapserver.url";

    public static final String RES_LDAP_SERVER_USER =
        "ldapserver.user";

    public static final String RES_LDAP_SERVER_PASSWORD =
        "ldapserver.password";

    public static final String RES_LDAP_AUTH_MECHANISM =
        "ldapserver.authentication";

    public static final String RES_LDAP_SSL_LOCATION =
        "ldapserver.ssl.location";

    public static final String RES_LDAP_SSL_PASSWORD =
        "ldapserver.ssl.password";

    public static final String RES_LDAP_SSL_TYPE =
        "ldapserver.ssl.type";

    
    /**
     * Leaf paths are built by appending a key to the group path, so this one addresses
     * LDAP_SERVER_URL inside the PRIMARY_LDAP_SERVER_CONNECTION_PROPERTIES map.
     */
    public static final IConfigPath PRIMARY_LDAP_SERVER_URL =
        ConfigFactory.createConfigPath(PRIMARY_CONNECTION_PROPERTIES).append("LDAP_SERVER_URL");

    public static final IConfigPath PRIMARY_LDAP_SERVER_USER =
        ConfigFactory.createConfigPath(PRIMARY_CONNECTION_PROPERTIES).append("LDAP_SERVER_USER");

    public static final IConfigPath PRIMARY_LDAP_SERVER_PASSWORD =
        ConfigFactory.createConfigPath(PRIMARY_CONNECTION_PROPERTIES).append("LDAP_SERVER_PASSWORD");
        
    public static final IConfigPath PRIMARY_LDAP_AUTH_MECHANISM =
        ConfigFactory.createConfigPath(PRIMARY_CONNECTION_PROPERTIES).append("LDAP_AUTH_MECHANISM");
        
    /**
     * SSL sub-map of the primary group; createOptionalSets makes sure it exists before any SSL
     * field is bound.
     */
    public static final IConfigPath PRIMARY_LDAP_SSL_PARAMETERS =
        ConfigFactory.createConfigPath(PRIMARY_CONNECTION_PROPERTIES).append("LDAP_SSL_PARAMETERS");

    public static final IConfigPath BACKUP_LDAP_SERVER_URL =
        ConfigFactory.createConfigPath(BACKUP_CONNECTION_PROPERTIES).append("LDAP_SERVER_URL");

    public static final IConfigPath BACKUP_LDAP_SERVER_USER =
        ConfigFactory.createConfigPath(BACKUP_CONNECTION_PROPERTIES).append("LDAP_SERVER_USER");

    public static final IConfigPath BACKUP_LDAP_SERVER_PASSWORD =
        ConfigFactory.createConfigPath(BACKUP_CONNECTION_PROPERTIES).append("LDAP_SERVER_PASSWORD");
        
    public static final IConfigPath BACKUP_LDAP_AUTH_MECHANISM =
        ConfigFactory.createConfigPath(BACKUP_CONNECTION_PROPERTIES).append("LDAP_AUTH_MECHANISM");
        
    public static final IConfigPath BACKUP_LDAP_SSL_PARAMETERS =
        ConfigFactory.createConfigPath(BACKUP_CONNECTION_PROPERTIES).append("LDAP_SSL_PARAMETERS");

    /**
     * SSL leaf paths go three levels deep: connection group, then LDAP_SSL_PARAMETERS, then the
     * JSSE key.
     */
    public static final IConfigPath PRIMARY_TRUSTSTORE_LOCATION =
        ConfigFactory.createConfigPath(PRIMARY_LDAP_SSL_PARAMETERS).append("JSSE_TRUSTSTORE_LOCATION");

    public static final IConfigPath PRIMARY_TRUSTSTORE_PASSWORD =
        ConfigFactory.createConfigPath(PRIMARY_LDAP_SSL_PARAMETERS).append("JSSE_TRUSTSTORE_PASSWORD");
    
    public static final IConfigPath PRIMARY_KEYSTORE_TYPE =
            ConfigFactory.createConfigPath(PRIMARY_LDAP_SSL_PARAMETERS).append("JSSE_KEYSTORE_TYPE");

    public static final IConfigPath PRIMARY_KEYSTORE_LOCATION =
            ConfigFactory.createConfigPath(PRIMARY_LDAP_SSL_PARAMETERS).append("JSSE_KEYSTORE_LOCATION");
    
    public static final IConfigPath PRIMARY_KEYSTORE_PASSWORD =
            ConfigFactory.createConfigPath(PRIMARY_LDAP_SSL_PARAMETERS).append("JSSE_KEYSTORE_PASSWORD");

    /**
     * Backup SSL leaf paths mirror the primary ones, under BACKUP_LDAP_SSL_PARAMETERS.
     */
    public static final IConfigPath BACKUP_TRUSTSTORE_LOCATION =
        ConfigFactory.createConfigPath(BACKUP_LDAP_SSL_PARAMETERS).append("JSSE_TRUSTSTORE_LOCATION");

    public static final IConfigPath BACKUP_TRUSTSTORE_PASSWORD =
        ConfigFactory.createConfigPath(BACKUP_LDAP_SSL_PARAMETERS).append("JSSE_TRUSTSTORE_PASSWORD");
    
    public static final IConfigPath BACKUP_KEYSTORE_TYPE =
            ConfigFactory.createConfigPath(BACKUP_LDAP_SSL_PARAMETERS).append("JSSE_KEYSTORE_TYPE");

    public static final IConfigPath BACKUP_KEYSTORE_LOCATION =
            ConfigFactory.createConfigPath(BACKUP_LDAP_SSL_PARAMETERS).append("JSSE_KEYSTORE_LOCATION");
    
    public static final IConfigPath BACKUP_KEYSTORE_PASSWORD =
            ConfigFactory.createConfigPath(BACKUP_LDAP_SSL_PARAMETERS).append("JSSE_KEYSTORE_PASSWORD");
    
    /**
     * These three paths are the columns of the CA list table in makeCRLListPanel, read from each
     * row's map.
     */
    public static final IConfigPath LDAP_DN =
        ConfigFactory.createConfigPath("LDAP_DN");
    public static final IConfigPath PERIODIC_CACHE_REFRESH_TIME =
        ConfigFactory.createConfigPath("PERIODIC_CACHE_REFRESH_TIME");
    public static final IConfigPath MAX_CACHE_LIFETIME =
        ConfigFactory.createConfigPath("MAX_CACHE_LIFETIME");
    
    /**
     * Choices for both auth combo boxes: "SIMPLE" is the value that governs user and password
     * editing, and "EXTERNAL" with SSL checked enables the keystore fields.
     */
    static String[] AUTH_MECHANISMS = {
    	"NONE", "SIMPLE", "EXTERNAL"
    };
    
    /**
     * Keystore type choices shared by the primary and backup keystore combo boxes.
     */
    static String[] KESTORE_TYPE = {
        "JKS", "PKCS12"
    };
    
    
    
    //primary tab
    public JCheckBox m_crlEnable = new JCheckBox();
    /**
     * Created in makePrimaryPanel, not here, so it stays null until initUI has run.
     */
    JURLField m_pURL;
    /**
     * Not bound to a config path; initURLAdapters sets it from the stored URL scheme, and
     * SecureChangeListener pushes its state back into the URL.
     */
    JCheckBox m_psecure;
    public JTextField m_pUser = new JTextField();
    public JTextField m_pPassword = new JTextField();
    /**
     * Its adapter is kept in m_primaryAuthAdapter, and its selected item is read directly by
     * enableSSLTruststoreControls.
     */
    public JComboBox m_pAuthentication = new JComboBox(AUTH_MECHANISMS);
    public JTextField m_pTruststoreLocation = new JTextField();
    public JTextField m_pTruststorePassword = new JTextField();
    public JTextField m_pKeystoreLocation = new JTextField();
    public JTextField m_pKeystorePassword = new JTextField();
    /**
     * Enabled only together with the other primary keystore fields, through enableSSLKeyControls.
     */
    public JComboBox m_pKeystoreType = new JComboBox(KESTORE_TYPE);
    
    //backup tab
    JURLField m_bURL;
    /**
     * Backup counterpart of m_psecure, created in makeBackupPanel.
     */
    JCheckBox m_bsecure;
    public JTextField m_bUser = new JTextField();
    public JTextField m_bPassword = new JTextField();
    public JComboBox m_bAuthentication = new JComboBox(AUTH_MECHANISMS);
    public JTextField m_bTruststoreLocation = new JTextField();
    public JTextField m_bTruststorePassword = new JTextField();
    public JTextField m_bKeystoreLocation = new JTextField();
    public JTextField m_bKeystorePassword = new JTextField();
    public JComboBox m_bKeystoreType = new JComboBox(KESTORE_TYPE);
    
    
    
    /**
     * Created in makeCRLListPanel during initUI; AddAction and EditAction read rows from its
     * model.
     */
    public JRowTable m_crlTable;
    /**
     * Binds m_crlTable to the CA_LIST map with EditRule.ALWAYS.
     */
    JTableAttributeMapAspectAdapter m_tableAdapter;
    JConfigDialog m_configParent;
    /**
     * Auth combo adapters kept so that the register*ChangeListener methods can listen to them
     * after initForm creates them.
     */
    ViewAspectAdapter m_primaryAuthAdapter;
    ViewAspectAdapter m_backupAuthAdapter;
	/**
	 * Set only by the constructor that takes a JConfigDialog; initForm, initURLAdapters and
	 * createOptionalSets read model data through it.
	 */
	private JConfigDialog configParent;
    
    
    /**
     * Instantiates a new JCRLDialog object.
     */
    public JCRLDialog(JMAFrame parent, IAttributeDescription type)
    {
        super(parent, "broker.crl", type);
    }
    
    public JCRLDialog(JConfigDialog parent, IAttributeDescription type)
    {
        super(parent, "broker.crl", type);
        this.configParent = parent;
    }	



    /**
     * Tab order is fixed here: CRL Cache, then primary, then backup. Building the panels also
     * creates the URL fields, SSL boxes and table that initForm uses.
     */
    public void initUI() throws Exception
    {
        addTabPanel("CRL Cache", makeGenericPanel());
        addTabPanel("Primary LDAP Server", makePrimaryConnectionPanel());
        addTabPanel("Backup LDAP Server", makeBackupConnectionPanel());
    }

    /**
     * createOptionalSets runs first so the maps behind the nested connection and SSL paths are in
     * the model before any adapter is bound to them.
     */
    public void initForm() throws Exception
    {
        //modify data model

    	createOptionalSets();
       
        createJCheckBoxAdapter(DO_CRL_CHECKING, m_crlEnable, null);
        
        m_tableAdapter = new JTableAttributeMapAspectAdapter(
                getModelAspectId(CA_LIST), m_crlTable, EditRule.ALWAYS, getEditForm().getModelEditMediator());  
        
        ModelAspectId id = ModelAspectId.forName(PRIMARY_LDAP_SERVER_URL.toString());
        // The URL's edit rule is FOR_INIT when isFieldEditOnInit returns true for the path,
        // otherwise ALWAYS; the backup URL below is chosen the same way.
        EditRule rule = isFieldEditOnInit(PRIMARY_LDAP_SERVER_URL) ? EditRule.FOR_INIT : EditRule.ALWAYS;
        
        new JURLFieldViewAspectAdapter(id, m_pURL, rule, new JURLFieldConverter(true, false, true), 
                getMediator(), false);
        
        id = ModelAspectId.forName(BACKUP_LDAP_SERVER_URL.toString());
        rule = isFieldEditOnInit(BACKUP_LDAP_SERVER_URL) ? EditRule.FOR_INIT : EditRule.ALWAYS;
        
        new JURLFieldViewAspectAdapter(id, m_bURL, rule, new JURLFieldConverter(true, false, true), 
                getMediator(), false);
        
        // Runs after both URL adapters are bound. It reads the stored URLs to set the SSL boxes,
        // then attaches SecureChangeListener to them.
        initURLAdapters();
        
    	// Each rule depends on its tab's auth mechanism aspect and the value "SIMPLE"; it is
    	// applied below to that tab's user and password fields.
    	EditRule pSimpleAuthRule = new DependentFieldEditRule(getMediator(), ModelAspectId.forName(PRIMARY_LDAP_AUTH_MECHANISM.toString()), "SIMPLE");
        EditRule bSimpleAuthRule = new DependentFieldEditRule(getMediator(), ModelAspectId.forName(BACKUP_LDAP_AUTH_MECHANISM.toString()), "SIMPLE");
        
        createJTextFieldAdapter(PRIMARY_LDAP_SERVER_USER, m_pUser, null).setEditRule(pSimpleAuthRule);
        createJTextFieldAdapter(PRIMARY_LDAP_SERVER_PASSWORD, m_pPassword, null).setEditRule(pSimpleAuthRule);

        createJComboBoxAdapter(PRIMARY_KEYSTORE_TYPE, m_pKeystoreType, null);
        createJTextFieldAdapter(PRIMARY_TRUSTSTORE_LOCATION, m_pTruststoreLocation, null);
        createJTextFieldAdapter(PRIMARY_TRUSTSTORE_PASSWORD, m_pTruststorePassword, null);
        createJTextFieldAdapter(PRIMARY_KEYSTORE_LOCATION, m_pKeystoreLocation, null);
        createJTextFieldAdapter(PRIMARY_KEYSTORE_PASSWORD, m_pKeystorePassword, null);
        
        createJTextFieldAdapter(BACKUP_LDAP_SERVER_USER, m_bUser, null).setEditRule(bSimpleAuthRule);
        createJTextFieldAdapter(BACKUP_LDAP_SERVER_PASSWORD, m_bPassword, null).setEditRule(bSimpleAuthRule);
        createJComboBoxAdapter(BACKUP_KEYSTORE_TYPE, m_bKeystoreType, null);
        createJTextFieldAdapter(BACKUP_TRUSTSTORE_LOCATION, m_bTruststoreLocation, null);
        createJTextFieldAdapter(BACKUP_TRUSTSTORE_PASSWORD, m_bTruststorePassword, null);
        createJTextFieldAdapter(BACKUP_KEYSTORE_LOCATION, m_bKeystoreLocation, null);
        createJTextFieldAdapter(BACKUP_KEYSTORE_PASSWORD, m_bKeystorePassword, null);
        
        // The auth combo adapters are kept in fields because the change listeners registered at
        // the end of this method hang off them.
        m_primaryAuthAdapter = createJComboBoxAdapter(PRIMARY_LDAP_AUTH_MECHANISM, m_pAuthentication, null);
        
        m_backupAuthAdapter = createJComboBoxAdapter(BACKUP_LDAP_AUTH_MECHANISM, m_bAuthentication, null);
        
        String authMechanism = (String)((ConfigBeanModel)configParent.getModel()).getData().getAttribute(PRIMARY_LDAP_AUTH_MECHANISM);
        // Sets the initial enabled state of each tab's SSL fields from the SSL box that
        // initURLAdapters already set, before any listener exists.
        enableSSLTruststoreControls(m_psecure.isSelected(), true);

        authMechanism = (String)((ConfigBeanModel)configParent.getModel()).getData().getAttribute(BACKUP_LDAP_AUTH_MECHANISM);
        enableSSLTruststoreControls(m_bsecure.isSelected(), false);

        // Registered last, so later auth mechanism changes recompute the SSL enabled states built
        // above.
        registerBackupChangeListener();
        registerPrimaryChangeListener();
    }

    
    /**
     * Each change of the primary auth adapter reruns enableSSLTruststoreControls for the primary
     * tab; any exception is caught and reported through the management console instead of reaching
     * the Swing event code.
     */
    private void registerPrimaryChangeListener() {
    	
    	m_primaryAuthAdapter.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						try{
							String authMechanism = (String)((JComboBoxAdapter)evt.getSource()).getViewAspectStringValue();
							enableSSLTruststoreControls( m_psecure.isSelected(), true);
						 
						}catch(Exception e){
							MgmtConsole.getMgmtConsole().notifyMessage(4,
			                "Enable controls fails.",
			                e, true);
						}
						
					}
        			});
    }

    /**
     * Backup counterpart of registerPrimaryChangeListener, with the same error reporting.
     */
    private void registerBackupChangeListener() {
    
    	m_backupAuthAdapter.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				try{
					String authMechanism = (String)((JComboBoxAdapter)evt.getSource()).getViewAspectStringValue();
					 enableSSLTruststoreControls( m_bsecure.isSelected(), false);
				 
				}catch(Exception e){
					MgmtConsole.getMgmtConsole().notifyMessage(4,
	                "Enable controls fails.",
	                e, true);
				}
				
			}
		});
	}

	private void initURLAdapters()
    {
        String pUrl =(String)((ConfigBeanModel)configParent.getModel()).getData().getAttribute(PRIMARY_LDAP_SERVER_URL);
        if (pUrl == null){
         m_pURL.setSchemeText("ldap");
        }
        else{
         m_psecure.setSelected(pUrl.startsWith("ldaps"));
        }
        String bUrl =(String)((ConfigBeanModel)configParent.getModel()).getData().getAttribute(BACKUP_LDAP_SERVER_URL);
        if (bUrl == null){
         m_bURL.setSchemeText("ldap");
        }
        else{
        m_bsecure.setSelected(bUrl.startsWith("ldaps"));
        }
       
        // The listeners are added only after setSelected above, so setting the boxes from stored
        // data does not rewrite the URL scheme.
        m_psecure.addChangeListener(new SecureChangeListener(true));
        
        m_bsecure.addChangeListener(new SecureChangeListener(false));
    }
    
    /**
     * Keeps one tab's URL scheme and SSL field states in step with its SSL box; m_bPrimary picks
     * the primary or backup controls.
     */
    class SecureChangeListener implements ChangeListener
    {
        boolean m_bPrimary;
        SecureChangeListener(boolean bPrimary)
        {
            m_bPrimary = bPrimary;
        }
        public void stateChanged(ChangeEvent evt)
        {
            if(m_bPrimary)
            {
                String newScheme = m_psecure.isSelected() ? "ldaps" : "ldap" ; 
                if( !m_pURL.getText().startsWith(newScheme + ":"))
                { 
                m_pURL.setSchemeText(newScheme);   
                }
                
                // Rechecks the truststore and keystore fields after every SSL box change, using
                // the current auth selection.
                enableSSLTruststoreControls( m_psecure.isSelected(), true);
               
            }
            else
            {
                String newScheme = m_bsecure.isSelected() ? "ldaps" : "ldap" ; 
                if( !m_bURL.getText().startsWith(newScheme + ":"))
                { 
                m_bURL.setSchemeText(newScheme);  
                } 
                
                enableSSLTruststoreControls( m_bsecure.isSelected(), false);
            }
        }
    }

    /**
     * Stacks a bordered row holding the CRL enable box above the CA list panel.
     */
    private JPanel makeGenericPanel()
    {
    	
        JPartitionPanel jPanel = new JPartitionPanel(true, 
                "p,r", null);
        
        JPartitionPanel enablePanel = new JPartitionPanel(false, 
        		"p,r,p", null);
        enablePanel.setBorder(BorderFactory.createEtchedBorder());

        enablePanel.addRow(getResourceLabel(DO_CRL_CHECKING, RES_DO_CRL_CHECKING), m_crlEnable);

        jPanel.add(enablePanel);
        jPanel.add(makeCRLListPanel());
        return jPanel;

    }

    /**
     * The CA list table sits in a scroll pane in the center with its button panel on the east
     * side.
     */
    private JPanel makeCRLListPanel()
    {
    JPanel panel = new JPanel(new BorderLayout(5, 5));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // Each column gives its index, the path read from the row map, the header text and a width of
    // 100.
    final TableAttributeMapColumn[] COLUMNS = {new TableAttributeMapColumn(0, LDAP_DN, "DN", 100), 
                         						new TableAttributeMapColumn(1, PERIODIC_CACHE_REFRESH_TIME, "Refresh Interval", 100),
                         						new TableAttributeMapColumn(2, MAX_CACHE_LIFETIME, "Cache Lifetime", 100) };

    // The table name is the runtime class name plus ".1", here
    // "com.bradetec.mq.gui.config.JCRLDialog.1". A subclass would yield its own name instead.
    m_crlTable = new JRowTable(COLUMNS,
      new String(this.getClass().getName() 
        + ".1"));

    m_crlTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    // create the button panel
    JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_crlTable);
     // Add and edit are replaced with this dialog's actions; remove wraps the button panel's own
     // remove action as its target.
     btnPanel.setAddAction(new AddAction());
     btnPanel.setEditAction(new EditAction());
     btnPanel.setRemoveAction(new RemoveAction(btnPanel.getRemoveAction()));

    panel.add(new ExtendedJScrollPane(m_crlTable), BorderLayout.CENTER);
    panel.add(btnPanel, BorderLayout.EAST);

    return panel;
    }
    
    
    /**
     * Primary server tab: the connection panel on top, then an "SSL Parameters" panel filled by
     * makePrimarySSLPanel.
     */
    private JPanel makePrimaryConnectionPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(
                true, "p,p", null);
        
        panel.add(makePrimaryPanel());
        JPartitionPanel sslPanel = new JPartitionPanel(
        		true, "p,p", "SSL Parameters");
        makePrimarySSLPanel(sslPanel);
        panel.add(sslPanel);
        return panel; 
    }
    
    /**
     * Creates m_pURL and m_psecure here, so initForm and initURLAdapters can reach them only after
     * this has run. The SSL box gets a row with no label, under the URL.
     */
    private JPanel makePrimaryPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Connection");
        m_pURL = new JURLField(null, 2);
        m_psecure = new JCheckBox("SSL");
        panel.addRow(getResourceLabel(PRIMARY_LDAP_SERVER_URL, 
                RES_LDAP_SERVER_URL), m_pURL);
        panel.addRow((JLabel) null, m_psecure);
        panel.addRow(getResourceLabel(PRIMARY_LDAP_AUTH_MECHANISM, 
                RES_LDAP_AUTH_MECHANISM), m_pAuthentication);
        panel.addRow(getResourceLabel(PRIMARY_LDAP_SERVER_USER, 
                RES_LDAP_SERVER_USER), m_pUser);
        panel.addRow(getResourceLabel(PRIMARY_LDAP_SERVER_PASSWORD, 
                RES_LDAP_SERVER_PASSWORD), m_pPassword);

        return panel;
    }
    
    
    /**
     * Backup server tab, laid out like makePrimaryConnectionPanel.
     */
    private JPanel makeBackupConnectionPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(
        		true, "p,p", null);
        
        panel.add(makeBackupPanel());
        JPartitionPanel sslPanel = new JPartitionPanel(
        		true, "p,p", "SSL Parameters");
        makeBackupSSLPanel(sslPanel);
        panel.add(sslPanel);
        return panel; 
    }
    
    /**
     * Creates m_bURL and m_bsecure, with the same rows as makePrimaryPanel.
     */
    private JPanel makeBackupPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Connection");
        m_bURL = new JURLField(null, 2);
       
        panel.addRow(getResourceLabel(BACKUP_LDAP_SERVER_URL, 
                RES_LDAP_SERVER_URL), m_bURL);
        m_bsecure = new JCheckBox("SSL");
        panel.addRow((JLabel)null, m_bsecure);	
        panel.addRow(getResourceLabel(BACKUP_LDAP_AUTH_MECHANISM, 
                RES_LDAP_AUTH_MECHANISM), m_bAuthentication);
        panel.addRow(getResourceLabel(BACKUP_LDAP_SERVER_USER, 
                RES_LDAP_SERVER_USER), m_bUser);
        panel.addRow(getResourceLabel(BACKUP_LDAP_SERVER_PASSWORD, 
                RES_LDAP_SERVER_PASSWORD), m_bPassword);
        return panel;
    }

    /**
     * Fills the given panel with a Truststore group and a Keystore group; location and password
     * labels share resource keys between the two groups.
     */
    private JPanel makePrimarySSLPanel(JPartitionPanel panel)
    {
    	
    	JPartitionPanel trustpanel = new JPartitionPanel("Truststore"); 
    	JPartitionPanel kestorepanel = new JPartitionPanel("Keystore");
    	trustpanel.addRow(getResourceLabel(PRIMARY_TRUSTSTORE_LOCATION, RES_LDAP_SSL_LOCATION), m_pTruststoreLocation);
    	trustpanel.addRow(getResourceLabel(PRIMARY_TRUSTSTORE_PASSWORD, RES_LDAP_SSL_PASSWORD), m_pTruststorePassword);
    	kestorepanel.addRow(getResourceLabel(PRIMARY_KEYSTORE_TYPE, RES_LDAP_SSL_TYPE),   m_pKeystoreType) ;
    	kestorepanel.addRow(getResourceLabel(PRIMARY_KEYSTORE_LOCATION, RES_LDAP_SSL_LOCATION), m_pKeystoreLocation);
    	kestorepanel.addRow(getResourceLabel(PRIMARY_KEYSTORE_PASSWORD, RES_LDAP_SSL_PASSWORD), m_pKeystorePassword);
    	
        panel.add(trustpanel);
        panel.add(kestorepanel);
        return panel;
    }
    
    /**
     * Backup counterpart of makePrimarySSLPanel, using the m_b* fields and BACKUP_* paths.
     */
    private JPanel makeBackupSSLPanel(JPartitionPanel panel)
    {
    	JPartitionPanel trustpanel = new JPartitionPanel("Truststore"); 
    	JPartitionPanel kestorepanel = new JPartitionPanel("Keystore");
    	trustpanel.addRow(getResourceLabel(BACKUP_TRUSTSTORE_LOCATION, RES_LDAP_SSL_LOCATION), m_bTruststoreLocation);
    	trustpanel.addRow(getResourceLabel(BACKUP_TRUSTSTORE_PASSWORD, RES_LDAP_SSL_PASSWORD), m_bTruststorePassword);
    	kestorepanel.addRow(getResourceLabel(BACKUP_KEYSTORE_TYPE, RES_LDAP_SSL_TYPE),  m_bKeystoreType) ;
    	kestorepanel.addRow(getResourceLabel(BACKUP_KEYSTORE_LOCATION, RES_LDAP_SSL_LOCATION), m_bKeystoreLocation);
    	kestorepanel.addRow(getResourceLabel(BACKUP_KEYSTORE_PASSWORD, RES_LDAP_SSL_PASSWORD), m_bKeystorePassword);
    	
        panel.add(trustpanel);
        panel.add(kestorepanel);
        return panel;
    }

    /**
     *
     * @param isSecurityEnabled true if security is enabled
     * @param isPrimary true for the primary server controls, false for the backup ones
     */
    private void enableSSLTruststoreControls(boolean isSecurityEnabled, boolean isPrimary)
    {
    	// Enabled fields get a white background and disabled ones the look and feel's panel
    	// background, so the state is visible on text fields.
    	Color background = isSecurityEnabled ? Color.white : UIManager.getColor("Panel.background");
    	if(isPrimary){
    		m_pTruststoreLocation.setEnabled(isSecurityEnabled);
    		m_pTruststoreLocation.setBackground(background);
    		m_pTruststorePassword.setEnabled(isSecurityEnabled);
    		m_pTruststorePassword.setBackground(background);
    		
    		// Reads the auth choice straight from the combo box. SSL on with EXTERNAL enables the
    		// keystore; SSL on with SIMPLE, or SSL off with EXTERNAL, disables it.
    		String authMechanism = (String)m_pAuthentication.getSelectedItem();
    		if(isSecurityEnabled&&"EXTERNAL".equals(authMechanism)){
    			enableSSLKeyControls(true, true);
    		}else{
    			enableSSLKeyControls(false, true);
    		}
    		
    		
    	}else 
    	{
    		m_bTruststoreLocation.setEnabled(isSecurityEnabled);
    		m_bTruststoreLocation.setBackground(background);
    		m_bTruststorePassword.setEnabled(isSecurityEnabled);
    		m_bTruststorePassword.setBackground(background);
    		
    		// Same keystore decision for the backup tab, from m_bAuthentication.
    		String authMechanism = (String)m_bAuthentication.getSelectedItem();
    		if(isSecurityEnabled&&"EXTERNAL".equals(authMechanism)){
    			enableSSLKeyControls(true, false);
    		}else{
    			enableSSLKeyControls(false, false);
    		}
    	}
    }

    /**
     * Sets the enabled state and the matching background of one tab's keystore type, location and
     * password together.
     */
    private void enableSSLKeyControls(boolean enable, boolean isPrimary){
      Color background = enable ?Color.white : UIManager.getColor("Panel.background");
      
      if(isPrimary)
      {
          m_pKeystoreType.setBackground(background);
          m_pKeystoreType.setEnabled(enable);
          m_pKeystoreLocation.setEnabled(enable);
          m_pKeystoreLocation.setBackground(background);
          m_pKeystorePassword.setEnabled(enable);
          m_pKeystorePassword.setBackground(background);
      }else{
          m_bKeystoreType.setBackground(background);
          m_bKeystoreType.setEnabled(enable);
          m_bKeystoreLocation.setEnabled(enable);
          m_bKeystoreLocation.setBackground(background);
          m_bKeystorePassword.setEnabled(enable);
          m_bKeystorePassword.setBackground(background);
      }

    }
    
    /**
     * Makes sure both connection group maps and their LDAP_SSL_PARAMETERS sub-maps exist in the
     * parent's model; maps that are already there are left as they are.
     */
    private void createOptionalSets() throws Exception
    {
        //create optional sets
        IAttributeMap pConnectionProp =
                (IAttributeMap)((ConfigBeanModel)configParent.getModel()).getData().getAttribute(PRIMARY_CONNECTION_PROPERTIES);
            if (pConnectionProp == null)
            {
                // A new group map is stored under its path and then read back from the model by
                // name, and the SSL sub-map below is added to that read-back map.
                pConnectionProp = ((ConfigBeanModel)configParent.getModel()).getData().createAttributeMap("PRIMARY_LDAP_SERVER_CONNECTION_PROPERTIES");
                ((ConfigBeanModel)configParent.getModel()).getData().setAttribute(PRIMARY_CONNECTION_PROPERTIES, pConnectionProp);
                pConnectionProp =
                    (IAttributeMap)((ConfigBeanModel)configParent.getModel()).getData().getAttribute("PRIMARY_LDAP_SERVER_CONNECTION_PROPERTIES");
                    
            }
            
            IAttributeMap primary_ssl =
                       (IAttributeMap)pConnectionProp.getAttribute("LDAP_SSL_PARAMETERS");
                   // The SSL sub-map is created inside whichever group map is present, new or
                   // existing.
                   if (primary_ssl == null)
                   {
                	   primary_ssl = pConnectionProp.createAttributeMap("LDAP_SSL_PARAMETERS");
                	   pConnectionProp.setAttribute("LDAP_SSL_PARAMETERS", primary_ssl);
                   }
            
            // create backup connection sets
            
            IAttributeMap bConnectionProp =
                (IAttributeMap)((ConfigBeanModel)configParent.getModel()).getData().getAttribute(BACKUP_CONNECTION_PROPERTIES);
            // The backup group is handled the same way as the primary one.
            if (bConnectionProp == null)
            {
            	bConnectionProp = ((ConfigBeanModel)configParent.getModel()).getData().createAttributeMap("BACKUP_LDAP_SERVER_CONNECTION_PROPERTIES");
                ((ConfigBeanModel)configParent.getModel()).getData().setAttribute(BACKUP_CONNECTION_PROPERTIES, bConnectionProp);
                bConnectionProp =
                    (IAttributeMap)((ConfigBeanModel)configParent.getModel()).getData().getAttribute("BACKUP_LDAP_SERVER_CONNECTION_PROPERTIES");
                    
            }
            IAttributeMap backup_ssl =
                    (IAttributeMap)bConnectionProp.getAttribute("LDAP_SSL_PARAMETERS");
                if (backup_ssl == null)
                {
                	backup_ssl = bConnectionProp.createAttributeMap("LDAP_SSL_PARAMETERS");
                	bConnectionProp.setAttribute("LDAP_SSL_PARAMETERS", backup_ssl);
                }             
    }
      
    // add a CA list entry (triggered by button)
    class AddAction extends BasicGuiAction
    {
        /**
         * Registers the action under a resource key passed to BasicGuiAction.
         */
        public AddAction()
        {
            super("broker.acceptor.ssl.cipher_add");
        }
        
        /**
         * The work is queued with invokeLater, so the modal entry dialog opens after the button
         * event has finished.
         */
        public void actionPerformed(ActionEvent evt)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                            try
                            {
                                // create a new CA list item in the model
                                IModelTableModel model =
                                    (IModelTableModel)m_crlTable.getModel();
                                ConfigBeanModel beanModel = (ConfigBeanModel)getModel();
                                IAttributeMap map = beanModel.getData();
                                
                                IAttributeMap ca_list =
                                    (IAttributeMap)map.getAttribute(CA_LIST);
                                // The CA list map is created and stored on first use, so the first
                                // add also works when the model has no list yet.
                                if (ca_list == null)
                                {
                                    ca_list = map.createAttributeMap("CA_LIST");
                                    map.setAttribute(CA_LIST, ca_list);
                                }
                                // The new entry map is made from the CA list, and its attribute
                                // description is the type given to the JCADialog and the row
                                // model.
                                IAttributeMap item = 
                                    ca_list.createAttributeMap("item");
                                IAttributeDescription cfgType = item.getAttributeDescription();
                                JCADialog dlg = new JCADialog(JCRLDialog.this, 
                                        cfgType);

                                // The row model wraps the new entry with a freshly created GUID.
                                ConfigBeanModel rowModel = new ConfigBeanModel(
                                        item, 
                                        cfgType, 
                                        ConfigFactory.createGUID());

                                // Opens the dialog on the new row model; EditAction passes false
                                // here for an existing row.
                                dlg.editInstance(JCRLDialog.this.getPlugin(), rowModel, true);
                                
                                dlg.setVisible(true);
                                
                                // A row is added to the table only when the dialog's close command
                                // is 0; on any other close command no row is added.
                                if (dlg.getCloseCommand() == 0)
                                {
                                ((IModelTableModel)m_crlTable.getModel()).addRow(rowModel);
                                }

                            }
                            catch (Exception e)
                            {
                                // Any failure while building the entry or running the dialog is
                                // reported through the management console.
                                MgmtConsole.displayMessage(4,
                                                           "Error in AddAction.", e, true);                                
                            }
                    }
                });
        }
    }

    // edit the selected CA list entry (triggered by button)
    class EditAction extends BasicGuiAction
    {
        public EditAction()
        {
            super("broker.acceptor.ssl.cipher_edit");
        }
        
        /**
         * Like AddAction, it defers its work with invokeLater before opening the modal dialog.
         */
        public void actionPerformed(ActionEvent evt)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        try
                        {   
                            // Edits the selected row's own model object; any exception from the
                            // lookup or the dialog is caught and reported below.
                            int sel = m_crlTable.getSelectedRow();
                            
                            ConfigBeanModel model = (ConfigBeanModel)
                            ((IModelTableModel)m_crlTable.getModel()).getRowModel(sel);
                            
                            JCADialog dialog = new JCADialog(JCRLDialog.this, 
                                    model.getType(), true);
                            
                            dialog.editInstance(JCRLDialog.this.getPlugin(), model, false);
                            
                            dialog.setVisible(true);
                            // On a close command of 0 only an update event for that one row is
                            // sent, so the table redraws the values the dialog changed in the row
                            // model.
                            if (dialog.getCloseCommand() == 0)
                            {
                                ((AbstractTableModel)m_crlTable.getModel())
                                  .fireTableRowsUpdated(sel, sel);
                            }
                        }
                        catch (Exception e)
                        {
                            MgmtConsole.displayMessage(4,
                                                       "Error in EditAction.", e, true);                                
                        }
                    }
                });
        }
    }

    // remove selected CA list entries
    class RemoveAction extends BasicGuiAction
    {
        /**
         * Passes the button panel's original remove action as the target.
         */
        public RemoveAction(Action target)
        {
            super("broker.acceptor.ssl.cipher_remove", target);
        }
    }
    
}
