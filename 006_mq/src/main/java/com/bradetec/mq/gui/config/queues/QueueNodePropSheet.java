/*
 * Property sheet for default queue settings on a broker node, with a single General tab. initUI
 * lays out four controls in one titled partition. initForm binds the same control instances to
 * their broker attributes through adapters, converting text to long or int where needed.
 */
package com.bradetec.mq.gui.config.queues;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mx.config.IConfigType;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;

public class QueueNodePropSheet extends JConfigTabbedDialog
{
    /**
     * Cleanup interval, shown with a "seconds" unit and bound as a long.
     */
    private JTextField m_cleanupInternal    = new JTextField();
    private JTextField m_numberOfThreads    = new JTextField();
    private JCheckBox m_dynamicCleanup      = new JCheckBox();
    private JTextField m_maxsize            = new JTextField();

    /**
     * Both constructors differ only in the parent's type and use the same "broker.queue.node"
     * resource key.
     */
    public QueueNodePropSheet(JMAFrame parent,
                          IConfigType type)
    {
        super(parent, "broker.queue.node", type);
    }

    public QueueNodePropSheet(JConfigDialog parent,
                          IConfigType type)
    {
        super(parent, "broker.queue.node", type);
    }

    public void initUI() throws Exception
    {
        addTabPanel("General", makeGeneralPanel());
    }

    public void initForm() throws Exception
    {
        createJTextFieldAdapter(BrokerPlugin.QUEUE_CLEANUP_INTERVAL, m_cleanupInternal, new LongToStringConverter());
        createJTextFieldAdapter(BrokerPlugin.QUEUE_DELIVERY_THREADS, m_numberOfThreads, new IntToStringConverter());
        // The checkbox needs no converter, so null is passed.
        createJCheckBoxAdapter(BrokerPlugin.QUEUE_ENABLE_CLEANUP, m_dynamicCleanup, null);
        createJTextFieldAdapter(BrokerPlugin.QUEUE_MAX_TMP_SIZE, m_maxsize, new IntToStringConverter());
    }

    protected JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Default Properties");
        // The unit label comes from resources and applies only to the maximum temporary size row.
        String unitKb = getResourceUnit("kilobytes");
        
        panel.addRow(getResourceLabel(BrokerPlugin.QUEUE_CLEANUP_INTERVAL), m_cleanupInternal, "seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.QUEUE_DELIVERY_THREADS), m_numberOfThreads, null);
        panel.addRow(getResourceLabel(BrokerPlugin.QUEUE_ENABLE_CLEANUP), m_dynamicCleanup);
        panel.addRow(getResourceLabel(BrokerPlugin.QUEUE_MAX_TMP_SIZE), m_maxsize, unitKb);

        return JPartitionPanel.wrap(panel);
    }
}
