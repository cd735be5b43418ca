package com.bradetec.mq.gui.adminobjs;

import java.util.Vector;

abstract public class ConnectionFactoryDescr extends AdministeredObjectDescr{
    
    /**
     * Each label is resolved through prAccessor.getString at class load. The same constant serves
     * as the property name in the tables below, so rows and any lookups must use these constants
     * rather than the literal text.
     */
    public static final String BROKER_URL_LABEL =
        prAccessor.getString("Connection URL(s):");
    public static final String RESOLVED_CONNECTION_URLS_LABEL =
        prAccessor.getString("Resolved Connection URL(s):");
    public static final String FACTORY_TYPE_LABEL =
        prAccessor.getString("Factory Type:");

    public static final String USERNAME_LABEL =
        prAccessor.getString("Default User Name:");
    public static final String PASSWORD_LABEL =
        prAccessor.getString("Default Password:");
    public static final String CONNECT_ID_LABEL =
        prAccessor.getString("Connect ID:");
    
    public static final String CLIENT_ID_LABEL =
        prAccessor.getString("Client ID:");
    
    public static final String SEQUENTIAL =
        prAccessor.getString("Sequential:");

    public static final String LOAD_BALANCING  =
        prAccessor.getString("Load Balancing:");
        
    public static final String BROKER_SELECTORS =
        prAccessor.getString("Broker-side Selectors:");

    public static final String MONITOR_INTERVAL =
        prAccessor.getString("Monitor Interval: ?secs?");

    public static final String MINIMIZE_SUBSCRIBER_TRAFFIC =
        prAccessor.getString("Minimize subscriber traffic:");

    public static final String ENABLE_LOCAL_STORE =
        prAccessor.getString("Enable Local Store:");
    public static final String LOCAL_STORE_DIR =
        prAccessor.getString("Local Store Directory:");
    public static final String LOCAL_STORE_SIZE =
        prAccessor.getString("Local Store Size:");
    
    public static final String DURABLE_MESSAGE_ORDER =
    prAccessor.getString("Durable Message Order:");
    
    public static final String PERSISTENT_DELIVERY =
    prAccessor.getString("Persistent:");

    public static final String PREFETCH_COUNT =
        prAccessor.getString("Prefetch Count: ?# of messages?");
    public static final String PREFETCH_THRESHOLD =
	prAccessor.getString("Prefetch Threshold: ?# of messages?");
    public static final String MAX_DELIVERY_COUNT =
        prAccessor.getString("Max Delivery Count");

    
    public static final String PING_INTERVAL =
        prAccessor.getString("Ping Interval: ?secs?");
    public static final String SOCKET_CONNECT_TIMEOUT =
        prAccessor.getString("Timeout: ?msecs?");
    public static final String RECONNECT_INTERVAL =
        prAccessor.getString("Reconnect Interval: ?secs?");
    public static final String RECONNECT_TIMEOUT =
        prAccessor.getString("Reconnect Timeout: ?secs?");
    public static final String SPI_NAME =
        prAccessor.getString("Login SPI Classname:");

    public static final String DEFAULT_TXN_BATCH_SIZE =
        prAccessor.getString("Default Batch Size: ?bytes?");

	public static final String FLOW_TO_DISK =
		prAccessor.getString("Flow To Disk:");
	public static final String FAULT_TOLERANT  =
		prAccessor.getString("Enable Fault Tolerant:");
	public static final String FAULT_TOLERANT_RECONNECT_TIMEOUT =
		prAccessor.getString("Fault Tolerant Reconnect Timeout:?secs?");
	public static final String INITIAL_CONNECT_TIMEOUT =
		prAccessor.getString("Initial Connnect Timeout:?secs?");
	public static final String CLIENT_TRANSACTION_BUFFER_SIZE =
		prAccessor.getString("Client Transaction Buffer Size: ?bytes?");
        
//  Timeout for send messages
    public static final String SEND_TIMEOUT =
        prAccessor.getString("Send timeout: ?msecs?");

	public static final String ASYNCHRONOUS_DELIVERY_MODE=
		prAccessor.getString("Mode:");	
	public static final String DELIVERY_DOUBT_WINDOW =
		prAccessor.getString("Doubt Window: ?# of messages?");	
	public static final String DELIVERY_CLOSE_TIMEOUT  =
		prAccessor.getString("Close Timeout: ?msecs?");
		
    public static final String ENABLE_MESSAGE_COMPRESSION =
        prAccessor.getString("Enable Compression");
    public static final String MESSAGE_COMPRESSION_FACTORY =
        prAccessor.getString("Custom Compression Factory");
        
    public static final String LOAD_BALANCING_CLIENT_DATA =
        prAccessor.getString("Client Data:");

	
	/**
	 * Not localised. It is the first choice in both flowToDiskTypes and monitorIntervalValues.
	 */
	public static final String MONITOR_INTERVAL_USE_BROKER_SETTING_LIST_ENTRY =
        "USE_BROKER_SETTING";

	
    //define the protocols vector for list in the GUI
    static Vector protocols = new Vector(4); 
        
	/**
	 * The initial capacity is only a starting size; the Vector grows to hold all six types added
	 * below.
	 */
	static Vector factoryTypes = new Vector(2);
	
	static Vector flowToDiskTypes = new Vector(3);
	    
	static Vector asyncDeliveryMode = new Vector(3);
	
	static Vector monitorIntervalValues = new Vector(1);

	static{
    	protocols.addElement("TCP");
    	protocols.addElement("SSL");
    	protocols.addElement("HTTP");
    	protocols.addElement("HTTPS");
		
		factoryTypes.addElement("ConnectionFactory");
		factoryTypes.addElement("TopicConnectionFactory");
		factoryTypes.addElement("QueueConnectionFactory");
		factoryTypes.addElement("XAConnectionFactory");
		factoryTypes.addElement("XATopicConnectionFactory");
		factoryTypes.addElement("XAQueueConnectionFactory");
		
		flowToDiskTypes.addElement(MONITOR_INTERVAL_USE_BROKER_SETTING_LIST_ENTRY);
		flowToDiskTypes.addElement("ON");
		flowToDiskTypes.addElement("OFF");
		
		asyncDeliveryMode.addElement("DEFAULT");   
		asyncDeliveryMode.addElement("ENABLED");
		asyncDeliveryMode.addElement("DISABLED");

		monitorIntervalValues.addElement(MONITOR_INTERVAL_USE_BROKER_SETTING_LIST_ENTRY);
	
	}	

    /**
     * Rows here have six columns, with no tab name, unlike the seven-column rows in the other
     * tables.
     */
    private static final Object[][] tableProps = new Object[][] {
		//PROPNAME, PROPARRAY, HIDDEN, IMGNAME, CASESEN, CANEDIT
		{ FACTORY_TYPE_LABEL, factoryTypes, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE},
		{ BROKER_URL_LABEL, null, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE },
	};


    /**
     * Its two distinct tab names, "Administration" and "Basic Connection Parameters", are what
     * getGeneralPanelCount returns.
     */
    private static final Object[][] generalProps = new Object[][]{
		//PROPNAME, PROPARRAY, HIDDEN, IMGNAME, CASESEN, CANEDIT, TABNAME},
		{ FACTORY_TYPE_LABEL, factoryTypes, Boolean.FALSE, null, Boolean.TRUE , Boolean.FALSE, "Administration" },
		
		{ BROKER_URL_LABEL, null, Boolean.FALSE, null, Boolean.TRUE , Boolean.FALSE, "Basic Connection Parameters" },
		{ RESOLVED_CONNECTION_URLS_LABEL, null, Boolean.FALSE, null, Boolean.FALSE , Boolean.FALSE, "Basic Connection Parameters" },

		{ USERNAME_LABEL, null, Boolean.FALSE, null, Boolean.TRUE , Boolean.FALSE, "Basic Connection Parameters" },
		{ PASSWORD_LABEL, null, Boolean.TRUE, null, Boolean.TRUE , Boolean.FALSE, "Basic Connection Parameters" },
		{ CONNECT_ID_LABEL, null, Boolean.FALSE, null,  Boolean.TRUE , Boolean.FALSE, "Basic Connection Parameters" },
		{ CLIENT_ID_LABEL, null, Boolean.FALSE, null,  Boolean.TRUE , Boolean.FALSE, "Basic Connection Parameters" },

		{ LOAD_BALANCING, null, Boolean.FALSE, null, Boolean.TRUE , Boolean.TRUE, "Basic Connection Parameters" },
		{ SEQUENTIAL, null, Boolean.FALSE, null, Boolean.TRUE , Boolean.TRUE, "Basic Connection Parameters" },

		{ PING_INTERVAL, null, Boolean.FALSE, null,  Boolean.TRUE , Boolean.FALSE, "Basic Connection Parameters" },
    };

    
    /**
     * Five distinct tab names, matching getMessagingPanelCount.
     */
    private static final Object[][] deliveryProps = new Object[][] {
		// Publish / Subscribe Tab
		//PROPNAME, PROPARRAY, HIDDEN, IMGNAME, CASESEN, CANEDIT, TABNAME},
		{ DURABLE_MESSAGE_ORDER, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.TRUE, "Publish/Subscribe"},
		{ BROKER_SELECTORS, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.TRUE, "Publish/Subscribe"},
		{ FLOW_TO_DISK, flowToDiskTypes, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE,"Publish/Subscribe" },
		
		// Point To Point Tab
		{ PREFETCH_COUNT, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE, "Point-to-Point"},
		{ PREFETCH_THRESHOLD, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE, "Point-to-Point"},
		{ MAX_DELIVERY_COUNT, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE, "Point-to-Point"},

		// Default Delivery Options Tab
		{ PERSISTENT_DELIVERY, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.TRUE, "Default Delivery Options"},
		{ SEND_TIMEOUT, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE, "Default Delivery Options"},
		
		// Asynchronous Delivery Tab
		{ ASYNCHRONOUS_DELIVERY_MODE, asyncDeliveryMode, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE,"Asynchronous Delivery" },
		{ DELIVERY_DOUBT_WINDOW, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE,"Asynchronous Delivery" },
		{ DELIVERY_CLOSE_TIMEOUT, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE,"Asynchronous Delivery" },

		// Message Batching Tab
		{ DEFAULT_TXN_BATCH_SIZE, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE,"Message Batching" },
    };

    /**
     * Seven distinct tab names, matching getAdvancedPanelCount.
     */
    private static final Object[][] connectionProps = new Object[][] {
		// Client Persistence Tab
		//PROPNAME, PROPARRAY, HIDDEN, IMGNAME, CASESEN, CANEDIT, TABNAME},
		{ ENABLE_LOCAL_STORE, null,Boolean.FALSE, null, Boolean.TRUE, Boolean.TRUE, "Client Persistence"},
		{ LOCAL_STORE_DIR, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE,"Client Persistence" },
		{ LOCAL_STORE_SIZE, null, Boolean.FALSE, null,  Boolean.TRUE, Boolean.FALSE, "Client Persistence"},
		{ RECONNECT_INTERVAL, null, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE,"Client Persistence" },
		{ RECONNECT_TIMEOUT, null, Boolean.FALSE, null, 	Boolean.TRUE, Boolean.FALSE,"Client Persistence" },

		// Security Tab    
		{ SPI_NAME, null, Boolean.FALSE, null,   Boolean.TRUE, Boolean.FALSE,"Security" },

		// Flow Control Tab    
		{ MONITOR_INTERVAL, monitorIntervalValues, Boolean.TRUE,    null,    Boolean.TRUE, Boolean.FALSE, "Flow Control" },
		{ MINIMIZE_SUBSCRIBER_TRAFFIC, null,  Boolean.FALSE,    null,    Boolean.TRUE, Boolean.TRUE, "Flow Control" },

		// Fault Tolerant Tab
		{ FAULT_TOLERANT, null, Boolean.FALSE,    null,    Boolean.TRUE, Boolean.TRUE,"Fault Tolerant" },
		{ FAULT_TOLERANT_RECONNECT_TIMEOUT, null, Boolean.FALSE,    null,    Boolean.TRUE, Boolean.FALSE,"Fault Tolerant" },
		{ INITIAL_CONNECT_TIMEOUT, null, Boolean.FALSE,    null,    Boolean.TRUE, Boolean.FALSE,"Fault Tolerant" },
		{ CLIENT_TRANSACTION_BUFFER_SIZE, null, Boolean.FALSE,    null,    Boolean.TRUE, Boolean.FALSE,"Fault Tolerant" },
		
		// Socket Connection Tab
		{ SOCKET_CONNECT_TIMEOUT, null, Boolean.FALSE, null,   Boolean.TRUE, Boolean.FALSE, "Socket Connection" },
				
		// Message Compression Tab
		{ ENABLE_MESSAGE_COMPRESSION, null, Boolean.FALSE, null, Boolean.TRUE, Boolean.TRUE, "Message Compression" }, 
		{ MESSAGE_COMPRESSION_FACTORY, null, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE, "Message Compression" },
		
		// Load Balancing Tab
		{ LOAD_BALANCING_CLIENT_DATA, null, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE, "Load Balancing" },
	};                         
		
    /**
     * The lookup-name row comes first, then the table rows: 1 + 2 = 3 rows. The outer array is
     * new, but the rows are the static rows themselves, not copies.
     */
    public static Object[][]  getTableProps(){
		Object[][] otherProps = getPropList();
		Object[][] retPropList = new Object[otherProps.length+tableProps.length][];
		for(int index=0; index < otherProps.length; index++){
			retPropList[index] = otherProps[index];
		}
		for(int index=0; index < tableProps.length; index++){	
			retPropList[index+otherProps.length] = tableProps[index];
		}
		return retPropList;
	}
	
    /**
     * Same layout as getTableProps: 1 lookup-name row + 10 general rows = 11. The rows are shared
     * with the static table.
     */
    public static Object[][]  getGeneralProps(){
		Object[][] otherProps = getPropList();
		Object[][] retPropList = new Object[otherProps.length+generalProps.length][];
		for(int index=0; index < otherProps.length; index++){
			retPropList[index] = otherProps[index];
		}
		for(int index=0; index < generalProps.length; index++){	
			retPropList[index+otherProps.length] = generalProps[index];
		}
    	return retPropList;
    }

    /**
     * No lookup-name row is added. Rows are copied, so callers may replace row entries without
     * touching the static table, though the Vectors inside are still shared.
     */
    public static Object[][]  getConnectionProps(){
 		return arrayCopy2D(connectionProps);
    }

    public static Object[][]  getDeliveryProps(){
 		return arrayCopy2D(deliveryProps);
    }

	/**
	 * Must equal the number of distinct tab names in generalProps; update it whenever a tab is
	 * added or removed there.
	 */
	public static short getGeneralPanelCount(){
		return 2;	
	}
	
	/**
	 * Must equal the number of distinct tab names in deliveryProps.
	 */
	public static short getMessagingPanelCount(){
		return 5;
	}
	
	/**
	 * Must equal the number of distinct tab names in connectionProps.
	 */
	public static short getAdvancedPanelCount(){
		return 7;
	}    
    
    
}
