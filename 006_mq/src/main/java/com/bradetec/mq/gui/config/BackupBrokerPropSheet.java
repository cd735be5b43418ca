/*
 * Builds the tabbed property dialog for a backup broker. The constructor creates the SSL and
 * classpath panels. initUI lays out six tabs and then initializes those two panels, while initForm
 * binds the text fields to plugin attributes through createJTextFieldAdapter and then runs the
 * panels' own initForm. The storage tab reflects the plugin's database type read-only and uses
 * that type to decide whether the embedded store location can be edited. Inner actions open a
 * password dialog, which fills m_password and notifies the form's mediator; a file chooser; and
 * the advanced-properties dialog.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordDialog;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mq.gui.config.acceptors.SSLPanel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.ViewAspectAdapter;

/**
 * Backup Broker Plugin Bean customizer.
 * This dialog implements view portion of the Backup Broker Plugin.
 */

public
class BackupBrokerPropSheet extends JConfigTabbedDialog 
{
    //-------------------------------------------------------------------------
    // GUI resources
    //-------------------------------------------------------------------------
    
    private JTextField m_brokerName          = new JTextField();
    /**
     * Preferred source of the ChangeEvent fired after a password is accepted; while it is null,
     * the dialog itself is passed as the source.
     */
    private ViewAspectAdapter vaa_sec = null;   
    /**
     * Filled by SetPasswordAction from the password dialog and returned by getBrokerPassword; null
     * until that dialog has run.
     */
    private String  m_password;
    
    // SSL
    private SSLPanel        m_ssl;

    /**
     * These entries must match the strings that initStorageAdapters compares against the plugin's
     * getDBType; the combo is disabled there, so it only displays the type.
     */
    private JComboBox       m_dataStoreType     = new JComboBox(new String[] {
                                                                                "Embedded", 
                                                                                "External"});
    private JTextField      m_mqLocation        = new JTextField();
    private JTextField      m_logPath           = new JTextField();
    

    /**
     * Bound to LB_WEIGHT with an IntToStringConverter, so the text is converted between the
     * model's integer and the field's string.
     */
    private JTextField m_lbWeight = new JTextField();
    private JTextField m_tunnelingProxyUrl = new JTextField();
    private JButton m_advanced;
    
    // Classpath 
    JClassesPanel m_classpath;
    

    
    /**
     * Created lazily by BrowseAction on its first use and then reused for later browses.
     */
    private JFileChooser    m_fileChooser;
    
    private IAttributeMap   m_cipherInfo;
    
    /**
     * Construct the dialog 
     * 
     * @param parent frame (parent dialog).
     * @param type
     */
    
    public
        BackupBrokerPropSheet(
        JMAFrame                parent,
        IAttributeDescription   type
    )
    {
        super(parent, "backupbroker", type);
        // Created here rather than in initUI because initUI, initForm and maCleanup all call into
        // this panel and assume it already exists.
        m_ssl        = new SSLPanel(this, false, true);
        m_classpath  = new JClassesPanel(null);


    }
    
    
    /**
     * Each make*Panel method runs before the SSL and classpath panels are initialized, so the
     * panels are placed in their tabs first and then set up.
     */
    public void initUI() throws Exception
    {
        addTabPanel("General", makeGeneralPanel());
        addTabPanel("SSL", makeSSLPanel());
        addTabPanel("Tuning", makeTuningPanel());
        addTabPanel("Storage", makeStoragePanel());
        addTabPanel("Resources", makeClasspathPanel());
        addTabPanel("Advanced", makeMiscPanel());
        
        m_ssl.initUI();
        m_classpath.initUI(this);
    }
    
    /**
     * Initializes the form's data: creates the model/view adapters for
     * the different tabs and initializes the SSL and classpath panels.
     */
    public void initForm() throws Exception
    {
        // create adapters for the different forms
        initGeneralAdapters();
        // Selects the storage type and binds the store location with an edit rule that depends on
        // the plugin's database type.
        initStorageAdapters();
        initMiscAdapters();

        // call our init methods
        m_ssl.initForm();
        m_classpath.initForm(this);
              
    }
    
    //-------------------------------------------------------------------------
    // JMADialog overrides
    //-------------------------------------------------------------------------
    
    /**
     * Perform the dialog initialization.
     */
    protected void
        maInitialize()
    {
    	super.maInitialize();
    }
    
    protected void maCleanup()
    {
        // Releases the SSL panel's resources when the dialog is torn down.
        m_ssl.cleanup();
    }
    

    
    //-------------------------------------------------------------------------
    // Init MV Adapters
    //-------------------------------------------------------------------------
    
    private void
        initGeneralAdapters()
    {
        // Binds the broker name through ValidNameFromTextFieldConverter(3); makeGeneralTopPanel
        // disables the field, so the name is shown but not typed in here.
        createJTextFieldAdapter(ConfigBeanModel.NAME, m_brokerName, new ValidNameFromTextFieldConverter(3) );
    }
    
        
    private void
        initStorageAdapters()
    {
        // JComboBox ignores setSelectedItem for a value not in its list when it is not editable,
        // so any type other than the two entries leaves the first entry, "Embedded", selected.
        m_dataStoreType.setSelectedItem(((BackupBrokerPlugin)getPlugin()).getDBType());
        m_dataStoreType.setEnabled(false);
        
        
        EditRule erJDBC = "External".equals(((BackupBrokerPlugin)getPlugin()).getDBType()) ? EditRule.ALWAYS : EditRule.NEVER;
        // For example, a type of "External" gives erMQ NEVER, so the embedded store location is
        // locked; any other value, including null, gives ALWAYS.
        EditRule erMQ = "External".equals(((BackupBrokerPlugin)getPlugin()).getDBType()) ? EditRule.NEVER : EditRule.ALWAYS;
        
                
        createJTextFieldAdapter(BrokerPlugin.MQSTORE_DB_CONNECT, m_mqLocation, null).setEditRule( erMQ );
        // The log path has no converter and no edit rule, so the adapter's default behaviour
        // applies.
        createJTextFieldAdapter(BrokerPlugin.LOG_PATH, m_logPath, null );
     }
    
    
    private void initMiscAdapters()
    {
        createJTextFieldAdapter(BrokerPlugin.LB_WEIGHT, m_lbWeight, new IntToStringConverter() );
        createJTextFieldAdapter(BrokerPlugin.TUNNELING_PROXY_URL, m_tunnelingProxyUrl, null );

    }

     
    //-------------------------------------------------------------------------
    // Build Layout
    //-------------------------------------------------------------------------
     
    private JPanel
        makeGeneralPanel()
    {
            JPartitionPanel panel = new JPartitionPanel(true,
            "p,p,p", null);
            
            panel.add(makeGeneralTopPanel());
            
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
    
    private JPanel
    makeGeneralTopPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("");
        m_brokerName.setEnabled(false);
        panel.addRow("Name", m_brokerName);

        return panel;
    }
    
    
    private JPanel
    makeTuningPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true,
            "p,p,p", null);
        
        panel.add(makeTuningRecoveryLogPanel());
        
        return panel;
    }
    

    private JPanel
    makeTuningRecoveryLogPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Recovery Log");
        
        // The label is looked up with the same attribute constant used for the field's adapter,
        // which keeps the caption and the bound attribute paired.
        panel.addRow(getResourceLabel(BrokerPlugin.LOG_PATH), m_logPath);
        
        return panel;
    }
    
    
    private JPanel makeStoragePanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true,
        "p,p,p", null);
        

        JPartitionPanel gen_panel = new JPartitionPanel("");
        gen_panel.addRow(getResourceLabel(BrokerPlugin.DATABASE_STORE_TYPE), m_dataStoreType);
        
        panel.add(gen_panel);
      
        panel.add(makeMQStorageMessagePanel());

        
        return panel;
    }
    
  
    
    private JPanel makeMQStorageMessagePanel()
    {
        // This panel is shown for both storage types; whether its field can be edited is decided
        // only by the edit rule set in initStorageAdapters.
        JPartitionPanel panel = new JPartitionPanel("Embedded Store");
        
        panel.addRow(getResourceLabel(BrokerPlugin.MQSTORE_DB_CONNECT), m_mqLocation);
        
        return panel;
    }

    
    /**
     * Advanced Panel
     */
    private JPanel makeMiscPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true,
            "p,p,p,p", null);
        
        panel.add(makeAdvancedConnectionsPanel());
        panel.add(makeAdvancedTunnelingPanel());
        panel.add(makeAdvancedHiddenPanel());

        return panel;
    }
    
    private JPanel makeAdvancedConnectionsPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Connections");
        
        panel.addRow(getResourceLabel(BrokerPlugin.LB_WEIGHT), m_lbWeight);

        return panel;
    }
    
    private JPanel makeAdvancedTunnelingPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Tunneling");
        
        panel.addRow(getResourceLabel(BrokerPlugin.TUNNELING_PROXY_URL), m_tunnelingProxyUrl);

        return panel;
    }
    

    /**
     * Uses a read-only, word-wrapping JTextArea with the dialog's background as a multi-line label
     * next to the button that opens the advanced dialog.
     */
    private JPanel makeAdvancedHiddenPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(false,
            "r,p", "Properties");

        // Assigned each time this panel is built; the button's action opens JAdvancedDialog.
        m_advanced                  = new JButton(new AdvancedAction());
        JTextArea label             = new JTextArea("Edit advanced properties for this Broker configuration.");
        label.setWrapStyleWord(true);
        label.setLineWrap(true);
        label.setBackground(this.getBackground());
        label.setEditable(false);
        
        JPartitionPanel buttonPanel = new JPartitionPanel(true, "p,r", null);
        buttonPanel.add(m_advanced);
        buttonPanel.add(new JPanel());
        
        panel.addRow(new JComponent[] { label, buttonPanel } );
        
        return panel;
    }
    
    
    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    public String
    getBrokerPassword()
    {
       // Returns null until SetPasswordAction has run at least once.
       return m_password;
    }
  

    //-------------------------------------------------------------------------
    // Password action
    //-------------------------------------------------------------------------

    class
        SetPasswordAction extends BasicGuiAction
    {
        public
            SetPasswordAction(String r)
        {
            super(r);
        }
        
        public void
            actionPerformed(ActionEvent evt)
        {
            // Defers the dialog until the current event has been handled on the Swing event
            // thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                   // The dialog's parent is cast to JMAFrame, so this action relies on the
                   // property sheet having a JMAFrame as its parent.
                   JPasswordDialog d = new JPasswordDialog((JMAFrame) BackupBrokerPropSheet.this.getParent());
                   d.setVisible(true);
                   // m_password takes the entered characters however the dialog was closed; only a
                   // close command of 0 goes on to notify the model.
                   m_password = new String(d.getPasswordChars());
                      
                   // notify the model that we changed something
                   if(d.getCloseCommand() == 0)
                   {
                       // Telling the form's mediator that the state changed lets the form treat
                       // the password as an edit, even though no field adapter holds it.
                       BackupBrokerPropSheet.this.getEditForm().getModelEditMediator().stateChanged(new ChangeEvent(vaa_sec != null ? (Object) vaa_sec : BackupBrokerPropSheet.this));
                   }
                   
                   // The dialog is disposed only after its password and close command have been
                   // read.
                   d.dispose();
                }
            });
        }
    }
    

    //-------------------------------------------------------------------------
    // Browse action
    //-------------------------------------------------------------------------

    class
        BrowseAction    extends BasicGuiAction
    {
        private JFileChooser chooser;
        
        public
            BrowseAction()
        {
            super("BrokerPropSheet.browse");
        }
        
        public void
            actionPerformed(ActionEvent evt)
        {
            try
            {
                // A source that is not a JButton throws here and lands in the catch block, like
                // any failure to create or show the chooser.
                JButton source = (JButton)evt.getSource();
                
                if(m_fileChooser == null)
                {
                    m_fileChooser = new JFileChooser();
                }
                
                // The chooser is opened relative to the button that fired the action.
                m_fileChooser.showOpenDialog(source);
            }
            catch(Exception e)
            {
                // Any exception is passed to the management console's notifyMessage with the
                // message text and the exception.
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to instantiate the file chooser.", e, true);
            }
        }
    }

//-------------------------------------------------------------------------
// Advanced Panel 
//-------------------------------------------------------------------------

    class AdvancedAction extends BasicGuiAction
    {
        public AdvancedAction()
        {
            super("broker.hidden");
        }
        
        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Opens the advanced properties for the same plugin under the
                    // "backupbroker.hidden" key, with this dialog as its owner.
                    JAdvancedDialog d = new JAdvancedDialog(
                        BackupBrokerPropSheet.this,
                        BackupBrokerPropSheet.this.getPlugin(),
                        "backupbroker.hidden");
                    d.setVisible(true);
                    // Disposed as soon as setVisible returns.
                    d.dispose();
                }
            });
        }
    }
}
