/*
 * Builds the tabbed property dialog for a broker's routing settings, laying out Swing fields on
 * three tabs and binding each one to a broker configuration attribute through a text converter.
 * initUI assembles the General, Tuning and Advanced tabs from partition panels. initForm registers
 * adapters that connect the same field objects to their attribute keys, with long, int or name
 * conversion. The node-name row is chosen while the Advanced tab is built: isClusterMember reads
 * the broker model's cluster reference and, when one exists, shows a read-only field filled from
 * the cluster's routing node name instead of the editable name field.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;

public class RoutePropSheet extends JConfigTabbedDialog {

    //~ Instance fields

    JTextField m_routingTimeout = new JTextField();

    /**
     * Bound with a null converter, unlike the text fields, which all get a long, int or name
     * converter.
     */
    JCheckBox m_enableGSForwarding = new JCheckBox();
    
    /**
     * Shown with an hours unit, while the other timed fields on these tabs are in seconds; parsed
     * as a long.
     */
    JTextField m_GSexpiration = new JTextField();
    
    /**
     * Laid out only when the broker is not in a cluster, but initConnectionPanelAdapters binds it
     * in both cases.
     */
    JTextField m_name = new JTextField();

    // Connection panel
    JTextField m_clusterRNN = new JTextField();
    /**
     * Parsed with IntToStringConverter, whereas the other timeouts and intervals use
     * LongToStringConverter.
     */
    JTextField m_idleTimeout = new JTextField();

    // Indoubt panel
    JTextField m_indoubtTimeout = new JTextField();
    JTextField m_indoubtReconnect = new JTextField();
    
    // Retry panel
    JTextField m_attemptInterval = new JTextField();
    JTextField m_retryInterval = new JTextField();
    JTextField m_retryCount = new JTextField();

    /**
     * The three tuning fields are private, unlike the package-visible fields above, and are bound
     * in initHTTPDirectAdapters.
     */
    private JTextField m_httpDispatchThreads = new JTextField();
    private JTextField m_httpRequests = new JTextField();
    private JTextField m_routingThreads = new JTextField();

    //~ Methods

    public RoutePropSheet(JMAFrame parent, IAttributeDescription type) {
        super(parent, "broker.routes", type);
    }

    /**
     * Tabs appear in the order they are added here: General, Tuning, Advanced.
     */
    public void initUI() throws Exception {
        addTabPanel("General", makeGeneralPanel());
        addTabPanel("Tuning", makeThreadsPanel());
        addTabPanel("Advanced", makeAdvancedPanel());
    }

    /**
     * Every field except m_clusterRNN gets an adapter here; that field's text comes only from
     * isClusterMember.
     */
    public void initForm() throws Exception {
        initGenericPanelAdapters();
        initConnectionPanelAdapters();
        initIndoubtPanelAdapters();
        initRetryPanelAdapters();
        initHTTPDirectAdapters();
    }

    private JPanel makeGeneralPanel() {
        JPartitionPanel panel = new JPartitionPanel("Routing Information");
        String unitSec = getResourceUnit("seconds");
        String unitHour = getResourceUnit("hours");
        panel.addRow(getResourceLabel( BrokerPlugin.ROUTE_ROUTING_TIMEOUT ), m_routingTimeout, unitSec );
        panel.addRow(getResourceLabel(BrokerPlugin.ENABLE_GLOBAL_SUBSCRIPTIONS_FORWARDING), m_enableGSForwarding );
        panel.addRow(getResourceLabel(BrokerPlugin.GLOBAL_SUBSCRIPTION_EXPIRATION), m_GSexpiration, unitHour );
        // Only the General tab's single partition is passed through wrap; the other tabs return
        // their composite panels directly.
        return JPartitionPanel.wrap(panel);
    }

    private JPanel makeThreadsPanel() {
        JPartitionPanel panel = new JPartitionPanel(true, "p,p", null, 0, 0, 0);
        // Routing threads come first, then the HTTP direct dispatch group.
        panel.add(makeRoutingThreadsPanel());
        panel.add(makeHttpDirectPanel());

        return panel;
    }

    private JPanel makeAdvancedPanel() {
        JPartitionPanel panel = new JPartitionPanel(true, "p,p,p", null, 0, 0, 0 );
        panel.add(makeConnectionPanel());
        panel.add(makeIndoubtPanel());
        panel.add(makeRetryPanel());
        return panel;
    }

    private JPanel makeConnectionPanel() {
        JPartitionPanel panel = new JPartitionPanel("Connection");
        String unitSec = getResourceUnit("seconds");
        // Besides choosing the row, this call fills m_clusterRNN and makes it read-only, so the
        // cluster field is ready before it is shown.
        if (isClusterMember()) {
            panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_NODE_NAME), m_clusterRNN );
        } else {
            panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_NODE_NAME), m_name );
        }
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_IDLE_TIMEOUT), m_idleTimeout, unitSec );

        return panel;
    }

    private JPanel makeIndoubtPanel() {
        JPartitionPanel panel = new JPartitionPanel("Indoubt");
        String unitSec = getResourceUnit("seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_INDOUBT_TIMEOUT), m_indoubtTimeout, unitSec );
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_INDOUBT_RECONNECT_INTERVAL), m_indoubtReconnect, unitSec );
        return panel;
    }

    private JPanel makeRetryPanel() {
        JPartitionPanel panel = new JPartitionPanel("Retry");
        String unitSec = getResourceUnit("seconds");
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_ATTEMPT_INTERVAL), m_attemptInterval, unitSec );
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_CONNECT_RETRY_INTERVAL), m_retryInterval, unitSec );
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_CONNECT_RETRY_COUNT), m_retryCount );

        return panel;
    }
    
    private JPanel makeHttpDirectPanel() {
        JPartitionPanel panel = new JPartitionPanel(true, "p,p", "HTTP Direct Dispatch Threads", 5, 1, 4);

        JPartitionPanel dispatchPanel = new JPartitionPanel(false, "p,r", null, 5, 1, 4);
        dispatchPanel.addRow(getResourceLabel(BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS), m_httpDispatchThreads);
        
        JPartitionPanel intendPanel = new JPartitionPanel(false, "p,p,r", null, 5, 1, 4);
        JLabel label = getResourceLabel(BrokerPlugin.HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS);
        // A label holding only spaces acts as a spacer in the first column, indenting the
        // reserved-threads row beneath the dispatch-threads row.
        intendPanel.addRow(new JComponent[]{new JLabel("         "), label, m_httpRequests});

        panel.add(dispatchPanel);
        panel.add(intendPanel);
        
        return panel;
    }
    
    private JPanel makeRoutingThreadsPanel() {
        JPartitionPanel panel = new JPartitionPanel(false, "p,r", "");
        panel.addRow(getResourceLabel(BrokerPlugin.ROUTING_THREADS), m_routingThreads);

        return panel;
    }

    private void initGenericPanelAdapters() {
        createJTextFieldAdapter( BrokerPlugin.ROUTE_ROUTING_TIMEOUT, m_routingTimeout, new LongToStringConverter());
        createJCheckBoxAdapter( BrokerPlugin.ENABLE_GLOBAL_SUBSCRIPTIONS_FORWARDING, m_enableGSForwarding, null );
        createJTextFieldAdapter( BrokerPlugin.GLOBAL_SUBSCRIPTION_EXPIRATION, m_GSexpiration, new LongToStringConverter() );
    }

    private void initConnectionPanelAdapters() {
        // The node name uses a name-checking converter constructed with 9 rather than a plain
        // string, so invalid names fail conversion instead of reaching the attribute.
        createJTextFieldAdapter( BrokerPlugin.ROUTE_NODE_NAME, m_name, new ValidNameFromTextFieldConverter(9) );
        createJTextFieldAdapter( BrokerPlugin.ROUTE_IDLE_TIMEOUT, m_idleTimeout, new IntToStringConverter() );
    }

    private void initIndoubtPanelAdapters() {
        createJTextFieldAdapter( BrokerPlugin.ROUTE_INDOUBT_TIMEOUT, m_indoubtTimeout, new LongToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.ROUTE_INDOUBT_RECONNECT_INTERVAL, m_indoubtReconnect, new LongToStringConverter() );
    }

    private void initRetryPanelAdapters() {
        createJTextFieldAdapter( BrokerPlugin.ROUTE_ATTEMPT_INTERVAL, m_attemptInterval, new LongToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.ROUTE_CONNECT_RETRY_INTERVAL, m_retryInterval, new LongToStringConverter() );
        createJTextFieldAdapter( BrokerPlugin.ROUTE_CONNECT_RETRY_COUNT, m_retryCount, new IntToStringConverter() );
    }

    private void initHTTPDirectAdapters() {
        createJTextFieldAdapter(BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS, 
            m_httpDispatchThreads, new IntToStringConverter());
            
        createJTextFieldAdapter(BrokerPlugin.HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS, 
            m_httpRequests, new IntToStringConverter());
            
        createJTextFieldAdapter(BrokerPlugin.ROUTING_THREADS, m_routingThreads, new IntToStringConverter());
    }
    
    /**
     * Assumes the sheet's plugin is a RoutesNodePlugin whose parent is a BrokerPlugin, or the
     * casts throw ClassCastException. Returns true and prepares m_clusterRNN only when the broker
     * data has a REF_CLUSTER map.
     */
    public boolean isClusterMember() {
        RoutesNodePlugin routeNodePlugin = (RoutesNodePlugin) getPlugin();
		BrokerPlugin brokerPlugin = (BrokerPlugin)(routeNodePlugin.getParent());
        ConfigBeanModel model = (ConfigBeanModel)brokerPlugin.getModel();

        IAttributeMap data = model.getData();
        AttributeMapImpl clusterRefAttr = (AttributeMapImpl) data.getAttribute(BrokerPlugin.REF_CLUSTER);
        if (clusterRefAttr != null) {
            // The cluster map must hold ROUTING_NODE_NAME when present; a null value makes the
            // toString call throw NullPointerException.
            Object rnn = clusterRefAttr.getAttribute("ROUTING_NODE_NAME");
            m_clusterRNN.setText(rnn.toString());
            m_clusterRNN.setEditable(false);
            return true;
        } else {
            return false;
        }
    }
}
