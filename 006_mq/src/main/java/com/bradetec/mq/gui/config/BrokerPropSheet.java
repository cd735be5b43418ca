/*
 * Builds and drives the tabbed property dialog for one broker configuration bean. initUI lays out
 * the tabs and creates the Swing components. initForm must run after it, because some adapters
 * bind to components that only the layout step creates, such as the data store combo and the
 * max-connection radio buttons. Each adapter links one component to one model aspect through the
 * shared edit mediator, and edit rules use the mediator to enable or disable dependent fields.
 * maInitialize and the stateChanged callback keep the security, cluster and monitoring controls
 * consistent, while inner actions open sub-dialogs for the password, web service security,
 * ciphers, product information and advanced properties and report accepted edits back to the
 * mediator.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.JMetricsPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.DomainComboBoxAdapter;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordButtonViewAspectAdapter;
import com.bradetec.ma.gui.util.JPasswordDialog;
import com.bradetec.ma.gui.util.QueryConverter;
import com.bradetec.ma.gui.util.ReferenceToStringConverter;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.license.ProductDecoder;
import com.bradetec.mq.gui.config.acceptors.SSLPanel;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.BigDecimalToStringConverter;
import modelobjects.framework.DependentFieldEditRule;
import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.MultipleAspectDependentEditRule;
import modelobjects.framework.PercentageToBigDecimalConverter;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JCheckBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;

/**
 * Registers itself as a ChangeListener on the security checkbox, the cluster combo and both
 * duplicate-detection adapters, so stateChanged recomputes security enablement and the cluster
 * mirrors after each of those edits.
 */
public class BrokerPropSheet extends JConfigTabbedDialog implements ChangeListener
{
    // General Components
    private JTextField m_brokerName = new JTextField();
    private JTextField m_controlNumber = new JTextField();
    /**
     * Product-info button with no text binding of its own; EvalViewAspectAdapter installs its
     * action and holds the eval-mode value that the button edits.
     */
    private JButton m_evalMode = new JButton();
    /**
     * Cipher dialog button whose action is installed by CipherInfoViewAspectAdapter; its enabled
     * state follows the security checkbox.
     */
    private JButton m_ciphers = new JButton();
    
    /**
     * Its action writes to m_password rather than to an adapter-bound aspect, so the mediator
     * hears about password edits only through a synthetic event.
     */
    private JButton m_brokerPassword = new JButton( new SetPasswordAction("broker.password") );
    private JComboBox m_cluster = new JComboBox();
    private JComboBox m_security = new JComboBox();
    private JComboBox m_policy = new JComboBox();
    /**
     * Read-only mirrors of the referenced cluster's authentication domain and authorization
     * policy; setClusterSecurityToBroker shows them in place of m_security and m_policy whenever a
     * cluster is selected.
     */
    private JComboBox m_security_Csec = new JComboBox(); 
    private JComboBox m_policy_Cpol = new JComboBox();   
    private JCheckBox m_enableSecurity = new JCheckBox();
    private JCheckBox m_setJMSXUserid = new JCheckBox();
    
    private JComboBox m_certificateStore = new JComboBox();
    private JButton m_btnCertificateStore = new JBrowseButton();
    private JButton m_wsSecurity = new JButton( new SetWSSecurityAction( "broker.ws" ) );
    /**
     * Kept so the password and web service actions can use it as the source of the ChangeEvents
     * they send to the mediator.
     */
    private ViewAspectAdapter vaa_sec = null;
    
	/**
	 * Holds the last password accepted in the password dialog and stays null until OK is pressed;
	 * getBrokerPassword returns it as is.
	 */
	protected String m_password;

    // Tuning Components
    private JTextField m_bufferSave = new JTextField();
    private JTextField m_bufferOutput = new JTextField();
    private JTextField m_bufferGuaranteed = new JTextField();
    private JTextField m_bufferWait = new JTextField();
    private JTextField m_ptpDbQueue = new JTextField();
    private JTextField m_sizeBlock = new JTextField();
    private JTextField m_sizeBuffer = new JTextField();
    private JCheckBox m_xOnceRecovery = new JCheckBox();
    private JTextField m_transThreadPri = new JTextField();
    private JTextField m_transThreadSec = new JTextField();
    private JTextField m_transTimeoutIdle = new JTextField();
    private JTextField m_transBufferSize = new JTextField();
    private JCheckBox m_flowToDisk = new JCheckBox();

    // Storage panel
    private JComboBox m_dataStoreType = null;
    private JTextField m_mqLocation = new JTextField();
    private JTextField m_maxTopicDBSize = new JTextField();

    // Duplicate panel
    private JCheckBox m_enabledd = new JCheckBox();
    private JCheckBox m_enableshared = new JCheckBox();
    private JTextField m_ddConnect = new JTextField();
    private JTextField m_ddDriver = new JTextField();
    private JTextField m_ddUsername = new JTextField();
    private JButton m_ddPassword = new JButton( "Set Password..." );
    private JTextField m_ddProperties = new JTextField();
    private JTextField m_ddTableName = new JTextField();

    // Recovery Log panel
    private JTextField m_logPath = new JTextField();
    private JTextField m_logSize = new JTextField();
    
    // Advanced Components
    private JTextField m_notifyFactorDMQ = new JTextField();
    private JTextField m_notifyFactorLog = new JTextField();
    private JCheckBox m_tcpNodelay = new JCheckBox();
    private JTextField m_dssOrder = new JTextField();
    private JCheckBox m_lbEnabled = new JCheckBox();
    private JTextField m_lbWeight = new JTextField();
    private JTextField m_tunnelingProxyUrl = new JTextField();
    private JTextField m_tunnelingProxyUserName = new JTextField();
    private JPasswordField m_tunnelingProxyPassword = new JPasswordField();
    /**
     * Created in makeAdvancedHiddenPanel together with its AdvancedAction.
     */
    private JButton m_advanced;
    
    //Max Connections Adapter
    private JTextField m_maxConnField = new JTextField();
    /**
     * Receives the 'Unlimited' button first and the limited-count button second;
     * MaxConnectionAdapter finds them by that insertion index.
     */
    private ButtonGroup m_maxConnGroup = new ButtonGroup();
    
    //Client Reconnect Timeout
    private JTextField m_clientReconnectTimeout = new JTextField();
    
    // Ixderio Integration
    private JCheckBox m_enableIxderioIntegration = new JCheckBox();
    private JComboBox m_payloadContents = new JComboBox();
    
    // Other Components
    SSLPanel m_ssl;
    JClassesPanel m_classpath;
    JMetricsPanel m_metrics = new JMetricsPanel();

    /**
     * Created lazily by BrowseAction on first use and reused for every later browse.
     */
    private JFileChooser m_fileChooser;
    
    // Cipher suite information edited through the ciphers dialog
    private IAttributeMap m_cipherInfo;

    /**
     * The SSL and classpath panels are built here so makeSSLPanel and makeClasspathPanel can hand
     * them out as tab contents; their initUI, initForm and maInitialize calls are forwarded later.
     */
    public BrokerPropSheet( JMAFrame parent,  IAttributeDescription type)
    {
        super( parent, "broker", type );
        m_ssl = new SSLPanel( this, false, false );
        m_classpath = new JClassesPanel( null );
    }

    /**
     * Tabs appear in the order they are added here. The SSL, classpath and metrics panels are
     * initialised after every tab exists; the metrics panel is wrapped for its tab but initialised
     * directly.
     */
    public void initUI() throws Exception
    {
        addTabPanel( "General", makeGeneralPanel() );
        addTabPanel( "SSL", makeSSLPanel() );
        addTabPanel( "Tuning",  makeTuningPanel() );


        addTabPanel( "Storage", makeStoragePanel() );
        addTabPanel( "Duplicate", makeDuplicatePanel() );
        addTabPanel( "Metrics", JPartitionPanel.wrap(m_metrics) );
        addTabPanel( "Resources", makeClasspathPanel() );
        addTabPanel( "Monitoring", makeMonitoringPanel() );
        addTabPanel( "Advanced", makeMiscPanel() );
        
        m_ssl.initUI();
        m_classpath.initUI( this );
        m_metrics.initUI( this );
    }

    private JPanel makeMonitoringPanel()
    {
        // One titled section with two rows: the integration checkbox and the payload-capture combo
        // it governs.
        JPartitionPanel panel = new JPartitionPanel(false, "p,r", "Ixderio Integration");
        
        panel.addRow( getResourceLabel(BrokerPlugin.IXDERIO_INTERCEPTOR), m_enableIxderioIntegration );
        panel.addRow( getResourceLabel(BrokerPlugin.PAYLOAD_CAPTURE), m_payloadContents );
        
        return JPartitionPanel.wrap( panel );
    }
    
    /**
     * Binds every component to its model aspect, so it must follow initUI: the storage combo and
     * the max-connection buttons exist only after the panels are built. The SSL, classpath and
     * metrics panels are bound last.
     */
    public void initForm() throws Exception
    {
    	initMonitoringAdapters();
    	initGeneralAdapters();
    	initTuningAdapters();
    	initStorageAdapters();
    	initMiscAdapters();
        
        m_ssl.initForm();
        m_classpath.initForm( this );
        m_metrics.initForm( this ) ;
    }

    private void initMonitoringAdapters()
    {
        // A custom checkbox adapter is used so that toggling integration also enables, or disables
        // and resets, the payload combo.
        new MonitoringCheckBoxAdapter(getModelAspectId(BrokerPlugin.IXDERIO_INTERCEPTOR), m_enableIxderioIntegration, 
                EditRule.ALWAYS, null, getEditForm().getModelEditMediator());
        
        this.createJComboBoxAdapter(BrokerPlugin.PAYLOAD_CAPTURE,  m_payloadContents, null);
        // The combo is filled from the aspect's string enumeration after its adapter exists;
        // maInitialize then selects the stored value.
        m_payloadContents.setModel(new DefaultComboBoxModel( this.getStringEnumeration(BrokerPlugin.PAYLOAD_CAPTURE) ));
    }
    
    /**
     * Runs after the model is loaded and sets the initial enablement that stateChanged maintains
     * afterwards. For example, with security enabled and a cluster referenced, the domain and
     * policy combos are disabled, while the password button and the JMSXUserID checkbox stay
     * enabled.
     */
    protected void maInitialize()
    {
        super.maInitialize();
        
        IConfigBean brokerBean = (IConfigBean)((ConfigBeanModel)getModel()).getData();
        // A cluster counts as referenced whenever REF_CLUSTER is non-null; the security flag is
        // unboxed straight from the bean.
        boolean enableSecurity = ((Boolean)brokerBean.getAttribute( BrokerPlugin.ENABLE_SECURITY ));
        boolean clustered = (brokerBean.getAttribute( BrokerPlugin.REF_CLUSTER ) != null);

        m_security.setEnabled( enableSecurity && !clustered );
        m_policy.setEnabled( enableSecurity && !clustered );

        m_setJMSXUserid.setEnabled( enableSecurity );
        m_brokerPassword.setEnabled( enableSecurity );
        
        // A prototype bean cannot change its cluster reference in this sheet, so the cluster combo
        // is locked.
        if (brokerBean instanceof IConfigPrototype)
        {
            m_cluster.setEnabled( false );    
        }
        
        try
        {
            // A missing payload attribute makes toString throw; the catch below reports it and
            // falls back to the first combo entry when the combo has any.
            String payloadContent = brokerBean.getAttribute(BrokerPlugin.PAYLOAD_CAPTURE).toString();
            m_payloadContents.setSelectedItem(payloadContent);
        } 
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false );
            if (m_payloadContents.getItemCount() > 0)
            {
                m_payloadContents.setSelectedIndex(0);
            }
        }
        
        // Payload capture is editable only while Ixderio integration is checked.
        // MonitoringCheckBoxAdapter keeps this in step afterwards.
        m_payloadContents.setEnabled(m_enableIxderioIntegration.isSelected());
       
        // The cluster-provided security fields are always read-only
        m_security_Csec.setEnabled( false );
        m_policy_Cpol.setEnabled( false );
        // Fills and shows the cluster mirrors when a cluster is already referenced at load time.
        setClusterSecurityToBroker();
        
        m_ssl.maInitialize();
    }
 
    /**
     * Only the SSL panel gets an explicit cleanup call.
     */
    protected void maCleanup()
    {
        m_ssl.cleanup();
    }

    /**
     * Binds the General tab. The security edit rule built here is shared by the JMSXUserID
     * checkbox, both security combos and the cipher adapter, so all of them follow the same pair
     * of aspects: ENABLE_SECURITY and REF_CLUSTER.
     */
    private void initGeneralAdapters()
    {
        // get reference to server
        IConfigServer server = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).getConfigServer();

        createJTextFieldAdapter( ConfigBeanModel.NAME, m_brokerName, new ValidNameFromTextFieldConverter( 3 ) );

        // Control number
        createJTextFieldAdapter( BrokerPlugin.PRODUCT_CONTROL_NUMBER, m_controlNumber, new ControlNumberTrimConverter() );
        // Revalidates the control number on every document change; all three callbacks route to
        // removeUpdate so the check lives in one place.
        m_controlNumber.getDocument().addDocumentListener( new DocumentListener()
            {
                public void changedUpdate( DocumentEvent evt )
                {
                    removeUpdate( evt );
                }

                public void insertUpdate( DocumentEvent evt )
                {
                    removeUpdate( evt );
                }
                
                public void removeUpdate( DocumentEvent evt )
                {
                	boolean valid = true;
                	String  pVersion = getPlugin().getAttributes().getProductVersion();
                	String  ctrlNo = m_controlNumber.getText().trim();
                    // Only a full 15-character entry is decoded. Text of any other length counts
                    // as valid here, so typing 'ABC' keeps the normal background, while a
                    // 15-character value that ProductDecoder rejects turns the field pink.
                    if ( ctrlNo.length() == 15 )
                    {
                        try
                        {
                            // if the control number is invalid, ProductDecoder throws an exception
                        	new ProductDecoder( pVersion, ctrlNo );
                        }
                        catch ( Exception e )
                        {
                        	valid = false;
                        	MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false );                            
                        }
                    }
                    
                    // A valid entry gets the background that matches its editable state; an
                    // invalid one gets pink plus a tooltip naming the plugin's product version.
                    m_controlNumber.setBackground(
                            valid ?
                            (m_controlNumber.isEditable() ? 
                              UIManager.getColor("TextField.background") : 
                              UIManager.getColor("Panel.background")) :
                            Color.PINK );                    
                    
                    m_controlNumber.setToolTipText( valid ? null : 
                        "Control Number is not valid for this v" + pVersion + " configuration");
                }
            });

        // Eval mode has no text field; the adapter holds the value itself and changes it through
        // the product-info dialog.
        new EvalViewAspectAdapter( ModelAspectId.forName( BrokerPlugin.PRODUCT_EVAL_MODE.toString() ), m_evalMode, EditRule.ALWAYS, null, getMediator() );
        
        // Cluster reference; cluster names carry the "_Default" suffix
        ViewAspectAdapter vaa_cluster = new DomainComboBoxAdapter( getModelAspectId( BrokerPlugin.REF_CLUSTER ), m_cluster, EditRule.ALWAYS, new QueryConverter( server, "MQ_CLUSTER", "_Default" ), getEditForm().getModelEditMediator() );

        // Security edit rule
        EditRule erSec = new MultipleAspectDependentEditRule(
            getMediator(),
            new ModelAspectId[]
                {
                    ModelAspectId.forName( BrokerPlugin.ENABLE_SECURITY.toString() ),
                    ModelAspectId.forName( BrokerPlugin.REF_CLUSTER.toString() )
                },
            new Object[] { true, null }
        );
        
        // Stored in vaa_sec because later actions reuse it as an event source.
        this.vaa_sec = createJCheckBoxAdapter( BrokerPlugin.ENABLE_SECURITY, m_enableSecurity, null );
        ViewAspectAdapter vaa_jmxUID = createJCheckBoxAdapter( BrokerPlugin.SET_JMSXUSERID, m_setJMSXUserid, null );
        // The checkbox adapter is created with its default rule and then switched to erSec.
        vaa_jmxUID.setEditRule( erSec );
        // Domain and policy combos list config elements of the named types from the server, with
        // the given descriptor suffixes, and are gated by erSec.
        new DomainComboBoxAdapter( getModelAspectId( BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF ), m_security, erSec,
                                   new QueryConverter( server, "MF_AUTHENTICATION_DOMAIN", "_MFDomainDescriptor" ), getEditForm().getModelEditMediator() );
        new DomainComboBoxAdapter( getModelAspectId( BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF ), m_policy, erSec,
                                   new QueryConverter( server, "MQ_AUTHORIZATION_POLICY", "_MQPolicyDescriptor" ), getEditForm().getModelEditMediator() );

        // certificate store
        new DomainComboBoxAdapter( getModelAspectId( BrokerPlugin.CERTIFICATE_STORE_CONFIG_ELEMENT_REF ), m_certificateStore, EditRule.ALWAYS, new QueryConverter( server, "MQ_CERTIFICATES_STORE" ), getEditForm().getModelEditMediator() );

        // for CIPHER_INFO
        new CipherInfoViewAspectAdapter( ModelAspectId.forName( BrokerPlugin.USE_SONIC_SUITE.toString() ),
                this.m_ciphers, erSec,null,this.getMediator());

        // Registered last, after all adapters exist, so stateChanged runs whenever security or the
        // cluster reference is edited.
        vaa_sec.addChangeListener( this );
        vaa_cluster.addChangeListener( this );
    }

    /**
     * Binds the Tuning tab. Every numeric field goes through IntToStringConverter, so non-integer
     * text is rejected by the converter instead of reaching the model.
     */
    private void initTuningAdapters()
    {
        // Tuning - buffer sizes
        createJTextFieldAdapter( BrokerPlugin.PS_DB_QUEUE_SIZE, this.m_bufferSave, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.OUTGOING_MSG_BUFFER_SIZE, m_bufferOutput, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.PS_GUAR_MSG_BUFFER_SIZE, m_bufferGuaranteed, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.WAIT_MSG_BUFFER_SIZE, m_bufferWait, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.PTP_DB_QUEUE_SIZE, m_ptpDbQueue, new IntToStringConverter() );

        // Tuning - Recovery Log
        createJTextFieldAdapter( BrokerPlugin.LOG_BLOCK_SIZE, m_sizeBlock, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.LOG_QUEUE_SIZE, m_sizeBuffer, new IntToStringConverter() );
        // Exactly-once recovery uses FOR_INIT when isFieldEditOnInit reports it, so it is editable
        // only while the bean is being created; otherwise it is always editable.
        new XOnceCheckBoxAdapter(getModelAspectId(BrokerPlugin.XONCE_RECOVERY), m_xOnceRecovery, 
        		( isFieldEditOnInit(BrokerPlugin.XONCE_RECOVERY) ? EditRule.FOR_INIT : EditRule.ALWAYS ),
                null, getEditForm().getModelEditMediator() );

        // Tuning - Transactions
        createJTextFieldAdapter( BrokerPlugin.TXN_PRIMARY_THREADS, m_transThreadPri, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.TXN_SECONDARY_THREADS, m_transThreadSec, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.TXN_IDLE_TIMEOUT, m_transTimeoutIdle, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.TXN_BUFFER_SIZE, m_transBufferSize, new IntToStringConverter() );

        // Tuning - Flow To Disk
        createJCheckBoxAdapter( BrokerPlugin.FLOW_TO_DISK, m_flowToDisk, null );
    }

    /**
     * Needs m_dataStoreType from makeStoragePanel; the combo model is filled before the adapter is
     * created so the adapter can select among the enumerated store types.
     */
    private void initStorageAdapters()
    {
        // Storage panel - Data Store Type

        this.m_dataStoreType.setModel(new DefaultComboBoxModel(this.getStringEnumeration(BrokerPlugin.DATABASE_STORE_TYPE)));
        createJComboBoxAdapter(BrokerPlugin.DATABASE_STORE_TYPE,  m_dataStoreType,null);


        // The embedded-store connect field is editable only while the store type equals
        // 'Embedded'.
        EditRule erEmbedded = new DependentFieldEditRule(getMediator(),ModelAspectId.forName(BrokerPlugin.DATABASE_STORE_TYPE.toString()),"Embedded");
        new DependentFieldEditRule(getMediator(),ModelAspectId.forName(BrokerPlugin.DATABASE_STORE_TYPE.toString()),"External");
        
        // Storage panel - Embedded DB Connect for message storage
        this.createJTextFieldAdapter( BrokerPlugin.MQSTORE_DB_CONNECT, m_mqLocation, null).setEditRule(erEmbedded);

        // Duplicate detection
        EnableDDCheckBoxAdapter enabAdaptor =new EnableDDCheckBoxAdapter( getModelAspectId( BrokerPlugin.INDEXED_TXN ), m_enabledd, EditRule.ALWAYS, null, this.getMediator()  );
        EditRule erIndx = new DependentFieldEditRule( getMediator(),ModelAspectId.forName( BrokerPlugin.INDEXED_TXN.toString() ),Boolean.TRUE );
        EditRule erIndxShared = new DependentFieldEditRule( getMediator(),ModelAspectId.forName( BrokerPlugin.INDEXED_TXN_DB_SHARED.toString() ),Boolean.TRUE );

        // The shared checkbox is created with its default rule, then switched to erIndx so it
        // follows the duplicate-detection checkbox.
        ViewAspectAdapter vaa_IndxShared = createJCheckBoxAdapter( BrokerPlugin.INDEXED_TXN_DB_SHARED, m_enableshared, null );
        vaa_IndxShared.setEditRule( erIndx );
        
        createJTextFieldAdapter( BrokerPlugin.INDEXED_TXN_DB_CONNECT, m_ddConnect, null ).setEditRule( erIndxShared );

        createJTextFieldAdapter( BrokerPlugin.INDEXED_TXN_JDBC_DRIVER, m_ddDriver, null ).setEditRule( erIndxShared );

        createJTextFieldAdapter( BrokerPlugin.INDEXED_TXN_DB_USER, m_ddUsername, null ).setEditRule( erIndxShared );

        // The database password button is gated by the same shared rule as the other connection
        // fields.
        new JPasswordButtonViewAspectAdapter( ModelAspectId.forName( BrokerPlugin.INDEXED_TXN_DB_PASSWORD.toString() ), m_ddPassword, erIndxShared, null, this.getMediator(), false );

        createJTextFieldAdapter( BrokerPlugin.INDEXED_TXN_DB_PROPERTIES, m_ddProperties, null ).setEditRule( erIndxShared );

        createJTextFieldAdapter( BrokerPlugin.INDEXED_TXN_TABLE_NAME, m_ddTableName, null ).setEditRule( erIndxShared );

        // Recovery Log
        createJTextFieldAdapter( BrokerPlugin.LOG_PATH, m_logPath, null );
        // The log file size uses a long converter, unlike the int buffer sizes.
        createJTextFieldAdapter( BrokerPlugin.LOG_MAX_FILE_SIZE, m_logSize, new LongToStringConverter() );

        // Both duplicate-detection checkboxes also notify stateChanged.
        enabAdaptor.addChangeListener( this );
        vaa_IndxShared.addChangeListener( this );
        //  Max Topic DB SIZE
        createJTextFieldAdapter( BrokerPlugin.MAX_TOPIC_DB_SIZE, this.m_maxTopicDBSize, new IntToStringConverter() );

    }

    /**
     * Binds the Advanced tab. The two notify factors go through a percentage converter and are
     * shown with the '% full' unit from makeAdvancedNotifyPanel, and max connections uses an
     * adapter that combines a radio group with a text field.
     */
    private void initMiscAdapters()
    {
        createJTextFieldAdapter( BrokerPlugin.DMQ_NOTIFY_FACTOR, m_notifyFactorDMQ,
                new PercentageToBigDecimalConverter( new BigDecimalToStringConverter(), 2 ) );
        createJTextFieldAdapter( BrokerPlugin.NOTIFY_LOG_FACTOR, m_notifyFactorLog,
                new PercentageToBigDecimalConverter( new BigDecimalToStringConverter(), 2 ) );
        createJCheckBoxAdapter( BrokerPlugin.TCP_NODELAY, m_tcpNodelay, null );
        createJTextFieldAdapter( BrokerPlugin.DOMAIN_SUFFIX_SEARCH_ORDER, m_dssOrder, null );
        createJCheckBoxAdapter( BrokerPlugin.LB_ENABLED, m_lbEnabled, null );
        createJTextFieldAdapter( BrokerPlugin.LB_WEIGHT, m_lbWeight, new IntToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.TUNNELING_PROXY_URL, m_tunnelingProxyUrl, null );
        createJTextFieldAdapter( BrokerPlugin.TUNNELING_PROXY_USER_NAME, m_tunnelingProxyUserName, null );
        // The proxy password is a JPasswordField, bound with the ordinary text field adapter.
        createJTextFieldAdapter( BrokerPlugin.TUNNELING_PROXY_PASSWORD, m_tunnelingProxyPassword, null );
        createJTextFieldAdapter( BrokerPlugin.CLIENT_RECONNECT_TIMEOUT, m_clientReconnectTimeout, new LongToStringConverter() );
        // Must run after makeAdvancedConnectionsPanel has added the radio buttons to
        // m_maxConnGroup, because the adapter listens only to buttons present when it is
        // constructed.
        new MaxConnectionAdapter( BrokerPlugin.MAX_CONNECTIONS, m_maxConnField, m_maxConnGroup, getMediator());
     
    }

    /**
     * Stacks the name, cluster, security and web service sections on one tab.
     */
    private JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( true, "p,p,p,p,p", null);
        panel.add(makeGeneralTopPanel());
        panel.add(makeGeneralClusterPanel());
        panel.add(makeGeneralSecurityPanel());
        panel.add(makeGeneralWSPanel());
        return panel;
    }

    private JPanel makeSSLPanel()
    {
        return m_ssl;
    }
    private JPanel makeClasspathPanel()
    {
        return m_classpath;
    }
    private JPanel makeGeneralTopPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( "" );

        panel.addRow( getResourceLabel(BrokerPlugin.BROKER_NAME), m_brokerName );
        panel.addRow( getResourceLabel(BrokerPlugin.PRODUCT_CONTROL_NUMBER), m_controlNumber );
        // An empty JPanel fills the stretching first column so the button sits at the right edge;
        // other single buttons in the dialog use the same pattern.
        panel.addRow(
            null,
            JPartitionPanel.merge( "r,p", false, 0, 0, 0, new JComponent[] { new JPanel(), m_evalMode } )
        );

        return panel;
    }
       private JPanel makeGeneralClusterPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( "Clustering" );

        panel.addRow( getResourceLabel(BrokerPlugin.REF_CLUSTER), m_cluster);
	
        return panel;
    	}
    /**
     * Security section: checkboxes and combos on top, the password and cipher buttons below.
     */
    private JPanel makeGeneralSecurityPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true,"Security");
        panel.add(makeSecTextFieldsPanel());
        panel.add(makeSecButtonsPanel());
        return panel;
    }

    /**
     * The web service security button opens the dialog bound to WS_SECURITY_PARAMS.
     */
    private JPanel makeGeneralWSPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(false,"WebService");
        panel.addRow(getResourceLabel(BrokerPlugin.CERTIFICATE_STORE_CONFIG_ELEMENT_REF), m_certificateStore);
        panel.addRow(null, JPartitionPanel.merge("r,p", false, 0, 0, 0, 
                new JComponent[] { new JPanel(), m_wsSecurity } ));
        return panel;
    }

    private JPanel makeSecTextFieldsPanel()
    {
        JPartitionPanel panel = new JPartitionPanel();

        panel.addRow(getResourceLabel(BrokerPlugin.ENABLE_SECURITY), m_enableSecurity);
        panel.addRow(getResourceLabel(BrokerPlugin.SET_JMSXUSERID), m_setJMSXUserid);
        panel.addRow(getResourceLabel(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF), secPanel());
        panel.addRow(getResourceLabel(BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF), polPanel());
        

        return panel;
    }

    /**
     * The broker's own domain combo and its cluster mirror share one row;
     * setClusterSecurityToBroker keeps only one of them visible.
     */
    private JPanel secPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( false, "r,r", null );
         panel.add(m_security_Csec);
        panel.add( m_security );

        return panel;
    }

   /**
    * Shares one row like secPanel, with the two policy combos added in the opposite order.
    */
   private JPartitionPanel polPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( false, "r,r", null );

        panel.add( m_policy );
        panel.add(m_policy_Cpol);

        return panel;
    }

    /**
     * The password and cipher buttons sit together, right-aligned.
     */
    private JPanel makeSecButtonsPanel()
    {
        JPartitionPanel panel = new JPartitionPanel();

        panel.addRow(null,JPartitionPanel.merge("r,p,p", false, 0, 0, 0, new JComponent[] { new JPanel(), m_brokerPassword, m_ciphers }));
        return panel;
    }

    private JPanel makeTuningPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( true, "p,p,p,p", null);
        panel.add(makeTuningBufferSizesPanel());
        panel.add(makeTuningRecoveryLogPanel());
        panel.add(makeTuningTransactionsPanel());
        panel.add(makeTuningFlowToDiskPubPanel());
        return panel;
    }

    /**
     * Rows appear in a different order from the bindings in initTuningAdapters; all five are
     * labelled in bytes.
     */
    private JPanel makeTuningBufferSizesPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( "Buffer Sizes" );
        String unitByte = getResourceUnit( "bytes" );
        
        panel.addRow(getResourceLabel(BrokerPlugin.OUTGOING_MSG_BUFFER_SIZE), m_bufferOutput, unitByte);

        panel.addRow(
            getResourceLabel(BrokerPlugin.PS_GUAR_MSG_BUFFER_SIZE),
            m_bufferGuaranteed, unitByte );

        panel.addRow(getResourceLabel(BrokerPlugin.WAIT_MSG_BUFFER_SIZE), m_bufferWait, unitByte);

        panel.addRow( getResourceLabel(BrokerPlugin.PS_DB_QUEUE_SIZE), m_bufferSave, unitByte );

        panel.addRow(getResourceLabel(BrokerPlugin.PTP_DB_QUEUE_SIZE), m_ptpDbQueue, unitByte);

        return panel;
    }

    /**
     * The log path and maximum file size are bound in initStorageAdapters but shown here on the
     * Tuning tab.
     */
    private JPanel makeTuningRecoveryLogPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( "Recovery Log" );
        
        String unitByte = getResourceUnit( "bytes" );
        
        panel.addRow(getResourceLabel(BrokerPlugin.LOG_PATH), m_logPath);
        panel.addRow(getResourceLabel(BrokerPlugin.LOG_MAX_FILE_SIZE),  m_logSize, unitByte);
        
        panel.addRow( getResourceLabel(BrokerPlugin.LOG_BLOCK_SIZE), m_sizeBlock, unitByte );
        panel.addRow( getResourceLabel(BrokerPlugin.LOG_QUEUE_SIZE), m_sizeBuffer, unitByte );
        panel.addRow( getResourceLabel(BrokerPlugin.XONCE_RECOVERY), m_xOnceRecovery );

        return panel;
    }

    /**
     * The idle timeout is labelled in minutes and the buffer size in bytes; the thread counts have
     * no unit.
     */
    private JPanel makeTuningTransactionsPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( "Transactions" );
        String unitByte = getResourceUnit( "bytes" );
        String unitMin = getResourceUnit( "minutes" );
        
        panel.addRow(getResourceLabel(BrokerPlugin.TXN_PRIMARY_THREADS), m_transThreadPri);
        panel.addRow(getResourceLabel(BrokerPlugin.TXN_SECONDARY_THREADS), m_transThreadSec);
        panel.addRow(getResourceLabel(BrokerPlugin.TXN_IDLE_TIMEOUT), m_transTimeoutIdle, unitMin);
        panel.addRow(getResourceLabel(BrokerPlugin.TXN_BUFFER_SIZE), m_transBufferSize, unitByte);

        return panel;
    }

    private JPanel makeTuningFlowToDiskPubPanel()
    {
        JPartitionPanel panel1 = new JPartitionPanel( "" );

        panel1.addRow(getResourceLabel(BrokerPlugin.FLOW_TO_DISK), m_flowToDisk);

        return panel1;
    }
    /**
     * Creates m_dataStoreType here, which initStorageAdapters relies on later.
     */
    private JPanel makeStoragePanel()
    {

        JPartitionPanel panel = new JPartitionPanel( true, "p,p,p,p", null);

        // general panel
        JPartitionPanel gen_panel = new JPartitionPanel("");
        m_dataStoreType = new JComboBox();
        gen_panel.addRow(getResourceLabel(BrokerPlugin.DATABASE_STORE_TYPE),m_dataStoreType);
        panel.add(gen_panel);      

        panel.add(makeMQStorageMessagePanel());
        JPartitionPanel flowPanel = new JPartitionPanel( "" );
        flowPanel.addRow(getResourceLabel(BrokerPlugin.MAX_TOPIC_DB_SIZE), m_maxTopicDBSize, getResourceUnit( "megabytes" ) );
        panel.add( flowPanel);

        return panel;
    }
    /**
     * The Duplicate tab holds only the duplicate-detection section.
     */
    private JPanel makeDuplicatePanel()
    {

        JPartitionPanel panel = new JPartitionPanel( true, "p,p,p", null);

        panel.add(makeStorageDuplicatePanel());

        return panel;
    }
    private JPanel makeMQStorageMessagePanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Embedded Store");

        panel.addRow(getResourceLabel(BrokerPlugin.MQSTORE_DB_CONNECT), m_mqLocation);

        return panel;
    }

    /**
     * The database password button takes a label-less row, right-aligned like the other single
     * buttons.
     */
    private JPanel makeStorageDuplicatePanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Duplicate Detection");

        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN), m_enabledd);
        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN_DB_SHARED), m_enableshared);
        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN_DB_CONNECT), m_ddConnect);
        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN_JDBC_DRIVER), m_ddDriver);
        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN_DB_USER), m_ddUsername);
        panel.addRow(null,
            JPartitionPanel.merge("r,p", false, 0, 0, 0, new JComponent[] { new JPanel(), m_ddPassword } ) );
        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN_DB_PROPERTIES), m_ddProperties );
        panel.addRow(getResourceLabel(BrokerPlugin.INDEXED_TXN_TABLE_NAME), m_ddTableName );

        return panel;
    }

    /**
     * Notifications, connections, proxy and the advanced-properties launcher, top to bottom.
     */
    private JPanel makeMiscPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( true, "p,p,p,p", null );
        panel.add(makeAdvancedNotifyPanel());
        panel.add(makeAdvancedConnectionsPanel());
        panel.add(makeAdvancedTunnelingPanel());
        panel.add(makeAdvancedHiddenPanel());
        return panel;
    }

    private JPanel makeAdvancedNotifyPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Notifications / Alerts");

        String unitPerFull = "% full";

        panel.addRow(getResourceLabel(BrokerPlugin.DMQ_NOTIFY_FACTOR), m_notifyFactorDMQ, unitPerFull);
        panel.addRow(getResourceLabel(BrokerPlugin.NOTIFY_LOG_FACTOR), m_notifyFactorLog, unitPerFull);

        return panel;
    }

    /**
     * The max-connection radio buttons are added to m_maxConnGroup in index order: 'Unlimited',
     * selected at start, first, then the unlabelled limited choice, followed by the count field on
     * the same row.
     */
    private JPanel makeAdvancedConnectionsPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Connections");

        String unitSec = getResourceUnit( "seconds" );

        JRadioButton maxCon1 = new JRadioButton("Unlimited", true);
        JRadioButton maxCon2 = new JRadioButton();
        this.m_maxConnGroup.add(maxCon1);
        this.m_maxConnGroup.add(maxCon2);
        JPanel panel1 = JPartitionPanel.merge("p,p,r", false,
                new Component[] { maxCon1, maxCon2, m_maxConnField });

        panel.addRow(getResourceLabel(BrokerPlugin.TCP_NODELAY), m_tcpNodelay);
        panel.addRow(getResourceLabel(BrokerPlugin.DOMAIN_SUFFIX_SEARCH_ORDER), m_dssOrder);
        panel.addRow(getResourceLabel(BrokerPlugin.LB_ENABLED), m_lbEnabled);
        panel.addRow(getResourceLabel(BrokerPlugin.LB_WEIGHT), m_lbWeight);
        panel.addRow(getResourceLabel(BrokerPlugin.CLIENT_RECONNECT_TIMEOUT), m_clientReconnectTimeout, unitSec);
        panel.addRow(getResourceLabel(BrokerPlugin.MAX_CONNECTIONS), panel1);

        return panel;
    }

    private JPanel makeAdvancedTunnelingPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Proxy");

        panel.addRow(getResourceLabel(BrokerPlugin.TUNNELING_PROXY_URL), m_tunnelingProxyUrl);
        panel.addRow(getResourceLabel(BrokerPlugin.TUNNELING_PROXY_USER_NAME), m_tunnelingProxyUserName);
        panel.addRow(getResourceLabel(BrokerPlugin.TUNNELING_PROXY_PASSWORD), m_tunnelingProxyPassword);

        return panel;
    }

    /**
     * A non-editable, word-wrapped JTextArea with the dialog's background acts as a multi-line
     * label beside the advanced-properties button.
     */
    private JPanel makeAdvancedHiddenPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( false, "r,p", "Properties" );

        m_advanced = new JButton( new AdvancedAction() );
        String text = "Edit advanced properties for this Broker configuration.";
        JTextArea label = new JTextArea( text );
        label.setWrapStyleWord( true );
        label.setLineWrap( true );
        label.setBackground( getBackground() );
        label.setEditable( false );

        JPartitionPanel buttonPanel = new JPartitionPanel( true, "p,r", null );

        buttonPanel.add( m_advanced );
        buttonPanel.add( new JPanel() );

        panel.addRow( new JComponent[] { label, buttonPanel } );

        return panel;
    }

    /**
     * Returns null until a password has been accepted in the password dialog.
     */
    public String getBrokerPassword()
    {
        return m_password;
    }


    /**
     * Opens a password dialog and stores the entered broker password.
     */
    class SetPasswordAction extends BasicGuiAction
    {
            public SetPasswordAction( String resourceID )
            {
                super( resourceID );
            }

            /**
             * Defers the modal dialog with invokeLater so it opens after the current button event
             * has finished.
             */
            public void actionPerformed( ActionEvent evt )
            {
               SwingUtilities.invokeLater( new Runnable()
               {
                   public void run()
                   {
                       JPasswordDialog dialog = new JPasswordDialog( (JMAFrame)BrokerPropSheet.this.getParent() );
                   	    dialog.setVisible( true );
                        // The password is taken from the dialog only when close command 0 (OK)
                        // closed it, and only then is the mediator notified.
                        // The password has no adapter of its own, so a ChangeEvent sourced from
                        // vaa_sec is used to make the mediator register the edit.
                        if(dialog.getCloseCommand() == 0)
                        {
                          m_password = new String(dialog.getPasswordChars());
                          BrokerPropSheet.this.getEditForm().getModelEditMediator().stateChanged( new  ChangeEvent(vaa_sec));
                        }
                      
                   	    // The dialog is disposed whether or not OK was pressed.
                   	    dialog.dispose();
                   	}
               });
            }
    }
    
    /**
     * Edits the web service security parameters of the broker.
     */
    class SetWSSecurityAction extends BasicGuiAction
    {
            public SetWSSecurityAction( String resourceId )
            {
                super( resourceId );
            }

            /**
             * If the bean has no WS_SECURITY_PARAMS map yet, one is created under the path's last
             * component so the dialog always has a model. Accepted edits are pruned, written back
             * to the broker bean and announced to the mediator through vaa_sec.
             */
            public void actionPerformed( ActionEvent evt )
            {
               try
               {
                   ConfigBeanModel model = ((ConfigBeanModel)BrokerPropSheet.this.getModel());
                   IAttributeMap wsSet = (IAttributeMap) model.getData().getAttribute( BrokerPlugin.WS_SECURITY_PARAMS );

                   // Create adhoc sub attribute map for the dialog
                   if ( wsSet == null )
                   {
                       wsSet = ((ConfigBeanModel)BrokerPropSheet.this.getModel()).getData().createAttributeMap(
                           BrokerPlugin.WS_SECURITY_PARAMS.getLastComponent() );
                   }

                   IAttributeDescription description = BrokerPropSheet.this.getModelMetaData().getAttributeDescription( BrokerPlugin.WS_SECURITY_PARAMS );
               	   
                   WSSecurityDialog dialog = new WSSecurityDialog((JMAFrame)BrokerPropSheet.this.getParent(), description, false);
                   dialog.editInstance( BrokerPropSheet.this.getPlugin(),  new ConfigBeanModel( wsSet, description, null ), false );
                   // The validator is attached after editInstance and before the dialog is shown.
                   dialog.setValidator( new WSParametersValidator() );
                   dialog.setVisible( true );

                   if ( dialog.getCloseCommand() == 0 )
                   {
                       wsSet = ((ConfigBeanModel)dialog.getModel()).getData();
                       // Key store and trust store entries without a location are removed before
                       // the map is stored on the broker.
                       checkStoreParameters( wsSet );
       
                       ((ConfigBeanModel)BrokerPropSheet.this.getModel()).getData().setAttribute( BrokerPlugin.WS_SECURITY_PARAMS, wsSet );
                       BrokerPropSheet.this.getEditForm().getModelEditMediator().stateChanged( new  ChangeEvent(vaa_sec));
                   }
                   
                   dialog.dispose();
               }
               catch ( Exception ex )
               {
            	   // Any failure, including one inside the dialog, is reported with the exception
            	   // message, and nothing is written back.
            	   MgmtConsole.getMgmtConsole().notifyMessage( 4, ex.getMessage(), ex, true );
               }
            }

            // Drops key store / trust store entries that have no location set
            private void checkStoreParameters( IAttributeMap wsParams ) throws Exception
            {
                IAttributeMap keyStore = (IAttributeMap) wsParams.getAttribute( WSSecurityDialog.BROKER_KEYSTORE );
                String location = (String)keyStore.getAttribute( WSSecurityDialog.KEYSTORE_LOCATION.getLastComponent() );
                // A null or empty location counts as missing; for example, a key store whose
                // location is '' is removed from the map.
                if ( location == null || location.length() == 0 )
                {
                    wsParams.removeAttribute( WSSecurityDialog.BROKER_KEYSTORE );
                }

                // The trust store may be absent altogether, so it is null-checked before its
                // location is read.
                IAttributeMap trustStore = (IAttributeMap) wsParams.getAttribute( WSSecurityDialog.BROKER_TRUSTSTORE );
                location = ( trustStore == null ) ? null : (String)trustStore.getAttribute( WSSecurityDialog.TRUSTSTORE_LOCATION.getLastComponent() );
                if ( location == null || location.length() == 0 )
                {
                    wsParams.removeAttribute( WSSecurityDialog.BROKER_TRUSTSTORE );
                }
            }
    }

    /**
     * Recomputes the security controls from the current widgets rather than from the model.
     * '<None>' is the cluster combo's no-cluster entry: with security checked and '<None>'
     * selected, both security combos are editable; selecting any cluster disables them and shows
     * the cluster mirrors instead.
     */
    public void stateChanged( ChangeEvent evt )
    {
        String none = "<None>";

        m_security.setEnabled( m_enableSecurity.isSelected() && m_cluster.getSelectedItem().equals( none ) );     
        m_policy.setEnabled( m_enableSecurity.isSelected() && m_cluster.getSelectedItem().equals( none ) );
        setClusterSecurityToBroker();
        m_brokerPassword.setEnabled( m_enableSecurity.isSelected() );
        m_setJMSXUserid.setEnabled( m_enableSecurity.isSelected() );
        // Turning security off also unchecks JMSXUserID, so a disabled box is not left selected.
        if ( !m_setJMSXUserid.isEnabled() )
        {
            m_setJMSXUserid.setSelected( false );
        }
        //for new mode
        if(isNew()){
            m_security.setSelectedItem(m_security_Csec.getSelectedItem());
            m_policy.setSelectedItem(m_policy_Cpol.getSelectedItem());
        }  

    }

    /**
     * Opens a shared file chooser anchored to the clicked button.
     */
    class BrowseAction extends BasicGuiAction
    {
        private JFileChooser chooser;

        public BrowseAction()
        {
            super( "BrokerPropSheet.browse" );
        }

        public void actionPerformed( java.awt.event.ActionEvent evt )
        {
            try
            {
                Object obj = evt.getSource();
                // The event source is cast to JButton; a failed cast is caught below and reported
                // with the chooser message.
                JButton component = (JButton)obj;

                if ( m_fileChooser == null )
                {
                    m_fileChooser = new JFileChooser();
                }
                m_fileChooser.showOpenDialog(component);

            }
            catch ( Exception e )
            {
            	MgmtConsole.getMgmtConsole().notifyMessage( 4, "Unable to instantiate the file chooser.", e, true );
            }
        }
    }

    class AdvancedAction extends BasicGuiAction
    {
        
        public AdvancedAction()
        {
            super( "broker.hidden" );
        }

        /**
         * Opens the advanced-properties dialog for this sheet once the current event has finished,
         * and disposes it when it closes.
         */
        public void actionPerformed( ActionEvent event )
        {
           SwingUtilities.invokeLater( new Runnable()
           {
               public void run()
               {

                   JAdvancedDialog dialog = new JAdvancedDialog( BrokerPropSheet.this, BrokerPropSheet.this.getPlugin(), "broker.hidden" );
              	   dialog.setVisible( true );
              	   dialog.dispose();
           		
           }
       });
        }
    }

    /**
     * Maps MAX_CONNECTIONS onto a radio pair plus a count field. A null or negative model value
     * selects 'Unlimited', and any other integer selects the limited button and shows the number.
     * The text field is enabled only while the limited button is selected.
     */
    final class MaxConnectionAdapter extends JTextFieldAdapter implements ItemListener
    {

        ButtonGroup m_group;

        /**
         * Constructor for maxConnectionAdapter
         *
         * @param path IConfigPath
         * @param field JTextField
         * @param btnGroup ButtonGroup holding the "Unlimited" and the limited choice
         * @param mediator ModelEditMediator
         */
        public MaxConnectionAdapter(IConfigPath path, JTextField field, ButtonGroup btnGroup,  ModelEditMediator mediator )
        {
            // The edit rule follows isFieldEditOnInit, as for the exactly-once checkbox. The field
            // starts disabled to match the initial 'Unlimited' selection.
            super( ModelAspectId.forName( path.toString() ), field, BrokerPropSheet.this.isFieldEditOnInit(path) ?
                                                                     EditRule.FOR_INIT : EditRule.ALWAYS,                                                                   
                                                                     new IntToStringConverter(),
                                                                     mediator );
            m_group = btnGroup;
            getViewComponent().setEnabled(false);
            // Listens to every button already in the group, so the buttons must be added before
            // this constructor runs.
            Enumeration en = m_group.getElements();
            while (en.hasMoreElements()) {
                JRadioButton btn = (JRadioButton) en.nextElement();
                btn.addItemListener( this );
            }
        }

        /**
         * Worked cases: null selects 'Unlimited' and passes null on; -1 selects 'Unlimited' and
         * also passes null; 500 selects the limited button and passes 500 to the text field.
         * Values that are not Integers reach the text field without touching the buttons.
         */
        public void setModelAspectValue(Object value) throws ViewValueConversionException
        {
            Object newValue = value;
            if (value == null)
            {
                m_group.setSelected(getButtonModel(0), true);
            }
            else if (value instanceof Integer)
            {
                int iValue = ((Integer)value).intValue();
                if (iValue < 0)
                    newValue = null;

                m_group.setSelected(getButtonModel(iValue<0? 0:1), true);
            }
            super.setModelAspectValue(newValue);
        }

        /**
         * While 'Unlimited' is selected, the model gets null whatever the field holds, so a
         * leftover '500' is ignored.
         */
        public Object getModelAspectValue() throws ViewValueConversionException
        {
            if (m_group.isSelected(getButtonModel(0)))
            {
                return null;
            }
            else
            {
                return super.getModelAspectValue();
            }
        }

        /**
         * Walks the group in insertion order and returns the model at the given position, or null
         * if the group has fewer buttons. i advances only on a miss, so for index 1 the first
         * button bumps i to 1 and the second button matches.
         */
        private ButtonModel getButtonModel(int index)
        {
            ButtonModel res = null;
            int i = 0;
            Enumeration en = m_group.getElements();
            while (en.hasMoreElements() && res == null) {
                JRadioButton btn = (JRadioButton) en.nextElement();
                if (i == index)
                    res = btn.getModel();
                else
                    i++;
            }
            return res;
        }

        /**
         * Reacts only to SELECTED, since each switch also delivers a DESELECTED event for the
         * other button. fireChangeEvent makes the mediator re-read getModelAspectValue after a
         * switch between limited and unlimited.
         */
        public void itemStateChanged(ItemEvent evt)
        {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                ButtonModel model = ((JRadioButton)evt.getItem()).getModel();
                boolean enable = model.equals(getButtonModel(1));
                getViewComponent().setEnabled(enable);
                fireChangeEvent();
            }
        }

    }

    class EnableDDCheckBoxAdapter extends JCheckBoxAdapter
    {

        public EnableDDCheckBoxAdapter( ModelAspectId modelAspectId, JCheckBox viewComponent )
        {
            super( modelAspectId, viewComponent );
        }

        public EnableDDCheckBoxAdapter( ModelAspectId modelAspectId, JCheckBox viewComponent, EditRule editRule, ViewValueConverter viewValueConverter, ModelEditMediator modelEditMediator )
        {
            super( modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator );
        }

        /**
         * Unchecking duplicate detection clears the shared checkbox before the base handler runs,
         * so the shared field is already off when INDEXED_TXN changes in the model.
         */
        public void itemStateChanged( ItemEvent evt )
        {
            if ( evt.getStateChange() == ItemEvent.DESELECTED )
            {
                // unchecking duplicate detection also unchecks the shared field
                if ( m_enableshared.isSelected() )
                    m_enableshared.setSelected( false );
            }

            super.itemStateChanged( evt );
        }
    }

    /**
     * Trims surrounding whitespace on the way to the model, so ' 1234 ' becomes '1234'. Null stays
     * null, values that are not Strings pass unchanged, model values are shown as they are, and no
     * fixed list of view strings is offered.
     */
    private class ControlNumberTrimConverter implements ViewValueConverter
    {
        public ControlNumberTrimConverter()
        {
        }

        public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
        {
            if (viewValue == null)
            {
                return null;
            }
            else if (viewValue instanceof String)
            {
                viewValue = ((String)viewValue).trim();
            }

            return viewValue;
        }

        public Object modelValueToView(Object modelValue) throws ViewValueConversionException
        {
            return modelValue;
        }

        public String[] getViewStringValues()
        {
            return new String[0];
        }

        public boolean isViewValueToModelSupported()
        {
            return true;
        }

        public Class getModelClass()
        {
            return String.class;
        }

        public Class getViewClass()
        {
            return String.class;
        }
    }

    /**
     * Checkbox adapter that treats a missing exactly-once value as checked.
     */
    private class XOnceCheckBoxAdapter extends JCheckBoxAdapter
    {
        public XOnceCheckBoxAdapter( ModelAspectId modelAspectId, JCheckBox viewComponent )
        {
            super( modelAspectId, viewComponent );
        }


        public XOnceCheckBoxAdapter( ModelAspectId modelAspectId, JCheckBox viewComponent,
                                        EditRule editRule, ViewValueConverter viewValueConverter,
                                        ModelEditMediator modelEditMediator )
        {
            super( modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator, false );
        }

        /**
         * For null, the box is set directly, so the later comparison finds no difference and no
         * click is simulated. A Boolean that differs from the box either clicks it, which runs the
         * box's listeners and toggles it, or sets it quietly, depending on getFireAction.
         */
        protected void setViewAspectValue( Object viewAspectValue ) throws IllegalArgumentException
        {
            boolean value = false;

            // a missing value defaults to checked
            if ( viewAspectValue == null )
            {
                value = true;
                ((JCheckBox)super.getViewComponent()).setSelected( value );
            }
            else
            {
                if ( !(viewAspectValue instanceof Boolean) )
                    throw new IllegalArgumentException( "value must be boolean" );
                else
                    value = ((Boolean)viewAspectValue).booleanValue();
            }

            if ( ((JCheckBox)super.getViewComponent()).isSelected() != value )
            {
                // call appCode's listeners for this field
                if ( getFireAction() == true )
                    ((JCheckBox)super.getViewComponent()).doClick();
                else
                    ((JCheckBox)super.getViewComponent()).setSelected( value );
            }
        }


        protected void setViewAspectStringValue( String viewStringValue ) throws IllegalArgumentException
        {
            // Apart from null, only the exact string 'true' maps to true; 'TRUE' or 'yes' become
            // false.
            boolean value = (viewStringValue == null ? true : "true".equals( viewStringValue ));
            setViewAspectValue( new Boolean( value ) );
        }
    }

    /**
     * Keeps the eval-mode Boolean inside the adapter and uses the product-info button as its view.
     * The value changes only when the mediator pushes one or the product-info dialog is accepted.
     */
    public class EvalViewAspectAdapter extends ViewAspectAdapter
    {
        /**
         * Null until a value is pushed or accepted; null inputs leave it unchanged.
         */
        private Boolean m_eval;
        private JButton m_viewComponent;

        /**
         * Construct an adapter for the specified model data aspect with the
         * specified edit rule.
         * @param modelAspectId The id of the model data aspect that this adapter
         *                     represents.
         * @param viewComponent the UI component that comprises this view 
         * @param editRule The edit rule for the adapter telling whether it is
         *                 currently editable (possibly dependent upon other
         *                 model data values).
         * @param viewValueConverter The converter for converting between display and
         *                           model values or null if the raw model values are
         *                           displayed without conversion.
         * @param modelEditMediator The mediator the adapter reports changes to.
         */
        public EvalViewAspectAdapter(ModelAspectId modelAspectId, JButton viewComponent, EditRule editRule, ViewValueConverter viewValueConverter, ModelEditMediator modelEditMediator)
        {
            super(modelAspectId, editRule, viewValueConverter, modelEditMediator);
            setViewComponent(viewComponent);
        }

        private void setViewComponent(JButton viewComponent){
            m_viewComponent = viewComponent;
            m_viewComponent.setAction( new ButtonAction());

        }

        /**
         * Returns the UI component that this adapter represents.
         */
        public Component getViewComponent()
        {
            return m_viewComponent;
        }

        /**
         * Returns true is the UI component is editable; otherwise, returns false.
         */
        public boolean isEditable()
        {
            return ((JButton)getViewComponent()).isEnabled();
        }

        /**
         * Makes the UI component editable or not editable according to whether
         * the value of <CODE>editable</CODE> parameter is true or false.
         */
        public void setEditable(boolean editable)
        {
            // setEnabled is called only when the state actually changes.
            if( editable != ((JButton)getViewComponent()).isEnabled() )
                ((JButton)getViewComponent()).setEnabled(editable);
        }

        /**
         * Returns the eval mode value held by this adapter.
         */
        public Object getViewAspectValue()
        {
            return m_eval;
        }

        /**
         * Returns a String representation of the eval mode value, or null if it is not set.
         */
        public String getViewAspectStringValue()
        {
            return (getViewAspectValue() != null ? getViewAspectValue().toString() : null);
        }

        /**
         * Sets the eval mode value; null values are ignored.
         * @param viewAspectValue the new value, expected to be a Boolean.
         * @exception IllegalArgumentException Thrown if the value is not a Boolean.
         */
        protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException
        {
            if(viewAspectValue != null)
                if(viewAspectValue instanceof Boolean)
                    m_eval = (Boolean)viewAspectValue;
                else
                    throw new IllegalArgumentException( this.getModelAspectId().getName()+" : invalid eval mode type - expecting Boolean, got "+ viewAspectValue.getClass().getName());
        }

        /**
         * Sets the eval mode value from its String representation; null values are ignored.
         * @param viewStringValue "true" or "false", case insensitive.
         * @exception IllegalArgumentException Thrown if the String is not a boolean value.
         */
        protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException
        {
            if(viewStringValue == null)
                return;
            // Comparison is on the lower-cased text, so 'TRUE' and 'True' are accepted while 'yes'
            // throws.
            if("true".equals(viewStringValue.toLowerCase()))
                m_eval = Boolean.TRUE;
            else if("false".equals(viewStringValue.toLowerCase()))
                m_eval = Boolean.FALSE;
            else
                throw new IllegalArgumentException(this.getModelAspectId().getName()+" : invalid boolean String ("+viewStringValue+")");
        }

        class ButtonAction extends BasicGuiAction
        {
               public ButtonAction()
               {
                    super("BrokerPropSheet.product-info");
               }

               /**
                * Decodes the current control-number text against the plugin's product version; a
                * decoding failure is reported at level 3 and no dialog opens. Otherwise the dialog
                * starts from m_eval and, on OK, its eval flag replaces m_eval, and a change event
                * tells the mediator to read the new value.
                */
               public void actionPerformed(ActionEvent event)
               {
                    SwingUtilities.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                            ProductDecoder pd = null;
                            try
                            {
                                pd = new ProductDecoder(BrokerPropSheet.this.getPlugin().getAttributes().getProductVersion(),
                                                        m_controlNumber.getText().trim());
                            } 
                            catch (Exception exc)  
                            {
                                MgmtConsole.getMgmtConsole().notifyMessage(3, 
                                                                           "Invalid control number specified.",
                                                                           exc ,true );
                            }

                            // in case they clicked on button without entering number.. bail
                            if ( pd == null ) return;

                            try
                            {
                                JProductInfoDialog dialog =  new JProductInfoDialog( BrokerPropSheet.this, pd, m_eval );
                                dialog.setVisible(true);
                                if(dialog.getCloseCommand() == 0){
                                    m_eval = dialog.isEvalMode();
                                    EvalViewAspectAdapter.this.fireChangeEvent();
                                }
                                dialog.dispose();
                            } 
                            catch (Exception exc)
                            {
                                MgmtConsole.getMgmtConsole().notifyMessage(4, 
                                                                           "Error in the Product Information property sheet.",
                                                                           exc ,true );
                            }
                        }
                    });
               }
        }

    }

    /**
     * Binds the cipher-suite flag to the cipher button. The Boolean is only held and reported
     * back; the button opens the cipher sheet, whose edits go to the outer m_cipherInfo rather
     * than to this adapter's value.
     */
    public class CipherInfoViewAspectAdapter extends ViewAspectAdapter
    {
        private Boolean m_useSonicCipher;
        private JButton m_viewComponent;

        public CipherInfoViewAspectAdapter(ModelAspectId modelAspectId, JButton viewComponent,
        									EditRule editRule,
        									ViewValueConverter viewValueConverter,
        									ModelEditMediator modelEditMediator)
        {
            super(modelAspectId, editRule, viewValueConverter, modelEditMediator);
            setViewComponent(viewComponent);
        }

        private void setViewComponent(JButton viewComponent){
            m_viewComponent = viewComponent;
           
            // The action captures the plugin, this sheet and the current broker model when the
            // adapter is built.
            m_viewComponent.setAction(new CiphersDialogAction(BrokerPropSheet.this.getPlugin(),BrokerPropSheet.this,(ConfigBeanModel)BrokerPropSheet.this.getModel()) );
           
        }

        /**
         * Returns the UI component that this adapter represents.
         */
        public Component getViewComponent()
        {
            return m_viewComponent;
        }

        /**
         * Returns true is the UI component is editable; otherwise, returns false.
         */
        public boolean isEditable()
        {
            return ((JButton)getViewComponent()).isEnabled();
        }

        /**
         * Enables the UI component whenever security is enabled; the
         * <CODE>editable</CODE> parameter is ignored.
         */
        public void setEditable(boolean editable)
        {
            ((JButton)getViewComponent()).setEnabled(m_enableSecurity.isSelected());
        }

        /**
         * Returns the "use Sonic cipher suite" value held by this adapter.
         */
        public Object getViewAspectValue()
        {
            return m_useSonicCipher;
        }

        /**
         * Returns a String representation of the value, or null if it is not set.
         */
        public String getViewAspectStringValue()
        {
            return (getViewAspectValue() != null ? getViewAspectValue().toString() : null);
        }

        /**
         * Sets the "use Sonic cipher suite" value; null values are ignored.
         * @param viewAspectValue the new value, expected to be a Boolean.
         * @exception IllegalArgumentException Thrown if the value is not a Boolean.
         */
        protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException
        {
            if(viewAspectValue != null)
                if(viewAspectValue instanceof Boolean)
                    m_useSonicCipher = (Boolean)viewAspectValue;
                else
                    throw new IllegalArgumentException( this.getModelAspectId().getName()+" : invalid value for Use Sonic Cipher Suite - expecting Boolean, " +
                                                        "got "+ viewAspectValue.getClass().getName());
        }

        /**
         * Sets the value from its String representation; null values are ignored.
         * @param viewStringValue "true" or "false", case insensitive.
         * @exception IllegalArgumentException Thrown if the String is not a boolean value.
         */
        protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException
        {
            if(viewStringValue == null)
                return;
            // Same case-insensitive parsing as the eval adapter: 'False' sets FALSE, 'no' throws.
            if("true".equals(viewStringValue.toLowerCase()))
                m_useSonicCipher = Boolean.TRUE;
            else if("false".equals(viewStringValue.toLowerCase()))
                m_useSonicCipher = Boolean.FALSE;
            else
                throw new IllegalArgumentException(this.getModelAspectId().getName()+" : invalid boolean String ("+viewStringValue+")");
        }

        public class CiphersDialogAction extends BasicPluginAction
        {
            private BrokerPropSheet m_parent;
            private ConfigBeanModel m_model;
            private IConfigBean m_broker;

            public CiphersDialogAction(IPlugin plugin, BrokerPropSheet parent, ConfigBeanModel brokerModel)
            {
                super(plugin,"broker.cipher");
                m_parent = parent;
                m_model = brokerModel;
                m_broker = (IConfigBean)brokerModel.getData();
            }

            /**
             * Opens a CipherPropSheet on m_cipherInfo. On first use that map is the clone() of the
             * broker's CIPHER_INFO, or a freshly created map when the broker has none; later
             * openings reuse the same object, so earlier edits are shown again. Only OK fires a
             * change event.
             */
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    IConfigType brokerType = m_broker.getConfigType();
                    // The sheet's attribute description comes from the broker's config type, not
                    // from the sheet's own metadata.
                    IAttributeDescription cipherDescr = brokerType.getAttributeDescription(BrokerPlugin.CIPHER_INFO);
                    CipherPropSheet cipherSheet = new CipherPropSheet(m_parent,cipherDescr);
                    
                    // work on a copy of the broker's cipher info, created on first use
                    if (m_cipherInfo == null)
                    {
                        m_cipherInfo = (IAttributeMap)m_broker.getAttribute(BrokerPlugin.CIPHER_INFO);
                        if (m_cipherInfo != null)
                        {
                            m_cipherInfo = (IAttributeMap)m_cipherInfo.clone();
                        }
                        else
                        {
                            m_cipherInfo = m_broker.createAttributeMap(BrokerPlugin.CIPHER_INFO.toString());
                        }
                    }
                    cipherSheet.editInstance( getPlugin(), new ConfigBeanModel(m_cipherInfo, cipherDescr,null), false);
                    cipherSheet.setVisible(true);
                   
                    if ( cipherSheet.getCloseCommand() == 0 )
                    {
                        CipherInfoViewAspectAdapter.this.fireChangeEvent();
                    }
                }
                catch(Exception e)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, "Cannot view cipher suite information",e,true);
                }
            }
        }
    }

    /**
     * Null until the ciphers dialog has been opened once; after that, the map edited by that
     * dialog.
     */
    IAttributeMap getCipherInfo()
    {
        return m_cipherInfo;
    }

    /**
     * Keeps the payload capture combo in step with the Ixderio integration checkbox.
     */
    class MonitoringCheckBoxAdapter extends JCheckBoxAdapter
    {
        public MonitoringCheckBoxAdapter( ModelAspectId modelAspectId, JCheckBox viewComponent )
        {
            super( modelAspectId, viewComponent );
        }

        public MonitoringCheckBoxAdapter( ModelAspectId modelAspectId, JCheckBox viewComponent, EditRule editRule, ViewValueConverter viewValueConverter, ModelEditMediator modelEditMediator )
        {
            super( modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator);
        }

        /**
         * Unchecking disables the payload combo and resets it to its first entry; checking enables
         * it again. The combo is updated before the base handler records the checkbox value.
         */
        public void itemStateChanged( ItemEvent evt )
        {
            if ( evt.getStateChange() == ItemEvent.DESELECTED )
            {
                m_payloadContents.setEnabled(false);
                m_payloadContents.setSelectedIndex(0);
            }
            else if ( evt.getStateChange() == ItemEvent.SELECTED )
            {
                m_payloadContents.setEnabled(m_enableIxderioIntegration.isSelected());
            }

            super.itemStateChanged( evt );
        }
    }

	/*
	 * Fills the read-only cluster security fields from the referenced cluster.
	 */
	public void addClusterSecurity(String value){
		// Turns the cluster combo's display text into the cluster element name with the '_Default'
		// suffix and loads that element. An empty value loads nothing and leaves the mirrors
		// unchanged, and a load failure is reported and has the same effect.
		BrokerPlugin broker = ((BrokerPlugin)this.getPlugin());
		((ConfigBeanModel)broker.getModel()).getData();
		 Object res = null;
		try{
			// check if a cluster Reference is set
			if( value.length() > 0 ) {
				String DSname =	ReferenceToStringConverter.convertFromView( value, "_Default");	
				IConfigServer server = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).getConfigServer();
				res = server.loadConfigElement(DSname);
			}
		}catch(ConfigServiceException e){
			MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(),e, false );
		} 

		AttributeMapImpl clusterRefAttr = (AttributeMapImpl)res;
		if (clusterRefAttr!= null){
			// The loaded element is read as a map whose CONFIG_ELEMENT_REFERENCES entry holds the
			// domain and policy beans. Each mirror is cleared and then gets exactly one item: the
			// referenced name, or '<None>'.
			AttributeMapImpl clusterRefs = (AttributeMapImpl)clusterRefAttr.getAttribute("CONFIG_ELEMENT_REFERENCES");
			if(clusterRefs!=null){
				IConfigBean auth_domain = (IConfigBean)clusterRefs.getAttribute("AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF");
				IConfigBean auth_policy = (IConfigBean)clusterRefs.getAttribute("AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF");
				m_security_Csec.removeAllItems();
				m_policy_Cpol.removeAllItems();
				if (auth_domain != null){
					// The descriptor suffix is stripped before the name is converted for display.
					m_security_Csec.addItem(ReferenceToStringConverter.convertToView(stripDefaulSuffix(auth_domain.getName())));
				}else{
					m_security_Csec.addItem("<None>");
				}
				if (auth_policy != null){
					m_policy_Cpol.addItem(ReferenceToStringConverter.convertToView(stripDefaulSuffix(auth_policy.getName())));					
				}else{
					m_policy_Cpol.addItem("<None>");
				} 		
			}
		}	
	}

	/**
	 * Called from maInitialize and stateChanged. Because each pair shares a row in secPanel and
	 * polPanel, the two branches leave exactly one combo of each pair visible.
	 */
	public void setClusterSecurityToBroker(){
		// a clustered broker shows the cluster's security settings instead of its own
		if( !m_cluster.getSelectedItem().equals(new String("<None>")) ){
			addClusterSecurity(m_cluster.getSelectedItem().toString());
			m_security_Csec.setVisible(true);
			m_policy_Cpol.setVisible(true);  
			m_security.setVisible(false);
			m_policy.setVisible(false);
		}else{
			m_security_Csec.setVisible(false);
			m_policy_Cpol.setVisible(false);        	
			m_security.setVisible(true);
			m_policy.setVisible(true);
		} 		
	}
	/**
	 * Drops the last path segment when the name ends with one of the three suffixes, so
	 * 'a/b/_Default' becomes 'a/b'; other names come back unchanged.
	 */
	private String stripDefaulSuffix(String name){
       	if(name.endsWith("_Default") || name.endsWith("_MFDomainDescriptor") || name.endsWith("_MQPolicyDescriptor")){
			int lastIndex = name.lastIndexOf('/');
			name = name.substring( 0, lastIndex );
        }
        return name ;   	
	}

}
