/*
 * Adds directory-service behaviour to a runtime component plugin: an Operations menu with
 * clear-error, online backup and external-domain reload, and a property sheet that shows backup
 * progress and fault-tolerance settings. Backup and reload both go through invokeAction on the
 * managed component. Backup runs on its own thread after a path dialog, and backup progress is
 * fetched on a worker thread and then written to the Swing fields through
 * SwingUtilities.invokeLater. Whether backup is allowed depends on the FaultTolerantStateString
 * attribute of the RuntimeBean model, and whether failover can be edited depends on the
 * FaultToleranceRole attribute.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.domain.AgentManagerConnection;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ReferenceToStringConverter;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IBackupStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import modelobjects.framework.EditRule;

public class DirectoryServicePlugin extends ComponentPlugin
{
    public final static String ATTRIBUTE_BACKUP_MODE = "OnlineBackupEnabled";
    /**
     * These attribute names are read from the RuntimeBean model and also key the fault-tolerance
     * adapters and resource labels in the property sheet.
     */
    public final static String FAULT_TOLERANCE_ROLE = "FaultToleranceRole";
    public final static String FAULT_TOLERANT_STATE = "FaultTolerantStateString";
    public final static String ALLOW_FAILOVER = "AllowFailover";

    /**
     * construct method
     */
    public DirectoryServicePlugin( IPluginContext pluginContext,
                                   String type,
                                   Map attributes )
    {
        super(pluginContext, type, attributes);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        // A new sheet is built on each call, parented on the console frame; its tabs are laid out
        // by initUI and bound to the model by initForm.
        return new DirectoryServicePropSheet( MgmtConsole.getMgmtConsole() );
    }

    protected JComponent[] getOperationsMenuItems()
    {
        // The three items are built fresh on each call. The first uses the generic RuntimeAction
        // for clearError, and the other two are the inner actions below, which enable themselves
        // only while the component is available.
        return new JComponent[]
            {
                new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.clearError", "clearError")),
                new JBasicMenuItem(new PerformOnlineBackup(
                        this, "ComponentPlugin.performOnlineBackup")),
                new JBasicMenuItem(new ReloadExternalDomainsAction(this, 
                        "DirectorySerrvicePlugin.listExternalDomains"))
            };
    }

    /**
     * Gives true only when the component is available and FaultToleranceRole is a non-empty
     * string. A null or empty role, or an unavailable component, gives false. An
     * IllegalArgumentException from the model is shown on the console and also gives false.
     */
    private boolean isFaultTolerant()
    {
        if( !isComponentAvailable() )
        {
            return false;
        }

        try
        {
            RuntimeBean model = (RuntimeBean)getModel();

            String role = (String) model.getAttribute( FAULT_TOLERANCE_ROLE );

            if( role != null )
            {
                if( role.length() > 0 )
                {
                    return true;
                }
            }
        }
        catch( IllegalArgumentException ex )
        {
            // The failure is reported rather than rethrown, so callers such as initFTAdapters
            // simply see false and lock failover editing.
            MgmtConsole.getMgmtConsole().notifyMessage( 4,
                                                        ex.toString(),
                                                        ex,
                                                        false );
        }

        return false;
    }

    //------------------------------------------------------------------------------------------

    public class DirectoryServicePropSheet extends ComponentPropSheet
    {
        /**
         * The sheet is keyed to the runtime.directory-service resource.
         */
        public DirectoryServicePropSheet( JMAFrame parent )
        {
            super( parent, "runtime.directory-service" );
        }

        public void initUI() throws Exception
        {
            // The inherited layout is built first; the backup panel is then appended to its
            // General panel, and a Fault Tolerance tab is added after the inherited tabs.
            super.initUI();

            addFieldsToGeneralPanel();
            addTabPanel( "Fault Tolerance", JPartitionPanel.wrap(createFTPanel()) );
        }

        private JPartitionPanel createFTPanel()
        {
            // Each addRow pairs a resource label with a field that initFTAdapters later binds to
            // the model attribute of the same name.
            JPartitionPanel outerPanel  = new JPartitionPanel(false, "p,r", "Fault Tolerance Settings");

            outerPanel.addRow(getResourceLabel( FAULT_TOLERANCE_ROLE ), m_ftRole);
            outerPanel.addRow(getResourceLabel( FAULT_TOLERANT_STATE ), m_ftState);
            outerPanel.addRow(getResourceLabel( ALLOW_FAILOVER ), m_allowFailover);

            return outerPanel;
        }

        public void initForm()  throws Exception
        {
            // Inherited bindings come first, and then the three fault-tolerance adapters are
            // added.
            super.initForm();
            initFTAdapters();
        }

        /**
         * Builds the Online Backup Progress panel. When backup is allowed, a worker thread asks
         * the component for its status so the remote call does not run on the calling thread, and
         * the reply is written back through invokeLater. The fields are added empty and filled in
         * when that reply arrives. When backup is not allowed, no status is fetched and a red
         * two-part message that names the current state sits above the fields.
         */
        private void addFieldsToGeneralPanel()
        {
            JPartitionPanel panel  = new JPartitionPanel("Online Backup Progress");
            
            if ( canPerformOnlineBackup() ) {
                
                Thread t = new Thread (new Runnable(){
                    public void run()
                    {   
                        // The empty argument and signature arrays call getBackupStatus with no
                        // parameters.
                        final Object obj = invokeAction("getBackupStatus", new Object[0], new String[0]);
                        SwingUtilities.invokeLater(new Runnable(){ public void run() {
                        
                        // Any reply that is not an IBackupStatus, including null, clears all four
                        // fields.
                        if( (obj == null) || !(obj instanceof IBackupStatus) )
                        {
                            m_inProgress.setText("");
                            m_startTime.setText("");
                            m_completionTime.setText("");
                            m_location.setText("");
                        }
                        else
                        {
                            IBackupStatus backupStatus = (IBackupStatus) obj;

                            m_inProgress.setText( (backupStatus.isInProgress()) ? "True" : "False");

                            // A time of -1 means not set and leaves the field blank. Any other
                            // value is treated as epoch milliseconds by new Date and printed in
                            // the default locale's date-time format.
                            if( backupStatus.getStartTime() != -1 )
                            {
                                m_startTime.setText( DateFormat.getDateTimeInstance().format(new Date(backupStatus.getStartTime())));
                            }
                            else
                            {
                                m_startTime.setText("");
                            }

                            if( backupStatus.getCompletionTime() != -1 )
                            {
                                m_completionTime.setText( DateFormat.getDateTimeInstance().format(new Date(backupStatus.getCompletionTime())) );
                            }
                            else
                            {
                                m_completionTime.setText("");
                            }

                            m_location.setText( backupStatus.getLocation() );
                        }
                        }});
                    }} );
                   // The fields are written only from the invokeLater task, never from this worker
                   // thread.
                   t.start();
            }
            
            // All four progress fields are display-only, whether or not a status is fetched.
            m_inProgress.setEditable( false );
            m_startTime.setEditable( false );
            m_completionTime.setEditable( false );
            m_location.setEditable( false );
            
            if ( ! canPerformOnlineBackup() ) {
                // The state is read again only to name it in the message; a null state prints as
                // "null".
                String role = (String) ((RuntimeBean) getModel()).getAttribute( FAULT_TOLERANT_STATE );
                JLabel lbl1 = new JLabel("Cannot retreive the ");
                JLabel lbl2 = new JLabel("Online Backup Progress information, Since the DM is in '"+role+"' state.");
                lbl1.setForeground(Color.red);
                lbl2.setForeground(Color.red);
                panel.addRow(lbl1, lbl2);
            }

            panel.addRow("In Progress", m_inProgress );
            panel.addRow("Start Time", m_startTime );
            panel.addRow("Completion Time", m_completionTime );
            panel.addRow("Location", m_location );
            getGeneralPanel().add(panel);
        }

        /**
         * The role goes through FTRoleConverter so an empty role shows as "Not fault tolerant".
         * Role and state are read-only. The failover check box is editable only if isFaultTolerant
         * is true when the form is initialised.
         */
        private void initFTAdapters()
        {
            createJTextFieldAdapter( FAULT_TOLERANCE_ROLE, m_ftRole, new FTRoleConverter() ).setEditable(false);
            createJTextFieldAdapter( FAULT_TOLERANT_STATE, m_ftState, null ).setEditable(false);
            createJCheckBoxAdapter( ALLOW_FAILOVER, m_allowFailover, null )
                .setEditRule( (isFaultTolerant()) ? EditRule.ALWAYS : EditRule.NEVER);
        }

        /**
         * Fault-tolerance tab fields, bound to the model in initFTAdapters.
         */
        private JTextField m_ftRole = new JTextField();
        private JTextField m_ftState = new JTextField();
        private JCheckBox m_allowFailover = new JCheckBox();

        /**
         * Backup progress fields, filled only by the status worker started in
         * addFieldsToGeneralPanel.
         */
        private JTextField m_inProgress = new JTextField();
        private JTextField m_startTime = new JTextField();
        private JTextField m_completionTime = new JTextField();
        private JTextField m_location = new JTextField();
    }

    /**
     * Operations-menu action that asks for a backup path and then starts the backup on a separate
     * thread. The dialog is kept in a field so that run can read its values.
     */
    class PerformOnlineBackup extends BasicPluginAction implements Runnable {
        Thread backupThread;
        OnlineBackupDialog backupDialog;
        
        public PerformOnlineBackup( IPlugin plugin, String resourceId ) {
            super( plugin, resourceId );
        }

        public boolean isEnabled()
        {               
            // The item is enabled only while the component is available; the fault-tolerance state
            // is checked only when the action fires.
            return isComponentAvailable();
        }

        public void actionPerformed(ActionEvent event) 
        {
            // check if the dm is fault tolerant and the current state( which will be a transient state )
            // if role is NOT "Not fault tolerant", then the state is transient.

            if( ! canPerformOnlineBackup() ) {
                // When canPerformOnlineBackup is false, the action refuses with a console message
                // that names the current state, and nothing is sent to the component.
                String role = (String) ((RuntimeBean) getModel()).getAttribute( FAULT_TOLERANT_STATE );
                MgmtConsole.getMgmtConsole().notifyMessage( 2,
                        "Cannot perform online backup, Since the DM is in '"+role+"' state.", true);
                return;
            }
            
            backupDialog = new OnlineBackupDialog(MgmtConsole.getMgmtConsole(), "runtime.ds.online.backup");

            backupDialog.setVisible(true);
            // Only a close command of 0 starts the backup thread; any other close leaves the
            // component untouched.
            if (backupDialog != null && backupDialog.getCloseCommand() == 0) {
                backupThread = new Thread(this);
                backupThread.start();   
            }
        }

        public void run() 
        {
            // The path and overwrite flag are the values the dialog captured on OK. The signature
            // array lists java.lang.String and java.lang.Boolean in the same order as the
            // arguments, and the result is discarded.
            invokeAction("startBackup",
                    new Object[]{ backupDialog.getBackupPath(), new Boolean( backupDialog.getOverWrite() )},
                    new String[]{ java.lang.String.class.getName(), java.lang.Boolean.class.getName() } );
        }
    } // end class PerformOnlineBackup

    
    /**
     * Asks for a backup path and an overwrite flag. The values are copied into backupPath and
     * overWrite only when OK passes validation; otherwise the getters return the defaults, "" and
     * false.
     */
    final class OnlineBackupDialog extends JMADialog
    {
        public OnlineBackupDialog(JMAFrame parent, String title)
        {
            super(parent, title);
        
            maInitialize();
        }

        public Action[] getButtonActions()
        {
            // OK is wrapped so it can validate the path before delegating to the default OK
            // action; Cancel is the default action unchanged.
            return new Action[] {
                            new OKAction("dialog.ok", getDefaultOKAction()),
                            getDefaultCancelAction()};
        }

        
        public void maCleanup()
        {
        }

        /**
         * Builds a centre panel with the red required path field and the overwrite box, and a
         * south panel holding the notes.
         */
        protected void maInitialize()
        {
            JPanel cPanel = new JPanel( new BorderLayout() );

            JPartitionPanel panel = new JPartitionPanel(false, "p,r", "Directory Service Online Backup");
            JPartitionPanel panel1 = new JPartitionPanel(false, "p,r",null);

            note.setText( "<html>Note: 1. See the Directory Service properties General Tab for details on the backup operation's progress.<br>" +
            	"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2. The default backup path is relative to the host directory (./domain1.backup)</html>");

            backupLbl = new JLabel("*Backup Path");
            backupLbl.setForeground(Color.red);
            // The default path is built from the connection's domain name, so a domain named d1
            // gives ./d1.backup.
            m_backupDir.setText("./"+getPluginContext().getConnectionInfo().getDomainName()+".backup");

            panel.addRow(backupLbl, m_backupDir);
            panel.addRow(new JLabel("Overwrite"), m_overWrite);
            cPanel.add(JPartitionPanel.wrap(panel), BorderLayout.CENTER);
            
            panel1.addRow( note );
            panel1.addRow( note1 );
            cPanel.add(JPartitionPanel.wrap(panel1), BorderLayout.SOUTH);

            getContentPane().add(JPartitionPanel.wrap(cPanel));
            getContentPane().setSize(new Dimension(500,200));
        }

        /**
         * Captures both field values, then rejects a blank path with a console message and returns
         * without delegating to the default OK action.
         */
        private class OKAction extends BasicGuiAction
        {
            public OKAction(String resourceId, Action targetAction)
            {
                super(resourceId, targetAction);
            }

            public void actionPerformed(ActionEvent evt)
            {
                backupPath = m_backupDir.getText();
                overWrite = m_overWrite.isSelected();

                // For example, "   " trims to length 0 and is rejected, while " ./x " passes and
                // is stored untrimmed.
                if (backupPath.trim().length() <= 0)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage( 3,
                            "A required attribute is missing.",
                            null, true );
                    return;
                }

                super.actionPerformed( evt );
            }
        }

        public String getBackupPath() {
            return backupPath;
        }

        public boolean getOverWrite() {
            return overWrite;
        }
        
        private JTextField m_backupDir = new JTextField();
        private JCheckBox m_overWrite = new JCheckBox();
        private JLabel note = new JLabel();
        private JLabel note1 = new JLabel();
        private JLabel backupLbl;
        private String backupPath = "";
        private boolean overWrite = false;
    } // end class OnlineBackupDialog

    /**
     * 
     * @return true if the role is Active or Not fault tolerant.
     */
    public boolean canPerformOnlineBackup() {
        // equalsIgnoreCase accepts any letter case, so "ACTIVE" also passes. A null state gives
        // false, because equalsIgnoreCase(null) is false.
        boolean isActive = false;
        String role = (String) ((RuntimeBean) getModel()).getAttribute( FAULT_TOLERANT_STATE );

        if(  ("Active".equalsIgnoreCase(role)) || ("Not fault tolerant".equalsIgnoreCase(role))) {
            isActive = true;
        }
        
        return isActive;
    }
    
    /**
     * Lists the component's external domains and asks the component to reload the one the user
     * picks.
     */
    class ReloadExternalDomainsAction extends BasicPluginAction
    {
      public ReloadExternalDomainsAction(IPlugin plugin, String resourceId)
      {
          super(plugin, resourceId);
      }

      public boolean isEnabled()
      {    	  
          return isComponentAvailable();
      }

      public void actionPerformed(ActionEvent event)
      {
        // The list starts empty so the dialog still opens, with Reload disabled, if listing fails
        // before any domain is added.
        List domains = new ArrayList(0);
        AgentManagerConnection am = DirectoryServicePlugin.this.getPluginContext().getConnectionInfo().getAgentManagerConnection();
        try {
            // The call returns storage config IDs. Each one is turned into a logical path, cut at
            // its last '/' to get the domain's path, and converted to display form; for example,
            // the logical path a/b/c becomes a/b before conversion.
            String[] list =
              (String[])  ((ComponentPlugin)getPlugin()).invokeAction( "listExternalDomainWithManagementSPI",
                                                                      new Object[0],
                                                                      new String[0]);
            for (int i = 0; i < list.length; i++) {
                String configID = list[i];
                
                String logicalPath = am.storageToLogical(configID);

                // get the path of the domain.
                int index = logicalPath.lastIndexOf('/');
                logicalPath = logicalPath.substring(0, index);
                logicalPath = (String) ReferenceToStringConverter.convertToView(logicalPath);
                domains.add(logicalPath);
                
            } // end for
        } // end try
        catch( Exception e ) {
            // Any failure, including a null list or a conversion error, is reported on the
            // console, and the dialog then opens with whatever domains were already collected.
            MgmtConsole.getMgmtConsole().notifyMessage( 4,
                                                        e.toString(), e, false );
        } // end catch
        
          JDomainsDialog dialog = new JDomainsDialog(MgmtConsole.getMgmtConsole(),
                                                     domains.toArray(new String[0]),
                                                     "externaldomains");
          dialog.setResizable(false);
          dialog.setVisible(true);
          // Only close command 0 with a selection goes on. The chosen display string is converted
          // back with the _MFDomainDescriptor type and mapped from logical to storage form before
          // the reload call.
          if (dialog != null && dialog.getCloseCommand() == 0) {
              String path = dialog.getSelectedDomain();
              if ( path == null )
                  return;
              path = (String) ReferenceToStringConverter.convertFromView(path, "_MFDomainDescriptor");
            String configID =
              DirectoryServicePlugin.this.getPluginContext().getConnectionInfo().getAgentManagerConnection().logicalToStorage(path);
            Object[] parameters = {new String(configID)};
            String[] signatures = {java.lang.String.class.getName()};

            invokeAction( "reloadExternalAuthenticationDomain",
                          parameters,
                          signatures,
                          -1 );
          }
      }
    }

    //------------------------------------------------------------------------------------------

    final class JDomainsDialog extends JMADialog
    {
        /**
         * Set only by ListOKAction, so it stays null after Cancel.
         */
        private String m_value = null;
        private JList     m_list;
        private Action    m_okAction  = new ListOKAction("dialog.reload", getDefaultOKAction());
        private Action    m_cancelAction = new ListCancelAction("dialog.cancel", getDefaultCancelAction());

        public JDomainsDialog(JMAFrame parent, Object[] data, String title)
        {
            super(parent, title);
            
            if (data != null)
            {
                // The list gets a copy of the array rather than sharing the caller's array.
                m_list = new JList(Arrays.copyOf(data, data.length));
            }
            else
            {
                m_list= new JList(new Object[0]);
            }            
            
            maInitialize();
        }

        public void maCleanup()
        {
        }

        public Action[] getButtonActions()
        {
            List list = new ArrayList();

            list.add(m_okAction);
            list.add(m_cancelAction);    

            return (Action[])list.toArray(new Action[list.size()]);
        }

        /**
         * Returns null when the dialog was cancelled or when OK was pressed with nothing selected.
         */
        public String getSelectedDomain()
        {
            if (m_value !=null)
                return m_value;
            else 
                return null;
        }

        protected void maInitialize()
        {
            // Single-interval mode allows a contiguous range, but OK reads only getSelectedValue,
            // which is the first selected item.
            m_list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            ExtendedJScrollPane sp = new ExtendedJScrollPane(m_list);
            JPartitionPanel listPanel = new JPartitionPanel(true, "r", null);
            listPanel.add(sp);
            getContentPane().add(listPanel);
            updateState();
        }

        /**
         * When there are no domains, the button found by its dialog.reload resource id is
         * disabled; a missing panel or button is skipped.
         */
        private void updateState()
        {
            if (m_list.getModel().getSize() == 0)
            {
                JButtonPanel btnPanel = (JButtonPanel) getButtonPanel();
                if (btnPanel != null)
                {
                    JButton button = btnPanel.getButton("dialog.reload");
                    if (button != null)
                    {
                        button.setEnabled(false);
                    }
                }
            }
        }

        //------------------------------------------------------------------------------------------
        private class ListOKAction extends BasicGuiAction
        {
            public ListOKAction(String resourceId, Action targetAction)
            {
                super(resourceId, targetAction);
            }

            public void actionPerformed(ActionEvent evt)
            {
                // The selection is captured before delegating, so getSelectedDomain still has it
                // after the dialog closes.
                m_value = (String)m_list.getSelectedValue();
                super.actionPerformed(evt);
            }
        }

        private class ListCancelAction extends BasicGuiAction
        {
          public ListCancelAction(String resourceID, Action targetAction)
          {
            super(resourceID, targetAction);
          }
        }
    }
}
