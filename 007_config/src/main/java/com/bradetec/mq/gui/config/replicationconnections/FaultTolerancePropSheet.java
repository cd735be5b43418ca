/*
 * Builds the fault tolerance property sheet for a broker: one Connections tab holding a
 * Replication group and a Fault Detection group of fields. initForm binds each field to a
 * BrokerPlugin attribute, with integer-to-text conversion for the numeric fields, and initUI lays
 * the same field objects into panels, so both work on the shared field instances. The OK button is
 * replaced by OkAction, which wraps the default OK action, checks the timeout and interval
 * entries, and forwards to the wrapped action only when every check passes.
 */
package com.bradetec.mq.gui.config.replicationconnections;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mx.config.IConfigType;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelobjects.framework.IntToStringConverter;

/**
 *  This is a JPropertySheet class that is used as the Replication Connections
 *  Property Sheet.
 */
public class FaultTolerancePropSheet extends JConfigTabbedDialog
{
	/**
	 *  Constructor.
	 *  @param parent the frame containing this property sheet.
	 */
    public FaultTolerancePropSheet( JMAFrame parent, IConfigType type )
    {
        // Passes the resource key for this sheet and the config type that describes the attributes
        // being edited.
        super( parent, "broker.faulttolerance.node", type );
	}

    public void initUI() throws Exception
    {
        // Only one tab is created, and both groups of fields share it.
        addTabPanel( "Connections", makeFTPanel() );
    }
    
    public void initForm() throws Exception
    {
        // Each adapter ties one field to one attribute; the IntToStringConverter converts between
        // the stored integer and the text shown in the field.
        createJTextFieldAdapter(BrokerPlugin.RETRY_INTERVAL, m_retryInterval, new IntToStringConverter());
        createJTextFieldAdapter(BrokerPlugin.PING_INTERVAL, m_pingInterval, new IntToStringConverter());
        createJTextFieldAdapter(BrokerPlugin.FAILURE_DETECT_TIMEOUT, m_timeOut, new IntToStringConverter());
        // The checkbox holds a boolean directly, so no converter is passed.
        createJCheckBoxAdapter(BrokerPlugin.REPLICATE_PERSISTENT, m_replicatePersistent, null);
        createJTextFieldAdapter(BrokerPlugin.CONNECT_TIMEOUT, m_connectTimeout, new IntToStringConverter());
        createJTextFieldAdapter(BrokerPlugin.PING_TIMEOUT, m_pingTimeout, new IntToStringConverter());
    }

    private JPanel makeFTPanel()
    {
        JPartitionPanel toppanel = new JPartitionPanel(true, "p,p,p", null, 0, 0, 0);
        toppanel.add(makeReplicationPanel());
        toppanel.add(makeFaultDetectionPanel());
        return toppanel;
    }
    
    private JPanel makeReplicationPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Replication");
        panel.addRow(getResourceLabel(BrokerPlugin.RETRY_INTERVAL), m_retryInterval, "seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.REPLICATE_PERSISTENT), m_replicatePersistent);
        return panel;
    }

    private JPanel makeFaultDetectionPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Fault Detection");
        panel.addRow(getResourceLabel(BrokerPlugin.CONNECT_TIMEOUT), m_connectTimeout, "seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.PING_INTERVAL), m_pingInterval, "seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.PING_TIMEOUT), m_pingTimeout, "seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.FAILURE_DETECT_TIMEOUT), m_timeOut, "seconds");
        return panel;
    }

    @Override
    public BasicAction getDefaultOKAction()
    {
        // Wraps the inherited OK action so that validation runs first and the wrapped action runs
        // only when it passes.
        return new OkAction(super.getDefaultOKAction());
    }
    /**
     * Each field is created once per sheet and is used by the panel builders, the form adapters
     * and the OK validation alike.
     */
    JTextField  m_retryInterval  = new JTextField();
    JTextField  m_pingInterval  = new JTextField();
    JTextField  m_timeOut  = new JTextField();
    JCheckBox   m_replicatePersistent = new JCheckBox();
    JTextField  m_connectTimeout    = new JTextField();
    JTextField  m_pingTimeout    = new JTextField();

    /**
     * OK action that validates the fault detection fields before delegating to the action it
     * wraps.
     */
    class OkAction extends BasicGuiAction
    {
        public OkAction( Action targetAction )
        {
            super( "dialog.ok", targetAction );
        }
        
        @Override
        public void actionPerformed( ActionEvent evt ) {
            Component source = (Component)evt.getSource();
            // The dialog is found by walking up from the clicked component, so this action needs
            // no direct reference to the sheet.
            JPropSheetDialog dialog = (JPropSheetDialog)SwingUtilities.getAncestorOfClass( JDialog.class, source );
            
            // The checks form an else-if chain, so only the first failing field is reported; a
            // nonzero result marks an error, 1 selects the invalid-value message and 2 the
            // minimum-value message.
            boolean errorsExist = false;
            int errorType = 0;
            // Connect timeout has a minimum of 5, and 5 is also the argument formatted into its
            // minimum-value message.
            if ((errorType = BrokerPlugin.validateMinValue(m_connectTimeout.getText(), 5, 30))!=0) {
                if(errorType == 1) {
                    showErrorMessage (ResourceManager.getString(getClass(), 
                                    "error.CONNECT_TIMEOUT_INVALID.description"), m_connectTimeout);
                }
                else if(errorType == 2) {
                    showErrorMessage (MessageFormat.format(ResourceManager.getString(getClass(), 
                                    "error.CONNECT_TIMEOUT_MIN_VALUE.description"), Integer.valueOf(5)), m_connectTimeout);
                }
                errorsExist = true;
            }
            else if ((errorType = BrokerPlugin.validateMinValue(m_pingInterval.getText(), 2, 30))!=0) {
                if(errorType == 1) {
                    showErrorMessage (ResourceManager.getString(getClass(), 
                                    "error.PING_INTERVAL_INVALID.description"), m_pingInterval);
                }
                else if(errorType == 2) {
                    showErrorMessage (MessageFormat.format(ResourceManager.getString(getClass(), 
                                    "error.PING_INTERVAL_MIN_VALUE.description"), Integer.valueOf(2)), m_pingInterval);
                }
                errorsExist = true;
            }
            else if ((errorType = BrokerPlugin.validateMinValue(m_pingTimeout.getText(), 5, 0))!=0) {
                if(errorType == 1) {
                    showErrorMessage (ResourceManager.getString(getClass(), 
                                    "error.PING_TIMEOUT_INVALID.description"), m_pingTimeout);
                }
                else if(errorType == 2) {
                    showErrorMessage (MessageFormat.format(ResourceManager.getString(getClass(), 
                                    "error.PING_TIMEOUT_MIN_VALUE.description"), Integer.valueOf(5)), m_pingTimeout);
                }
                errorsExist = true;
            }
            else if ((errorType = BrokerPlugin.validatePingIntervalIfConfigured(m_pingInterval.getText(), m_pingTimeout.getText()))!=0) {
                if(errorType == 1) {
                    showErrorMessage (ResourceManager.getString(getClass(), 
                                    "error.PING_INTERVAL_CONDITION_NOTSATISFIED.description"), m_pingInterval);
                }
                errorsExist = true;
            }
            
            // When nothing is left to apply the dialog is disposed here, but the wrapped action is
            // still called in both cases.
            if ( !errorsExist ) {
            if ( ! dialog.getEditForm().getModelEditMediator().hasUnappliedChanges() )
            {
                dialog.dispose();
            }
            // Pass the call thru to the superclass.
                super.actionPerformed( evt );
            }
        }
        
        /**
         * Brings the offending field into view before reporting: selects the tab that holds it,
         * gives it focus and selects its text so the user can retype.
         */
        private void showErrorMessage (String errorMessage, JTextField text)
        {
            JTabbedPane tab = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, text);
            Container container = null;
            if (tab != null)
            {
                container = findTabContainer(text, tab);
                if(container != null) {
                    tab.setSelectedComponent(container);
                }
            }
            text.requestFocus();
            text.selectAll();
            // A missing resource string arrives as null and is replaced by a placeholder so the
            // notification still has text.
            if ( errorMessage == null ) {
                    errorMessage = "<RESOURCE NOT FOUND>";
                }
            // The field's grandparent container is passed as the component the message belongs to.
            MgmtConsole.getMgmtConsole().notifyMessage(text.getParent().getParent(),
                    3, errorMessage,
                    null, true);
        }
    }
}
