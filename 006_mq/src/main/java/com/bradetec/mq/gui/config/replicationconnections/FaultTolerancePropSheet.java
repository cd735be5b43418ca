/*
 * Edits broker fault-tolerance settings in a dialog with three integer text fields and one check
 * box, each bound to a broker attribute. initUI lays the controls out in a single titled group,
 * and initForm ties each control to its attribute through an adapter. The same four fields appear
 * in both methods, so adding or removing one means changing both.
 */
package com.bradetec.mq.gui.config.replicationconnections;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mx.config.IConfigType;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;

/**
 * The Fault Tolerance property sheet.
 * 
 * @see ReplicationConnectionsPlugin
 */
public class FaultTolerancePropSheet extends JConfigDialog {

    JTextField m_retryInterval = new JTextField();
    JTextField m_pingInterval = new JTextField();
    JTextField m_timeOut = new JTextField();
    JCheckBox m_replicatePersistent = new JCheckBox();

    /**
     * Sole constructor.
     * @param parent         Parent <code>JMAFrame</code>.
     * @param type           The type for the <code>IAttributeDescription</code>
     * 						 being edited.
     */
    public FaultTolerancePropSheet(JMAFrame parent, IConfigType type) {
        super(parent, "broker.faulttolerance.node", type);

    }

    @Override
    public void initUI() throws Exception {
        getContentPane().add(JPartitionPanel.wrap(makeFTPanel()));
    }

    @Override
    public void initForm() throws Exception {
        // The three interval and timeout attributes are integers shown as text, so each text field
        // gets an IntToStringConverter. The check box below needs no conversion, hence the null
        // converter.
        createJTextFieldAdapter(BrokerPlugin.RETRY_INTERVAL, m_retryInterval, new IntToStringConverter());
        createJTextFieldAdapter(BrokerPlugin.PING_INTERVAL, m_pingInterval, new IntToStringConverter());
        createJTextFieldAdapter(BrokerPlugin.FAILURE_DETECT_TIMEOUT, m_timeOut, new IntToStringConverter());
        createJCheckBoxAdapter(BrokerPlugin.REPLICATE_PERSISTENT, m_replicatePersistent, null);
    }

    private JPanel makeFTPanel(){
        // The outer panel only holds the titled group built below.
        JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null, 0, 0, 0);

        // "Replication" is a literal group title, while each row label comes from getResourceLabel
        // with the same attribute key that initForm binds to that control.
        JPartitionPanel panel = new JPartitionPanel("Replication");
        panel.addRow(getResourceLabel(BrokerPlugin.RETRY_INTERVAL), m_retryInterval);
        panel.addRow(getResourceLabel(BrokerPlugin.PING_INTERVAL), m_pingInterval);
        panel.addRow(getResourceLabel(BrokerPlugin.FAILURE_DETECT_TIMEOUT), m_timeOut);
        panel.addRow(getResourceLabel(BrokerPlugin.REPLICATE_PERSISTENT), m_replicatePersistent);
        toppanel.add(panel);

        return toppanel;
    }

}
