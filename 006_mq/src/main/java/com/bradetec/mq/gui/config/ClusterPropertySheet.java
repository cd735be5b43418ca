/*
 * Builds the tabbed configuration dialog for a cluster element, with one "General" tab holding the
 * cluster name, routing node name, authentication domain, authorization policy and flow-control
 * notification fields. initUI lays out the shared field components, and initForm binds those same
 * components to model aspects through adapters and converters. While the element is new, the
 * routing node name follows the cluster name, both on every document change and once more after
 * superclass initialization in maInitialize. The two combo boxes get their choices from queries
 * against the config server of the bean being edited.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.DomainComboBoxAdapter;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.QueryConverter;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

/**
 * Implements the cluster property sheet.
 *
 */
public class ClusterPropertySheet extends JConfigTabbedDialog
{

    /**
     * Creates a new <code>ClusterPropertySheet</code> instance.
     *
     * @param parent   <code>JMAFrame</code>
     * @param configType   <code>IConfigType</code>
     */
    public ClusterPropertySheet(JMAFrame parent, IConfigType configType)
    {
        super(parent, "broker.cluster", configType);
    }

    public void initUI() throws Exception
    {
        addTabPanel("General", makeGeneralPanel());
    }

    public void initForm() throws Exception
    {
        // The model must be a ConfigBeanModel whose data is an IConfigBean, or these casts throw
        // ClassCastException; the server fetched here only backs the two combo-box queries below.
        IConfigBean config = (IConfigBean)((ConfigBeanModel)getModel()).getData();
        IConfigServer server = config.getConfigServer();

        // The FOR_INIT rule is applied only to the name adapter, so the name's editing differs
        // from the other fields, which use the default or ALWAYS rules.
        createJTextFieldAdapter(ConfigBeanModel.NAME, clusterName, new ValidNameFromTextFieldConverter(1))
            .setEditRule(EditRule.FOR_INIT);
        // Each kind of document event (insert, remove, attribute change) copies the whole cluster
        // name into the routing node name, but only while isNew(); typing "east" into a new
        // cluster fills "east" into the routing node too, and any hand edit of the routing node is
        // overwritten the next time the cluster name changes.
        clusterName.getDocument().
            addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) {
                    if (isNew()) {
                        routingNodeName.setText(clusterName.getText());
                    }
                }
                public void insertUpdate(DocumentEvent e) {
                    if (isNew()) {
                        routingNodeName.setText(clusterName.getText());
                    }
                }
                public void removeUpdate(DocumentEvent e) {
                    if (isNew()) {
                        routingNodeName.setText(clusterName.getText());
                    }
                }    
            });

        createJTextFieldAdapter(ClusterPlugin.ROUTING_NODE_NAME, routingNodeName, new ValidNameFromTextFieldConverter(1));
        // IntToStringConverter maps the text to an integer model value, so non-numeric text fails
        // conversion instead of being stored.
        createJTextFieldAdapter(ClusterPlugin.FLOW_CONTROL_NOTIFICATION, flowControlNotification, new IntToStringConverter());

        // Each combo adapter is always editable, registers with the form's mediator, and is
        // populated by querying the server for the given config type and descriptor name.
        new DomainComboBoxAdapter(
                getModelAspectId(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF),
                security, EditRule.ALWAYS,
                new QueryConverter(server, "MF_AUTHENTICATION_DOMAIN", "_MFDomainDescriptor"),
                getEditForm().getModelEditMediator());
        
        new DomainComboBoxAdapter(
                getModelAspectId(ClusterPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF),
                policy, EditRule.ALWAYS,
                new QueryConverter(server, "MQ_AUTHORIZATION_POLICY", "_MQPolicyDescriptor"),
                getEditForm().getModelEditMediator());
    }
    
    /**
     * Calls the superclass first, then, for a new element only, sets the routing node name from
     * the cluster name once, independently of the document listener.
     */
    protected void maInitialize() 
    {
        super.maInitialize();
        if (isNew()) 
        {
            routingNodeName.setText(clusterName.getText());
        }
    }

    protected JPanel makeGeneralPanel()
    {
        // The layout spec has three entries, matching the three sub-panels added below in this
        // order.
        JPartitionPanel panel = new JPartitionPanel(true, "p,p,p", null);
        panel.add(makeGeneralInfoPanel());
        panel.add(makeGeneralSecurityPanel());
        panel.add(makeFlowControlPanel());
        return panel;
    }

    protected JPanel makeGeneralInfoPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Cluster Information");
        panel.addRow(getResourceLabel(ConfigBeanModel.NAME), clusterName);
        panel.addRow(getResourceLabel(ClusterPlugin.ROUTING_NODE_NAME), routingNodeName);
        return panel;
    }

    protected JPanel makeGeneralSecurityPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Security");
        panel.addRow(getResourceLabel(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF), security);
        panel.addRow(getResourceLabel(ClusterPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF), policy);
        return panel;
    }

    protected JPanel makeFlowControlPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Flow Control Notifications");
        // The trailing "seconds" label gives the unit of the number entered.
        panel.addRow(getResourceLabel(ClusterPlugin.FLOW_CONTROL_NOTIFICATION),
                flowControlNotification, "seconds");
        return panel;
    }

    /**
     * These components are created with the dialog and shared: the make*Panel methods place them
     * and initForm binds them to the model.
     */
    protected JTextField clusterName = new JTextField();
    protected JTextField routingNodeName = new JTextField();
    protected JTextField flowControlNotification = new JTextField();
    protected JComboBox security = new JComboBox();
    protected JComboBox policy = new JComboBox();
}
