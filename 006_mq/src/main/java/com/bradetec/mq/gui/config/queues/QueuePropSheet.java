/*
 * Property sheet for one queue, with General and Message Groups tabs. initForm binds each control
 * to a queue attribute through an adapter whose edit rule sets when the value may change. Existing
 * queues whose names start with a fixed prefix get init-only rules. maInitialize and stateChanged
 * use disableFields to keep the four grouping detail fields usable only while message grouping is
 * checked. The clustered flag from the constructor picks which controls maInitialize disables.
 */
package com.bradetec.mq.gui.config.queues;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JCheckBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;

public class QueuePropSheet extends JConfigTabbedDialog implements    ChangeListener
{
	/**
	 * These attribute paths identify the adapters' model aspects and also supply the resource
	 * labels.
	 */
	public static final IConfigPath CP_QUEUE_NAME = ConfigFactory.createConfigPath("QUEUE_NAME");
	public static final IConfigPath CP_QUEUE_SAVE_THRESHOLD = ConfigFactory.createConfigPath("QUEUE_SAVE_THRESHOLD");
	public static final IConfigPath CP_QUEUE_MAX_SIZE = ConfigFactory.createConfigPath("QUEUE_MAX_SIZE");
	public static final IConfigPath CP_GLOBAL = ConfigFactory.createConfigPath("GLOBAL");
	public static final IConfigPath CP_READ_EXCLUSIVE = ConfigFactory.createConfigPath("READ_EXCLUSIVE");
	public static final IConfigPath CP_ENABLE_MESSAGE_GROUPING = ConfigFactory.createConfigPath("ENABLE_MESSAGE_GROUPING");
	public static final IConfigPath CP_ALTERNATE_GROUP_NAME = ConfigFactory.createConfigPath("ALTERNATE_GROUP_NAME");
	public static final IConfigPath CP_GROUP_IDLE_TIMEOUT = ConfigFactory.createConfigPath("GROUP_IDLE_TIMEOUT");
	public static final IConfigPath CP_MAX_WAIT_TIME = ConfigFactory.createConfigPath("MAX_WAIT_TIME");
	public static final IConfigPath CP_MIN_CONSUMERS = ConfigFactory.createConfigPath("MIN_CONSUMERS");

    private JTextField m_name           = new JTextField(14);
    private JTextField m_saveExtent     = new JTextField();
    private JTextField m_maxSize        = new JTextField();
    private JCheckBox  m_global         = new JCheckBox();
    private JCheckBox  m_exclusive      = new JCheckBox();
    /**
     * Set once in the constructor and read only in maInitialize.
     */
    private boolean m_clustered         = false;
    private JCheckBox m_enableMsgGrouping        = new JCheckBox();
    private JTextField m_altGrpName = new JTextField();
    private JTextField m_grpIdleTimeout = new JTextField();
    private JTextField m_maxWaitTime = new JTextField();
    private JTextField m_minConsumers = new JTextField();



    public QueuePropSheet(JMAFrame parent,
                          IAttributeDescription type,
                          boolean clustered)
    {
        super(parent, "broker.queue", type);

        m_clustered = clustered;
    }

    public void initUI() throws Exception
    {
        // Only the General panel is wrapped, while the Message Groups panel is added as built.
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        addTabPanel("Message Groups", makeMessageGroupsPanel());

    }

    public void initForm() throws Exception
    {
        // FOR_INIT lets the name be entered only when the queue is new, and the converter
        // validates the typed name.
        new JTextFieldAdapter(ModelAspectId.forName(CP_QUEUE_NAME.toString()), m_name, EditRule.FOR_INIT, new ValidNameFromTextFieldConverter(8), getMediator());
        // New queues and existing ones without the prefix keep ALWAYS for every rule.
        EditRule rule = EditRule.ALWAYS;
        EditRule exclusiveRule = rule;
        if(!isNew())
        {
            ConfigBeanModel tmpModel = (ConfigBeanModel) getModel();
            String tmpName = (String) tmpModel.getData().getAttribute(CP_QUEUE_NAME);

            // Example: an existing prefixed queue ending in "deadMessage" gets an init-only global
            // flag, while exclusivity and grouping fields stay editable. Any other prefixed name
            // makes all of them init-only.
            if(tmpName.startsWith("SonicMQ"))
            {
                rule = EditRule.FOR_INIT;
                if (tmpName.endsWith("deadMessage"))
                   exclusiveRule = EditRule.ALWAYS;
              else
                  exclusiveRule = rule;
            }
        }
        // These two fields use the helper with its own rule, independent of the prefix check.
        createJTextFieldAdapter(CP_QUEUE_SAVE_THRESHOLD, m_saveExtent, new IntToStringConverter());
        createJTextFieldAdapter(CP_QUEUE_MAX_SIZE, m_maxSize, new IntToStringConverter());
        new JCheckBoxAdapter(ModelAspectId.forName(CP_GLOBAL.toString()), m_global, rule, null, getMediator());
        new JCheckBoxAdapter(ModelAspectId.forName(CP_READ_EXCLUSIVE.toString()), m_exclusive, exclusiveRule, null, getMediator());
        // The adapter is kept so the sheet can listen for changes to the grouping checkbox.
        ViewAspectAdapter vaa_enableMsgGrp = new JCheckBoxAdapter(ModelAspectId.forName(CP_ENABLE_MESSAGE_GROUPING.toString()), m_enableMsgGrouping, exclusiveRule, null, getMediator());
        new JTextFieldAdapter(ModelAspectId.forName(CP_ALTERNATE_GROUP_NAME.toString()), m_altGrpName, exclusiveRule, null, getMediator());
        new JTextFieldAdapter(ModelAspectId.forName(CP_MAX_WAIT_TIME.toString()), m_maxWaitTime, exclusiveRule, new IntToStringConverter(), getMediator());
        new JTextFieldAdapter(ModelAspectId.forName(CP_MIN_CONSUMERS.toString()), m_minConsumers, exclusiveRule, new IntToStringConverter(), getMediator());
        new JTextFieldAdapter(ModelAspectId.forName(CP_GROUP_IDLE_TIMEOUT.toString()), m_grpIdleTimeout, exclusiveRule, new IntToStringConverter(), getMediator());


        // add change listener to enable Message grouping check box
        vaa_enableMsgGrp.addChangeListener(this);



    }

    protected JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(false, "p,r,p", "");
        String unitKb = getResourceUnit("kilobytes");

        panel.addRow(getResourceLabel(CP_QUEUE_NAME), m_name);
        panel.addRow(getResourceLabel(CP_QUEUE_SAVE_THRESHOLD), m_saveExtent, unitKb);
        panel.addRow(getResourceLabel(CP_QUEUE_MAX_SIZE), m_maxSize, unitKb);
        panel.addRow(getResourceLabel(CP_GLOBAL), m_global);
        panel.addRow(getResourceLabel(CP_READ_EXCLUSIVE), m_exclusive);
        return panel;
    }

    protected JPanel makeMessageGroupsPanel()
    {
        // Holds three titled sub-panels stacked in the order they are added below.
        JPartitionPanel panel = new JPartitionPanel(true, "p,p,p,p", null);
        JPartitionPanel p1 = new JPartitionPanel("Message Group");
        p1.addRow(getResourceLabel(CP_ENABLE_MESSAGE_GROUPING), m_enableMsgGrouping);
        p1.addRow(getResourceLabel(CP_ALTERNATE_GROUP_NAME), m_altGrpName);

        JPartitionPanel p2 = new JPartitionPanel("Initial Message Dispatch");
        // Units are literal strings here, unlike the resource unit used on the General panel.
        p2.addRow(getResourceLabel(CP_MAX_WAIT_TIME), m_maxWaitTime, "seconds");
        p2.addRow(getResourceLabel(CP_MIN_CONSUMERS), m_minConsumers);
        JPartitionPanel p3 = new JPartitionPanel("Message Group Receivers");
        p3.addRow(getResourceLabel(CP_GROUP_IDLE_TIMEOUT), m_grpIdleTimeout, "minutes");

        panel.add(p1);
        panel.add(p2);
        panel.add(p3);
        return panel;
    }


    /**
     * Runs after the base initialization so the controls reflect the model when the checkbox is
     * read.
     */
    public void maInitialize()
    {
        super.maInitialize();

        if (!m_clustered)
        {
            // Non-clustered sheets match the grouping fields to the loaded checkbox state.
            disableFields();
        }
        else
        {
            // Clustered sheets disable exclusivity and the Message Groups tab, which sits at index
            // 1 because initUI adds it second.
            m_exclusive.setEnabled(false);
            getTabbedPane().setEnabledAt(1, false);
        }


    }

    //An event is thrown when the enable message grouping Check box is
    //selected or deselected
    public void stateChanged(ChangeEvent e)
    {
        // When the check box is selected then ALTERNATE_GROUP_NAME,
        // GROUP_IDLE_TIMEOUT, MAX_WAIT_TIME, and MIN_CONSUMERS
        // should be enabled.  Otherwise they should be disabled

        disableFields();

    }

    /**
     * Each of the four fields is made both enabled and editable exactly when the grouping checkbox
     * is selected. Unselected, all four are greyed and read-only.
     */
    private void disableFields()
    {
        m_altGrpName.setEnabled(m_enableMsgGrouping.isSelected());
        m_altGrpName.setEditable(m_enableMsgGrouping.isSelected());
        m_grpIdleTimeout.setEnabled(m_enableMsgGrouping.isSelected());
        m_grpIdleTimeout.setEditable(m_enableMsgGrouping.isSelected());
        m_maxWaitTime.setEnabled(m_enableMsgGrouping.isSelected());
        m_maxWaitTime.setEditable(m_enableMsgGrouping.isSelected());
        m_minConsumers.setEnabled(m_enableMsgGrouping.isSelected());
        m_minConsumers.setEditable(m_enableMsgGrouping.isSelected());

    }

}
