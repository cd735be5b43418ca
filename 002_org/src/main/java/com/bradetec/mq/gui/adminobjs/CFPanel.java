/*
 * Shows one connection factory's settings as a form of labelled fields, laid out from a table of
 * row descriptors and optionally grouped under titled boxes. The constructor builds one Swing
 * component per row and records it in valueFields, keyed by the row's raw label. All value access
 * goes through that table: getValue/getValues read fields, setProperty writes them, and
 * clearAllFields, enableAllFields and disableAllFields act on every entry. The two populatePanel
 * overloads fill the fields from one table row: one reads values directly, the other reads them
 * from a factory through accessor Methods held in four static lookup tables.
 */
package com.bradetec.mq.gui.adminobjs;

import com.bradetec.ma.gui.util.JPartitionPanel;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import progress.message.jclient.ConnectionFactory;
import progress.message.jclient.Constants;
import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.TopicConnectionFactory;
import progress.message.jclient.xa.XAConnectionFactory;

/*
* A panel to display a ConnectionFactory.
*
**/


public class CFPanel extends JPartitionPanel {
	/**
	 * Counts every component row registered, including second password rows, so it can exceed
	 * initData.length; getValues uses it as the initial capacity of its result.
	 */
	private int expandedNumFields;
  
	/**
	 * Maps a field's raw label (initData[i][0] or [3], including any "?units" suffix) to
	 * Object[]{Short type code, value component, JLabel}; every other method indexes these three
	 * slots.
	 */
	protected Hashtable valueFields;	//actual components are keyed from here

	/**
	 * Type codes stored as Short in slot 0 of each valueFields entry; getValue, setProperty and
	 * clearAllFields switch on them to know which component class to cast slot 1 to.
	 */
	private static final short TEXT_TYPE = 1;	//indices for valueFields types
	private static final short PASSWORD_TYPE = 2;
	private static final short COMBO_TYPE = 3;
	private static final short BOOLEAN_TYPE = 4;
	
	// method lookup tables
	
	static final Hashtable m_tcfAccessorTable = new Hashtable(); 
	static final Hashtable m_qcfAccessorTable = new Hashtable();
	static final Hashtable m_cfAccessorTable = new Hashtable();
	static final Hashtable m_xaAccessorTable = new Hashtable();
	
	// Class types
	
	static Class topicFactory	= null ;
	static Class queueFactory	= null ;
	static Class connectionFactory = null ;
	static Class xaconnectionFactory = null ;	
	
	// static initializer to get the method descriptors required
	
	static
	{
		// Fills four tables, one per factory kind, that map a ConnectionFactoryDescr key to a
		// no-argument getter; the null parameter-type array in each getMethod call selects the
		// no-arg overload. The two catch blocks swallow lookup failures, so puts before a failing
		// lookup remain and later ones are never made.
		try
		{
			  // Loads the four factory classes by name; the Class references are then used to look
			  // up the getter Methods by name.
			  topicFactory		= Class.forName("progress.message.jclient.TopicConnectionFactory");
			  queueFactory		= Class.forName("progress.message.jclient.QueueConnectionFactory");	
			  connectionFactory = Class.forName("progress.message.jclient.ConnectionFactory");		
			  xaconnectionFactory = Class.forName("progress.message.jclient.xa.XAConnectionFactory");	

			  // Get the accessor methods
			  
			  // TCF
			  
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.BROKER_SELECTORS ,topicFactory.getMethod("getSelectorAtBroker",null));
			  // The topic table has no entries for PREFETCH_COUNT, PREFETCH_THRESHOLD or
			  // MAX_DELIVERY_COUNT, so for a topic factory those keys find no Method and
			  // populatePanel takes its catch path for them.
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.BROKER_URL_LABEL ,topicFactory.getMethod("getUrlsOrUrl",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.RESOLVED_CONNECTION_URLS_LABEL,topicFactory.getMethod("getResolvedConnectionURLs", null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.CLIENT_ID_LABEL ,topicFactory.getMethod("getClientID",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.CONNECT_ID_LABEL ,topicFactory.getMethod("getConnectID",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING,topicFactory.getMethod("getLoadBalancingBoolean",null));			  			  
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.MONITOR_INTERVAL,topicFactory.getMethod("getMonitorInterval",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC,topicFactory.getMethod("getMinimizeSubscriberTraffic",(Class[])null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.SEQUENTIAL,topicFactory.getMethod("getSequentialBoolean",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.USERNAME_LABEL ,topicFactory.getMethod("getDefaultUser",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.ENABLE_LOCAL_STORE ,topicFactory.getMethod("isEnableLocalStoreBoolean",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_DIR ,topicFactory.getMethod("getLocalStoreDirectory",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_SIZE ,topicFactory.getMethod("getLocalStoreSizeLong",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.DURABLE_MESSAGE_ORDER ,topicFactory.getMethod("getDurableMessageOrder",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.PERSISTENT_DELIVERY ,topicFactory.getMethod("getPersistentDeliveryBoolean",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.PING_INTERVAL ,topicFactory.getMethod("getPingIntervalLong",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.RECONNECT_INTERVAL ,topicFactory.getMethod("getReconnectIntervalInteger",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.RECONNECT_TIMEOUT ,topicFactory.getMethod("getReconnectTimeoutInteger",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.SPI_NAME ,topicFactory.getMethod("getLoginSPI",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE ,topicFactory.getMethod("getDefaultTxnBatchSizeInteger",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.FLOW_TO_DISK,topicFactory.getMethod("getFlowToDisk",null));	
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT ,topicFactory.getMethod("getFaultTolerant",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT ,topicFactory.getMethod("getFaultTolerantReconnectTimeout",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT ,topicFactory.getMethod("getInitialConnectTimeout",null));
              m_tcfAccessorTable.put(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE ,topicFactory.getMethod("getClientTransactionBufferSize",null));
              m_tcfAccessorTable.put(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT,connectionFactory.getMethod("getSocketConnectTimeout",null));			  
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE,topicFactory.getMethod("getAsynchronousDeliveryMode",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT,topicFactory.getMethod("getDeliveryCloseTimeout",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW,topicFactory.getMethod("getDeliveryDoubtWindow",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION,topicFactory.getMethod("getEnableCompressionBoolean",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY,topicFactory.getMethod("getCompressionFactory",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.SEND_TIMEOUT,topicFactory.getMethod("getSendTimeout",null));
			  m_tcfAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA,topicFactory.getMethod("getLoadBalancingClientData",null));			  			  			  			  			  			  			  			  
			  
			  // QCF
			  
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.BROKER_URL_LABEL ,queueFactory.getMethod("getUrlsOrUrl",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.RESOLVED_CONNECTION_URLS_LABEL,queueFactory.getMethod("getResolvedConnectionURLs", null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.CLIENT_ID_LABEL ,queueFactory.getMethod("getClientID",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.CONNECT_ID_LABEL ,queueFactory.getMethod("getConnectID",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING,queueFactory.getMethod("getLoadBalancingBoolean",null));			  			  
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.MONITOR_INTERVAL,queueFactory.getMethod("getMonitorInterval",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC,queueFactory.getMethod("getMinimizeSubscriberTraffic",(Class[])null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.SEQUENTIAL,queueFactory.getMethod("getSequentialBoolean",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.USERNAME_LABEL ,queueFactory.getMethod("getDefaultUser",null));			  
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.PREFETCH_COUNT ,queueFactory.getMethod("getPrefetchCountInteger",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.PREFETCH_THRESHOLD ,queueFactory.getMethod("getPrefetchThresholdInteger",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.MAX_DELIVERY_COUNT ,queueFactory.getMethod("getMaxDeliveryCount",null));			  
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.ENABLE_LOCAL_STORE ,queueFactory.getMethod("isEnableLocalStoreBoolean",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_DIR ,queueFactory.getMethod("getLocalStoreDirectory",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_SIZE ,queueFactory.getMethod("getLocalStoreSizeLong",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.PING_INTERVAL ,queueFactory.getMethod("getPingIntervalLong",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.PERSISTENT_DELIVERY ,queueFactory.getMethod("getPersistentDeliveryBoolean",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.RECONNECT_INTERVAL ,queueFactory.getMethod("getReconnectIntervalInteger",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.RECONNECT_TIMEOUT ,queueFactory.getMethod("getReconnectTimeoutInteger",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.SPI_NAME ,queueFactory.getMethod("getLoginSPI",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE ,queueFactory.getMethod("getDefaultTxnBatchSizeInteger",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT ,topicFactory.getMethod("getFaultTolerant",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT ,topicFactory.getMethod("getFaultTolerantReconnectTimeout",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT ,topicFactory.getMethod("getInitialConnectTimeout",null));
              m_qcfAccessorTable.put(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE ,topicFactory.getMethod("getClientTransactionBufferSize",null));
              m_qcfAccessorTable.put(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT,connectionFactory.getMethod("getSocketConnectTimeout",null));   
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE,queueFactory.getMethod("getAsynchronousDeliveryMode",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT,queueFactory.getMethod("getDeliveryCloseTimeout",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW,queueFactory.getMethod("getDeliveryDoubtWindow",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION,queueFactory.getMethod("getEnableCompressionBoolean",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY,queueFactory.getMethod("getCompressionFactory",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.SEND_TIMEOUT,queueFactory.getMethod("getSendTimeout",null));
			  m_qcfAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA,queueFactory.getMethod("getLoadBalancingClientData",null));			  	
			  
			  
			  // CF
		
			  m_cfAccessorTable.put(ConnectionFactoryDescr.BROKER_SELECTORS ,connectionFactory.getMethod("getSelectorAtBroker",null));
			  // The generic table carries the union of topic and queue keys, so a factory matched
			  // to it can fill both the subscriber-side and the prefetch fields.
			  m_cfAccessorTable.put(ConnectionFactoryDescr.BROKER_URL_LABEL ,connectionFactory.getMethod("getUrlsOrUrl",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.RESOLVED_CONNECTION_URLS_LABEL,connectionFactory.getMethod("getResolvedConnectionURLs", null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.CLIENT_ID_LABEL ,connectionFactory.getMethod("getClientID",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.CONNECT_ID_LABEL ,connectionFactory.getMethod("getConnectID",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING,connectionFactory.getMethod("getLoadBalancingBoolean",null));			  			  
			  m_cfAccessorTable.put(ConnectionFactoryDescr.MONITOR_INTERVAL,connectionFactory.getMethod("getMonitorInterval",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC,connectionFactory.getMethod("getMinimizeSubscriberTraffic",(Class[])null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.SEQUENTIAL,connectionFactory.getMethod("getSequentialBoolean",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.USERNAME_LABEL ,connectionFactory.getMethod("getDefaultUser",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.ENABLE_LOCAL_STORE ,connectionFactory.getMethod("isEnableLocalStoreBoolean",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_DIR ,connectionFactory.getMethod("getLocalStoreDirectory",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_SIZE ,connectionFactory.getMethod("getLocalStoreSizeLong",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.DURABLE_MESSAGE_ORDER ,connectionFactory.getMethod("getDurableMessageOrder",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.PERSISTENT_DELIVERY ,connectionFactory.getMethod("getPersistentDeliveryBoolean",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.PING_INTERVAL ,connectionFactory.getMethod("getPingIntervalLong",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.RECONNECT_INTERVAL ,connectionFactory.getMethod("getReconnectIntervalInteger",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.RECONNECT_TIMEOUT ,connectionFactory.getMethod("getReconnectTimeoutInteger",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.SPI_NAME ,connectionFactory.getMethod("getLoginSPI",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.PREFETCH_COUNT ,connectionFactory.getMethod("getPrefetchCountInteger",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.PREFETCH_THRESHOLD ,connectionFactory.getMethod("getPrefetchThresholdInteger",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.MAX_DELIVERY_COUNT ,connectionFactory.getMethod("getMaxDeliveryCount",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE ,connectionFactory.getMethod("getDefaultTxnBatchSizeInteger",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.FLOW_TO_DISK,connectionFactory.getMethod("getFlowToDisk",null));	
			  m_cfAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT ,topicFactory.getMethod("getFaultTolerant",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT ,topicFactory.getMethod("getFaultTolerantReconnectTimeout",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT ,topicFactory.getMethod("getInitialConnectTimeout",null));
              m_cfAccessorTable.put(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE ,topicFactory.getMethod("getClientTransactionBufferSize",null));
              m_cfAccessorTable.put(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT,connectionFactory.getMethod("getSocketConnectTimeout",null));          			  
			  m_cfAccessorTable.put(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE,connectionFactory.getMethod("getAsynchronousDeliveryMode",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT,connectionFactory.getMethod("getDeliveryCloseTimeout",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW,connectionFactory.getMethod("getDeliveryDoubtWindow",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION,connectionFactory.getMethod("getEnableCompressionBoolean",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY,connectionFactory.getMethod("getCompressionFactory",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.SEND_TIMEOUT,connectionFactory.getMethod("getSendTimeout",null));
			  m_cfAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA,connectionFactory.getMethod("getLoadBalancingClientData",null));			  			  			  
												  
			   //XACF
			  
			  m_xaAccessorTable.put(ConnectionFactoryDescr.BROKER_SELECTORS ,xaconnectionFactory.getMethod("getSelectorAtBroker",null));
			  // The XA table carries the same key set as the generic table.
			  m_xaAccessorTable.put(ConnectionFactoryDescr.BROKER_URL_LABEL ,xaconnectionFactory.getMethod("getUrlsOrUrl",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.RESOLVED_CONNECTION_URLS_LABEL,xaconnectionFactory.getMethod("getResolvedConnectionURLs", null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.CLIENT_ID_LABEL ,xaconnectionFactory.getMethod("getClientID",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.CONNECT_ID_LABEL ,xaconnectionFactory.getMethod("getConnectID",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING,xaconnectionFactory.getMethod("getLoadBalancingBoolean",null));			  			  
			  m_xaAccessorTable.put(ConnectionFactoryDescr.MONITOR_INTERVAL,xaconnectionFactory.getMethod("getMonitorInterval",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC,xaconnectionFactory.getMethod("getMinimizeSubscriberTraffic",(Class[])null));			  
			  m_xaAccessorTable.put(ConnectionFactoryDescr.SEQUENTIAL,xaconnectionFactory.getMethod("getSequentialBoolean",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.USERNAME_LABEL ,xaconnectionFactory.getMethod("getDefaultUser",null)); 
			  m_xaAccessorTable.put(ConnectionFactoryDescr.ENABLE_LOCAL_STORE ,xaconnectionFactory.getMethod("isEnableLocalStoreBoolean",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_DIR ,xaconnectionFactory.getMethod("getLocalStoreDirectory",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.LOCAL_STORE_SIZE ,xaconnectionFactory.getMethod("getLocalStoreSizeLong",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.DURABLE_MESSAGE_ORDER ,xaconnectionFactory.getMethod("getDurableMessageOrder",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.PERSISTENT_DELIVERY ,xaconnectionFactory.getMethod("getPersistentDeliveryBoolean",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.PING_INTERVAL ,xaconnectionFactory.getMethod("getPingIntervalLong",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.RECONNECT_INTERVAL ,xaconnectionFactory.getMethod("getReconnectIntervalInteger",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.RECONNECT_TIMEOUT ,xaconnectionFactory.getMethod("getReconnectTimeoutInteger",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.SPI_NAME ,xaconnectionFactory.getMethod("getLoginSPI",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.PREFETCH_COUNT ,xaconnectionFactory.getMethod("getPrefetchCountInteger",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.PREFETCH_THRESHOLD ,xaconnectionFactory.getMethod("getPrefetchThresholdInteger",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.MAX_DELIVERY_COUNT ,xaconnectionFactory.getMethod("getMaxDeliveryCount",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE ,xaconnectionFactory.getMethod("getDefaultTxnBatchSizeInteger",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.FLOW_TO_DISK,xaconnectionFactory.getMethod("getFlowToDisk",null));	
			  m_xaAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT ,topicFactory.getMethod("getFaultTolerant",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT ,topicFactory.getMethod("getFaultTolerantReconnectTimeout",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT ,topicFactory.getMethod("getInitialConnectTimeout",null));
              m_xaAccessorTable.put(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE ,topicFactory.getMethod("getClientTransactionBufferSize",null));
              m_xaAccessorTable.put(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT,connectionFactory.getMethod("getSocketConnectTimeout",null));	
			  m_xaAccessorTable.put(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE,connectionFactory.getMethod("getAsynchronousDeliveryMode",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT,connectionFactory.getMethod("getDeliveryCloseTimeout",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW,connectionFactory.getMethod("getDeliveryDoubtWindow",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION,xaconnectionFactory.getMethod("getEnableCompressionBoolean",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY,xaconnectionFactory.getMethod("getCompressionFactory",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.SEND_TIMEOUT,xaconnectionFactory.getMethod("getSendTimeout",null));
			  m_xaAccessorTable.put(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA,xaconnectionFactory.getMethod("getLoadBalancingClientData",null));			  			  			  			  			  			  			  			  			  			  
			 	  			
		}
		catch(ClassNotFoundException classE)
		{
		}
		catch(NoSuchMethodException noMethod)
		{
		}
		 
	}
	  
  
  /* CFPanel is initialized with data describing the fields to display and their types.
   * initData is a two dimensional array of Objects of size numFields x 7.
   * The seven fields in each Object array row correspond to:
   * --Field label---------String
   * --Vector of field values (used for combo box)
   * --Boolean mask (true should show password field)
   * --Optional second field label (typically confirm pwd)-String
   * --Boolean enabled (true enables the field)-----------Boolean
   * --Boolean checkbox (true shows a check box instead of a text field)
   * --String Group Box title (null shows no group box in case not defined)
   * 
   * A label may carry units of measure after a question mark;
   * the text after the '?' (without its last character) is shown
   * as the units and the text before it as the label.
   */
  CFPanel(Object[][] initData, short groupBoxCount, KeyListener keyListener, 
			MouseListener mouseListener)
  {
  		// This outer panel receives exactly one child, the fieldsPanel, added in addLastPanel
  		// after all rows are built.
  		super(true, "p", null);
  		
  		// Builds one "p" entry per group box, comma separated; for groupBoxCount 3 the loop gives
  		// "p,p,p", and for 0 the string stays empty.
  		String groupBoxLayout = "";
  		if(groupBoxCount > 0)
  		{
  			for(short i = 0; i < groupBoxCount; i++)
  			{
  				if (i == 0)
  					groupBoxLayout = "p";
				else 
  					groupBoxLayout += ",p";
  			}  			
  		}
  		
  		// Title of the group box currently being filled, or null while rows go straight into
  		// fieldsPanel.
  		String groupBoxTitle = null;
  		
  		
  		JPartitionPanel fieldsPanel;
  		// With no group boxes declared, the no-argument JPartitionPanel constructor is used
  		// instead of a layout string.
  		if (groupBoxLayout.length() == 0)
  			fieldsPanel = new JPartitionPanel();
  		else
  			fieldsPanel = new JPartitionPanel(true, groupBoxLayout, null);
  		
  		// Rows are added to currentFieldPanel, which is either fieldsPanel itself or the open
  		// titled group panel.
  		JPartitionPanel currentFieldPanel = fieldsPanel;
  		int numFields = initData.length;
  		expandedNumFields = 0;

  		// Initial capacity is the row count; confirm rows can make the table grow beyond it.
  		valueFields = new Hashtable(numFields);
 
		for (int i=0; i<numFields; i++) {
  			JComponent valueField = null;
			short type = TEXT_TYPE;
  			// Column 0 holds the label text and also, unchanged, the key used in valueFields, even
  			// if it carries a "?units" part.
  			String labelString = (String)initData[i][0]; 
			String thisGroupBoxTitle = (String)initData[i][6];
			
  			// Consecutive rows with the same title share one titled panel. For titles [null, "A",
  			// "A", "B", null], row 0 goes into fieldsPanel, rows 1–2 into panel A, row 3 into
  			// panel B, and at row 4 panel B is added and row 4 goes into fieldsPanel. A title that
  			// reappears after a different one opens a new panel.
  			if(thisGroupBoxTitle != null)
  			{
	  			if(!thisGroupBoxTitle.equals(groupBoxTitle))
  				{
	  				// Closes the previous titled panel by adding it to fieldsPanel before opening
	  				// the new one; when coming from untitled rows there is nothing to close.
	  				if(groupBoxTitle != null)
	  					fieldsPanel.add(currentFieldPanel);
	  				groupBoxTitle = thisGroupBoxTitle;
	  				currentFieldPanel = new JPartitionPanel(thisGroupBoxTitle);  				
  				}
  			}
  			else
  			{
  				// A null title ends any open group; its panel is added to fieldsPanel before rows
  				// return to fieldsPanel.
  				if(groupBoxTitle != null)
	  			{
	  				fieldsPanel.add(currentFieldPanel);
		  			groupBoxTitle = null;  					
  				}
  				currentFieldPanel = fieldsPanel;
  			}
  			  			
  			// The units of measure are going to be appended to the
  			// Panel specific labels
  			
  			String units = "" ;
  			
  			// Set the field label indicator
  			if (labelString.indexOf("?") > -1) {
				// Units are the text after '?' with the final character dropped. For "Size?KB;"
				// (length 8, '?' at 4), units = substring(5, 7) = "KB" and the label becomes
				// "Size".
				units = labelString.substring((labelString.indexOf("?")+1),labelString.length()-1);
  				labelString = labelString.substring(0, labelString.indexOf("?"));
  				new JLabel(labelString);
			}

			// The component kind is chosen by precedence: a value vector makes a combo, else a
			// true mask makes a password field, else a true checkbox flag makes a check box, else
			// a text field.
			if ((Vector)initData[i][1]!= null) {
				type = COMBO_TYPE;
				valueField = new JComboBox((Vector)initData[i][1]);
				// These tests compare references with ==, so only the Boolean.TRUE and
				// Boolean.FALSE constants match; a Boolean created by other means is treated as
				// absent.
				if ((Boolean)initData[i][4] == Boolean.FALSE)
					valueField.setEnabled(false);
				// For a combo row the mask column does not pick a password field; when TRUE it
				// makes the combo editable so text outside the list can be typed.
				if ((Boolean)initData[i][2] == Boolean.TRUE)
					((JComboBox)valueField).setEditable(true);
	  		}
  			else if ((Boolean)initData[i][2] == Boolean.TRUE) {
	  			type = PASSWORD_TYPE;
	  			// Password field starts empty with 20 columns; a disabled row is made non-editable
	  			// rather than disabled here.
	  			valueField = new JPasswordField("", 20);
				if ((Boolean)initData[i][4] == Boolean.FALSE)
					((JPasswordField)valueField).setEditable(false);
  			}
  			else if ((Boolean)initData[i][5] == Boolean.TRUE) {
	  			type = BOOLEAN_TYPE;
	  			valueField = new JCheckBox();
				if ((Boolean)initData[i][4] == Boolean.FALSE)
					valueField.setEnabled(false);
  			}
  			else {
	  			// Default text field, 14 columns; with the enabled flag FALSE it is set
	  			// non-editable, and that stays in force after enableAllFields later re-enables it.
	  			valueField = new JTextField("", 14);
				if ((Boolean)initData[i][4] == Boolean.FALSE)
					((JTextField)valueField).setEditable(false);
  			}
  			JLabel fieldLabel = new JLabel(labelString);

  			// Every field reports key events to the shared listener; only check boxes also get the
  			// mouse listener, since a click toggles them.
  			valueField.addKeyListener(keyListener);
  			if (valueField instanceof JCheckBox) {
  				valueField.addMouseListener(mouseListener);
  			}
  			
  			currentFieldPanel.addRow(fieldLabel, valueField, units);
  			// Every label and field starts disabled regardless of column 4; enableAllFields or
  			// setEnabled is needed before the user can use them.
  			fieldLabel.setEnabled(false);
			valueField.setEnabled(false);  			
  			
  			// The raw label is the key, so a duplicate label in initData replaces the earlier
  			// entry while both rows stay on screen; the earlier component can no longer be read or
  			// set.
  			valueFields.put(initData[i][0], new Object[] {new Short(type), valueField, fieldLabel});
  			expandedNumFields++;
  			
  			// A non-null column 3 adds a second row directly below, always a password field, keyed
  			// by the column 3 text; the units from the first label carry over unless this label
  			// has its own '?' part.
  			if (initData[i][3] != null) { // isTwoField
  				valueField = new JPasswordField("", 20);
   				labelString = (String) initData[i][3];
   				// Set the field Display Label Name
				if (labelString.indexOf("?") > -1) {
					units = labelString.substring((labelString.indexOf("?")+1),labelString.length() - 1) ;
	   				labelString = labelString.substring(0, labelString.indexOf("?"));
				}
				fieldLabel = new JLabel(labelString);
  				currentFieldPanel.addRow(fieldLabel, valueField, units);
  				fieldLabel.setEnabled(false);
				valueField.setEnabled(false);  				
  				// Confirm rows are registered as PASSWORD_TYPE, so getValue returns their text as
  				// a String.
  				valueFields.put(initData[i][3], new Object[] {new Short(PASSWORD_TYPE), valueField, fieldLabel});
				expandedNumFields++;    				
  			}
  		}
  		
  		// The last row may have left a titled panel open; addLastPanel attaches it before placing
  		// fieldsPanel in this panel.
  		addLastPanel(currentFieldPanel, fieldsPanel);
  }

  /**
   * Adds the still-open group panel, if any, to fieldsPanel, then fieldsPanel to this panel; the
   * identity check stops fieldsPanel being added to itself.
   */
  private void addLastPanel(JPartitionPanel currentFieldPanel, JPartitionPanel fieldsPanel)
  {
		if (currentFieldPanel != fieldsPanel)
			fieldsPanel.add(currentFieldPanel);
		this.add(fieldsPanel);
  	
  }
  
  /*
   * Get the component for a particular field.
   * This can be used to set its size for example.
   */
  public JComponent getComponent(Object label) {
  	// Returns slot 1 of the entry; a label that is not a key makes get return null and the
  	// indexing throw NullPointerException.
  	return (JComponent)((Object[])valueFields.get(label))[1];
  }

  public JLabel getLabel(String label) {
  	// Same lookup as getComponent but returns slot 2, the JLabel; the key must be the raw label
  	// string.
  	return (JLabel)((Object[])valueFields.get(label))[2];
  }
  
  public Object getValue(Object label) { 
  	Object[] data = (Object[])valueFields.get(label);
  	// Unboxes the stored Short and reads the component according to its kind: text and password
  	// fields give a String, a combo its selected item (null if none), a check box a Boolean.
  	switch ((Short)data[0]) {
  		case TEXT_TYPE:
		  	return ((JTextField)data[1]).getText();
  		case PASSWORD_TYPE:
		  	// getPassword returns a char array; it is wrapped into a new String so callers get the
		  	// same type as from a text field.
		  	return new String(((JPasswordField)data[1]).getPassword());
  		case COMBO_TYPE:
			return ((JComboBox)data[1]).getSelectedItem();
  		case BOOLEAN_TYPE:
			// isSelected returns a primitive boolean, which is autoboxed to Boolean here.
			return (Boolean)((JCheckBox)data[1]).isSelected();
		default:
			return null;
  	}
  }

  /**
   * Writes a value into the field for label; text, password and combo fields take
   * value.toString(), while a check box needs value to be a Boolean or the cast throws
   * ClassCastException. A null value throws NullPointerException on the toString or unboxing.
   */
  public void setProperty(Object label, Object value) {
  	Object[] data = (Object[])valueFields.get(label);
  	switch ((Short)data[0]) {
  		case TEXT_TYPE:
		  	((JTextField)data[1]).setText(value.toString());
		  	break;
  		case PASSWORD_TYPE:
		  	((JPasswordField)data[1]).setText(value.toString());
		  	break;
  		case COMBO_TYPE:
			((JComboBox)data[1]).setSelectedItem(value.toString());
  			break;
  		case BOOLEAN_TYPE:
  			((JCheckBox)data[1]).setSelected(((Boolean)value).booleanValue());
		default:
			break;
  	}
  }

  public Hashtable getValues() {
  	// Returns a new table mapping each key to its current value; because Hashtable rejects null
  	// values, a combo with no selected item makes put throw NullPointerException.
  	Hashtable returnThis = new Hashtable(expandedNumFields);
  	Enumeration allKeys = valueFields.keys();
  	Object key;
  	
  	while (allKeys.hasMoreElements()) {
  		key = allKeys.nextElement();
  		returnThis.put(key, getValue(key));
  	}
  	return returnThis;
  }

  public void clearAllFields() {
  	// Resets every field: text and password to "", combos to their first item (getItemAt(0) is
  	// null for an empty combo), check boxes to unchecked.
  	Enumeration fieldsAndTypes = valueFields.elements();
  	Object[] data;
  	
  	while(fieldsAndTypes.hasMoreElements()) {
  		data = (Object[])fieldsAndTypes.nextElement();
		switch ((Short)data[0]) {
  			case TEXT_TYPE:
		  		((JTextField)data[1]).setText("");
		  		break;
			case PASSWORD_TYPE:
		  		((JPasswordField)data[1]).setText("");
		  		break;
			case COMBO_TYPE:
		  		((JComboBox)data[1]).setSelectedItem(((JComboBox)data[1]).getItemAt(0));
			    break;
		  	case BOOLEAN_TYPE:
			 	((JCheckBox)data[1]).setSelected(false);
		}
  	}
  }

  /**
   * Enables both the component and its label of every entry; text and password fields made
   * non-editable in the constructor stay non-editable.
   */
  public void enableAllFields() {
  	Enumeration fieldsAndTypes = valueFields.elements();
  	Object[] data;
  	
  	while(fieldsAndTypes.hasMoreElements()) {
  		data = (Object[])fieldsAndTypes.nextElement();
	 	((JComponent)data[1]).setEnabled(true);
  		((JComponent)data[2]).setEnabled(true);
  	}
  }

  /**
   * Disables the component and label of every entry, returning the panel to the state the
   * constructor leaves it in.
   */
  public void disableAllFields() {
  	Enumeration fieldsAndTypes = valueFields.elements();
  	Object[] data;
  	
  	while(fieldsAndTypes.hasMoreElements()) {
  		data = (Object[])fieldsAndTypes.nextElement();				
		((JComponent)data[1]).setEnabled(false);
  		((JComponent)data[2]).setEnabled(false);
  	}
  }
  
  /* Populate this panel with the Object properties
   * defined by keys in 'valueFields', using the
   * given row in fromTable.
   * Allow 'null' properties to be ignored
   */
  public void populatePanel(PropTable fromTable, int row) {
  	// Clearing first means that keys for which the row has no value show blank instead of the
  	// previous row's data.
  	this.clearAllFields();
  	Enumeration allKeys = valueFields.keys();
  	Object key;
  	
  	while(allKeys.hasMoreElements()) {
  		key = allKeys.nextElement();
  		// Null values are skipped, so the cleared default from clearAllFields remains for them.
  		Object value = fromTable.getValue(key, row);
  		if (value != null)
  			setProperty(key, value);
  	}
  }
  
  public void setEnabled(Object property, boolean enabled) {
  	this.getComponent(property).setEnabled(enabled);
  	// The property is cast to String for the label lookup, so a non-String key throws
  	// ClassCastException here after the component has already been changed.
  	this.getLabel((String)property).setEnabled(enabled);
  }
  
  public void grabFocus(Object property) {
  	getComponent(property).grabFocus();
  }
  
  /**
   * Picks the accessor table by factory type, testing topic, then queue, then XA; any other
   * factory, or null, uses the generic table. Returns null when the key has no entry.
   */
  protected static Method getMethod(Object property , ConnectionFactory factory)
  {
  	if(factory instanceof TopicConnectionFactory)
  		return  (Method) m_tcfAccessorTable.get(property);
  	else if(factory instanceof QueueConnectionFactory)
  		return  (Method) m_qcfAccessorTable.get(property);
	else if(factory instanceof XAConnectionFactory)
		return  (Method) m_xaAccessorTable.get(property);
  	else 
  		return  (Method) m_cfAccessorTable.get(property);  	  	  	  		
  }
    
  /**
   * Fills the fields from the factory object at row, calling the accessor registered for each key;
   * keys with no accessor, or whose call fails, go to the catch block, which supplies derived
   * values for some keys.
   */
  public void populatePanel(ConnectionFactoryTable fromTable, int row) {
  	this.clearAllFields();
  	Enumeration allKeys = valueFields.keys();
  	Object key;
  	
  	while(allKeys.hasMoreElements()) {
  		key = allKeys.nextElement();
        
  			// Read the property through the accessor registered for the factory type
  			
  			ConnectionFactory factory = (ConnectionFactory)fromTable.getValue(row);
  			// The factory is fetched from the table for each key, and value is reset to null so a
  			// failed read cannot carry over the previous key's result.
  			Object value = null;
  			try
  			{    
				  // The table is chosen by the first instanceof test that matches, in the order
				  // written; a key missing from that table yields a null Method, and calling
				  // invoke on it throws NullPointerException into the catch block.
				  if(factory instanceof TopicConnectionFactory)
					value = ((Method) m_tcfAccessorTable.get(key)).invoke(factory, (Object[])null);
				  else if(factory instanceof QueueConnectionFactory)
					value = ((Method) m_qcfAccessorTable.get(key)).invoke(factory, (Object[])null);
				  else if(factory instanceof ConnectionFactory)
				  	value = ((Method) m_cfAccessorTable.get(key)).invoke(factory, (Object[])null);	 
				  else if(factory instanceof XAConnectionFactory)
				  	value = ((Method) m_xaAccessorTable.get(key)).invoke(factory, (Object[])null);					  			
				  // Every non-null result is cast to Integer; a result of another type makes the
				  // cast throw, and the catch block then leaves value as read unless the key is
				  // one of the keys handled there.
				  if(value != null)
				  {
				     int index  = ((Integer)value).intValue();
					 // Three keys store an integer code that is turned into display text:
					 // FLOW_TO_DISK and ASYNCHRONOUS_DELIVERY_MODE via lookup lists in
					 // ConnectionFactoryDescr, MONITOR_INTERVAL via convertMonitorInterval.
					 if (key.equals(ConnectionFactoryDescr.FLOW_TO_DISK))
					 {
					 	value = convertFlowToDisk(index);
					 }
					 else  	if (key.equals(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE))
					 {
					 	value = convertAsyncDelivgeryMode(index);
					 }
					 else  	if (key.equals(ConnectionFactoryDescr.MONITOR_INTERVAL))
					 {
					 	value = convertMonitorInterval(index);
					 }
				  }						         		             
  			}
  			catch(Exception e)
  			{
  				// Fall back to values that are not read through an accessor
 				if (key.equals(ConnectionFactoryDescr.FACTORY_TYPE_LABEL))
				{
				  // The factory type is the text after the last '.' of Class.toString(); for
				  // "class a.b.TopicConnectionFactory" this gives "TopicConnectionFactory".
				  value = factory.getClass().toString().substring(factory.getClass().toString().lastIndexOf(".") + 1 );
				}
				else if (key.equals(ConnectionFactoryDescr.LOOKUP_NAME_LABEL))
				{
					// The lookup name comes from the table's key for the row, not from the factory
					// object.
					value =  fromTable.getKey(row);
				}
				else if (key.equals(ConnectionFactoryDescr.FLOW_TO_DISK))
				{
				  // FLOW_TO_DISK falls back to the first entry of flowToDiskTypes when it cannot
				  // be read, for example for a queue factory whose table has no such key.
				  value = convertFlowToDisk(0);
				}
				else if (key.equals(ConnectionFactoryDescr.MONITOR_INTERVAL))
				{
				  value = convertFlowToDisk(Constants.MONITOR_INTERVAL_USE_BROKER_SETTING);
				}
				
  			}
  	  		  			
  			// Keys still null after both paths keep the blank value set by clearAllFields.
  			if (value != null)
  				setProperty(key, value);
  	}
  }
  
  
  
  /**
   * Looks up the display string at position value in ConnectionFactoryDescr.flowToDiskTypes; the
   * integer code must be a valid index there.
   */
  protected String convertFlowToDisk(int value)
  {
  	return (String) ConnectionFactoryDescr.flowToDiskTypes.get(value);  	
  }  
  
  /**
   * Looks up the display string for an asynchronous delivery mode code at position value in
   * ConnectionFactoryDescr.asyncDeliveryMode.
   */
  protected String convertAsyncDelivgeryMode(int value)
  {
  	return (String) ConnectionFactoryDescr.asyncDeliveryMode.get(value);  	
  }
  
  protected String convertMonitorInterval(int value)
  {
  	// The broker-setting constant is shown as "USE_BROKER_SETTING"; any other value is shown as
  	// its decimal text, so 30 becomes "30".
  	if(value ==  Constants.MONITOR_INTERVAL_USE_BROKER_SETTING.intValue())
  		return "USE_BROKER_SETTING";
  	else
  		return Integer.toString(value);
  	
  }


}
