/*
 * Builds and binds the SSL settings page of a configuration dialog, used for a broker node or an
 * acceptor instance, each as a primary or a backup. The owning dialog calls initUI to create the
 * widgets, then initForm to bind them to model aspects through the dialog's ModelEditMediator,
 * then maInitialize to sync the provider field; initForm and maInitialize read fields that initUI
 * creates. For a backup, the cipher and protocol parts are replaced by a JRSAPanel. Cipher suites
 * live as String rows of a JRowTable and reach the model as one comma-joined string through
 * CipherTableViewAspectAdapter, while the add, edit, move and parameter actions change that table
 * or the model and signal the mediator.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.gui.config.BackupBrokerPlugin;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.JJSSEDialog;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.security.ssl.CipherSuiteUtil;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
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
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;

/**
 * Three flags fixed at construction pick what is built and bound: m_acceptorInstance adds the
 * client authentication part and drops move up/down and the provider checkbox, and m_backupBroker
 * swaps the cipher and protocol parts for rsaPanel.
 */
public class SSLPanel extends JPartitionPanel
{
    /**
     * Joins table rows into the stored cipher attribute and splits it back; StringTokenizer treats
     * it as a delimiter set, so empty entries such as "A,,B" are skipped and give two rows.
     */
    private static final String CIPHER_SEPARATOR = ",";

    /**
     * Computed once when the class loads; it is the list offered in the add/edit dialog and the
     * source for buildDefaultCipherSuites.
     */
    private static final String [] CIPHER_JSSE = CipherSuiteUtil.getJSSECipherSuites();

    public static final String PROVIDER_JSSE                = "Sun JSSE";

    public static final String PROVIDER_CLASS_RSA          = "progress.message.net.ssl.jsafe.jsafeSSLImpl";
    public  static final String PROVIDER_CLASS_JSSE         = "progress.message.net.ssl.jsse.jsseSSLImpl";

    /**
     * Each row is {display name, provider class, cipher array}: getProvidersCipherList matches
     * column 1 and returns column 2, and StringMapConverter maps column 0 to column 1.
     */
    private static final Object[][] PROVIDERS = new Object[][]
    {
        				{ PROVIDER_JSSE,            PROVIDER_CLASS_JSSE,       CIPHER_JSSE},
    };

/////////////////////////////////////////////////////////////////////////////////
// TAB RES KEYS
/////////////////////////////////////////////////////////////////////////////////

    public static final String SSL_TAB_TITLE                    = "SSL";

    // keys

    public static final String SSL_FORM_PKCS7_DEFAULT            = "certs/server.p7c";
    public static final String SSL_FORM_PKCS12_DEFAULT           = "certs/server.p12";
    public static final String SSL_FORM_PKCS7                    = "PKCS7";
    public static final String SSL_FORM_PKCS12                   = "PKCS12";

    public static final String RES_ACTION_PRIVATE_KEY            = "broker.acceptor.ssl.private_key";
    
    // cipher/protocols buttons done with basic gui actions.
    
    public static final String RES_ACTION_CIPHER_ADD             = "broker.acceptor.ssl.cipher_add";
    /**
     * The move-up and move-down keys also serve as the lookup ids CipherButtonPanel uses to find
     * those actions when it updates their enabled state.
     */
    public static final String RES_ACTION_CIPHER_EDIT            = "broker.acceptor.ssl.cipher_edit";
    public static final String RES_ACTION_CIPHER_REMOVE          = "broker.acceptor.ssl.cipher_remove";
    public static final String RES_ACTION_CIPHER_MOVEUP          = "broker.acceptor.ssl.cipher_moveup";
    public static final String RES_ACTION_CIPHER_MOVEDOWN        = "broker.acceptor.ssl.cipher_movedown";

/////////////////////////////////////////////////////////////////////////////////
// CIPHER
/////////////////////////////////////////////////////////////////////////////////

	public JCheckBox        		m_useRSASSL;                

    /**
     * Its enabled state is driven by the checkbox listener on broker pages and by
     * initJSSEComponents on acceptor pages.
     */
    public  JButton                 m_jsseParams        = null;
	/**
	 * Created for every non-backup page and never disabled here.
	 */
	public  JButton					m_rsaParams 		= null;
	
	
    /**
     * Holds the provider class name; it is not placed in any layout in this class, so it acts as a
     * value holder between the checkbox, the model and maInitialize.
     */
    public  JTextField              m_cipherProvider    = null;

    
    /**
     * Single-column table whose row models are the cipher names themselves, in stored order.
     */
    public JRowTable                m_cipherSuite;
 

/////////////////////////////////////////////////////////////////////////////////
// Client Authentication
/////////////////////////////////////////////////////////////////////////////////
	
	public JCheckBox        		m_caEnable;

	
/////////////////////////////////////////////////////////////////////////////////
// Broker provider
/////////////////////////////////////////////////////////////////////////////////
	public JTextField				m_brokerProvider;
	

	/////////////////////////////////////////////////////////////////////////////////
	// TLS Preferred Protocols (for JSSE)
	/////////////////////////////////////////////////////////////////////////////////

	public JTextField  m_TLSPreferredProtocols;

	
	
	
	
	// configuration instance.
	JConfigDialog                   m_configParent;

	// is this broker or acceptor ?
	boolean                         m_acceptorInstance;
	
	// is this primary or backup broker
	boolean                         m_backupBroker;

	// RSA panel (Backup Broker parent Node configuration Only)
	private JRSAPanel               rsaPanel;
	
    /**
     * Defaults to an acceptor instance on a primary broker.
     */
    public SSLPanel(JConfigDialog configParent)
    { 
    	this(configParent,true,false);
    }
    
    /**
     * The backup flag selects a different partition layout spec, and rsaPanel exists only for
     * backups, so every later use of it sits behind the same flag.
     */
    public SSLPanel(JConfigDialog configParent,boolean acceptorInstance,boolean isBackup)
    { 
        super( true, isBackup ? "p,p,p" : "r,p,p", null, 0, 0, 0 );
        
        m_configParent          = configParent;
        m_backupBroker          = isBackup;
        m_acceptorInstance      = acceptorInstance;
        
        if(m_backupBroker) {
    		rsaPanel = new JRSAPanel(configParent,acceptorInstance, isBackup);
        }
    
    }


	/**
	 * Every adapter on this page, and MakePageDirty_Hack, registers with the parent dialog's
	 * edit-form mediator, so changes here enable that dialog's apply action.
	 */
	private ModelEditMediator getMediator()
    {
        return m_configParent.getEditForm().getModelEditMediator();
    }



    /**
     * Runs after initForm, when bound fields already hold model values.
     */
    public void maInitialize()
    {
        if(m_acceptorInstance)
        {
            // Acceptor pages have no provider aspect of their own, so the text comes from the
            // owning broker; a failed lookup leaves null.
            m_cipherProvider.setText(getBrokerProvider());   
        }
        else
        {
            // Broker pages derive the checkbox from the bound provider text; while isFirst is
            // still true the listener does not write the provider back, so loading never changes
            // the stored value.
            m_useRSASSL.setSelected(m_cipherProvider.getText().equals(PROVIDER_CLASS_RSA));
        }
        // From here on, toggling the checkbox rewrites m_cipherProvider.
        isFirst = false;
    }
    /**
     * Shared by maInitialize and the checkbox listener to tell the initial sync from user clicks.
     */
    private boolean isFirst = true;
    
    
    /**
     * Must run before initForm, which binds and reads the fields created here.
     */
    public void initUI()
    {
		if(m_backupBroker)
		{
			add(rsaPanel);
			rsaPanel.initUI();
		}
		else
		{
			// can be used by Broker Node (primary broker) or Acceptor Instance.
	        add(makeSslCipherPanel());
	        // The protocol text field is created for backups too only when this branch runs, so
	        // backups get neither part.
	        add(makeTLSPreferredProtocolsPanel());      
		}

        // only required by the Acceptor Instance node
        if(m_acceptorInstance)
            add(makeSslClientPanel());
            
    }
    
    /**
     * Binds only what initUI built for the same flags; the client panel adapter is still skipped
     * for backups inside makeSslClientPanelAdapters.
     */
    public void initForm()
    {

        // Runs first but returns at once for broker pages, whose JSSE button is handled by the
        // checkbox.
        initJSSEComponents();
		if(m_backupBroker)
		{
			rsaPanel.initForm();
		}
		else
		{
			// can be used by Broker Node (primary broker) or Acceptor Instance.
	        makeSSLCipherPanelAdapters();
	        makeTLSPreferredProtocolsPanelAdapters();      
		}
        
        if(m_acceptorInstance)
            makeSslClientPanelAdapters();
        
    }
    
    public void cleanup()
    {
    }
    
////////////////////////////////////////////////////////////////////////////////////
// ADAPTERS
////////////////////////////////////////////////////////////////////////////////////

    private void makeSSLCipherPanelAdapters()
    {
        // Acceptor and broker pages keep the same settings under different config paths, so each
        // path is picked by the flag.
        IConfigPath pathProvider		= m_acceptorInstance ? AcceptorsPlugin.SSL_PROVIDER : BrokerPlugin.SSL_PROVIDER;
        IConfigPath pathCipher   		= m_acceptorInstance ? AcceptorsPlugin.SSL_CIPHER   : BrokerPlugin.SSL_CIPHER;
        
        
        // acceptor props do not contain provider.
        if(!m_acceptorInstance)
        {    	            
            // The provider field is bound with EditRule.NEVER, unlike the cipher table adapter,
            // which uses EditRule.ALWAYS.
            new JTextFieldAdapter( ModelAspectId.forName(pathProvider.toString()), m_cipherProvider, EditRule.NEVER, null, getMediator());
        }

        // The adapter listens to the table model itself, so every add, edit, remove or move
        // reaches the mediator without further wiring here.
        new CipherTableViewAspectAdapter( ModelAspectId.forName(pathCipher.toString()), m_cipherSuite, getMediator());

    }

    private void makeSslClientPanelAdapters()
    {
    	// Same path choice as makeSslClientPanel, so the label and the binding refer to one
    	// attribute.
    	IConfigPath pathClient   		= m_acceptorInstance ? AcceptorsPlugin.SSL_CLIENT   : BrokerPlugin.SSL_CLIENT;    
    	
    	// Backups still show the checkbox but do not bind it to the model.
    	if(!m_backupBroker) {
        	m_configParent.createJCheckBoxAdapter(pathClient  , m_caEnable, null);
        }  		
    }

/////////////////////////////////////////////////////////////////////////////////
// PANELS
/////////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////////////////
	// SSL CIPHER
	/////////////////////////////////////////////////////////////////////////////////

    private JPanel makeSslCipherPanel()
    {
    	// Both parameter buttons are created for broker and acceptor pages alike.
    	m_cipherProvider 						= new JTextField();
    	 
        m_jsseParams							= new JButton(new JSSEParamsAction(m_configParent.getPlugin()));
    	m_rsaParams								= new JButton(new RSAParamsAction(m_configParent.getPlugin()));
    	
    	if(!m_acceptorInstance)
    	{    		
	    	// activate param buttons depending on selection
	    	m_useRSASSL = new JCheckBox("Use RSA SSL");
	    	// Registered only for broker pages, where the provider can be switched locally.
	    	m_useRSASSL.addItemListener(new ItemListener() 
	    			{
	    				public void itemStateChanged(ItemEvent e) 
	    				{
	    					// The JSSE parameters button is usable only while the checkbox is
	    					// cleared.
	    					m_jsseParams.setEnabled(!m_useRSASSL.isSelected());
	    					
	    					// the first time through we don't want the provider to be selected.
	    					if(!isFirst)
	    						m_cipherProvider.setText(m_useRSASSL.isSelected() ? PROVIDER_CLASS_RSA : PROVIDER_CLASS_JSSE);
	    					
	    					// Also set here so that a state change before maInitialize counts as
	    					// the first pass.
	    					isFirst = false;
	    				}                    	
	    			});
    	}
    	
        ////////////////////////////////////////////////////////////////////////////////
        // table with ciphers
        ////////////////////////////////////////////////////////////////////////////////

        TableColumn[] COLUMN_CIPHERS = new TableColumn[] 
        {
            new CipherTableColumn(0,"Ciphers",100),
        };
        // The two-argument JRowTable takes the columns and this class's name.
        m_cipherSuite = new JRowTable(COLUMN_CIPHERS,getClass().getName());
        m_cipherSuite.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // The table is shown through the scroll pane, which goes into the partition row below.
        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_cipherSuite);   

        ////////////////////////////////////////////////////////////////////////////////
        // buttons
        ////////////////////////////////////////////////////////////////////////////////
        
        CipherButtonPanel btnPanel = new CipherButtonPanel(m_cipherSuite);


        btnPanel.setAddAction(              new CipherAddAction(m_configParent.getPlugin()));
        btnPanel.setEditAction(             new CipherEditAction(m_configParent.getPlugin()));
        // Wraps the button panel's own remove action as the target, so removal keeps the panel's
        // default behavior under this page's resource key.
        btnPanel.setRemoveAction(           new CipherRemoveAction(btnPanel.getRemoveAction()));

        // move up/down not available for acceptor instance.
        if(!m_acceptorInstance)
        {
	        // Reordering is offered only on broker pages; acceptor pages keep the add, edit and
	        // remove buttons.
	        Action moveUp = new CipherMoveUpAction(m_configParent.getPlugin());
	        Action moveDown = new CipherMoveDownAction(m_configParent.getPlugin());
	        
	        btnPanel.addRemainder();
	        btnPanel.addButton(moveUp);
	        btnPanel.addButton(moveDown);
	        
	        // Starts disabled; CipherButtonPanel.updateState enables each one only for a single
	        // selected row that can move that way.
	        moveUp.setEnabled(false);
	        moveDown.setEnabled(false);
        }        
        
        
        ////////////////////////////////////////////////////////////////////////////////
        // left side
        ////////////////////////////////////////////////////////////////////////////////

        JPanel panel1 = new JPanel(new GridLayout(1, 2));
        panel1.add(m_jsseParams);
        panel1.add(m_rsaParams);

        ////////////////////////////////////////////////////////////////////////////////
        // main panel
        ////////////////////////////////////////////////////////////////////////////////

        JPartitionPanel panel = new JPartitionPanel(false, "r,p", "Cipher Suites");
        panel.addRow(new JComponent[] { sp, btnPanel });

        // A blank label keeps the second cell filled on acceptor pages, which have no checkbox.
        JComponent jComponent = new JLabel();
        if(!m_acceptorInstance)
        	jComponent = m_useRSASSL;
        
        panel.addRow(new JComponent[] { JPartitionPanel.wrap(panel1),jComponent });

        return panel;
    }
	

	/////////////////////////////////////////////////////////////////////////////////
	// CLIENT AUTHENTICATION
	/////////////////////////////////////////////////////////////////////////////////
    
    private JPanel makeSslClientPanel()
    {
    	// Created here and bound later by makeSslClientPanelAdapters, unless this is a backup.
    	m_caEnable 	= new JCheckBox();
        IConfigPath pathClient   		= m_acceptorInstance ? AcceptorsPlugin.SSL_CLIENT   : BrokerPlugin.SSL_CLIENT;

   
        JPartitionPanel panel = new JPartitionPanel("Client Authentication");
        // The label text is resolved from the same config path the checkbox is bound to.
        panel.addRow(m_configParent.getResourceLabel(pathClient, "acceptor.ssl.ca_enable"),                      m_caEnable);

        return panel;
    }
    


	/////////////////////////////////////////////////////////////////////////////////
	// TLS Preferred Protocols
	/////////////////////////////////////////////////////////////////////////////////
    private JPanel makeTLSPreferredProtocolsPanel()
    {
		m_TLSPreferredProtocols 			= new JTextField();

        // An empty field leaves the protocol list to the JVM defaults, as the title states.
        JPartitionPanel panel = new JPartitionPanel("TLS Preferred Protocols - comma separated list (Default to JVM Supported ones)");
        panel.addRow(m_TLSPreferredProtocols);
        return panel;
    }
    
    private void makeTLSPreferredProtocolsPanelAdapters()
    {
        // Acceptor and broker pages store the protocol list under different paths.
        IConfigPath path   		= m_acceptorInstance ? AcceptorsPlugin.SSL_PROTOCOLS   : BrokerPlugin.SSL_PROTOCOLS;
        
        
    	// Backups never build this field, so binding is skipped for them.
    	if(!m_backupBroker) {
            m_configParent.createJTextFieldAdapter(path, m_TLSPreferredProtocols, null);
        } 		    	
    }

/////////////////////////////////////////////////////////////////////////////////
// HELPER
/////////////////////////////////////////////////////////////////////////////////
    
    private String getBrokerProvider()
    {
        // Reads the SSL provider from the plugin that owns this acceptor: a backup parent defers
        // to its primary broker, otherwise the parent's BrokerPlugin bean is read. Any failure,
        // such as a parent of another type or a missing attribute, shows a message and returns
        // null.
        String provider=null;
        if(isPrimaryRequired()) {
        	return getPrimaryBrokerProvider();
        }

        
        try
        {
            AcceptorsPlugin acceptorsPlugin = (AcceptorsPlugin)m_configParent.getPlugin();
            BrokerPlugin    brokerPlugin    = (BrokerPlugin) acceptorsPlugin.getParent();
            IConfigBean         	brokerBean      = (IConfigBean) ((ConfigBeanModel)brokerPlugin.getModel()).getData();

            provider        = (String) brokerBean.getAttribute(BrokerPlugin.SSL_PROVIDER);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(3, "Could not find Provider Class attribute. Defaulting to RSA Provider.", e, true);
        }

        return provider;
    }
    
    
    /**
     * Only valid on acceptor pages, since it casts the dialog's plugin to AcceptorsPlugin.
     */
    private boolean isPrimaryRequired() {
    	AcceptorsPlugin acceptorsPlugin = (AcceptorsPlugin)m_configParent.getPlugin();
    	if(acceptorsPlugin.getParent() instanceof BackupBrokerPlugin){
    		return true;
    	}
    	return false;
    }

    /**
     * Backups keep no provider of their own; this follows the backup bean's primary-broker
     * reference attribute and reads SSL_PROVIDER there, returning null with a message if any step
     * fails.
     */
    private String getPrimaryBrokerProvider() {
        String provider=null;
        
        try
        {
            AcceptorsPlugin acceptorsPlugin = (AcceptorsPlugin)m_configParent.getPlugin();
            BackupBrokerPlugin    bbrokerPlugin    = (BackupBrokerPlugin) acceptorsPlugin.getParent();
            IConfigBean         	bbrokerBean      = (IConfigBean) ((ConfigBeanModel)bbrokerPlugin.getModel()).getData();
            
            IConfigBean ref_brokerBean	 = (IConfigBean)bbrokerBean.getAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER);
            provider        = (String) ref_brokerBean.getAttribute(BrokerPlugin.SSL_PROVIDER);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(3, "Could not find Provider Class attribute. Defaulting to RSA Provider", e, true);
        }

        return provider;
    }

    
    /**
     * Reads the primary broker's cipher string and splits it on CIPHER_SEPARATOR; if reading fails
     * partway, the names collected so far are returned, and a null attribute makes StringTokenizer
     * throw, giving an empty array.
     */
    private String[] getPrimaryProviderCipherList() {
    	String cipherNames=null;
        List list = new ArrayList();
        StringTokenizer st = null;
        try
        {
            AcceptorsPlugin acceptorsPlugin = (AcceptorsPlugin)m_configParent.getPlugin();
            BackupBrokerPlugin    bbrokerPlugin    = (BackupBrokerPlugin) acceptorsPlugin.getParent();
            IConfigBean         	bbrokerBean      = (IConfigBean) ((ConfigBeanModel)bbrokerPlugin.getModel()).getData();
            
            IConfigBean ref_brokerBean	 = (IConfigBean)bbrokerBean.getAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER);
            cipherNames = (String)ref_brokerBean.getAttribute(BrokerPlugin.SSL_CIPHER);
            
            st = new StringTokenizer(cipherNames, CIPHER_SEPARATOR);
            while (st.hasMoreTokens())
            {
                list.add(st.nextToken());
            }
            
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(3, "Could not find Cipher Suites attribute.", e, true);
        }
        
        return (String[]) list.toArray(new String[0]);

    }
    
    
    /**
     * Returns the cipher array of the first PROVIDERS row whose class equals providerName; null
     * matches the first row. For example PROVIDER_CLASS_JSSE gives CIPHER_JSSE itself, not a copy,
     * and an unknown class gives an empty array.
     */
    public String[] getProvidersCipherList(String providerName)
    {
        for (int i=0; i<PROVIDERS.length; i++)
        {
            Object[] provider = PROVIDERS[i];

            if (providerName == null || provider[1].equals( providerName ))
                return (String[]) provider[2];
        }

        return new String[0];
    }

    /**
     * Joins with a comma and a space, for example {"A","B"} gives "A, B" and an empty array gives
     * ""; this is the dialog's display form, unlike the plain comma used for the stored attribute.
     */
    private String convertCipherToString(Object[] cipher)
    {
        StringBuffer sb = new StringBuffer();

        for ( int i=0 ; i<cipher.length; i++)
        {
            if(i > 0) sb.append(", ");
            sb.append(cipher[i].toString());
        }
        
        return sb.toString();
    }

    /**
     * Inverse of convertCipherToString: splits on commas and trims each token, so "A, B" gives
     * {"A","B"} and "" gives an empty array.
     */
    private String[] convertStringToCipher(String text)
    {
        StringTokenizer st = new StringTokenizer(text, ",");
        
        String cipher[] = new String[st.countTokens()];

        for ( int i=0; i<cipher.length; i++ )
            cipher[i] = st.nextToken().trim();
        
        return cipher;
    }
    

	/**
	 * Acceptors inherit the broker's provider, so their JSSE parameters button is enabled only
	 * when that provider is exactly PROVIDER_CLASS_JSSE; a null provider from a failed lookup
	 * leaves it disabled.
	 */
	private void initJSSEComponents()
	{
	    if(m_acceptorInstance == false)
	        return;

	    String brokerProvider = getBrokerProvider();
	    
	    m_jsseParams.setEnabled(
	            brokerProvider != null && 
	            brokerProvider.equals(PROVIDER_CLASS_JSSE));
	}
	
	
/////////////////////////////////////////////////////////////////////////////////
// ASPECT ADAPTER
/////////////////////////////////////////////////////////////////////////////////
	/*
     * The ViewAspectAdapter does its logic by sending back a String object as the value.
     */

    class CipherTableViewAspectAdapter extends ViewAspectAdapter implements TableModelListener
    {
        private JRowTable               m_table;
        /**
         * Starts false and changes only through setEditable; this class does not apply it to the
         * table.
         */
        private boolean                 m_editable;
        /**
         * Carries only the "editable" property change to listeners added by the framework.
         */
        private PropertyChangeSupport   m_pcSupport;


        public CipherTableViewAspectAdapter(ModelAspectId modelAspectId, JRowTable table, ModelEditMediator modelEditMediator)
        {
            super( modelAspectId, EditRule.ALWAYS, null, modelEditMediator );

            m_table      = table;
            m_pcSupport  = new PropertyChangeSupport(this);

            // Registered once for the table's lifetime; nothing here removes it.
            m_table.getModel().addTableModelListener(this);
        }

        public Component getViewComponent()
        {
            return m_table;
        }

		public boolean isEditable()
		{
		    return m_editable;
		}
		
		/**
		 * Fires only on an actual change, so setting the same value twice notifies nobody.
		 */
		public void setEditable(boolean editable)
		{
			boolean wasEditable = m_editable;
			m_editable = editable;
			if (editable != wasEditable)
			{
				m_pcSupport.firePropertyChange("editable", wasEditable, editable);
			}
		}

		
		
		/*
		 * return the value of the aspect
		 */
		public Object getViewAspectValue()
        {

		    // Joins every row with CIPHER_SEPARATOR and no spaces, for example rows "A" and "B"
		    // give "A,B"; an empty table gives "".
		    IModelTableModel model = (IModelTableModel) m_table.getModel();
		    
		    StringBuffer sb = new StringBuffer();
		    for(int i=0; i<model.getRowCount();i++)
		    {
		        if(i>0) sb.append(CIPHER_SEPARATOR);
		        // Row models are Strings because every insert path on this page inserts cipher
		        // names.
		        sb.append((String)model.getRowModel(i));
		    }
	        
	        return sb.toString();
	        
        }
	
		/*
		 * return the value of the aspect as a string
		 */
        public String getViewAspectStringValue()
        {
	        // Never null, since getViewAspectValue always returns a String.
	        return getViewAspectValue().toString();
        }
        

		/*
		 * The new value of the aspect as an object.
		 */
	    protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException
        {
		    // restores the table to the new value
		    IModelTableModel model = (IModelTableModel) m_table.getModel();

		    // clear the content of the table
		    if( viewAspectValue == null ) 
		    {
		        // A null model value empties the table rather than failing.
		        model.clear();		    
		    }
		    else if(viewAspectValue instanceof String )
		    {
		        // Clearing first means the table exactly mirrors the new value instead of
		        // appending to old rows.
		        model.clear();
	            // Tokens are not trimmed, so "A, B" gives rows "A" and " B"; the stored form
	            // written by getViewAspectValue has no spaces.
	            StringTokenizer st = new StringTokenizer((String)viewAspectValue, CIPHER_SEPARATOR);
	            while (st.hasMoreTokens())
	            {
		            // Each insert appends at the end, keeping the stored order, and fires
		            // tableChanged on the way.
		            model.insertRow(st.nextToken(), model.getRowCount());
	            }
		    }
		    else
		    {
                // Any other type is rejected, since the aspect is always a comma-joined String.
                throw new IllegalArgumentException("Expecting a String!");
		    }
		    
        }
	    
		/*
		 * The user entered this string.
		 */
        protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException
        {
	        // String input goes through the same path as an Object value.
	        setViewAspectValue(viewStringValue);	        
        }




        /*
         * Implementation of TableModelListener.
         */
	    public void tableChanged(TableModelEvent evt)
        {
	       // filtering first call with bad update parameters.
	        if(!(evt.getFirstRow()==-1 && evt.getLastRow()==-1 && evt.getColumn()==-1))
	        {
	        	// Reached for row inserts, deletes, updates and full data changes; a structure
	        	// change, whose first row, last row and column are all -1 (HEADER_ROW and
	        	// ALL_COLUMNS), is skipped.
	        	fireChangeEvent();
	        }
        }

	    // listen to changes in the modifiability of the component
		public void addPropertyChangeListener(PropertyChangeListener listener)
		{
			// Lets the framework observe changes made through setEditable.
			m_pcSupport.addPropertyChangeListener(listener);
		}
	
		public void removePropertyChangeListener(PropertyChangeListener listener)
		{
			m_pcSupport.removePropertyChangeListener(listener);
		}

    }
    
/////////////////////////////////////////////////////////////////////////////////
// Table specific classes.
/////////////////////////////////////////////////////////////////////////////////
	
    public final class CipherTableColumn extends RowTableColumn
    {
        /**
         * Sorting is turned off so the displayed order is always the stored preference order that
         * move up/down edit.
         */
        public CipherTableColumn(int index, String title, int prefWidth)
        {
            super(index,title,prefWidth);
            setSortable(false);
        }

        /**
         * The row model is the cipher name, so the single column shows it unchanged.
         */
        public Object getColumnValue(Object rowModel)
        {
            return rowModel;
        }
    }

	class CipherButtonPanel extends JRowTableButtonPanel
	{
	    public CipherButtonPanel(JRowTable table)
	    {
	        super(table, 5, 0, 0);
	    }
	    
	    /**
	     * Move up needs exactly one selected row that is not the first; move down needs one that
	     * is not the last. With three rows and index 2 selected, up is enabled and down is not (2
	     * < 2 is false). A null selection model counts as zero rows, and the short-circuit keeps
	     * it from being dereferenced.
	     */
	    protected void updateState( ListSelectionModel selModel )
	    {
	        super.updateState(selModel);
	        
	        int selCount = selModel != null ? getSelectedRowCount(selModel) : 0;

	        if(getMoveUpAction() != null)
	        {
		        getMoveUpAction().setEnabled(
		                selCount == 1 &&
	                    selModel.getMinSelectionIndex() > 0);
	        }
	        if(getMoveDownAction() != null)
	        {
		        getMoveDownAction().setEnabled(
		                selCount == 1 &&
		                selModel.getMaxSelectionIndex() < getTable().getRowCount() - 1);
	        }
	    }
	    
	    private Action getMoveUpAction()
	    {
	        // The null checks in updateState cover pages where the move buttons were never added.
	        return getAction(RES_ACTION_CIPHER_MOVEUP) != null ? getAction(RES_ACTION_CIPHER_MOVEUP) : null; 
	    }
	    
	    private Action getMoveDownAction()
	    {
	        return getButton(RES_ACTION_CIPHER_MOVEDOWN) != null ? getButton(RES_ACTION_CIPHER_MOVEDOWN).getAction() : null; 
	    }
	}
        
    
	/////////////////////////////////////////////////////////////////////////////////
	// Cipher Table
	/////////////////////////////////////////////////////////////////////////////////
	
	class CipherAddAction extends CipherEditAction
	{
	    /**
	     * Reuses the edit flow with the add resource key and isNew true, which allows several
	     * ciphers and appends them.
	     */
	    public CipherAddAction(IPlugin plugin)
	    {
	        super(plugin, RES_ACTION_CIPHER_ADD, true);
	    }
	}
	
	class CipherEditAction extends BasicPluginAction
	{
	    private boolean m_isNew;
	    
	    public CipherEditAction(IPlugin plugin)
	    {
	       this(plugin, RES_ACTION_CIPHER_EDIT, false);
	    }
	    
	    public CipherEditAction(IPlugin plugin, String resource, boolean isNew)
	    {
	        super(plugin, resource);
	        
	        m_isNew = isNew;
	    }

	    /**
	     * Opens CipherEntryDialog on a fresh CipherEntryModel, preloaded with the selected row
	     * when editing, and applies the result to the table only when the dialog's close command
	     * is 0.
	     */
	    public void actionPerformed(ActionEvent evt)
	    {
	        try{
			    // The offered list is always the JSSE one, whatever the provider field holds.
			    String provider 					= PROVIDER_CLASS_JSSE;
			    String[] knownCiphers	
			    			= getProvidersCipherList(provider);
			    
	            // prepare dialog
	            String resTitle = m_isNew ? "broker.ssl.cipher.add" : "broker.ssl.cipher.edit";
	            CipherEntryDialog    dialog = new CipherEntryDialog(m_configParent, resTitle, knownCiphers);

	            // prepare model
	            CipherEntryModel model  = new CipherEntryModel();
	            if(!m_isNew)
	            {
	                // Edit assumes a selected row, which the button panel's edit action is
	                // expected to require.
	                int selRow = m_cipherSuite.getSelectedRow();
	                String selValue = (String) m_cipherSuite.getModel().getValueAt(selRow, 0);
	                model.setCiphers( new String[] { selValue } );
	            }
	            
	            // initialize dialog
	            dialog.editInstance(getPlugin(), model, m_isNew);
	            
	            // show dialog
	            dialog.setVisible(true);
	            
	            // apply
	            if(dialog.getCloseCommand() == 0)
	            {
	                IModelTableModel tableModel = (IModelTableModel) m_cipherSuite.getModel();
	                String[] newCiphers = model.getCiphers();
	                
	                // in any way cannot enter duplicates
	                if(m_isNew)
	                {
	                    // Appends each chosen cipher not already in the table; the table is
	                    // searched again after every insert, so a table {A} with choices {A,B,B}
	                    // ends as {A,B}.
	                    for(int i = 0; i < newCiphers.length; i++)
	                    {
	                        if(tableModel.findCell(0,0, newCiphers[i]) == -1)
	                            tableModel.insertRow(newCiphers[i], m_cipherSuite.getRowCount());
	                    }
	                }
	                else
	                {
	                    // The replacement is applied only if the name is absent from every row;
	                    // keeping the same name counts as present and just beeps.
	                    if(tableModel.findCell(0,0, newCiphers[0]) == -1)
	                    {
	                        int selRow = m_cipherSuite.getSelectedRow();
	                        // Writing the contents list directly fires no event, so the explicit
	                        // row update is what reaches tableChanged and marks the aspect
	                        // changed.
	                        tableModel.getContents().set(selRow, newCiphers[0]);
	                        ((AbstractTableModel)tableModel).fireTableRowsUpdated(selRow, selRow);
	                    }
	                    else
	                    {
	                        Toolkit.getDefaultToolkit().beep();
	                    }
	                }
	            }
	            
	        }
	        catch(Exception e){
	            // Any failure, including a bad selection index, is reported rather than propagated
	            // into the Swing event thread.
	            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add cipher.", e, true);
	        }	        
	    }
	}

	/**
	 * Pairs the remove resource key with the panel's built-in remove action.
	 */
	class CipherRemoveAction extends BasicGuiAction
	{
	    public CipherRemoveAction(Action target)
	    {
	        super(RES_ACTION_CIPHER_REMOVE, target);
	    }
	}

	class CipherMoveUpAction extends BasicPluginAction
	{
	    public CipherMoveUpAction(IPlugin plugin)
	    {
	        super(plugin, RES_ACTION_CIPHER_MOVEUP);
	    }
	    
	    /**
	     * Moves the row above the selection to just past it. With rows {A,B,C} and index 2
	     * selected: B is taken from 1, leaving {A,C}, reinserted at 2 giving {A,C,B}, and the
	     * selection is set to 1, so C is still selected one row higher.
	     */
	    public void actionPerformed(ActionEvent evt)
	    {
	        try
	        {
			    IModelTableModel model = (IModelTableModel) m_cipherSuite.getModel();
			    int[] selRow = m_cipherSuite.getSelectedRows();
			    
			    if(selRow != null && selRow.length > 0 && selRow[0] > 0)
			    {
			        // get object to move
			        String value = (String) model.getRowModel(selRow[0]-1);
			        
			        // remove the row above the selection
			        model.deleteRow(selRow[0]-1);
	            	
			        // insert at end
			        model.insertRow(value, selRow[selRow.length-1]);	            	
	            	
	            	// set new selection
	            	m_cipherSuite.setRowSelectionInterval(selRow[0]-1, selRow[0]-1);
			    }
	        }
	        catch(Exception e)
	        {
	            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to modify cipher order.", e, true);
	        }	        
	    }
	}

	class CipherMoveDownAction extends BasicPluginAction
	{
	    public CipherMoveDownAction(IPlugin plugin)
	    {
	        super(plugin, RES_ACTION_CIPHER_MOVEDOWN);
	    }
	    
	    /**
	     * Moves the row below the selection to the selection's start. With rows {A,B,C} and index
	     * 0 selected: B is taken from 1, leaving {A,C}, reinserted at 0 giving {B,A,C}, and the
	     * selection moves to 1, still on A.
	     */
	    public void actionPerformed(ActionEvent evt)
	    {
	        try
	        {
			    IModelTableModel model = (IModelTableModel) m_cipherSuite.getModel();
			    int[] selRow = m_cipherSuite.getSelectedRows();
			    
			    if(selRow != null && selRow.length > 0 && selRow[selRow.length-1] < model.getRowCount()-1)
			    {
			        // get object to move
			        String value = (String) model.getRowModel(selRow[selRow.length-1]+1);
			        
			        // remove the row below the selection
			        model.deleteRow(selRow[selRow.length-1]+1);
	            	
			        // insert at begin
			        int newSel = selRow[0];
			        model.insertRow(value, newSel);
	            	
	            	// set new selection
	            	m_cipherSuite.setRowSelectionInterval(selRow[0]+1, selRow[selRow.length-1]+1);
			    }
	        }
	        catch(Exception e)
	        {
	            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to modify cipher order.", e, true);
	        }	        
	    }
	}

    /**
     * Maps provider display names from column 0 of a PROVIDERS-style table to the class names in
     * column 1 and back.
     */
    class StringMapConverter implements ViewValueConverter
    {
	    private Map m_map;
	    
	    public StringMapConverter(Object[][] mapAsArray)
	    {
	        // A repeated display name keeps the last row's class, since later puts overwrite.
	        m_map = new HashMap(mapAsArray.length);
	        	        
	        // build map
	        for(int i = 0; i<mapAsArray.length; i++)
	            m_map.put(mapAsArray[i][0], mapAsArray[i][1]);
	    }
	    
        public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
        {
            if( !(viewValue instanceof String)) 
                throw new ViewValueConversionException("expected a string");
            
            // An unknown display name converts to null rather than failing.
            return m_map.get(viewValue);
        }

        public Object modelValueToView(Object modelValue) throws ViewValueConversionException
        {
            if( !(modelValue instanceof String)) 
                throw new ViewValueConversionException("expected a string");
            
            // Reverse lookup is a linear scan returning the first key whose class matches; HashMap
            // order decides which key wins if several share a class.
            for(Iterator i = m_map.keySet().iterator(); i.hasNext();)
            {
                String key = (String) i.next();
                Object value = m_map.get(key);
                
                if(value.equals(modelValue))
                    return key;
            }
                        
            return null; // value not contained in map
        }

        public String[] getViewStringValues()
        {
        	// Fixed to the single display name in PROVIDERS, regardless of the map contents.
        	return new String[] { PROVIDER_JSSE };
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

    
/////////////////////////////////////////////////////////////////////////////////
// Methods to get the default cipher suites
/////////////////////////////////////////////////////////////////////////////////
    
	public final static String buildDefaultCipherSuites(String putAtStart) 
	{
	    List ciphers = new ArrayList(CIPHER_JSSE.length);
	    
	    // putAtStart comes first, then every JSSE cipher except one equal to it, joined by
	    // CIPHER_SEPARATOR; with suites {P,X,Q} and putAtStart "X" the result is "X,P,Q", and a
	    // name not in the list is simply prepended. A null putAtStart makes StringBuffer throw.
	    StringBuffer sb = new StringBuffer(putAtStart);
	    
	    for(int i=0;i<CIPHER_JSSE.length;i++)
	    {
	        if(!(CIPHER_JSSE[i].equals(putAtStart)))
	            sb.append(CIPHER_SEPARATOR).append(CIPHER_JSSE[i]);
	    }

	    return sb.toString();
	}
		

	/////////////////////////////////////////////////////////////////////////////////
	// INNER CLASS MODEL CipherEntry.
	/////////////////////////////////////////////////////////////////////////////////
	
	/*
	 * Model for edit dialog, follows standard bean pattern.
	 */
	public class CipherEntryModel
	{
	    /**
	     * Never null; both constructors and setCiphers replace null with an empty array.
	     */
	    private String[]        m_cipher;
	    
	    public CipherEntryModel()
		{
	        this(new String[0]);
		}
	    
	    /**
	     * Copies the array, so later changes to the caller's array do not reach the model.
	     */
	    public CipherEntryModel(String[] cipher)
		{
            if(cipher != null)
                m_cipher = Arrays.copyOf(cipher, cipher.length);
            else
                m_cipher = new String[0];
		}

        /**
         * Bound as the dialog's "text" aspect; the ", " joined form is what the text field shows.
         */
        public String getText()
        {
            return convertCipherToString(m_cipher);
        }

        public void setText(String text)
        {
            // Typed or list-built text is split on commas and trimmed, so "A, B" becomes two
            // ciphers, and the add action inserts two rows.
            m_cipher = convertStringToCipher(text);
        }

        /**
         * Returns the internal array itself, which the edit action reads after the dialog closes.
         */
        public String[] getCiphers()
        {
            return m_cipher;
        }

        public void setCiphers(String[] cipher)
        {
            if(cipher != null)
                m_cipher = Arrays.copyOf(cipher, cipher.length);
            else
                m_cipher = new String[0];
        }
	}

	/////////////////////////////////////////////////////////////////////////////////
	// INNER CLASS DIALOG CipherEntry.
	/////////////////////////////////////////////////////////////////////////////////
	
	final class CipherEntryDialog extends JPropSheetDialog
	{
	    private JList           m_list;
	    private JTextField      m_field;
	    private String[]        m_knownCiphers;
	    
	    public CipherEntryDialog(JMADialog parent, String resource, String[] knownCiphers)
		{
			// The model class given here is the one whose text property the field adapter edits.
			super(parent, resource, CipherEntryModel.class);
            // Copied so the dialog's list is independent of the shared JSSE array it was given.
            if(knownCiphers != null)
                m_knownCiphers = Arrays.copyOf(knownCiphers, knownCiphers.length);
            else
                m_knownCiphers = new String[0];
            
			setResizable(false);
		}

        public void initForm()
        {
            // The "text" aspect matches CipherEntryModel's getText/setText pair.
            new JTextFieldAdapter(ModelAspectId.forName("text"), m_field, EditRule.ALWAYS, null, getMediator());
        }

		/**
		 * Add mode keeps the list's default multiple selection, so several ciphers can be picked
		 * at once; edit mode allows one.
		 */
		public void initUI() throws Exception 
		{
		    m_list = new JList(m_knownCiphers);
		    if(!isNew())
		    {
		        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	            // The preselection runs before the selection listener is attached, so it does not
	            // write to m_field, which is only created further down.
	            m_list.setSelectedValue(((CipherEntryModel)getModel()).getText(), true);
		    }
	        m_list.addListSelectionListener(new ListSelectionListener()
	                {
	                    public void valueChanged(ListSelectionEvent evt)
	                    {
	                        // Ignores intermediate events while a drag selection is in progress,
	                        // updating the field once it settles.
	                        if(evt.getValueIsAdjusting())
	                            return;
	                        
	                        Object[] values = m_list.getSelectedValues();

	                        // The selection becomes comma-joined text, which the bound model
	                        // splits back into separate ciphers.
	                        m_field.setText(convertCipherToString(values));
	                    }
	                });
	        
	        m_list.addMouseListener(new MouseAdapter()
	                {
                        public void mouseClicked(MouseEvent evt)
                        {
                            // A double-click on an entry acts like pressing OK, after the single
                            // clicks have already filled the field.
                            if(evt.getClickCount() != 2)
                                return;
                            
                            // locationToIndex gives -1 for an empty list, so a double-click there
                            // does nothing.
                            int index = m_list.locationToIndex(evt.getPoint());
                            if(index >= 0)
                            {
                                JButtonPanel panel = (JButtonPanel) getButtonPanel();
                                JButton btnOK = panel.getButton(getDefaultOKAction().getActionCommand());
                                if(btnOK != null)
                                    btnOK.doClick();
                            }
                        }
	                });
	        
	        // 32 columns wide.
	        m_field = new JTextField(32);
	        
	        // The list is on top, with the labeled cipher field below it.
	        getContentPane().add(makeParamsPanel());
	    }

	    private JPanel makeParamsPanel()
	    {
	        JPartitionPanel panel = new JPartitionPanel(true, "r,p", null);
	        panel.setBorder(panel.getPreferredBorder());
	        panel.add(new JScrollPane(m_list));
	        panel.add(JPartitionPanel.merge("p,r", false, 
	                    new Component[] 
	               	                  { 
	        	                new JLabel("Cipher:"), 
	        	                m_field }));
	        
	        return panel;
	    }
	}

/////////////////////////////////////////////////////////////////////////////////
// RSA PARAMS INVOCATION 
/////////////////////////////////////////////////////////////////////////////////

	class RSAParamsAction extends BasicPluginAction
	{
	    public RSAParamsAction(IPlugin plugin)
	    {
	        super(plugin, "broker.acceptor.ssl.rsa");
	    }
	    
	    public void actionPerformed(ActionEvent evt)
	    {
	        try
	        { 
				// Fetches the SSL parameter map and its description from the page's model, using
				// the acceptor or broker path as the flag selects.
				ConfigBeanModel model = (ConfigBeanModel) m_configParent.getModel();
				IAttributeMap sslSet = (IAttributeMap)model.getData().getAttribute(m_acceptorInstance ? AcceptorsPlugin.PARAMETER_SSL : BrokerPlugin.SSL_PARAM);
		        IAttributeDescription description = m_configParent.getModelMetaData().getAttributeDescription(m_acceptorInstance ? AcceptorsPlugin.PARAMETER_SSL : BrokerPlugin.SSL_PARAM);
		        
				m_configParent.getModelMetaData();
				
	            JConfigDialog dialog=null;
	            // The RSA dialog also receives both flags and the page model.
	            dialog= new JRSADialog(m_configParent, description, m_acceptorInstance, m_backupBroker,model);

	            // The dialog edits sslSet, which lives inside the page's model, through a new
	            // ConfigBeanModel wrapper.
	            dialog.editInstance(m_configParent.getPlugin(), new ConfigBeanModel(sslSet,description,null), false);

	            dialog.setVisible(true);
	            
	            if(dialog.getCloseCommand() == 0)
	            {
	                // the dialog edits the model directly, so mark the page dirty manually.
	                MakePageDirty_Hack();	                
	            }
	            
	            // Disposed every time, so each click builds a fresh dialog.
	            dialog.dispose();
	        }
	        catch(Exception e)
	        {
	            // Errors go to the console with the exception's own message.
	            MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
	        }	        
	    }
	}

	
/////////////////////////////////////////////////////////////////////////////////
// JSSE PARAMS INVOCATION 
/////////////////////////////////////////////////////////////////////////////////

	class JSSEParamsAction extends BasicPluginAction
	{
	    public JSSEParamsAction(IPlugin plugin)
	    {
	        super(plugin, "broker.acceptor.ssl.jsse");
	    }
	    
	    public void actionPerformed(ActionEvent evt)
	    {
	        try
	        { 
				// Same setup as the RSA action, but the JSSE dialog receives only the parent and
				// the description.
				ConfigBeanModel model = (ConfigBeanModel) m_configParent.getModel();
				IAttributeMap sslSet = (IAttributeMap)model.getData().getAttribute(m_acceptorInstance ? AcceptorsPlugin.PARAMETER_SSL : BrokerPlugin.SSL_PARAM);
		        IAttributeDescription description = m_configParent.getModelMetaData().getAttributeDescription(m_acceptorInstance ? AcceptorsPlugin.PARAMETER_SSL : BrokerPlugin.SSL_PARAM);
		        

	            JConfigDialog dialog=null;
	            dialog= new JJSSEDialog(m_configParent, description);
	            dialog.editInstance(m_configParent.getPlugin(), new ConfigBeanModel(sslSet,description,null), false);

	            dialog.setVisible(true);

	            if(dialog.getCloseCommand() == 0)
	            {
	                // the dialog edits the model directly, so mark the page dirty manually.
	                MakePageDirty_Hack();	                
	            }
	            
	            // Disposed every time, whether or not it was accepted.
	            dialog.dispose();
	        }
	        catch(Exception e)
	        {
	            MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
	        }	        
	    }
	}
	
    /**
     * Enabling the mediator's apply action marks the page as changed, since edits made inside the
     * parameter dialogs send no change events to this page.
     */
    private void MakePageDirty_Hack()
    {
        getMediator().getApplyAction().setEnabled(true);
    }

}
