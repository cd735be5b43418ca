/*
 * Builds the SSL settings panel of a configuration dialog: a CA-certificate section and a
 * certificate-chain section whose fields are bound to configuration attributes through the
 * dialog's model edit mediator. initUI must run before initForm, because the adapters created in
 * initForm bind the text fields, combo box and key button that the panel builders create. Each
 * builder picks its attribute paths the same way: for a backup broker it uses AcceptorsPlugin or
 * BrokerPlugin paths, otherwise this class's own constants. Private key and key password are held
 * in custom adapters behind a button, and broker pages also get a CRL button whose dialog is
 * checked by an LDAP parameter validator.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordDialog;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.JCRLDialog;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelobjects.framework.DependentFieldEditRule;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;
import modelobjects.framework.swing.JTextFieldAdapter;

public class JRSAPanel extends JPartitionPanel
{
	/**
	 * Unprefixed attribute paths used when the panel is not for a backup broker; backup-broker
	 * panels use the same-named constants of AcceptorsPlugin or BrokerPlugin instead.
	 */
	public static final IConfigPath SSL_CHAIN      
		= ConfigFactory.createConfigPath("SSL_CERTIFICATE_CHAIN");
	public static final IConfigPath SSL_CHAIN_FORM 
		= ConfigFactory.createConfigPath("SSL_CERTIFICATE_CHAIN_FORM");
	public static final IConfigPath SSL_DIRECTORY  
		= ConfigFactory.createConfigPath("SSL_CA_CERTIFICATES_DIR");
	public static final IConfigPath SSL_KEY        
		= ConfigFactory.createConfigPath("SSL_PRIVATE_KEY");
	public static final IConfigPath SSL_KEY_PASSWORD   
		= ConfigFactory.createConfigPath("SSL_PRIVATE_KEY_PASSWORD");
	public static final IConfigPath SSL_CIPHER     
		= ConfigFactory.createConfigPath("SSL_CIPHER_SUITES");
	public static final IConfigPath SSL_CLIENT     
		= ConfigFactory.createConfigPath("SSL_CLIENT_AUTHENTICATION");

	/**
	 * Chooses acceptor behaviour (Client Authentication title and a CA directory tied to the
	 * client checkbox) over broker behaviour (CA Certificates title, CRL button).
	 */
	private boolean m_acceptorInstance;
	/**
	 * Selects the plugin-specific attribute paths and suppresses the CRL button.
	 */
	private boolean backupBroker;
    public JTextField m_certChain;
	public JComboBox m_certChainForm;
	private JConfigDialog configParent;
	public JTextField m_caDirectory;
	public JButton m_privateKey;
	public JButton m_crlKey;

    /**
     * Both adapters are created in makeSslChainPanelAdapters and are read by PrivateKeyAction, so
     * the key button only works after initForm has run.
     */
    HiddenStringViewAspectAdapter m_pkpAdapter = null;
    JPrivateKeyViewAspectAdapter  m_pkAdapter = null;

    /**
     * Applied to the chain path, chain format and, on broker pages, the CA directory adapters; the
     * shown code never assigns it, so whatever value it holds when initForm runs is the one used.
     */
    EditRule m_providerEditRule = null;

	public JRSAPanel(JConfigDialog configParent, boolean acceptorInstance, boolean backupBroker)
	{
		super(true, "p,r", null);
		this.configParent = configParent;
		
		m_acceptorInstance = acceptorInstance;
		this.backupBroker = backupBroker;
	}

	/**
	 * Creates the widgets stored in the public fields; call this before initForm.
	 */
	public void initUI()
	{
		JPartitionPanel panel = new JPartitionPanel(false, "p,r", null, 0,0,0);
		panel.addRow(makeSslClientPanel());
		panel.addRow(makeSslChainPanel());
		add(panel);
	}

	/**
	 * create the model adapters for the panels
	 */
	public void initForm()
	{
		// make adapters for client panel
		makeSslClientPanelAdapters();
		
		// make adapters for chain panel
		makeSslChainPanelAdapters();
	}
		
	/**
	 * Looked up through the parent dialog on every call, so it returns whatever mediator the
	 * dialog's edit form currently holds.
	 */
	private ModelEditMediator getMediator()
	{
		return configParent.getEditForm().getModelEditMediator();
	}
	
	private void makeSslClientPanelAdapters()
	{
		IConfigPath pathClient;
		IConfigPath pathDirectory;
			
		// Same path choice as makeSslClientPanel; both must agree, or the label and the bound
		// attribute would refer to different settings.
		if (backupBroker)
		{
			pathClient = m_acceptorInstance 
							? AcceptorsPlugin.SSL_CLIENT : BrokerPlugin.SSL_CLIENT;
			pathDirectory = m_acceptorInstance 
							? AcceptorsPlugin.SSL_DIRECTORY : BrokerPlugin.SSL_DIRECTORY;
		}
		else
		{
			pathClient = SSL_CLIENT;
			pathDirectory = SSL_DIRECTORY;
		}

		//Setup the CA Directory
		JTextFieldAdapter caAdapter = configParent.createJTextFieldAdapter(pathDirectory, m_caDirectory, null);

		// On acceptor pages the CA directory is editable only while the client-authentication
		// attribute equals Boolean.TRUE.
		if (m_acceptorInstance)
		{	
			//Client Authentication - Editable if "Client Authentication" checkbox is set true
			EditRule caEditRule = new DependentFieldEditRule(
				getMediator(), ModelAspectId.forName(pathClient.toString()), Boolean.TRUE);
				
			caAdapter.setEditRule(caEditRule);
		}
	
		// Broker pages take the shared provider rule instead.
		if (!m_acceptorInstance)
		{
			caAdapter.setEditRule(m_providerEditRule);
		}
	}

	private void makeSslChainPanelAdapters()
	{
		IConfigPath pathChain;
		IConfigPath pathChainForm;
		IConfigPath pathKey;
		IConfigPath pathKeyPassword;
		
		if (backupBroker)
		{
			pathChain = m_acceptorInstance 
							? AcceptorsPlugin.SSL_CHAIN : BrokerPlugin.SSL_CHAIN;
			pathChainForm  = m_acceptorInstance 
							? AcceptorsPlugin.SSL_CHAIN_FORM : BrokerPlugin.SSL_CHAIN_FORM;
			pathKey = m_acceptorInstance 
							? AcceptorsPlugin.SSL_KEY : BrokerPlugin.SSL_KEY;
			pathKeyPassword = m_acceptorInstance 
						? AcceptorsPlugin.SSL_KEY_PASSWORD : BrokerPlugin.SSL_KEY_PASSWORD;
		}
		else
		{
			pathChain = SSL_CHAIN;
			pathChainForm  = SSL_CHAIN_FORM;
			pathKey = SSL_KEY;
			pathKeyPassword = SSL_KEY_PASSWORD;
		}

		// Cert chain path and format; a format change sets the default path under the certs directory
		ViewAspectAdapter adapterPathChain 
				= configParent.createJTextFieldAdapter(pathChain, m_certChain, null);

		ViewAspectAdapter adapterChainForm 
				= configParent.createJComboBoxAdapter(pathChainForm, m_certChainForm, null);

		// Keeps the chain path and the key button in step with the chosen format, but only while
		// the path is blank or still one of the two defaults; a user-typed path such as
		// mycerts/a.p7c leaves both the path and the button mode untouched.
		adapterChainForm.addChangeListener(new ChangeListener()
			{
		        public void stateChanged(ChangeEvent evt)
		        {
		        	ViewAspectAdapter vaa = getMediator().getViewAspectAdapter(
		        		ModelAspectId.forName(pathChainForm.toString()));
		        	String pathname = m_certChain.getText();
		        	if (pathname.trim().length() == 0 
		        		|| pathname.equals("certs/server.p7c")
		        		|| pathname.equals("certs/server.p12"))
		        	{	
		        		// Example: with an empty path, choosing PKCS12 sets certs/server.p12 and
		        		// puts the button into password mode; choosing any other format than PKCS7
		        		// or PKCS12 clears the path.
		        		if (vaa.getViewAspectStringValue().equals("PKCS7"))
		        		{
		        			m_certChain.setText("certs/server.p7c");	        			
		        		}
		        		else if (vaa.getViewAspectStringValue().equals("PKCS12"))
		        		{
		        			m_certChain.setText("certs/server.p12");
		        		}
		        		else
		        		{
		        			m_certChain.setText("");
		        		}

			        	// Switch between "Set Private Key" and "Set Password"
			        	if (vaa.getViewAspectStringValue().equals("PKCS12"))
			        	{
			        		((PrivateKeyAction)m_privateKey.getAction()).setPasswordMode(true);
			        		// Relabelled and revalidated so the layout makes room for the new
			        		// text; the action's mode decides which dialog the button opens.
			        		m_privateKey.setText("Set Password...");
			        		m_privateKey.revalidate();
			        	}
			        	else
			        	{
			        		((PrivateKeyAction)m_privateKey.getAction()).setPasswordMode(false);
							m_privateKey.setText("Set Private Key...");
							m_privateKey.revalidate();
			        	}
		        	}
		        }
		    });

		// Ties the key button to the chain-format aspect with the values PKCS7 and PKCS12.
		EditRule pkEditRule = new DependentFieldEditRule(
			getMediator(), ModelAspectId.forName(pathChainForm.toString()), new Object[] {"PKCS7", "PKCS12"});

		// No widget is shown for the password; the adapter only carries the value that
		// PrivateKeyAction writes into it.
		m_pkpAdapter = new HiddenStringViewAspectAdapter(
			ModelAspectId.forName(pathKeyPassword.toString()), getMediator());
	
		m_pkAdapter = new JPrivateKeyViewAspectAdapter(
			ModelAspectId.forName(pathKey.toString()), m_privateKey, pkEditRule, getMediator());

		// Assign Edit Rules
		adapterPathChain.setEditRule(m_providerEditRule);
		// The key adapter's rule is set again here after being passed to its constructor.
		adapterChainForm.setEditRule(m_providerEditRule);
		m_pkAdapter.setEditRule(pkEditRule);
	}

    /**
     * Creates Client Authentication Panel For Acceptor
     * When Administering Broker Creates CA Certificates Panel 
     * (with the CRL Parameters button)
     * @return JPanel
     */
	private JPanel makeSslClientPanel()
	{
		m_caDirectory = new JTextField();
		IConfigPath pathDirectory;
		
		if (backupBroker)
		{
			pathDirectory = m_acceptorInstance ? AcceptorsPlugin.SSL_DIRECTORY : BrokerPlugin.SSL_DIRECTORY;
		}
		else
		{
			pathDirectory = SSL_DIRECTORY;
		}
		
		// The section title depends only on m_acceptorInstance; the path choice above depends on
		// both flags.
		JPartitionPanel panel 
			= new JPartitionPanel(false, "p,r", m_acceptorInstance ? "Client Authentication" : "CA Certificates");
		panel.addRow(configParent.getResourceLabel(pathDirectory,
			"acceptor.ssl.ca_directory"), m_caDirectory);
		// The CRL button exists only on a non-backup broker page, so m_crlKey stays null
		// otherwise.
		if (!m_acceptorInstance && !backupBroker)
		{
			m_crlKey = new JButton(new CRLKeyAction(configParent.getPlugin()));
			panel.addRow(
				(String)null,
				JPartitionPanel.merge("r,p", false,0,0,0,new Component[]
				{
					new JPanel(), m_crlKey
				}));
			
		}
		return panel;
	}

	/**
	 * creates Certificate Chain Panel 
	 * @return JPanel
	 */
	private JPanel makeSslChainPanel()
	{
		IConfigPath pathChain;
		IConfigPath pathChainForm;
		
		if (backupBroker)
		{
			pathChain = m_acceptorInstance 
				? AcceptorsPlugin.SSL_CHAIN : BrokerPlugin.SSL_CHAIN;
			pathChainForm  = m_acceptorInstance 
						? AcceptorsPlugin.SSL_CHAIN_FORM : BrokerPlugin.SSL_CHAIN_FORM;
		}
		else
		{
			pathChain = SSL_CHAIN;
			pathChainForm  = SSL_CHAIN_FORM;
		}

		// These widgets are created here and bound later in makeSslChainPanelAdapters; the combo
		// box items come from the attribute's string enumeration.
		m_certChain = new JTextField();
		m_certChainForm = new JComboBox(configParent.getStringEnumeration(pathChainForm));
		m_privateKey = new JButton(new PrivateKeyAction(configParent.getPlugin()));

		JPartitionPanel panel = new JPartitionPanel(false, "p,r", "Certificate Chain");
		panel.addRow(configParent.getResourceLabel(pathChainForm,
			"acceptor.ssl.cert_chain_format"), m_certChainForm);
		panel.addRow(configParent.getResourceLabel(pathChain,
			"acceptor.ssl.cert_chain"), m_certChain);

		// An empty JPanel in the stretching column pushes the key button to the right edge.
		panel.addRow(
			(String)null,
			JPartitionPanel.merge("r,p", false,0,0,0,new Component[]
			{
				new JPanel(), m_privateKey
			}));
		
		return panel;
	}

	/****************************************************** 
	 * 
	 * Inner classes.
	 * 
	 ******************************************************/

	/**
	 * Set Private Key Action
	 */
	class PrivateKeyAction extends BasicPluginAction
	{
		/**
		 * Switched by the chain-format listener: true for PKCS12, when only a password is asked
		 * for.
		 */
		private boolean m_passwordMode = false;
		
		public PrivateKeyAction(IPlugin plugin)
		{
			super(plugin, "broker.acceptor.ssl.private_key");
		}

		/**
		 * Reads the current key and whether the format needs a separate key file, opens the
		 * matching dialog, and writes results back only when it closed with command 0; any
		 * exception, including a null combo selection, is reported as "Unable to set private key."
		 */
		public void actionPerformed(ActionEvent evt)
		{
			try
        	{
	            // grab the current values
	            String tmpKey = m_pkAdapter.getViewAspectStringValue();
	            // A key file is requested for every format except PKCS12, where the key travels
	            // inside the chain file.
	            boolean useKey = !m_certChainForm.getSelectedItem().equals("PKCS12");

	            if (isPasswordMode())
				{
					JPasswordDialog dialog = new JPasswordDialog(configParent);
					dialog.setVisible(true);
					// Only here is the Apply action enabled directly; the key branch below relies
					// on the adapters' change events alone.
					if (dialog.getCloseCommand() == 0)
					{
						JRSAPanel.this.MakePageDirty_Hack();
						m_pkpAdapter.setViewAspectStringValue(dialog.getPassword());
						m_pkpAdapter.valueHasChanged();
					}

					dialog.dispose();

					return;
				}
				else
				{
					JPrivateKeyDialog dialog
						= new JPrivateKeyDialog(configParent, tmpKey, useKey);
		
					dialog.setVisible(true);
					// An unchanged key fires no event, while a non-null password is always
					// written, even if equal to the old one.
					if (dialog.getCloseCommand() == 0)
					{
						// the key is only changed if the user has provided a new one
						if (!dialog.getKey().equals(tmpKey))
						{
							m_pkAdapter.setViewAspectStringValue(dialog.getKey());
							m_pkAdapter.valueHasChanged();
						}

						// if the return value of the password is not null, update this too
						if (dialog.getPassword() != null)
						{
							m_pkpAdapter.setViewAspectStringValue(dialog.getPassword());
							m_pkpAdapter.valueHasChanged();
						}
					}

					dialog.dispose();
				}
        	}
			catch (Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4,
					"Unable to set private key.", e, true);
			}
		}

		public boolean isPasswordMode() { return m_passwordMode; }
		public void setPasswordMode(boolean state) { m_passwordMode = state; }
	}

	// ViewAspect adapter (model value is the private key String - view is a Private Key Button)
	class JPrivateKeyViewAspectAdapter extends ViewAspectAdapter
	{
		/**
		 * Holds the key as text; it is not shown in the button, which only triggers
		 * PrivateKeyAction.
		 */
		private String m_privateKey;
		private JButton m_viewComponent;
		
		public JPrivateKeyViewAspectAdapter(
			ModelAspectId modelAspectId,
			JButton viewComponent,
			EditRule editRule,
			ModelEditMediator modelEditMediator)
		{
			super(modelAspectId, editRule, null, modelEditMediator);
			setViewComponent(viewComponent);
		}

		private void setViewComponent(JButton viewComponent)
		{
			m_viewComponent = viewComponent;
		}
		public Component getViewComponent() { return m_viewComponent; }

		/**
		 * Editability is the button's enabled state, so the edit rule enables or disables the
		 * button directly.
		 */
		public boolean isEditable() { return m_viewComponent.isEnabled(); }
		public void setEditable(boolean editable)
		{
			if (editable != m_viewComponent.isEnabled())
			{
				m_viewComponent.setEnabled(editable);
			}
		}

		public Object getViewAspectValue()
		{
			// A null key reads as "", so callers comparing with dialog.getKey() never see null.
			return (m_privateKey != null) ? m_privateKey : "";
		}

		public String getViewAspectStringValue()
		{
			return getViewAspectValue().toString();
		}

		/**
		 * A null argument leaves the stored key unchanged; any non-String value is rejected with
		 * an IllegalArgumentException.
		 */
		protected void setViewAspectValue(Object viewAspectValue) 
			throws IllegalArgumentException
		{
			if (viewAspectValue != null)
			{
				if (viewAspectValue instanceof String)
				{
					m_privateKey = (String)viewAspectValue;
				}
				else
				{
					throw new IllegalArgumentException(getModelAspectId().getName() +
						" : invalid password format - expecting byte[], got " +
						viewAspectValue.getClass().getName());
				}
			}
		}

		/**
		 * Unlike setViewAspectValue, this stores null as given, which then reads back as "".
		 */
		protected void setViewAspectStringValue(String viewStringValue)
			throws IllegalArgumentException
		{
			m_privateKey = viewStringValue;
		}

		public void valueHasChanged()
		{
			// Notifies the mediator so the new key counts as an edit.
			this.fireChangeEvent();
		}		
	}

    // Model adapter only (ModelAspectId is String - widget is hidden)
    class HiddenStringViewAspectAdapter extends ViewAspectAdapter
    {
        /**
         * Stores the key password; like the key adapter, null reads back as "" and only Strings
         * are accepted from the model.
         */
        private String m_value;

        public HiddenStringViewAspectAdapter(ModelAspectId modelAspectId, ModelEditMediator modelEditMediator)
        {
            // Uses EditRule.ALWAYS, and setEditable is a no-op, so the value can always be
            // written.
            super(modelAspectId, EditRule.ALWAYS, null, modelEditMediator);
        }

        /**
         * No component, so nothing is laid out for this aspect.
         */
        public Component getViewComponent() { return null; }

        public boolean isEditable() { return true; }
        public void setEditable(boolean editable) {}

        public Object getViewAspectValue()
        {
            return (m_value != null) ? m_value : "";
        }

        public String getViewAspectStringValue()
        {
            return getViewAspectValue().toString();
        }

        protected void setViewAspectValue(Object viewAspectValue)
            throws IllegalArgumentException
        {
            if (viewAspectValue != null)
            {
                if (viewAspectValue instanceof String)
                {
                    m_value = (String)viewAspectValue;
                }
                else
                {
                    throw new IllegalArgumentException(getModelAspectId().getName() +
                        " : invalid String value, got " +
                        viewAspectValue.getClass().getName());
                }
            }
        }

        protected void setViewAspectStringValue(String viewStringValue)
            throws IllegalArgumentException
        {
            m_value = viewStringValue;
        }

        public void valueHasChanged()
        {
            this.fireChangeEvent();
        }
    }

	/**
	 * Define CRL Parameters
	 */
	class CRLKeyAction extends BasicPluginAction
	{
		public CRLKeyAction(IPlugin plugin)
		{
			super(plugin, "broker.acceptor.ssl.crl_key");
		}

		/**
		 * Edits the CRL parameters of the current configuration data in a JCRLDialog checked by
		 * CRLParametersValidator, then applies cleanup when the dialog closes with command 0.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			try
        	{
				IAttributeMap sslSet = ((ConfigBeanModel)configParent.getModel()).getData();
				IAttributeDescription description = configParent.getModelMetaData();
				JCRLDialog dialog = new JCRLDialog(configParent, description);
				// The dialog model wraps the map taken from the parent's ConfigBeanModel together
				// with the parent's metadata.
				dialog.editInstance(getPlugin(), new ConfigBeanModel(sslSet, description, null), false);
				dialog.setValidator(new CRLParametersValidator());
				dialog.setVisible(true);
				if (dialog.getCloseCommand() == 0)
				{
					JRSAPanel.this.MakePageDirty_Hack();
					sslSet = ((ConfigBeanModel)dialog.getModel()).getData();
					String backupURL 
						= (String)sslSet.getAttribute(JCRLDialog.BACKUP_LDAP_SERVER_URL);
                    // A blank or missing backup URL means no backup server, so its connection
                    // properties are removed rather than left behind.
                    if ( backupURL == null || backupURL.length() == 0)
					{
						// if backup url is not specified - delete backup connection properties
						try 
						{
							sslSet.removeAttribute(JCRLDialog.BACKUP_CONNECTION_PROPERTIES);
						} 
						catch (ConfigServiceException ce) 
						{
							// This exception is still inside the outer try, so it ends up reported
							// through notifyMessage like any other failure.
							throw new ModelValidationException(ce);
						}
					}		
				}
				dialog.dispose();
        	}
			catch (Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4,
														   e.getMessage(), e, true);
			}
		}
	}
	
	/**
	 * Validation runs the LDAP checks first and then the base validator; any exception from either
	 * is wrapped in a new ModelValidationException.
	 */
	public class CRLParametersValidator extends ConfigBeanValidator
	{
		
		public void validateModelCreation(ModelObjectAdapter adapter)
			throws ModelValidationException
		{
			try
			{
				IAttributeMap sslParams = getSSLParams(adapter);
				validateConnectionsParameters(sslParams);
				super.validateModelCreation(adapter);
			}
			catch (Exception e)
			{
				throw new ModelValidationException(e); 
			}
		}
		
		public void validateModelEdit(ModelObjectAdapter adapter)
			throws ModelValidationException
		{
			try
			{
				IAttributeMap sslParams = getSSLParams(adapter);
				validateConnectionsParameters(sslParams);
				super.validateModelEdit(adapter);
			}
			catch (Exception e)
			{
				throw new ModelValidationException(e); 
			}			
		}
		
		//get model data
		private IAttributeMap getSSLParams(ModelObjectAdapter adapter)
			throws Exception
		{
			IAttributeMap result = null;
			ConfigBeanModel model = (ConfigBeanModel) adapter.getModelObject();
			result = model.getData();
			return result;	
		}
		
		/**
		 * The primary server is always checked; the backup server only when its URL is non-empty.
		 * For each server, SIMPLE requires a user, and a URL starting with lowercase "ldaps"
		 * triggers the truststore/keystore checks.
		 */
		private void validateConnectionsParameters(IAttributeMap sslParams) 
			throws ModelValidationException
		{
			String primaryURL = (String)sslParams.getAttribute(JCRLDialog.PRIMARY_LDAP_SERVER_URL);
			if (primaryURL == null || primaryURL.length() == 0)
			{
				throw new ModelValidationException(
					"LDAP URL must be specified for the Primary LDAP Server" );
			}	
			
			String authMechanism =(String)sslParams.getAttribute(JCRLDialog.PRIMARY_LDAP_AUTH_MECHANISM);
			if ("SIMPLE".equals(authMechanism))
			{
				validateSimpleAuthMechanism(sslParams, true /*primary*/);
			}
			
			// The prefix test is case-sensitive, so an uppercase LDAPS URL skips the security
			// checks.
			if (primaryURL.startsWith("ldaps"))
			{
				validateSecurityParams(sslParams, true /*primary*/);
			}
			
			//validate back up
			String backupURL = (String)sslParams.getAttribute(JCRLDialog.BACKUP_LDAP_SERVER_URL);
			if (backupURL == null || backupURL.length() == 0)
			{
				return;
			}
		
			authMechanism =(String)sslParams.getAttribute(JCRLDialog.BACKUP_LDAP_AUTH_MECHANISM);
			if ("SIMPLE".equals(authMechanism))
			{
				validateSimpleAuthMechanism(sslParams, false /*!primary*/);
			}
			
			if (backupURL.startsWith("ldaps"))
			{
				validateSecurityParams(sslParams, false /*!primary*/);
			}
		}
		
		//validate simple authentication mechanism:
		private void validateSimpleAuthMechanism(IAttributeMap sslParams, boolean isPrimary) 
			throws ModelValidationException
		{
			// Produces messages of the form "LDAP_USER attribute must be specified" followed by
			// the mechanism line.
			String errorMessage = " attribute must be specified \n" + "for SIMPLE authentication mechanism";
			String user =  isPrimary
			 	? (String)sslParams.getAttribute(JCRLDialog.PRIMARY_LDAP_SERVER_USER)
			 	: (String)sslParams.getAttribute(JCRLDialog.BACKUP_LDAP_SERVER_USER);
			
            if (user != null && user.length() != 0)
            {
                 return;
            }
            throw new ModelValidationException("LDAP_USER" + errorMessage);		
		}
		
		//validate various security mechanism
		private void validateSecurityParams(IAttributeMap sslParams, boolean isPrimary) 
			throws ModelValidationException
		{
	
			String authMechanism = isPrimary
				? (String)sslParams.getAttribute(JCRLDialog.PRIMARY_LDAP_AUTH_MECHANISM)
				: (String)sslParams.getAttribute(JCRLDialog.BACKUP_LDAP_AUTH_MECHANISM);
			// NONE needs no stores; every other mechanism, including a missing one, requires a
			// truststore location.
			if ("NONE".equals(authMechanism))	
			{
				return;
			}
	
			String tLocation = isPrimary
				? (String)sslParams.getAttribute(JCRLDialog.PRIMARY_TRUSTSTORE_LOCATION)
				: (String)sslParams.getAttribute(JCRLDialog.BACKUP_TRUSTSTORE_LOCATION);
			if (tLocation == null || tLocation.length() == 0) 
			{
				throw new ModelValidationException( "SSL_TRUSTSTORE_LOCATION attribute must be specified \n"
					+ "for " + authMechanism + " authentication mechanism");
			}
			// Example: ldaps URL, EXTERNAL mechanism, truststore set and keystore empty raises the
			// SSL_KEYSTORE_LOCATION message.
			if ("EXTERNAL".equals(authMechanism))
			{
				String kLocation = isPrimary 
					? (String)sslParams.getAttribute(JCRLDialog.PRIMARY_KEYSTORE_LOCATION)
					: (String)sslParams.getAttribute(JCRLDialog.BACKUP_KEYSTORE_LOCATION);
				if (kLocation == null || kLocation.length() == 0) 
				{
					throw new ModelValidationException( "SSL_KEYSTORE_LOCATION attribute must be specified \n"
						+ "for " + authMechanism + " authentication mechanism");
				}
			}
		}
	}

	// Enables the Apply action so the page is treated as modified
    private void MakePageDirty_Hack() 
    {
           // Enabling Apply lets the dialog save changes made through dialogs that bypass the
           // normal field adapters.
           configParent.getEditForm().getModelEditMediator().getApplyAction().setEnabled( true );
    }
}
