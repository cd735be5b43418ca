/*
 * Builds a tabbed property dialog for a broker's routing settings and ties each Swing field to a
 * broker attribute. initUI lays out the General, Tuning and Advanced tabs from small panel
 * builders, and initForm registers an adapter per editable field with a converter matching the
 * attribute's numeric or name type. When the broker's data holds a cluster reference, the node
 * name and flow-control interval rows show cluster values in read-only fields instead of the
 * editable ones. The OK button is wrapped so the flow-control interval is checked first; a failed
 * check selects the field's tab, focuses it and blocks the wrapped action.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;

public class RoutePropSheet extends JConfigTabbedDialog {

	/**
	 * Routing timeout, shown with a seconds unit and converted as a long.
	 */
	JTextField m_routingTimeout = new JTextField();
	JCheckBox m_enableGSForwarding = new JCheckBox();
	JTextField m_GSexpiration = new JTextField();

	/**
	 * Editable node name, laid out only when the broker has no cluster reference; m_clusterRNN is
	 * its read-only counterpart filled from the cluster data.
	 */
	JTextField m_name = new JTextField();
	JTextField m_clusterRNN = new JTextField();
	JTextField m_idleTimeout = new JTextField();

	JTextField m_indoubtTimeout = new JTextField();	
	JTextField m_indoubtReconnect = new JTextField();
	
	JTextField m_attemptInterval = new JTextField();	
	JTextField m_retryInterval = new JTextField();	
	JTextField m_retryCount = new JTextField();
	
	private JTextField m_httpDispatchThreads = new JTextField();
	private JTextField m_httpRequests = new JTextField();
    private JTextField m_routingThreads = new JTextField();

	/**
	 * Only one of these two interval fields is ever added to a panel, chosen by isClusterMember;
	 * OkAction tells them apart by whether the editable one has a parent.
	 */
	private JTextField m_FCMonitorInterval = new JTextField();
    
	private JTextField m_ClusterFCMonitorInterval = new JTextField();
    
	 
	/**
	 * Constructor 
	 */
	public RoutePropSheet(JMAFrame parent, IAttributeDescription type) {
		super(parent, "broker.routes", type);
	}


	/**
	 * initialize tab panels
	 */
	public void initUI() throws Exception {
		// Tabs are added in this order, and building the Advanced tab calls isClusterMember, which
		// fills the cluster fields as a side effect.
		addTabPanel("General",		makeGeneralPanel());
		addTabPanel("Tuning",		makeThreadsPanel());
		addTabPanel("Advanced",		makeAdvancedPanel());
	}

	/**
	 * initialize panel adapters 
	 */
	public void initForm() throws Exception {
		// The cluster-only fields m_clusterRNN and m_ClusterFCMonitorInterval get no adapter here,
		// so their text comes solely from isClusterMember.
		initGenericPanelAdapters();
		initConnectionPanelAdapters();
		initIndoubtPanelAdapters();
		initRetryPanelAdapters();
		initHTTPDirectAdapters();
		initFCPanelAdapters();
	}

	private JPanel makeGeneralPanel() {

	 	JPartitionPanel panel = new JPartitionPanel("Routing Information");

		String unitSec		= getResourceUnit("seconds");
		// Global subscription expiration is the one value in hours; every other timed value in
		// this dialog uses seconds.
		String unitHour		= getResourceUnit("hours");

		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_ROUTING_TIMEOUT),				m_routingTimeout, unitSec);
		panel.addRow(getResourceLabel(BrokerPlugin.ENABLE_GLOBAL_SUBSCRIPTIONS_FORWARDING),		m_enableGSForwarding);
		panel.addRow(getResourceLabel(BrokerPlugin.GLOBAL_SUBSCRIPTION_EXPIRATION),		m_GSexpiration, unitHour);
		
		return JPartitionPanel.wrap(panel);
	}

	private JPanel makeThreadsPanel() {
		// Tuning tab stacks the routing-threads row above the HTTP direct panel.
		JPartitionPanel panel = new JPartitionPanel(true, "p,p", null, 0, 0, 0);
		panel.add(makeRoutingThreadsPanel());
		panel.add(makeHttpDirectPanel());
		return panel;
	}

	private JPanel makeAdvancedPanel() {
		JPartitionPanel panel = new JPartitionPanel(true, "p,p,p,p", null, 0, 0, 0);
		panel.add(makeConnectionPanel());
		panel.add(makeIndoubtPanel());
		panel.add(makeRetryPanel());
		panel.add(makeFCPanel());
		return panel;
	}
    
    private JPanel makeFCPanel()
    {
        String unitSec		= getResourceUnit("seconds");
        JPartitionPanel panel = new JPartitionPanel("Flow Control Notifications");
        // The editable interval field is left out for cluster members, so it has no parent and the
        // OK validation skips it.
        if (isClusterMember())
            panel.addRow(getResourceLabel(BrokerPlugin.FC_MONITOR_INTERVAL),
                 m_ClusterFCMonitorInterval, unitSec);
        else
        	panel.addRow(getResourceLabel(BrokerPlugin.FC_MONITOR_INTERVAL),
        			m_FCMonitorInterval, unitSec);
        return panel;
    }

	private JPanel makeConnectionPanel() {

		JPartitionPanel panel = new JPartitionPanel("Connection");
		String unitSec = getResourceUnit("seconds");
		
		// isClusterMember runs again here, resetting the same read-only fields it filled for the
		// flow-control panel.
		if (isClusterMember()){
		 	panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_NODE_NAME), m_clusterRNN);
		}
		else {
			panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_NODE_NAME), m_name);
		}
		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_IDLE_TIMEOUT), m_idleTimeout, unitSec);

		return panel;
	}

	private JPanel makeIndoubtPanel() {

	  	JPartitionPanel panel = new JPartitionPanel("Indoubt");
		String unitSec = getResourceUnit("seconds");

		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_INDOUBT_TIMEOUT), m_indoubtTimeout, unitSec);
		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_INDOUBT_RECONNECT_INTERVAL), m_indoubtReconnect, unitSec);

		return panel;
	}

	private JPanel makeRetryPanel() {

	  	JPartitionPanel panel = new JPartitionPanel("Retry");
		String unitSec = getResourceUnit("seconds");

		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_ATTEMPT_INTERVAL), m_attemptInterval, unitSec);
		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_CONNECT_RETRY_INTERVAL), m_retryInterval, unitSec);
		// Retry count is a plain count, so no unit label is attached.
		panel.addRow(getResourceLabel(BrokerPlugin.ROUTE_CONNECT_RETRY_COUNT), m_retryCount);

		return panel;
	}



	// Create HTTP Direct Panel
	private JPanel makeHttpDirectPanel() {
		JPartitionPanel panel = new JPartitionPanel(true, "p,p", "HTTP Direct Dispatch Threads", 5, 1, 4);

		JPartitionPanel dispatchPanel = new JPartitionPanel(false, "p,r", null, 5, 1, 4);
		dispatchPanel.addRow(getResourceLabel(BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS), m_httpDispatchThreads);

		JPartitionPanel intendPanel = new JPartitionPanel(false, "p,p,r", null, 5, 1, 4);
		
		JLabel label = getResourceLabel(BrokerPlugin.HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS);
		// The blank first label shifts the reserved-threads row to the right, setting it under the
		// dispatch-threads row it belongs to.
		intendPanel.addRow(new JComponent[] {new JLabel("         "), label, m_httpRequests});

		panel.add(dispatchPanel);
		panel.add(intendPanel);

		return panel;
	}

	private JPanel makeRoutingThreadsPanel() {
		JPartitionPanel panel = new JPartitionPanel(false, "p,r", "");
		panel.addRow(getResourceLabel(BrokerPlugin.ROUTING_THREADS), m_routingThreads);
		return panel;
	}



	/**
	 * create JTextField and JCheckBox adapters 
	 */
	private void initGenericPanelAdapters() {

		createJTextFieldAdapter(BrokerPlugin.ROUTE_ROUTING_TIMEOUT, 
								m_routingTimeout, 
								new LongToStringConverter());

		createJCheckBoxAdapter(BrokerPlugin.ENABLE_GLOBAL_SUBSCRIPTIONS_FORWARDING, 
							   m_enableGSForwarding, 
							   null);
 
		createJTextFieldAdapter(BrokerPlugin.GLOBAL_SUBSCRIPTION_EXPIRATION, 
								m_GSexpiration, 
								new LongToStringConverter());
	}

	/**
	 * create JTextField adapters 
	 */
	private void initConnectionPanelAdapters() {

		// The node name uses a name converter rather than a numeric one, so m_name holds text, not
		// a number.
		createJTextFieldAdapter(BrokerPlugin.ROUTE_NODE_NAME, 
								m_name, 
								new ValidNameFromTextFieldConverter(9));

		// Idle timeout is converted as an int, unlike the long-valued routing, indoubt and retry
		// timings.
		createJTextFieldAdapter(BrokerPlugin.ROUTE_IDLE_TIMEOUT, 
								m_idleTimeout, 
								new IntToStringConverter());


	}

	/**
	 * create JTextField adapters 
	 */
	private void initIndoubtPanelAdapters() {

		createJTextFieldAdapter(BrokerPlugin.ROUTE_INDOUBT_TIMEOUT, 
								m_indoubtTimeout, 
								new LongToStringConverter());

		createJTextFieldAdapter(BrokerPlugin.ROUTE_INDOUBT_RECONNECT_INTERVAL, 
								m_indoubtReconnect, 
								new LongToStringConverter());

	}

	/**
	 * create JTextField adapters 
	 */
	private void initRetryPanelAdapters() {

		createJTextFieldAdapter(BrokerPlugin.ROUTE_ATTEMPT_INTERVAL, 
								m_attemptInterval, 
								new LongToStringConverter());

		createJTextFieldAdapter(BrokerPlugin.ROUTE_CONNECT_RETRY_INTERVAL, 
								m_retryInterval, 
								new LongToStringConverter());
		// Retry count uses an int converter while both retry timings use longs.
		createJTextFieldAdapter(BrokerPlugin.ROUTE_CONNECT_RETRY_COUNT, 
								m_retryCount, 
								new IntToStringConverter());

	}
    
    	private void initFCPanelAdapters()
	{
		
		// Only the non-cluster interval field is bound; the cluster value is display-only.
		createJTextFieldAdapter(BrokerPlugin.FC_MONITOR_INTERVAL, m_FCMonitorInterval, new IntToStringConverter());
	    
	}
    	    
    private void initHTTPDirectAdapters() {
    
        // Routing threads is bound here with the HTTP thread counts because all three sit on the
        // Tuning tab.
        createJTextFieldAdapter(BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS,
                                m_httpDispatchThreads,
                                new IntToStringConverter());
        
        createJTextFieldAdapter(BrokerPlugin.HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS,
                                m_httpRequests,
                                new IntToStringConverter());
        
        createJTextFieldAdapter(BrokerPlugin.ROUTING_THREADS,
                                m_routingThreads,
                                new IntToStringConverter());
    }    

	// When the broker references a cluster, fills the read-only cluster fields from it
	public boolean isClusterMember()
	{
	    // Walks from this sheet's plugin to its parent broker plugin and that broker's model; each
	    // cast assumes that exact plugin and model type.
	    RoutesNodePlugin routeNodePlugin = (RoutesNodePlugin)getPlugin();
	    BrokerPlugin brokerPlugin = (BrokerPlugin)routeNodePlugin.getParent();
	    ConfigBeanModel model = (ConfigBeanModel)brokerPlugin.getModel();
	    IAttributeMap data = model.getData();
        
		// A null attribute means the broker is not in a cluster, and the method returns false
		// without touching any field.
		AttributeMapImpl clusterRefAttr = (AttributeMapImpl)data.getAttribute(BrokerPlugin.REF_CLUSTER);
		if (clusterRefAttr != null) {
			// Both cluster attributes are dereferenced with toString, so they must be present
			// whenever the cluster reference exists.
			Object routingNodeName = clusterRefAttr.getAttribute("ROUTING_NODE_NAME");
			m_clusterRNN.setText(routingNodeName.toString());
			m_clusterRNN.setEditable(false);
            
            Object fcMonitorInterval =
                clusterRefAttr.getAttribute("CLUSTER_FC_MONITOR_INTERVAL");
            m_ClusterFCMonitorInterval.setText(fcMonitorInterval.toString());
            m_ClusterFCMonitorInterval.setEditable(false);
            
			return true;
		}
		return false;
	}

    @Override
    public BasicAction getDefaultOKAction(){
        // Wraps the base OK action so validation in OkAction runs before it.
        return new OkAction(super.getDefaultOKAction());
    }

    
    class OkAction extends  BasicGuiAction {
		
		public OkAction(Action targetAction ) {
			super("dialog.ok", targetAction);
		}

		@Override
		public void actionPerformed(ActionEvent evt) 
		{
			Component source = (Component)evt.getSource();
			// The event source must sit inside a JPropSheetDialog, since the result is used below
			// without a null check.
			JPropSheetDialog dialog = (JPropSheetDialog)SwingUtilities.getAncestorOfClass(JDialog.class, source);  
			int errorType = 0;
			boolean errorsExist = false;
            
            // The assignment inside the condition keeps the validator's code; it runs only when
            // the editable interval field is on screen, with 5 and 15 passed as bounds.
            if (m_FCMonitorInterval.getParent() != null
                && (errorType = BrokerPlugin.validateFCMonitorInterval(m_FCMonitorInterval.getText(),5,15)) != 0)
            {
                // Code 1 gives the invalid-value message; code 2 gives the minimum-value message
                // with 5 substituted into its pattern.
                if (errorType == 1)
                    showErrorMessage(ResourceManager.getString(this.getClass(),"error.FLOW_CONTROL_NOTIFICATION_INVALID.description"),m_FCMonitorInterval);
                else if (errorType == 2)
                {
                    showErrorMessage(MessageFormat.format( ResourceManager.getString(this.getClass(),"error.FLOW_CONTROL_NOTIFICATION_MIN_VALUE.description"),5),m_FCMonitorInterval);
                }
				// Any nonzero code blocks the wrapped OK action, even one with no message shown.
				errorsExist = true;
            }
			if (!errorsExist)
			{
				// With nothing unapplied the dialog is disposed first, yet the wrapped OK action
				// below still runs.
				if (!dialog.getEditForm().getModelEditMediator().hasUnappliedChanges())
					dialog.dispose();
				
				super.actionPerformed(evt);
			}
			
		}		
        
        private void showErrorMessage(String errorMessage, final JTextField text)
        {
            
            // Finds the tabbed pane holding the field so the user can be taken to the tab that
            // contains the error.
            JTabbedPane tab = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, text);
            if (tab != null)
            {
                Container container = findTabContainer(text, tab);
                if (container != null)
                {
                    tab.setSelectedComponent(container);
                }
            }
            // Focus and selection let the user retype the rejected value straight away.
            text.requestFocus();
            text.selectAll();
            
            if (errorMessage == null)
            {
                // Fallback text for a message key the resource lookup could not resolve.
                errorMessage = "<RESOURCE NOT FOUND>";
            }
            
            // The message is anchored on the field's grandparent container; the values 3 and true
            // go to notifyMessage unchanged.
            MgmtConsole.getMgmtConsole().notifyMessage(text.getParent().getParent(),
                                                       3,
                                                       errorMessage,
                                                       null,
                                                       true);
        
        }
        
	}//OkAction
}
