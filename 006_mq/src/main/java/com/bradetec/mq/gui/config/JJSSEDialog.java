/*
 * A dialog that edits the keystore, truststore and trust manager settings held in the
 * JSSE_PARAMETERS attribute map of the plugin's config model. initUI builds the three titled
 * sections through makeJSSEPanels. initForm fills the two type combo boxes, makes sure the
 * JSSE_PARAMETERS map exists, then binds each widget to its config path. Each location row has a
 * triangle button whose ShowPopupMenuAction offers two choosers: BrowseAction writes a local
 * file's absolute path, and BrowseSonicFSAction writes the URL string of a file picked through the
 * plugin's directory service. The boolean handed down to these actions picks whether the keystore
 * or the truststore location field gets the result.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.file.JSonicFileChooser;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.util.SonicFSFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class JJSSEDialog extends JConfigDialog {

    /**
     * Root path of the settings map; each path constant below is built from it by appending one
     * attribute name, so KEYSTORE_ALIAS is JSSE_PARAMETERS followed by JSSE_KEYSTORE_ALIAS.
     */
    public static final IConfigPath JSSE_PARAMETERS = ConfigFactory.createConfigPath("JSSE_PARAMETERS");
	

	/**
	 * Resource keys passed to getResourceLabel for row labels; the truststore and keystore rows
	 * share the type, location and password keys.
	 */
	public static final String RES_LOCATION = "ldapserver.ssl.location";
	public static final String RES_PASSWORD = "ldapserver.ssl.password";
	public static final String RES_TYPE = "ldapserver.ssl.type";
	public static final String RES_ALIAS = "ldapserver.ssl.alias";
	public static final String RES_KEY_PASSWORD = "ldapserver.ssl.keypassword";
	public static final String RES_TRUSTMANAGER = "ldapserver.ssl.trustmanager";

    public static final IConfigPath TRUSTSTORE_TYPE = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_TRUSTSTORE_TYPE");
    public static final IConfigPath TRUSTSTORE_LOCATION = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_TRUSTSTORE_LOCATION");
    public static final IConfigPath TRUSTSTORE_PASSWORD = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_TRUSTSTORE_PASSWORD");

    public static final IConfigPath KEYSTORE_TYPE = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_KEYSTORE_TYPE");
    public static final IConfigPath KEYSTORE_LOCATION = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_KEYSTORE_LOCATION");
    public static final IConfigPath KEYSTORE_PASSWORD = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_KEYSTORE_PASSWORD");
    public static final IConfigPath KEYSTORE_ALIAS = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_KEYSTORE_ALIAS");
    public static final IConfigPath KEYSTORE_KEY_PASSWORD = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_KEYSTORE_KEY_PASSWORD");
	public static final IConfigPath JSSE_TRUSTMANAGER = ConfigFactory.createConfigPath(JJSSEDialog.JSSE_PARAMETERS).append("JSSE_TRUSTMANAGER");

	
	//--- Truststore ---------------------------------------------------
	public JComboBox m_truststoreType = new JComboBox();
	/**
	 * Bound to TRUSTSTORE_LOCATION in initForm, and also written directly by the browse actions
	 * when a truststore file is chosen.
	 */
	public JTextField m_truststoreLocation = new JTextField();
	public JPasswordField m_truststorePassword = new JPasswordField();

	//--- Keystore -----------------------------------------------------
	public JTextField m_keystoreLocation = new JTextField();
	/**
	 * The password fields go through createJTextFieldAdapter like the plain text fields, which
	 * works because JPasswordField is a JTextField subclass.
	 */
	public JPasswordField m_keystorePassword = new JPasswordField();
	public JPasswordField m_keystoreKeyPassword = new JPasswordField();
	public JComboBox m_keystoreType = new JComboBox();
	public JTextField m_keystoreAlias = new JTextField();
	
	//--- Trust Manager ------------------------------------------------
	public JTextField m_trustManager = new JTextField();

	JConfigDialog m_configParent;

	//------------------------------------------------------------------
	/**
	 * Create a new dialog for the JMA's config UI
	 * @param parent owning frame
	 */
	public JJSSEDialog( JMAFrame parent, IAttributeDescription type) {
		// Both constructors pass the same "jsse.params" key; they differ only in whether the owner
		// is a frame or another config dialog.
		super( parent, "jsse.params", type );
	}

	/**
	 * Create a new dialog for the JMA's config UI
	 * @param parent owning config dialog
	 */
	public JJSSEDialog( JConfigDialog parent, IAttributeDescription type) {
		super( parent, "jsse.params", type );
	}

	@Override
	public Dimension getPreferredSize() {
		// A fixed 350 by 350 size, whatever the content needs.
		return new Dimension(350, 350);
	}

	//------------------------------------------------------------------
	public void initUI() throws Exception {
		
		// The panel of three sections forms the whole content added to the content pane.
		super.getContentPane().add( makeJSSEPanels());
	}

	
	//------------------------------------------------------------------
	public void initForm() throws Exception {
		// Do calculations to get the values for combo boxes
		m_truststoreType.setModel( new DefaultComboBoxModel(getStringEnumeration( TRUSTSTORE_TYPE)));
		// Each combo box lists the values returned by getStringEnumeration for its type attribute,
		// and these models are set before the adapters below are attached to the boxes.
		m_keystoreType.setModel( new DefaultComboBoxModel(getStringEnumeration( KEYSTORE_TYPE)));

		// do any initialization necessary to create missing attributes
		createOptionalSet();
		
		// add bindings between form and model
		createJComboBoxAdapter( TRUSTSTORE_TYPE, m_truststoreType, null);
		createJTextFieldAdapter( TRUSTSTORE_LOCATION, m_truststoreLocation, null);
		createJTextFieldAdapter( TRUSTSTORE_PASSWORD, m_truststorePassword, null);
		createJComboBoxAdapter( KEYSTORE_TYPE, m_keystoreType, null);
		createJTextFieldAdapter( KEYSTORE_LOCATION, m_keystoreLocation, null);
		createJTextFieldAdapter( KEYSTORE_PASSWORD, m_keystorePassword, null);
		createJTextFieldAdapter( KEYSTORE_ALIAS, m_keystoreAlias, null);
		createJTextFieldAdapter( KEYSTORE_KEY_PASSWORD, m_keystoreKeyPassword, null);
		createJTextFieldAdapter( JSSE_TRUSTMANAGER, m_trustManager, null);
	}

	

	/**
	 * Create the composite panels of the control panel
	 */
	private JPanel makeJSSEPanels() {
		// main panel
		JPartitionPanel panel = new JPartitionPanel( true, "p,p,p", null, 0, 0, 0);

		// sub panels
		JPartitionPanel trustpanel = new JPartitionPanel( "Truststore");
		JPartitionPanel kestorepanel = new JPartitionPanel( "Keystore");
		JPartitionPanel trustmanagerpanel = new JPartitionPanel( "Trustmanager");

		// Both buttons share the triangle icon; the flag given to ShowPopupMenuAction is true for
		// the keystore button and false for the truststore one, and it decides which location
		// field a chosen file fills.
		JButton browseKButton = new JButton(ResourceManager.getIcon(getClass(), "triangle"));
		JButton browseTButton = new JButton(ResourceManager.getIcon(getClass(), "triangle"));
		
		// Small margins of 1 pixel top and bottom and 4 pixels left and right keep the icon
		// buttons compact beside their text fields.
		browseKButton.setMargin(new Insets(1, 4, 1, 4));
		browseTButton.setMargin(new Insets(1, 4, 1, 4));
        browseKButton.addActionListener(new ShowPopupMenuAction(true));
        browseTButton.addActionListener(new ShowPopupMenuAction(false));
       

		// truststore
		trustpanel.addRow( getResourceLabel( TRUSTSTORE_TYPE , RES_TYPE), m_truststoreType);
		// Passing an array puts the location field and its browse button on the same row.
		trustpanel.addRow(getResourceLabel(TRUSTSTORE_LOCATION, RES_LOCATION), new JComponent[] {m_truststoreLocation, browseTButton});
		trustpanel.addRow( getResourceLabel( TRUSTSTORE_PASSWORD, RES_PASSWORD), m_truststorePassword);
		
		// keystore
		kestorepanel.addRow( getResourceLabel( KEYSTORE_TYPE , RES_TYPE), m_keystoreType);
		kestorepanel.addRow(getResourceLabel(KEYSTORE_LOCATION, RES_LOCATION), new JComponent[] {m_keystoreLocation, browseKButton});
		kestorepanel.addRow( getResourceLabel( KEYSTORE_PASSWORD, RES_PASSWORD), m_keystorePassword);
		kestorepanel.addRow( getResourceLabel( KEYSTORE_ALIAS, RES_ALIAS), m_keystoreAlias);
		kestorepanel.addRow( getResourceLabel( KEYSTORE_KEY_PASSWORD, RES_KEY_PASSWORD), m_keystoreKeyPassword);
		
		// trustmanager
		trustmanagerpanel.addRow( getResourceLabel( JSSE_TRUSTMANAGER, RES_TRUSTMANAGER), m_trustManager);

		// Sections are added keystore, truststore, trust manager, which is not the order they are
		// filled above.
		panel.add( kestorepanel);
		panel.add( trustpanel);
		panel.add( trustmanagerpanel);

		return panel;
	}



	
	/**
	 * Looks up the JSSE_PARAMETERS map in the model data; when it is absent it creates an empty
	 * map and stores it under that path, otherwise the existing map is left untouched. initForm
	 * calls this before any adapter binds a path under JSSE_PARAMETERS. getModel() is cast to
	 * ConfigBeanModel, so any other model type throws ClassCastException here.
	 */
	private void createOptionalSet() throws Exception{
		IAttributeMap jsseParams = ( IAttributeMap)((ConfigBeanModel)getModel()).getData().getAttribute(JSSE_PARAMETERS);
		if(jsseParams == null)
		{
			// The map is created by the name string but stored by the path constant; both spell
			// JSSE_PARAMETERS.
			jsseParams = ((ConfigBeanModel)getModel()).getData().createAttributeMap("JSSE_PARAMETERS");
			((ConfigBeanModel)getModel()).getData().setAttribute(JSSE_PARAMETERS, jsseParams);
		}
	}

	

	//------------------------------------------------------------------
	class BrowseAction extends BasicGuiAction 
	{
		/**
		 * True sends the chosen path to m_keystoreLocation, false to m_truststoreLocation.
		 */
		boolean isKeystore = false;
		
		public BrowseAction( boolean keystoreType)
		{
			super( "broker.acceptor.default.choose");
			isKeystore = keystoreType;
		}

		//------------------------------------------------------------------
		@Override
		public void actionPerformed (ActionEvent event) 
		{
			// Show the file chooser later on the event dispatch thread
			javax.swing.SwingUtilities.invokeLater( new Runnable() {
				@Override
				public void run () {
					// A new chooser is built on each click, opening at c:\ with a title that names
					// the store kind.
					JFileChooser chooser = new JFileChooser();
					chooser.setCurrentDirectory( new File( "c:\\"));
					chooser.setDialogTitle( "Specify " + (isKeystore ? "Keystore" : "Truststore") + " location");
					// The dialog is shown with this dialog as parent; only an approved choice with
					// a non-null file changes a field, so cancelling leaves both fields as they
					// were.
					int returnVal = chooser.showOpenDialog( JJSSEDialog.this);
					if(returnVal == JFileChooser.APPROVE_OPTION) {
						File file = chooser.getSelectedFile();
						if (file != null) {
							try {
								// A plain absolute local path, unlike the URL string written by
								// BrowseSonicFSAction.
								String path = file.getAbsolutePath();
								if ( isKeystore)
									m_keystoreLocation.setText( path);
								else
									m_truststoreLocation.setText( path);
							}
							catch( Throwable ex) {
								// A failure is reported through the management console's
								// notifyMessage instead of propagating out of the queued task.
								MgmtConsole.getMgmtConsole().notifyMessage( 4, "Unable to set store location.", ex, true);
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * Builds a fresh two-item popup on each click, one item for the local chooser and one for the
	 * directory-service chooser, both carrying this button's keystore flag.
	 */
	class ShowPopupMenuAction implements ActionListener
	{
		boolean isKeyStore = false;
		
		public ShowPopupMenuAction( boolean isKeyStore)
		{
			this.isKeyStore = isKeyStore;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			JPopupMenu optionsMenu = new JPopupMenu();
			JMenuItem OpenLocalFSMenuItem = new JMenuItem("Open File Chooser...");
			OpenLocalFSMenuItem.addActionListener(new BrowseAction(isKeyStore));
			JMenuItem OpenSonicFSMenuItem = new JMenuItem("Open Sonicfs File Chooser...");
			OpenSonicFSMenuItem.addActionListener(new BrowseSonicFSAction(isKeyStore));
			optionsMenu.add(OpenLocalFSMenuItem);
			optionsMenu.add(OpenSonicFSMenuItem);
			// The cast holds because this listener is attached only to the two browse buttons in
			// makeJSSEPanels.
			Component source = (JButton)e.getSource();
			// getMousePosition returns null when the pointer is not over the button, as when it is
			// pressed from the keyboard; the menu then opens at the button's lower-left corner,
			// e.g. (0, 24) for a button 24 pixels high.
			Point mousePosition = source.getMousePosition();
			if (mousePosition == null)
			{
				mousePosition = new Point(0, source.getHeight());
			}
			// getX and getY return doubles, so they are turned into the int coordinates that show
			// expects.
			optionsMenu.show(source,
					new Double(mousePosition.getX()).intValue(),
					new Double(mousePosition.getY()).intValue());
		}
	}

	//------------------------------------------------------------------
	class BrowseSonicFSAction extends BasicGuiAction 
	{
		boolean isKeystore = false;
		
		public BrowseSonicFSAction( boolean keystoreType)
		{
			super( "broker.acceptor.default.choose");
			isKeystore = keystoreType;
		}

		//------------------------------------------------------------------
		@Override
		public void actionPerformed (ActionEvent event) 
		{
			// Show the file chooser later on the event dispatch thread
			javax.swing.SwingUtilities.invokeLater( new Runnable() {
				@Override
				public void run () {

					IPlugin plugin;

						// The chooser reads files through the directory service of the connection
						// in this dialog's plugin context.
						plugin = getPlugin();

						IDirectoryFileSystemService ds = plugin.getPluginContext().getConnectionInfo().getDirectoryService();

						JSonicFileChooser chooser = new JSonicFileChooser( ds, "dummy");
						chooser.setDialogTitle( "Specify " + (isKeystore ? "Keystore" : "Truststore") + " location");
						// Single selection makes getSelectedFile return one file.
						chooser.setMultiSelectionEnabled(false);

						int returnVal = chooser.showOpenDialog( JJSSEDialog.this);
						if(returnVal == JFileChooser.APPROVE_OPTION) {
							SonicFSFile file = chooser.getSelectedFile();
							if (file != null) {
								try {
									// The stored value is the file's URL string, not a local path.
									String path = file.toURL();
									if ( isKeystore)
										m_keystoreLocation.setText( path);
									else
										m_truststoreLocation.setText( path);
								}
								catch( Throwable ex) {
									// Same reporting as the local chooser if setting the field
									// fails.
									MgmtConsole.getMgmtConsole().notifyMessage( 4, "Unable to set store location.", ex, true);
								}
							}
						}

				}
			});

		}



	}
}
