/*
 * A dialog for editing WS-Security settings in one of two modes, chosen at construction. Broker
 * mode binds keystore, truststore, user name token and X.509 token fields to three nested
 * attribute maps. Route mode binds only the token credentials plus a read-only destination
 * certificate issuer and serial number. initUI binds widgets to config paths through adapters and
 * initForm lays them out, both branching on m_isWSRouteType. Store browse buttons open a popup of
 * local or directory-service file choosers, and in route mode the certificate button uses the
 * stores given to setStores to fill the issuer and serial fields.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.file.JSonicFileChooser;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mq.gui.config.routes.DefinitionsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBeanFile;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.SonicFSFile;
import com.bradetec.security.ssl.CertUtil;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelobjects.framework.EditRule;
import modelobjects.framework.MultipleAspectDependentEditRule;
import modelobjects.framework.model.ModelAspectId;

public class WSSecurityDialog extends JConfigDialog
{
	/**
	 * Empty text that ClearAction writes into both destination certificate fields.
	 */
	private String DEFAULT_VAL = "";

	/**
	 * The three attribute maps that hold broker-mode settings; createOptionalSet adds any that are
	 * missing so the child paths below can be bound.
	 */
	public static final IConfigPath BROKER_KEYSTORE			=  ConfigFactory.createConfigPath("BROKER_KEYSTORE");
	public static final IConfigPath BROKER_TRUSTSTORE 		=  ConfigFactory.createConfigPath("BROKER_TRUSTSTORE");
	public static final IConfigPath BROKER_CREDENTIALS 		=  ConfigFactory.createConfigPath("BROKER_CREDENTIALS");

	/**
	 * Each child path is its parent map path plus an attribute name, e.g. TRUSTSTORE_TYPE is
	 * BROKER_TRUSTSTORE then KEYSTORE_FORMAT; truststore and keystore use the same child names and
	 * differ only in parent.
	 */
	public static final IConfigPath TRUSTSTORE_TYPE        	=  ConfigFactory.createConfigPath(BROKER_TRUSTSTORE).append("KEYSTORE_FORMAT");
	public static final IConfigPath TRUSTSTORE_LOCATION  	=  ConfigFactory.createConfigPath(BROKER_TRUSTSTORE).append("KEYSTORE_LOCATION");
	public static final IConfigPath TRUSTSTORE_PASSWORD  	=  ConfigFactory.createConfigPath(BROKER_TRUSTSTORE).append("KEYSTORE_PASSWORD");

	public static final IConfigPath KEYSTORE_TYPE        	=  ConfigFactory.createConfigPath(BROKER_KEYSTORE).append("KEYSTORE_FORMAT");
	public static final IConfigPath KEYSTORE_LOCATION  		=  ConfigFactory.createConfigPath(BROKER_KEYSTORE).append("KEYSTORE_LOCATION");
	public static final IConfigPath KEYSTORE_PASSWORD  		=  ConfigFactory.createConfigPath(BROKER_KEYSTORE).append("KEYSTORE_PASSWORD");

	public static final IConfigPath USERNAMETOKEN_USERNAME	=  ConfigFactory.createConfigPath(BROKER_CREDENTIALS).append("USERNAMETOKEN_USERNAME");
	public static final IConfigPath USERNAMETOKEN_PASSWORD	=  ConfigFactory.createConfigPath(BROKER_CREDENTIALS).append("USERNAMETOKEN_PASSWORD");

	public static final IConfigPath X509TOKEN_ALIAS			=  ConfigFactory.createConfigPath(BROKER_CREDENTIALS).append("X509TOKEN_ALIAS");
	public static final IConfigPath X509TOKEN_PASSWORD		=  ConfigFactory.createConfigPath(BROKER_CREDENTIALS).append("X509TOKEN_PASSWORD");

	/**
	 * Resource keys passed with a config path to getResourceLabel to build row labels;
	 * RES_PASSWORD is reused for every password row in both layouts.
	 */
	public static final String RES_LOCATION = "ws.location";
	public static final String RES_PASSWORD = "ws.password";
	public static final String RES_TYPE 	= "ws.type";
	public static final String RES_ALIAS 	= "ws.alias";
	public static final String RES_USERNAME = "ws.username";

	public static final String RES_ISSUER 		= "ws.issuer";
	public static final String RES_SERIAL_NUMBER = "ws.serial_number";

	// Destinations
	private JButton m_browseCertificates = new JButton( new BrowseCertificatesAction("wss.certificate") );
	/**
	 * Placed beside the certificate browse button only by makeWSRoutePanels, so neither button
	 * appears in broker mode.
	 */
	private JButton m_clear = new JButton(new ClearAction("wss.certificate_clear"));

	/**
	 * The type combos get their choices from the attribute description's string enumeration in
	 * initUI, before their adapters are created.
	 */
	public JComboBox m_truststoreType = new JComboBox();
    public JTextField m_truststoreLocation = new JTextField();
    public JPasswordField m_truststorePassword  = new JPasswordField();

	public JComboBox m_keystoreType = new JComboBox();
    public JTextField m_keystoreLocation = new JTextField();
    public JPasswordField m_keystorePassword  = new JPasswordField();

    /**
     * Credential fields are shared by both modes; route mode binds them to DefinitionsPlugin paths
     * instead of this class's constants.
     */
    public JTextField m_userName = new JTextField();
    public JPasswordField m_userPassword = new JPasswordField();

    public JTextField m_x509Alias = new JTextField();
    public JPasswordField m_x509Password = new JPasswordField();

    /**
     * m_dnUser shows the chosen certificate's issuer name and m_dnNumber its serial number; both
     * are bound with EditRule.NEVER and filled only by the certificate actions.
     */
    public JTextField m_dnUser = new JTextField();
    public JTextField m_dnNumber = new JTextField();

    /**
     * True when the WS-Security settings of a route are edited
     */
    protected boolean m_isWSRouteType = false;

    /**
     * Stays null until setStores is called; it is handed to the certificate chooser and tested by
     * isStoreDataEmpty.
     */
    protected Object[] m_stores = null;


	/**
	 * isRoute picks the bindings and layout used by initUI and initForm; it is stored only after
	 * the superclass constructor returns.
	 */
	public WSSecurityDialog( JMAFrame parent, IAttributeDescription type, boolean isRoute)
	{
		super( parent, "ws.params", type );

		m_isWSRouteType = isRoute;
	}

	public WSSecurityDialog( JConfigDialog parent, IAttributeDescription type, boolean isRoute)
	{
		super( parent, "ws.params", type );

		m_isWSRouteType = isRoute;
	}

	protected void initUI() throws Exception
	{
		// Route mode binds only credentials and certificate fields and returns early, so the store
		// combos, optional maps and store adapters are never set up.
		if ( m_isWSRouteType )
		{
			createJTextFieldAdapter( DefinitionsPlugin.USERNAMETOKEN_USERNAME,		m_userName,     null );
			createJTextFieldAdapter( DefinitionsPlugin.USERNAMETOKEN_PASSWORD,		m_userPassword, null );

			createJTextFieldAdapter( DefinitionsPlugin.X509TOKEN_ALIAS,				m_x509Alias,    null );
			createJTextFieldAdapter( DefinitionsPlugin.X509TOKEN_PASSWORD,			m_x509Password, null );

			// EditRule.NEVER keeps these fields read-only; their values come from
			// BrowseCertificatesAction or ClearAction.
			createJTextFieldAdapter( DefinitionsPlugin.DESTINATION_CERTIFICATE_ISSUER_NAME,  m_dnUser,  null ).setEditRule(EditRule.NEVER);
			createJTextFieldAdapter( DefinitionsPlugin.DESTINATION_CERTIFICATE_ISSUER_NUMBER, m_dnNumber,  null ).setEditRule(EditRule.NEVER);
			return;
		}

		// Models are filled before createJComboBoxAdapter runs, so each combo already lists its
		// allowed values when bound.
		m_truststoreType.setModel( new DefaultComboBoxModel(getStringEnumeration(TRUSTSTORE_TYPE)));
		m_keystoreType.setModel( new DefaultComboBoxModel(getStringEnumeration(KEYSTORE_TYPE)));

		// OPTIONAL SET HANDLING
		createOptionalSet();

		// edit rule depending on the keystore location aspect
		new MultipleAspectDependentEditRule(
			getMediator(),
			new ModelAspectId[] { ModelAspectId.forName(KEYSTORE_LOCATION.toString()) },
			new Object[] { null }
		);


		// These nested-path adapters run after createOptionalSet, which ensures the parent
		// keystore, truststore and credentials maps exist in the model data.
		createJComboBoxAdapter(TRUSTSTORE_TYPE,     	m_truststoreType,       null);
		createJTextFieldAdapter(TRUSTSTORE_LOCATION,    m_truststoreLocation,   null);
		createJTextFieldAdapter(TRUSTSTORE_PASSWORD,    m_truststorePassword,   null);

		createJComboBoxAdapter(KEYSTORE_TYPE,     		m_keystoreType,         null);
		createJTextFieldAdapter(KEYSTORE_LOCATION,      m_keystoreLocation,     null);
		createJTextFieldAdapter(KEYSTORE_PASSWORD,      m_keystorePassword,     null);

		// Both token groups live under BROKER_CREDENTIALS, the third map created by
		// createOptionalSet.
		createJTextFieldAdapter(USERNAMETOKEN_USERNAME, m_userName,     null);
		createJTextFieldAdapter(USERNAMETOKEN_PASSWORD, m_userPassword, null);

		createJTextFieldAdapter(X509TOKEN_ALIAS,    	m_x509Alias,    null);
		createJTextFieldAdapter(X509TOKEN_PASSWORD, 	m_x509Password, null);

	}

	 /**
	  * Form initialization
	  */
	 protected void initForm() throws Exception
	 {
		  // Exactly one of the two layouts is added, matching the bindings chosen in initUI.
		  super.getContentPane().add(  m_isWSRouteType ?  makeWSRoutePanels() : makeWSPanels() );
	 }

	private JPanel makeWSPanels()
	{
		// Four preferred-size rows, one per section; the keystore section is added first even
		// though the truststore section is built first.
		JPartitionPanel panel = new JPartitionPanel(true, "p,p,p,p", null, 0, 0, 0);

		JPartitionPanel trustpanel  = new JPartitionPanel("Truststore");
		JPartitionPanel kestorepanel = new JPartitionPanel("Keystore");
		JPartitionPanel usernametokenpanel = new JPartitionPanel("User Name Token");
		JPartitionPanel x509tokenpanel = new JPartitionPanel("X.509.v3 Token");

		// Add browse buttons for truststore and keystore - the action can be used to pop up a menu to choose which type of store to browse for
		JButton browseKButton = new JBrowseButton(new StoreLocationAction(true));
		// true targets the keystore field and false the truststore field; the flag is passed on to
		// the popup's actions to choose which field they fill.
		JButton browseTButton = new JBrowseButton(new StoreLocationAction(false));

		trustpanel.addRow(getResourceLabel(TRUSTSTORE_TYPE, 	RES_TYPE),	   	  	m_truststoreType);
		// The location row pairs the text field with its browse button, so a chosen path lands in
		// the field beside the button used.
		trustpanel.addRow(getResourceLabel(TRUSTSTORE_LOCATION, RES_LOCATION), 	  	new JComponent[] { m_truststoreLocation, browseTButton});
		trustpanel.addRow(getResourceLabel(TRUSTSTORE_PASSWORD, RES_PASSWORD), 	  	m_truststorePassword);

		kestorepanel.addRow(getResourceLabel(KEYSTORE_TYPE, 	RES_TYPE), 	   	   m_keystoreType);
		kestorepanel.addRow(getResourceLabel(KEYSTORE_LOCATION, RES_LOCATION), 	   new JComponent[] { m_keystoreLocation, browseKButton});
		kestorepanel.addRow(getResourceLabel(KEYSTORE_PASSWORD, RES_PASSWORD), 	   m_keystorePassword);

		usernametokenpanel.addRow(getResourceLabel(USERNAMETOKEN_USERNAME, RES_USERNAME), 	m_userName);
		usernametokenpanel.addRow(getResourceLabel(USERNAMETOKEN_PASSWORD,   RES_PASSWORD), m_userPassword);

		x509tokenpanel.addRow(getResourceLabel(X509TOKEN_ALIAS,   RES_ALIAS),  		   m_x509Alias);
		x509tokenpanel.addRow(getResourceLabel(X509TOKEN_PASSWORD, RES_PASSWORD),  	   m_x509Password);

		// Add order sets display order: keystore, truststore, user name token, X.509 token.
		panel.add(kestorepanel);
		panel.add(trustpanel);
		panel.add(usernametokenpanel);
		panel.add(x509tokenpanel);

		return panel;
	}

	private JPanel makeWSRoutePanels()
	{
		// Three rows: user name token, X.509 token and destination certificate.
		JPartitionPanel panel = new JPartitionPanel(true, "p,p,p", null, 0, 0, 0);

		JPartitionPanel usernametokenpanel = new JPartitionPanel("Username Token");
		JPartitionPanel x509tokenpanel = new JPartitionPanel("X.509.v3 Token");
		JPartitionPanel destinationCert = new JPartitionPanel( true, "Destination Certificate");

		usernametokenpanel.addRow(getResourceLabel(DefinitionsPlugin.USERNAMETOKEN_USERNAME, 	RES_USERNAME), 	   m_userName);
		usernametokenpanel.addRow(getResourceLabel(DefinitionsPlugin.USERNAMETOKEN_PASSWORD, 	RES_PASSWORD),     m_userPassword);

		x509tokenpanel.addRow(getResourceLabel(DefinitionsPlugin.X509TOKEN_ALIAS, 	    RES_ALIAS), 	   m_x509Alias);
		x509tokenpanel.addRow(getResourceLabel(DefinitionsPlugin.X509TOKEN_PASSWORD,	    RES_PASSWORD),     m_x509Password);

		// CERTIFICATE ISSUER & NUMBER
		JPartitionPanel fields_panel = new JPartitionPanel();
		// Labels use the same DefinitionsPlugin paths that initUI's route branch binds these
		// fields to.
		fields_panel.addRow(getResourceLabel(DefinitionsPlugin.DESTINATION_CERTIFICATE_ISSUER_NAME,   RES_ISSUER),   m_dnUser);
		fields_panel.addRow(getResourceLabel(DefinitionsPlugin.DESTINATION_CERTIFICATE_ISSUER_NUMBER, RES_SERIAL_NUMBER), m_dnNumber);

		JPartitionPanel btns_panel = new JPartitionPanel();

		// An empty JPanel fills the first slot of the merged row, ahead of the browse and clear
		// buttons.
		btns_panel.addRow((String)null, JPartitionPanel.merge("r,p,p", false, 0, 0, 0, new JComponent[] {
					new JPanel(),
					m_browseCertificates,
					m_clear
				})
		);

		destinationCert.add(fields_panel);
		destinationCert.add(btns_panel);

		panel.add(usernametokenpanel);
		panel.add(x509tokenpanel);
		panel.add(destinationCert);

		return panel;
	}


	// OPTIONAL SET HANDLING

	/**
	 * Creates the keystore, truststore and credentials attribute maps in the model data when they are missing.
	 */
	private void createOptionalSet() throws Exception
	{
		// For each of the three maps, an absent map is created and set on the model data; a map
		// already present is left as it is.
		IAttributeMap keystoreParams = (IAttributeMap)((ConfigBeanModel)getModel()).getData().getAttribute(BROKER_KEYSTORE);
		if (keystoreParams==null)
		{
			// create it and push it in
			keystoreParams = ((ConfigBeanModel)getModel()).getData().createAttributeMap("BROKER_KEYSTORE");
			((ConfigBeanModel)getModel()).getData().setAttribute(BROKER_KEYSTORE, keystoreParams);
		}


		IAttributeMap truststoreParams = (IAttributeMap)((ConfigBeanModel)getModel()).getData().getAttribute(BROKER_TRUSTSTORE);
		if (truststoreParams==null)
		{
			// create it and push it in
			truststoreParams = ((ConfigBeanModel)getModel()).getData().createAttributeMap("BROKER_TRUSTSTORE");
			((ConfigBeanModel)getModel()).getData().setAttribute(BROKER_TRUSTSTORE, truststoreParams);
		}

		IAttributeMap credentialsParams = (IAttributeMap)((ConfigBeanModel)getModel()).getData().getAttribute(BROKER_CREDENTIALS);
		if (credentialsParams==null)
		{
			// create it and push it in
			credentialsParams = ((ConfigBeanModel)getModel()).getData().createAttributeMap("BROKER_CREDENTIALS");
			((ConfigBeanModel)getModel()).getData().setAttribute(BROKER_CREDENTIALS, credentialsParams);
		}
	}

	/**
	 * Only route mode keeps the given stores; broker mode or a null argument leaves an empty
	 * array.
	 */
	public void setStores( Object[] stores )
	{
		//  copy stores array if not null
		if(m_isWSRouteType && stores != null)
		{
			// Arrays.copyOf makes a shallow copy, so later changes to the caller's array itself do
			// not reach m_stores.
			m_stores = Arrays.copyOf(stores, stores.length);
		}
		else
		{
			m_stores = new Object[0];
		}
 	}

	/**
	 * returns true when stores param contains array {null}
	 */
	private boolean isStoreDataEmpty()
	{
		// A null m_stores, meaning setStores was never called, counts as not empty, so the
		// certificate action goes on to open the chooser.
		if(m_stores == null)
		{
			return false;
		}

		// Only the exact one-element array holding null counts as empty: {} gives false, {null}
		// gives true, {null, s} gives false.
		if(m_stores.length == 1 && m_stores[0] == null )
		{
			return true;
		}

		return false;
	}

	/**
	 * Button action for a store location row; it shows a popup holding a local and a
	 * directory-service browse entry for the same store kind.
	 */
	class StoreLocationAction extends BasicGuiAction
	{

		private boolean isKeystore;

		/***
		 * 	Creates a new instance of StoreLocationAction
		 */
		public StoreLocationAction(boolean keystoreType)
		{
			super("broker.acceptor.default.choose");

			isKeystore = keystoreType;
		}

		/**
		 * 	Shows a popup menu to choose a local or Sonic FS location
		 *
		 * 	@param evt 	ActionEvent
		 */
		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				JPopupMenu pMenu = new JPopupMenu("-");

				pMenu.add(new JBasicMenuItem( new BrowseAction(isKeystore)));
				pMenu.add(new JBasicMenuItem( new BrowseSonicFSAction(isKeystore)));

				if(pMenu.getComponentCount() > 0)
				{
					JButton src = (JButton)evt.getSource();
					// Helper places the popup relative to the clicked button; the event source is
					// cast to JButton, so this action must be attached to a button.
					Point  pt  = Helper.getPopupMenuOrigin(src,pMenu);
					pMenu.show(src, pt.x, pt.y);
				}
			}
			catch (Exception e)
			{
				// Failures building or showing the menu go to the console message area instead of
				// propagating to Swing.
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to set store location.", e, true);
			}
		}
	}


	/**
	 * Picks a file from the local disk and writes its absolute path into the keystore or
	 * truststore location field.
	 */
	class BrowseAction extends BasicGuiAction
	{
		boolean isKeystore = false;

		/**
		 * 	Creates a new instance of BrowseAction
		 */
		public BrowseAction(boolean keystoreType)
		{
			super("broker.ws.location_local");

			isKeystore = keystoreType;
		}

		/**
		 * 	Lets the user choose a local store file
		 *
		 * 	@param event 	ActionEvent
		 */
		public void actionPerformed( ActionEvent event )
		{
			// The chooser opens in a later event-queue task, after the current menu event has
			// finished.
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					JFileChooser chooser = new JFileChooser();
					// Starts in a fixed directory whatever the location field holds, unlike the
					// directory-service chooser, which starts from the field's text.
					chooser.setCurrentDirectory(new File("c:\\"));
					chooser.setDialogTitle("Specify " + ((isKeystore) ? "Keystore" : "Truststore") + " location");

					// Only approval writes a path; cancelling or closing the chooser leaves the
					// location field unchanged.
					int returnVal = chooser.showOpenDialog(WSSecurityDialog.this);
					if( returnVal == JFileChooser.APPROVE_OPTION )
					{
						File file = chooser.getSelectedFile();

						if(file != null)
						{
							try
							{
								// The absolute path goes into the text field, which the adapter
								// from initUI binds to the matching KEYSTORE_LOCATION or
								// TRUSTSTORE_LOCATION path.
								String path = file.getAbsolutePath();
								if (isKeystore)
                                {
                                    m_keystoreLocation.setText(path);
                                }
                                else
                                {
                                    m_truststoreLocation.setText(path);
                                }
							}
							catch (Throwable e)
							{
                                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to set store location.", e, true);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Picks a file through the plugin connection's directory file system service and writes its
	 * URL form into the location field.
	 */
	class BrowseSonicFSAction extends BasicGuiAction
	{
		boolean isKeystore = false;

		/**
		 * 	Creates a new instance of BrowseSonicFSAction
		 */
		public BrowseSonicFSAction(boolean keystoreType)
		{
			super("broker.ws.location_sonicfs");

			isKeystore = keystoreType;
		}

		/**
		 * 	Lets the user choose a store file in the Sonic file system
		 *
		 * 	@param event 	ActionEvent
		 */
		public void actionPerformed(ActionEvent event)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					IPlugin plugin =  getPlugin();

					// The service is taken from the current plugin context each time the chooser
					// opens.
					IDirectoryFileSystemService ds = plugin.getPluginContext().getConnectionInfo().getDirectoryService();
					JSonicFileChooser chooser = new JSonicFileChooser(ds, "dummy");

					chooser.setDialogTitle("Specify " + ((isKeystore) ? "Keystore" : "Truststore") + " location");

					// The field's current text seeds the starting directory; a null or empty field
					// leaves the chooser's default.
					String path = isKeystore ? m_keystoreLocation.getText() : m_truststoreLocation.getText();
					if(path != null && path.length() > 0)
					{
						chooser.setCurrentDirectory(path);
					}

					int returnVal = chooser.showOpenDialog(WSSecurityDialog.this);
					// A zero result selects the file; any other result leaves the field unchanged.
					if( returnVal == 0 )
					{
						SonicFSFile file = chooser.getSelectedFile();

						if(file != null)
						{
							try
							{
								// toURL yields a URL string rather than a local path, so a
								// location field holds whichever form the chosen popup entry
								// produced.
								path = file.toURL();
								if (isKeystore)
                                {
                                    m_keystoreLocation.setText(path);
                                }
                                else
                                {
                                    m_truststoreLocation.setText(path);
                                }
							}
							catch (Throwable e)
							{
                                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to set store location.", e, true);
							}
						}
					}
				}
			});
		}
	}

	 // ******************* Destinations Section ************************* //
	 // Start Action Definnitions for destination panel buttons
	 class BrowseCertificatesAction extends BasicGuiAction
	 {
		  public BrowseCertificatesAction(String resID)
		  {
			   super( resID );
		  }

		  /**
		   * Opens the certificate chooser over the stores from setStores and copies the chosen
		   * certificate's issuer and serial into the read-only fields.
		   */
		  public void actionPerformed( ActionEvent event )
		  {
			   SwingUtilities.invokeLater( new Runnable()
			   {
				public void run()
				{
					 // A stores array of {null} means no certificate store is available; the user
					 // gets a message and the chooser never opens.
					 if(isStoreDataEmpty())
				     {
				    		String msg = "Unable to create a list of CertificateStore(s) to choose certificates from.\n At least one CertificateStore should exists in Domain";

						// If we are trying to load Broker certificates, then a broker must be specifed to connect to
				    	IPlugin parent = (IPlugin)((AbstractGUIPlugin)WSSecurityDialog.this.getPlugin()).getParent().getParent();
						// The message is changed when the plugin two levels above this dialog's
						// plugin is a BrokerPlugin.
						if( parent != null &&  parent instanceof BrokerPlugin)
						{
							msg = "To load certificates broker must specify a CertificateStore.";
						}

						MgmtConsole.getMgmtConsole().notifyMessage(3, msg, true);

						return;
				     }

			   		CertificatesChooserDialog chooser = new CertificatesChooserDialog( WSSecurityDialog.this, "wss_certificates_chooser", m_stores );
			   		chooser.setVisible( true );

			   		// getCloseCommand is read after setVisible returns; a zero result passes the
			   		// chooser's m_location on, and other results leave the fields unchanged.
			   		if ( chooser.getCloseCommand() == 0 )
			   		{
			   			setDestinationsFields(chooser.m_location);
			   		}
				}
			   } );
		  }

		  /**
		   * Loads the config element at path from the config server, parses the bean file contents
		   * as an X.509 certificate, and shows its issuer name and serial number.
		   */
		  private void setDestinationsFields(String path)
		  {
		  	try {
				  IConfigServer server = WSSecurityDialog.this.getPluginContext().getConnectionInfo().getConfigServer();
				  IConfigBeanFile bean = (IConfigBeanFile)server.loadConfigElement(path);

				  X509Certificate certificate = CertUtil.loadX509Certificate(bean.getContents());
				  m_dnUser.setText(certificate.getIssuerDN().getName());
				  // The serial is a BigInteger rendered in decimal, so a serial of hex 1F shows as
				  // 31.
				  m_dnNumber.setText(certificate.getSerialNumber().toString());
			  }
			  catch(Exception e)
			  {
					// Failures in loading, casting or parsing are reported with the exception
					// text; if one happens before the first setText, both fields keep their
					// previous values.
					MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
			  }
		  }
	 }

	 /**
	  * Empties both destination certificate fields by writing DEFAULT_VAL into them.
	  */
	 class ClearAction extends BasicGuiAction
	 {
		  public ClearAction(String resID)
		  {
			   super( resID );
		  }

		  public void actionPerformed( ActionEvent event )
		  {
			   m_dnUser.setText(DEFAULT_VAL);
			   m_dnNumber.setText(DEFAULT_VAL);
		  }
	 }
}
