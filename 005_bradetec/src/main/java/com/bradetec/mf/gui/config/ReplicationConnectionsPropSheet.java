/*
 * Builds a two-tab dialog for editing the replication connection settings of a configuration bean.
 * A General tab holds intervals, timeouts, log size and two boolean options, and an SSL tab holds
 * the cipher suite, keystore and truststore files and passwords, and SSL timeouts. initUI lays the
 * widgets out in panels, and initForm binds those same widget instances to property keys through
 * adapters. editInstance swaps in a model that wraps the bean given to the constructor. Each
 * browse button carries a BrowseAction whose index decides which store-location field receives the
 * path picked in a file dialog.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IConfigBean;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelobjects.framework.IntToStringConverter;

/**
 * Widgets are created once, as field initializers, so the panels built in initUI and the adapters
 * made in initForm refer to the same component instances.
 */
public class ReplicationConnectionsPropSheet extends JConfigTabbedDialog {
	private JTextField retryInterval = new JTextField();
	private JTextField pingInterval = new JTextField();
	private JTextField timeOut = new JTextField();
	private JTextField maxLogSize = new JTextField();
	private JTextField replicationTimeout = new JTextField();
	private JCheckBox dualActiveResolution = new JCheckBox();
	private JCheckBox backupFailover = new JCheckBox();
	
	
	/**
	 * The combo box below is built from this array while the object is constructed. Field
	 * initializers run in textual order, so this declaration must stay above cipherSuite or the
	 * combo would receive null.
	 */
	String[] cipherSuiteValues = {"","SSL_RSA_WITH_RC4_128_MD5",
								"SSL_RSA_WITH_RC4_128_SHA","TLS_RSA_WITH_AES_128_CBC_SHA",
								"TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
								"TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
								"SSL_RSA_WITH_3DES_EDE_CBC_SHA",
								"SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA",
								"SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA",
								"SSL_RSA_WITH_DES_CBC_SHA",
								"SSL_DHE_RSA_WITH_DES_CBC_SHA",
								"SSL_DHE_DSS_WITH_DES_CBC_SHA",
								"SSL_RSA_EXPORT_WITH_RC4_40_MD5",
								"SSL_RSA_EXPORT_WITH_DES40_CBC_SHA",
								"SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA",
								"SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA",
								"SSL_RSA_WITH_NULL_MD5",
								"SSL_RSA_WITH_NULL_SHA",
								"SSL_DH_anon_WITH_RC4_128_MD5",
								"TLS_DH_anon_WITH_AES_128_CBC_SHA",
								"SSL_DH_anon_WITH_3DES_EDE_CBC_SHA",
								"SSL_DH_anon_WITH_DES_CBC_SHA","SSL_DH_anon_EXPORT_WITH_RC4_40_MD5",
								"SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA", 
								"TLS_KRB5_WITH_RC4_128_SHA",
								"TLS_KRB5_WITH_RC4_128_MD5",
								"TLS_KRB5_WITH_3DES_EDE_CBC_SHA",
								"TLS_KRB5_WITH_3DES_EDE_CBC_MD5",
								"TLS_KRB5_WITH_DES_CBC_SHA",
								"TLS_KRB5_WITH_DES_CBC_MD5",
								"TLS_KRB5_EXPORT_WITH_RC4_40_SHA", 
								"TLS_KRB5_EXPORT_WITH_RC4_40_MD5",
								"TLS_KRB5_EXPORT_WITH_DES_CBC_40_SHA",
								"TLS_KRB5_EXPORT_WITH_DES_CBC_40_MD5"
								};
	
	
	/**
	 * The combo is bound with no converter in initForm, so the selected entry string itself is
	 * what the adapter exchanges with the model.
	 */
	JComboBox cipherSuite = new JComboBox(cipherSuiteValues);
	private JTextField primaryKeyStoreLoc = new JTextField();
	/**
	 * The password fields are bound in initForm with createJTextFieldAdapter, which accepts them
	 * because JPasswordField extends JTextField.
	 */
	private JPasswordField primaryKeyStorePwd  = new JPasswordField();
	private JTextField backupKeyStoreLoc = new JTextField();
	private JPasswordField backupKeyStorePwd = new JPasswordField();
	private JTextField primaryTrustStoreLoc = new JTextField();
	private JPasswordField primaryTrustStorePwd = new JPasswordField();
	private JTextField backupTrustStoreLoc = new JTextField();
	private JPasswordField backupTrustStorePwd = new JPasswordField();
	private JTextField handShakeTimeout = new JTextField();
	private JTextField closeTimeout = new JTextField();
	
	/**
	 * Kept from the constructor because editInstance builds its model from this bean, not from the
	 * model argument it is handed.
	 */
	private IConfigBean dsBean ;

	public ReplicationConnectionsPropSheet(MgmtConsole mgmtConsole, IConfigBean bean) {
		// The bean's own config type goes to the superclass together with the resource key for
		// this sheet.
		super(mgmtConsole, "directoryservice.replicationconnections",bean.getConfigType());		
		dsBean = bean;
	}

	protected void initUI() throws Exception {
		// Tab order is General first, then SSL; each panel is wrapped before it is added.
		addTabPanel("General", JPartitionPanel.wrap(makeParamsPanel()) );
		addTabPanel("SSL", JPartitionPanel.wrap(makeSSLParamsPanel()));
	}

	private JComponent makeParamsPanel() {
		// The outer panel holds only the titled "Replication Details" panel built below.
		JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null, 0, 0, 0);
		
		JPartitionPanel panel = new JPartitionPanel("Replication Details");		
				
		// The third addRow argument is the unit text for the numeric rows; only the log size row
		// uses "MB" instead of seconds.
		final String secsStr = "secs";
		panel.addRow( getResourceLabel(DirectoryServicePlugin.RETRY_INTERVAL), retryInterval, secsStr);	
		
		panel.addRow( getResourceLabel(DirectoryServicePlugin.PING_INTERVAL), pingInterval, secsStr);
		panel.addRow( getResourceLabel(DirectoryServicePlugin.FAILURE_DETECTION_TIMEOUT), timeOut, secsStr);
		panel.addRow( getResourceLabel(DirectoryServicePlugin.MAX_REPLICATION_LOG_SIZE), maxLogSize, "MB");
		panel.addRow( getResourceLabel(DirectoryServicePlugin.REPLICATION_TIMEOUT), replicationTimeout, secsStr);
		// The two checkbox rows take no unit argument.
		panel.addRow( getResourceLabel(DirectoryServicePlugin.DUAL_ACTIVE_RESOLUTION), dualActiveResolution);
		panel.addRow( getResourceLabel(DirectoryServicePlugin.BACKUP_FAILOVER_READONLY), backupFailover);
		
		toppanel.add(panel);
		return toppanel; 
	}

	private JComponent makeSSLParamsPanel() {
		JPartitionPanel mainPanel = new JPartitionPanel(false, "p,r",null);
		// The indices 0 to 3 must match the branches in BrowseAction. For example, index 2 makes
		// the chooser write into primaryTrustStoreLoc.
		JButton browsePKButton = new JBrowseButton(new BrowseAction(0));
		JButton browseBKButton = new JBrowseButton(new BrowseAction(1));
		JButton browsePTButton = new JBrowseButton(new BrowseAction(2));
        JButton browseBTButton = new JBrowseButton(new BrowseAction(3));
		
		JPartitionPanel panel1 = new JPartitionPanel(false, "p,r","Cipher Suite");
		panel1.addRow( getResourceLabel(DirectoryServicePlugin.CIPHER_SUITE), cipherSuite);
        
        JPartitionPanel panel2 = new JPartitionPanel(false, "p,r,p","Keystore");
        // File rows pass the location field and its browse button together as one array, which is
        // why these panels are created with a three-part layout string.
        panel2.addRow( getResourceLabel(DirectoryServicePlugin.PRIMARY_KEY_STORE_FILE), new JComponent[]{primaryKeyStoreLoc,browsePKButton});
		panel2.addRow( getResourceLabel(DirectoryServicePlugin.PRIMARY_KEY_STORE_PASSWORD), primaryKeyStorePwd);
		panel2.addRow( getResourceLabel(DirectoryServicePlugin.BACKUP_KEY_STORE_FILE), new JComponent[]{backupKeyStoreLoc,browseBKButton});
		panel2.addRow( getResourceLabel(DirectoryServicePlugin.BACKUP_KEY_STORE_PASSWORD), backupKeyStorePwd);
        
        JPartitionPanel panel3 = new JPartitionPanel(false, "p,r,p","Truststore");
        panel3.addRow( getResourceLabel(DirectoryServicePlugin.PRIMARY_TRUST_STORE_FILE), new JComponent[]{primaryTrustStoreLoc,browsePTButton});
		panel3.addRow( getResourceLabel(DirectoryServicePlugin.PRIMARY_TRUST_STORE_PASSWORD), primaryTrustStorePwd);
		panel3.addRow( getResourceLabel(DirectoryServicePlugin.BACKUP_TRUST_STORE_FILE), new JComponent[]{backupTrustStoreLoc,browseBTButton});
		panel3.addRow( getResourceLabel(DirectoryServicePlugin.BACKUP_TRUST_STORE_PASSWORD), backupTrustStorePwd);
		
		JPartitionPanel panel4 = new JPartitionPanel(false, "p,r,p","Other SSL Connection Properties");
		panel4.addRow( getResourceLabel(DirectoryServicePlugin.HANDSHAKE_TIMEOUT), handShakeTimeout,"secs");
		panel4.addRow( getResourceLabel(DirectoryServicePlugin.CLOSE_TIMEOUT), closeTimeout,"secs");
		
		// The four titled panels are stacked as rows of the SSL tab, each wrapped first.
		mainPanel.addRow(JPartitionPanel.wrap(panel1));
		mainPanel.addRow(JPartitionPanel.wrap(panel2));
		mainPanel.addRow(JPartitionPanel.wrap(panel3));
		mainPanel.addRow(JPartitionPanel.wrap(panel4));
		return mainPanel;
    }
	

	/**
	 * Numeric fields get an IntToStringConverter so their text maps to integer properties. Text,
	 * password, checkbox and combo bindings pass a null converter.
	 */
	protected void initForm() throws Exception {
		createJTextFieldAdapter ( DirectoryServicePlugin.RETRY_INTERVAL, retryInterval, new IntToStringConverter()); 
		createJTextFieldAdapter ( DirectoryServicePlugin.PING_INTERVAL, pingInterval, new IntToStringConverter());
		createJTextFieldAdapter ( DirectoryServicePlugin.FAILURE_DETECTION_TIMEOUT, timeOut, new IntToStringConverter());
		createJTextFieldAdapter ( DirectoryServicePlugin.MAX_REPLICATION_LOG_SIZE, maxLogSize, new IntToStringConverter());
		createJTextFieldAdapter ( DirectoryServicePlugin.REPLICATION_TIMEOUT, replicationTimeout, new IntToStringConverter());
		createJCheckBoxAdapter(DirectoryServicePlugin.DUAL_ACTIVE_RESOLUTION,dualActiveResolution, null);
		createJCheckBoxAdapter( DirectoryServicePlugin.BACKUP_FAILOVER_READONLY,backupFailover, null);
		
		createJComboBoxAdapter( DirectoryServicePlugin.CIPHER_SUITE,cipherSuite, null);
		createJTextFieldAdapter (DirectoryServicePlugin.PRIMARY_KEY_STORE_FILE,primaryKeyStoreLoc, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.BACKUP_KEY_STORE_FILE,  backupKeyStoreLoc, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.PRIMARY_KEY_STORE_PASSWORD,  primaryKeyStorePwd, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.BACKUP_KEY_STORE_PASSWORD,  backupKeyStorePwd, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.PRIMARY_TRUST_STORE_FILE,  primaryTrustStoreLoc, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.BACKUP_TRUST_STORE_FILE, backupTrustStoreLoc, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.PRIMARY_TRUST_STORE_PASSWORD, primaryTrustStorePwd, null);
		createJTextFieldAdapter ( DirectoryServicePlugin.BACKUP_TRUST_STORE_PASSWORD,backupTrustStorePwd , null);
        // The handshake and close timeouts are integers like the General tab fields, so they also
        // get converters.
        createJTextFieldAdapter ( DirectoryServicePlugin.HANDSHAKE_TIMEOUT,handShakeTimeout , new IntToStringConverter()); 
        createJTextFieldAdapter( DirectoryServicePlugin.CLOSE_TIMEOUT,closeTimeout , new IntToStringConverter()); 
	}
	
	/**
	 * The incoming model argument is discarded and replaced by a ConfigBeanModel over dsBean
	 * before the superclass handles editing.
	 */
	public void editInstance( IPlugin plugin, Object model, boolean isNew ) throws Exception {
        model = new ConfigBeanModel(dsBean);
        super.editInstance( plugin, model, isNew );
	}
    
    class BrowseAction extends BasicGuiAction {
		/**
		 * Chooses both the dialog title and the target field: 0 primary keystore, 1 backup
		 * keystore, 2 primary truststore, 3 backup truststore.
		 */
		int dlgTitleIdx = 0;
		public BrowseAction(int keystoreType) {
			
			super("ssl.browse");
			dlgTitleIdx = keystoreType;
		}

		
		public void actionPerformed( ActionEvent event ) {
			// The chooser is opened on a later event-dispatch task rather than inside the current
			// action callback.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFileChooser chooser = new JFileChooser();
					chooser.setCurrentDirectory(new File("c:\\"));
					// This default covers any index outside 0 to 3. Such an index still shows the
					// dialog, but no branch at the path step matches, so no field changes.
					String dlgTitle = "Primary Keystore";
					if(dlgTitleIdx==0)
						dlgTitle="Primary Keystore";
					else if(dlgTitleIdx==1)
						dlgTitle="Backup Keystore";
					else if(dlgTitleIdx==2)
						dlgTitle="Primary Trustore";
					else if(dlgTitleIdx==3)
						dlgTitle="Backup Trustore";

					chooser.setDialogTitle("Specify " + dlgTitle + " location");

					// The open dialog is modal and parented to the enclosing property sheet.
					// Cancelling or closing it returns a value other than APPROVE_OPTION, and
					// nothing is set.
					int returnVal = chooser.showOpenDialog(ReplicationConnectionsPropSheet.this);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = chooser.getSelectedFile();
						// A null selection is skipped even after approval, so the field keeps its
						// old text.
						if (file != null) {
							try {
								String path = file.getAbsolutePath();
								if(dlgTitleIdx==0)
									primaryKeyStoreLoc.setText(path);
								else if(dlgTitleIdx==1)
									backupKeyStoreLoc.setText(path);
								else if(dlgTitleIdx==2)
									primaryTrustStoreLoc.setText(path);
								else if(dlgTitleIdx==3)
									backupTrustStoreLoc.setText(path);
							}
							catch (Throwable e ) {
								// Any failure while writing the path is reported through the
								// console instead of escaping from the runnable.
								MgmtConsole.getMgmtConsole().notifyMessage(4,"Unable to set store location.", e, true);
							}
						}
					}
				}
			});
		}
	}
}
