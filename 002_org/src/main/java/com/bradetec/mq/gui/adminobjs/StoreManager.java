/*
 * Keeps administered messaging objects (topics, queues, multi-topics and connection factories)
 * either as serialized .sjo files in one directory or as bindings in a JNDI context. The
 * constructor that runs picks the mode: it sets m_isFile or m_isJNDI once, and every create,
 * store, list, delete and close call branches on those flags. The store methods check the name,
 * build the object from a Hashtable of form values, then write or bind it under that name. list()
 * reloads the whole store into the parallel names, objects and info arrays and refreshes the
 * factory password table. getNames and getFactoryPassword therefore reflect the most recent list()
 * call, apart from later setFactoryPassword updates.
 */
package com.bradetec.mq.gui.adminobjs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;

import progress.message.jclient.ConnectionFactory;
import progress.message.jclient.Constants;
import progress.message.jclient.DestinationFactory;
import progress.message.jclient.MultiTopic;
import progress.message.jclient.Queue;
import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.Topic;
import progress.message.jclient.TopicConnectionFactory;
import progress.message.jclient.xa.XAConnectionFactory;
import progress.message.jclient.xa.XAQueueConnectionFactory;
import progress.message.jclient.xa.XATopicConnectionFactory;
import progress.message.resources.prMessageFormat;

/**
 * manages stored MOs using JNDI or file system access
 */
public final class StoreManager 
{

	/**
	 * Returns the JNDI Context in JNDI mode and the store directory File otherwise, so callers
	 * must cast according to the mode. These are the same types that deleteSubContext casts its
	 * arguments to in each mode.
	 */
	public Object getM_context() {
		if (m_isJNDI) {
			return m_context;
		} else {
			return m_path;
		}
	}

//  save file suffix  
	private static final String FILE_SUFFIX = "sjo";

	/**
	 * Characters that checkStoredObjectName rejects in file mode, because the stored name becomes
	 * a file name. illegalCharsString must be kept in step with this array by hand, since it is
	 * only the text shown in the error message.
	 */
	private char[] illegalDestChars = {'\\', '/', ':', '*', '?', '"', '<', '>', '|', '!', '$'};

	private String illegalCharsString = "\\, /, :, *, ?, \", <, >, |, !, $";

	/**
	 * Set only by the path constructor. Both Context constructors leave it false, so every file
	 * branch is skipped in JNDI mode.
	 */
	private boolean m_isFile = false;

//  file pathname
	private java.io.File m_path;

// allows access to InitialContext
	private javax.naming.Context m_context;

	/**
	 * Maps a stored name to the default password of the factory stored under it. list() and
	 * setFactoryPassword fill it and getFactoryPassword reads it; entries are only added or
	 * replaced, never removed.
	 */
	private Hashtable factoryPasswords = new Hashtable(100);
  
// filter for file list
	private FilenameFilter m_fileFilter;

// decouple getting context from its creation
	private boolean m_isJNDI = false;

// store AdminLookupName
	private String m_adminLookupContext = "";

//  these are all the classes of MO   
  private static final String VALID_MO_CLASSNAMES = 
    Topic.class.getName()        + ','+
    Queue.class.getName()        + ','+
    MultiTopic.class.getName()  + ','+
    "progress.message.jimpl.MultiTopic"      + ','+
    TopicConnectionFactory.class.getName()             + ','+
    QueueConnectionFactory.class.getName()             + ','+
    XATopicConnectionFactory.class.getName()           + ','+
    XAQueueConnectionFactory.class.getName()           + ','+
    ConnectionFactory.class.getName()                  + ','+
    XAConnectionFactory.class.getName()                + ','+
    Context.class.getName()         + ',';
 
 
//  Constructor for File I/O
  public StoreManager(String path) throws Exception
  {
		// File mode requires an existing directory; for anything else construction fails with the
		// STR054 message.
		m_isFile = true;
	    
		m_path = new java.io.File(path);
		if (m_path.isDirectory() == false) {
			throw new Exception(prAccessor.getString("STR054"));
		}
		// With this filter in place, list() sees only subdirectories and files ending in .sjo.
		m_fileFilter = new Filter();
  }
  	
//  Constructor for JNDI access
  public StoreManager(Hashtable environment) throws Exception
  {
    // Key under which the admin lookup context may be given, both as a system property and in the
    // caller's table; it is the string prAccessor returns for this key.
    String lookupPropName = prAccessor.getString("admin lookup context");
	// Starts from a copy of all system properties, so the InitialContext sees system-level JNDI
	// settings and the caller's entries are layered on top of them.
	Hashtable env = (Hashtable)System.getProperties().clone();
	String systemLookupValue = (String)env.get(lookupPropName);
	// a lookup context from the system properties takes precedence over the env hash table
	if (systemLookupValue != null) {
		m_adminLookupContext = systemLookupValue;	
	}

	// re-build hashtable of JNDI properties
	Enumeration keys = environment.keys(); 

	// Every key must be a String, or the cast in the next test throws ClassCastException.
	while ( keys.hasMoreElements() ) {
		Object key = keys.nextElement();

		// The caller's lookup-context entry is used only when the system property gave none, and
		// in that case it is kept out of env. When the system property has already set the
		// context, the caller's entry is copied into env like any other key, replacing the cloned
		// system value there.
		if ( ((String)key).compareTo(lookupPropName) == 0 && m_adminLookupContext.length() == 0) {
			m_adminLookupContext = (String)environment.get(key);
		} else {
			env.put(key, environment.get(key));
    }
	}

    // m_isJNDI is set before the InitialContext is created, so if construction of the context
    // throws, the object is never returned at all.
    m_isJNDI = true;
    m_context = new InitialContext(env);  
    if (m_adminLookupContext.length() > 0) {
		// With a non-empty lookup context, every later operation works relative to that
		// subcontext. For example, a value of admin makes list() show only the bindings under
		// admin.
		m_context = (Context)m_context.lookup(m_adminLookupContext);    
    }
  }
  
//  Special constructor that recieves a Context  
  public StoreManager(Context context) 
  {      
    // Uses the given context as it is: no lookup context is applied and m_isFile stays false.
    m_isJNDI = true;
    m_context = context;            
  }

 /**
  * In JNDI mode the subcontext is created under the current context. In file mode it is a
  * subdirectory of the store path, which list() later returns as a plain File entry.
  */
 public void createSubContext(String name) throws Exception 
 {
	if (m_isJNDI) {
		m_context.createSubcontext(name);
	} else if (m_isFile) {
		String s = m_path.getAbsolutePath() + "/" + name;
		new File(s).mkdir();
	}
 }

/**
 * Removes a subcontext and everything beneath it, depth first. In JNDI mode, nested Context
 * children are recursed into and all other bindings are unbound, then the subcontext is destroyed
 * in parentContext. In file mode, nested directories are emptied recursively and files are deleted
 * before the directory itself. The arguments must be Context objects in JNDI mode and File objects
 * in file mode.
 */
public void deleteSubContext(Object parentContext, Object context) throws Exception
 {
	if (m_isJNDI) {
		Context subContext = (Context)context;
		List children = getChildren(subContext);
		for (Iterator i=children.iterator();i.hasNext();) {
			NameClassPair ncp = (NameClassPair)i.next();
			// A child counts as a subcontext when its reported class name equals
			// javax.naming.Context, ignoring case; all other children are unbound.
			if (ncp.getClassName().equalsIgnoreCase(Context.class.getName())) {
				deleteSubContext(subContext, subContext.lookup(ncp.getName()));
			} else {
				subContext.unbind(ncp.getName());
			}
		}
		// destroySubcontext takes a name relative to the parent, so only the part after the last
		// slash is kept. For example, admin/objs/sub becomes sub. If there is no slash past
		// position 0, the full name is used unchanged.
		String nameInNamespace = subContext.getNameInNamespace();
		int index = nameInNamespace.lastIndexOf("/");
		if (index > 0) {
			nameInNamespace = nameInNamespace.substring(index + 1);
		}
		((Context)parentContext).destroySubcontext(nameInNamespace);
	} else if (m_isFile) {
		// In file mode parentContext is not used; only the directory passed as context is emptied
		// and deleted.
		File subContext = (File)context;
		File[] files = subContext.listFiles();
		for (int i=0;i<files.length;i++) {
			if (files[i].isDirectory()) {
				deleteSubContext(subContext, files[i]);
				files[i].delete();
			} else {
				files[i].delete();
			}
		}
		subContext.delete();
	}
 }

 /**
  * Collects every direct binding of the context as a NameClassPair. A null context yields an empty
  * list rather than an error. Because the list is filled first, deleteSubContext unbinds only
  * after the enumeration has been fully read.
  */
 private List getChildren(Context context) throws NamingException 
 {
	List children = new ArrayList();
	if (context != null) {
		NamingEnumeration e = context.list("");
		while (e.hasMore()) {
			NameClassPair ncp = (NameClassPair)e.next();
			children.add(ncp);
		}
	}
	return children;
 }
 
//  Close the context if any
 public void close() throws Exception 
 {
   // Only JNDI mode keeps an open resource between calls; in file mode this does nothing.
   if (m_isJNDI) {
	   m_context.close();
   }	   
 }
  
  
// Object[] and String[] arrays of contents of store 
  Object[] info = new Object[0];
  /**
   * names, objects and info are parallel arrays that share one index. Each list() call replaces
   * all three. getNames hands out the names array itself.
   */
  String[] names = new String[0];
  Object[] objects = new Object[0];
  
//  Return list of stored objects, names in this.names  
  public Object[] list() throws Exception
  {
	// Resets all three arrays first, so nothing from the previous listing is carried into this
	// one.
	info = new Object[0];
	names = new String[0];
	objects = new Object[0];

    if (m_isFile) {
      try {
			// Entries are subdirectories and .sjo files, as chosen by Filter. Each .sjo file is
			// deserialized, while a directory is kept as its File, so objects can mix administered
			// objects with File entries. If any one file fails to deserialize, the whole listing
			// is aborted.
			names = m_path.list(m_fileFilter);
			objects = new Object[names.length];
			for (int i = 0; i < names.length; i++) {
				if (names[i].endsWith("." + FILE_SUFFIX)) {
					objects[i] = readFile(names[i]);
				} else {
					File file = new File(m_path.getAbsolutePath() + "/" + names[i]);
					objects[i] = file;
				}
			}
      } catch (Exception e) {
        throw e;
      }
    }
    
    if (m_isJNDI) {
	   // Lists only the direct bindings of the current context; nested subcontexts are not walked.
	   NamingEnumeration jndiNames = m_context.list("");
	   Hashtable valid = new Hashtable();
       while (jndiNames.hasMore()) {
		  NameClassPair nc = (NameClassPair)jndiNames.next();
          // A binding is kept when its class name occurs in the comma-joined VALID_MO_CLASSNAMES
          // text; the test is a plain substring search.
          if (VALID_MO_CLASSNAMES.indexOf(nc.getClassName()) >= 0)  {
             String name = nc.getName();
			 try {
				 valid.put(name, m_context.lookup(name));
			 } catch (Exception e) {
				 String errMsg = "";
				 if (e instanceof NamingException) {
					 errMsg = name + " [cause is: " + ((NamingException)e).getExplanation() + "]";
				 }
				 valid.put(name, errMsg);
			 }
          }
       }
	   // The arrays are filled in the Hashtable's own key order, so JNDI entries come back in no
	   // defined order and each name appears only once.
	   objects = new Object[valid.size()];
	   names = new String[objects.length];
	   int j = 0;
	   Enumeration keys = valid.keys();
	   while (keys.hasMoreElements()) {
		   String name = (String)keys.nextElement();
		   objects[j] = valid.get(name);
		   names[j] = name;
		   j++;
	   }
    }
    
//  create a table from objects[] to print in GUI table
    info = new Object[objects.length];
    // Each destination becomes a three-element row: the stored name, the text Topic or Queue, and
    // the destination name the object carries. Everything else, including factories, directory
    // Files and lookup-error strings, is placed in info unchanged.
    for (int i = 0; i < objects.length; i++) {
		
		if (objects[i] instanceof Topic || objects[i] instanceof progress.message.jclient.Queue || objects[i] instanceof MultiTopic) {
			String[] destination = new String[3];
			if (m_isFile) {
				if (names[i].endsWith("." + FILE_SUFFIX)) {
					// Drops the four-character .sjo tail, so orders.sjo becomes orders.
					destination[0] = names[i].substring(0, names[i].length() - 4);	
				}
			} else {
				destination[0] = names[i];
			}

			if (objects[i] instanceof Topic) {
				destination[1] = "Topic";
				destination[2] = ((Topic)objects[i]).getTopicName();
			} else if (objects[i] instanceof MultiTopic) {
				destination[1] = "Topic";
				destination[2] = ((MultiTopic)objects[i]).getTopicName();
			} else {
				destination[1] = "Queue";
				destination[2] = ((progress.message.jclient.Queue)objects[i]).getQueueName();
			}
			info[i] = destination;
		} else if (objects[i] instanceof  TopicConnectionFactory || objects[i] instanceof QueueConnectionFactory ||
					objects[i] instanceof ConnectionFactory
					|| objects[i] instanceof XAConnectionFactory
					){
			info[i] = objects[i];
		} else {
			info[i] = objects[i];
		}

    	// In file mode the suffix is stripped from names[i] in place, so getNames returns orders
    	// rather than orders.sjo. Directory entries keep their names and leave name null.
    	String name = null;
		if (m_isFile) {
			if (names[i].endsWith("." + FILE_SUFFIX)) {
				name = names[i].substring(0, names[i].length() - 4);
				names[i] = name;
			}
		} else {
			name = names[i];
		}
		// Records each factory's default password under its stored name. The store methods assign
		// each XA factory to its plain factory type, which shows the XA variants are subtypes and
		// take the same branch. An XAConnectionFactory passes both of the last two checks, so it
		// is written twice under the same name.
		if (objects[i] instanceof TopicConnectionFactory) {
			factoryPasswords.put(name, ((TopicConnectionFactory)objects[i]).getDefaultPassword());
		} else if (objects[i] instanceof QueueConnectionFactory) {
			factoryPasswords.put(name, ((QueueConnectionFactory)objects[i]).getDefaultPassword());
		} else {
			if (objects[i] instanceof ConnectionFactory) {
				factoryPasswords.put(name, ((ConnectionFactory)objects[i]).getDefaultPassword());
			} 
			if (objects[i] instanceof XAConnectionFactory) {
				factoryPasswords.put(name, ((XAConnectionFactory)objects[i]).getDefaultPassword());
			}
		}
    }

    return info;
  }

  /**
   * Holds meaningful data only after list(); before the first call it is an empty array.
   */
  public String[] getNames() {
    return names;
  }

  /**
   * Returns null for any name that neither list() nor setFactoryPassword has recorded.
   */
  public String getFactoryPassword(String factoryName) {
    return ((String)this.factoryPasswords.get(factoryName));
  }

  /**
   * Updates only this table, not the stored factory. The next list() overwrites the entry with the
   * stored default password.
   */
  public void setFactoryPassword(String factoryName, String password) {
    this.factoryPasswords.put(factoryName, password);
  }

//  Store the Topic in the specified context with specified name
public void storeTopic(String name, String topic) throws Exception
  {
	  // perform file name check first if valid store a file
	  checkStoredObjectName(name);
	  // The topic comes from DestinationFactory, whereas storeQueue uses the Queue constructor.
	  Object t = DestinationFactory.createTopic(topic);
	  if (m_isFile) {
		  writeFile(name, t);
	  } else {
		  try {
			  // Unbind followed by bind replaces any existing binding. If either call throws a
			  // NamingException, rebind is tried instead. NamingSecurityException is a subclass of
			  // NamingException, so its catch must come first, or the code does not compile;
			  // permission failures are rethrown without a rebind attempt.
			  m_context.unbind(name); 
			  m_context.bind(name, t);
		  } catch (NamingSecurityException nse) {
			  throw nse;
		  } catch (NamingException ne) {
			  m_context.rebind(name, t);
		  }
	  }
  }

//  Store the Queue in the specified context with specified name
public void storeQueue(String name, String queue) throws Exception
  {
	  checkStoredObjectName(name);
	  // The name check and the storage path are the same as in storeTopic.
	  progress.message.jclient.Queue q  = new progress.message.jclient.Queue(queue);
	  if (m_isFile) {
		  writeFile(name, q);      
	  } else {
		  try {
			  m_context.unbind(name); 
			  m_context.bind(name, q);
		  } catch (NamingSecurityException nse) {
			  throw nse;
		  } catch (NamingException ne) {
			  m_context.rebind(name, q);
		  }
	  }
  }

//  Store TopicConnectionFactory in the specified context with specified name
public TopicConnectionFactory storeTopicConnectionFactory(Hashtable env, boolean isXA) throws Exception
  {
	// Builds a topic connection factory, or an XA topic factory when isXA is set, from form values
	// keyed by the ConnectionFactoryDescr labels. Each optional setting that is present is
	// applied, then the factory is stored under the lookup name and returned. Numeric text is
	// applied only when non-empty and is parsed with new Integer or new Long, so non-numeric text
	// throws NumberFormatException before anything is stored.
	String url;
	String urls = null, name, connectID, clientID;

	Boolean sequential, loadBalancing;

    // check if valid name 
	checkStoredObjectName(name = (String)env.get(AdministeredObjectDescr.LOOKUP_NAME_LABEL));
	// create the factory from the given environment
	if ((connectID = (String)env.get(ConnectionFactoryDescr.CONNECT_ID_LABEL)) != null && (connectID.length() == 0 || connectID.equals(prAccessor.getString("null")))) {
		// An empty connect ID, or the text prAccessor returns for null, means no connect ID is
		// passed to the constructor.
		connectID = null;
	}
	// A broker URL that contains a comma is treated as a list. The constructor gets a null URL and
	// the whole list is applied later through setConnectionURLs. For example, two URLs joined by a
	// comma take this path.
	if ((url = (String)env.get(ConnectionFactoryDescr.BROKER_URL_LABEL)) != null && url.indexOf(",") != -1) {
		urls = url;
		url = null;
	}
	// isXA only chooses which class is instantiated. The result is typed as the plain factory, so
	// every later setter applies to both kinds.
	TopicConnectionFactory tcf = isXA ? new XATopicConnectionFactory(url, connectID, (String)env.get(ConnectionFactoryDescr.USERNAME_LABEL), (String)env.get(ConnectionFactoryDescr.PASSWORD_LABEL)) : 
	  new TopicConnectionFactory(url, connectID, (String)env.get(ConnectionFactoryDescr.USERNAME_LABEL), (String)env.get(ConnectionFactoryDescr.PASSWORD_LABEL));
	// The client ID uses the same empty-or-null-text rule as the connect ID, but here the setter
	// is simply skipped.
	if ((clientID = (String)env.get(ConnectionFactoryDescr.CLIENT_ID_LABEL)) != null && clientID.length() != 0 &&
	    !clientID.equals(prAccessor.getString("null"))) {
		tcf.setClientID(clientID);
	}
	// Boolean settings are applied only when the form supplies them; a value of any other type
	// fails the cast.
	if ((sequential = (Boolean)env.get(ConnectionFactoryDescr.SEQUENTIAL)) != null) {
		tcf.setSequential(sequential);
	}
	if ((loadBalancing = (Boolean)env.get(ConnectionFactoryDescr.LOAD_BALANCING)) != null) {
		tcf.setLoadBalancing(loadBalancing);
	}
	if (urls != null) {
		tcf.setConnectionURLs(urls);
	}
	Boolean brokerSelectors;
	if ((brokerSelectors = (Boolean)env.get(ConnectionFactoryDescr.BROKER_SELECTORS)) != null) {
		tcf.setSelectorAtBroker(brokerSelectors);
	}

    // Flow to disk is set on every call. A missing or unrecognised value maps to 0 through
    // getFlowToDiskValue.
    Integer flowToDisk = new Integer(this.getFlowToDiskValue((String)env.get(ConnectionFactoryDescr.FLOW_TO_DISK)));
    tcf.setFlowToDisk(flowToDisk);

	Object intervalObject = null;
	Integer interval;
	if ((intervalObject = env.get(ConnectionFactoryDescr.MONITOR_INTERVAL)) !=  null) {
		// The monitor interval may arrive as text, converted by getMonitorIntervalValue, or
		// already as an Integer; any other type fails the cast.
		interval = (intervalObject instanceof String) ? new Integer(getMonitorIntervalValue((String)intervalObject)) : (Integer)intervalObject;		
		tcf.setMonitorInterval(interval);
	}

	Boolean minimizeSubscriberTraffic;
	if ((minimizeSubscriberTraffic = (Boolean)env.get(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC)) != null) {
		tcf.setMinimizeSubscriberTrafficBoolean(minimizeSubscriberTraffic);
	}

	// only call setter if we have a non-null, non-empty batch size
	Object batchSizeObject = null;
	// The empty-string test compares against the object itself, so an empty String is skipped.
	// Other text is parsed and can throw NumberFormatException.
	if ((batchSizeObject = env.get(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE)) != null && !"".equals(batchSizeObject)) {
		Integer size = (batchSizeObject instanceof String) ?  new Integer((String)batchSizeObject) : (Integer)batchSizeObject;
		tcf.setDefaultTxnBatchSizeInteger(size);
	} 

	Boolean persistent;
	if ((persistent = (Boolean)env.get(ConnectionFactoryDescr.PERSISTENT_DELIVERY)) != null) {
		tcf.setPersistentDeliveryBoolean(persistent);
	} else {
		// With no form value, persistent delivery is switched on only when the
		// admin.persistentDelivery system property is true. Otherwise the factory keeps whatever
		// it was constructed with.
		if (PERSISTENT_DELIVERY) {
			tcf.setPersistentDelivery(true);
		}
	}

	Boolean enableLocalStore;
	if ((enableLocalStore = (Boolean)env.get(ConnectionFactoryDescr.ENABLE_LOCAL_STORE)) != null) {
		tcf.setEnableLocalStoreBoolean(enableLocalStore);	
	}
	Boolean durableMessageOrder;
	if ((durableMessageOrder = (Boolean)env.get(ConnectionFactoryDescr.DURABLE_MESSAGE_ORDER)) != null) {
		tcf.setDurableMessageOrder(durableMessageOrder);	
	}

	String localStoreDir;
	if ((localStoreDir = (String)env.get(ConnectionFactoryDescr.LOCAL_STORE_DIR)) != null && localStoreDir.length() > 0) {
		tcf.setLocalStoreDirectory(localStoreDir);	
	}

	String localStoreSize;
	if ((localStoreSize = (String)env.get(ConnectionFactoryDescr.LOCAL_STORE_SIZE)) != null && localStoreSize.length() > 0) {
		// Store size and ping interval are parsed as longs; most other numeric settings are parsed
		// as integers.
		tcf.setLocalStoreSizeLong(new Long(localStoreSize));
	}

	String pingInterval;
	if ((pingInterval = (String)env.get(ConnectionFactoryDescr.PING_INTERVAL)) != null && pingInterval.length() > 0) {
		tcf.setPingIntervalLong(new Long(pingInterval));
	}

	String reconnectInterval;
	if ((reconnectInterval = (String)env.get(ConnectionFactoryDescr.RECONNECT_INTERVAL)) != null && reconnectInterval.length() > 0) {
		tcf.setReconnectIntervalInteger(new Integer(reconnectInterval));
	}

	String reconnectTimeout;
	if ((reconnectTimeout = (String)env.get(ConnectionFactoryDescr.RECONNECT_TIMEOUT)) != null && reconnectTimeout.length() > 0) {
		tcf.setReconnectTimeoutInteger(new Integer(reconnectTimeout));
	}

	String spiName;
	if ((spiName = (String)env.get(ConnectionFactoryDescr.SPI_NAME)) != null && spiName.length() > 0) {
		tcf.setLoginSPI(spiName);
	}

	String compressionFactory;
	if ((compressionFactory = (String)env.get(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY)) != null && compressionFactory.length() > 0) {
		tcf.setCompressionFactory(compressionFactory);
	}
	Boolean enableCompression;
	if ((enableCompression = (Boolean)env.get(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION)) != null) {
		tcf.setEnableCompressionBoolean(enableCompression);
	}

    // The asynchronous delivery mode is set on every call, like flow to disk. A missing or
    // unrecognised value becomes 0.
    Integer asyncDeliveryMode = new Integer(this.getAsyncDeliveryModeValue((String)env.get(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE)));
    tcf.setAsynchronousDeliveryMode(asyncDeliveryMode);

	String deliveryDoubtWindow;
	if ((deliveryDoubtWindow = (String)env.get(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW)) != null && deliveryDoubtWindow.length() > 0) {
		tcf.setDeliveryDoubtWindow(new Integer(deliveryDoubtWindow));
	}

	String deliveryCloseTimeout;
	if ((deliveryCloseTimeout = (String)env.get(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT)) != null && deliveryCloseTimeout.length() > 0) {
		tcf.setDeliveryCloseTimeout(new Long(deliveryCloseTimeout));
	}

	Boolean faultTolerant;
	if ((faultTolerant = (Boolean)env.get(ConnectionFactoryDescr.FAULT_TOLERANT)) != null) {
		tcf.setFaultTolerant(faultTolerant);
	}

	String ftReconnectTimeout;
	if ((ftReconnectTimeout = (String)env.get(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT)) != null && ftReconnectTimeout.length() > 0) {
		tcf.setFaultTolerantReconnectTimeout(new Integer(ftReconnectTimeout));
	}

	String ftInitialTimeout;
	if ((ftInitialTimeout = (String)env.get(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT)) != null && ftInitialTimeout.length() > 0) {
		tcf.setInitialConnectTimeout(new Integer(ftInitialTimeout));
	}

	String clientBufferSize;
	if ((clientBufferSize = (String)env.get(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE)) != null && clientBufferSize.length() > 0) {
		tcf.setClientTransactionBufferSize(new Long(clientBufferSize));
	}

	String socketConnectTimeout;
	if ((socketConnectTimeout = (String)env.get(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT)) != null && socketConnectTimeout.length() > 0) {
		tcf.setSocketConnectTimeout(new Integer(socketConnectTimeout));
	}

	String sendTimeout;
	if ((sendTimeout = (String)env.get(ConnectionFactoryDescr.SEND_TIMEOUT)) != null && sendTimeout.length() > 0) {
		tcf.setSendTimeout(new Integer(sendTimeout));
	}

	String loadBalancingClientData;
	if ((loadBalancingClientData = (String)env.get(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA)) != null && loadBalancingClientData.length() > 0) {
		tcf.setLoadBalancingClientData(loadBalancingClientData);
	}

	// In file mode the factory is serialized to name.sjo, replacing any existing file. In JNDI
	// mode it is bound with the same unbind, bind and rebind fallback as storeTopic.
	if (m_isFile) {
		writeFile(name, tcf);
	} else {
		// try unbind first as a bind fails if name already exists
		// if this fails an exception is thrown and we do a rebind.
		try {
			m_context.unbind(name); 
			m_context.bind(name, tcf);
		} catch (NamingSecurityException nse) {
			throw nse;
		} catch (NamingException ne) {
			m_context.rebind(name, tcf);
		}
	}  // Context
	// The configured factory is returned in both modes, so the caller can use it without reading
	// it back.
	return tcf;
  }

/**
* Create the unified ConnectionFactory and store it in the specified context.
*/
public ConnectionFactory storeUnifiedConnectionFactory(Hashtable env, boolean isXA) throws Exception
  {
	// Follows the same sequence as storeTopicConnectionFactory for the unified factory, including
	// the XA choice, the comma-list URL handling and the settings that are always set. It adds
	// prefetch count, prefetch threshold and maximum delivery count.
	String url;
	String urls = null, name, connectID, clientID;

	Boolean sequential, loadBalancing;

    // check if valid name 
	checkStoredObjectName(name = (String)env.get(AdministeredObjectDescr.LOOKUP_NAME_LABEL));
	// create the factory from the given environment

	if ((connectID = (String)env.get(ConnectionFactoryDescr.CONNECT_ID_LABEL)) != null && (connectID.length() == 0 || connectID.equals(prAccessor.getString("null")))) {
		connectID = null;
	}

	// The same comma rule applies here: a URL list goes to setConnectionURLs and the constructor
	// gets null.
	if ((url = (String)env.get(ConnectionFactoryDescr.BROKER_URL_LABEL)) != null && url.indexOf(",") != -1) {
		urls = url;
		url = null;
	}

	ConnectionFactory cf = isXA ? new XAConnectionFactory( url,
														   connectID, 
														   (String)env.get(ConnectionFactoryDescr.USERNAME_LABEL), 
														   (String)env.get(ConnectionFactoryDescr.PASSWORD_LABEL)) : 
	  new ConnectionFactory( url,
							 connectID, 
							 (String)env.get(ConnectionFactoryDescr.USERNAME_LABEL), 
							 (String)env.get(ConnectionFactoryDescr.PASSWORD_LABEL));


	if ((clientID = (String)env.get(ConnectionFactoryDescr.CLIENT_ID_LABEL)) != null && clientID.length() != 0 && !clientID.equals(prAccessor.getString("null"))) {
		cf.setClientID(clientID);
	}

	if ((sequential = (Boolean)env.get(ConnectionFactoryDescr.SEQUENTIAL)) != null) {
		cf.setSequential(sequential);
	}

	if ((loadBalancing = (Boolean)env.get(ConnectionFactoryDescr.LOAD_BALANCING)) != null) {
		cf.setLoadBalancing(loadBalancing);
	}

	if (urls != null) {
		cf.setConnectionURLs(urls);
	}

	Boolean brokerSelectors;

	if ((brokerSelectors = (Boolean)env.get(ConnectionFactoryDescr.BROKER_SELECTORS)) != null) {
		cf.setSelectorAtBroker(brokerSelectors);
	}

    // Always set here too; a missing value maps to 0.
    Integer flowToDisk = new Integer(this.getFlowToDiskValue((String)env.get(ConnectionFactoryDescr.FLOW_TO_DISK)));
    cf.setFlowToDisk(flowToDisk);

	String socketConnectTimeout;

	if (((socketConnectTimeout = (String)env.get(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT)) != null) && (socketConnectTimeout.length() > 0)) {
		cf.setSocketConnectTimeout(new Integer(socketConnectTimeout));
	}

	String sendTimeout;
	
	if (((sendTimeout = (String)env.get(ConnectionFactoryDescr.SEND_TIMEOUT)) != null) && (sendTimeout.length() > 0)) {
		cf.setSendTimeout(new Integer(sendTimeout));
	}

	Object intervalObject = null;
	Integer interval;

	if ((intervalObject = env.get(ConnectionFactoryDescr.MONITOR_INTERVAL)) !=  null) {
		// An Integer is used as it is; text goes through getMonitorIntervalValue, which yields the
		// broker-setting constant or -100 for unusable input.
		interval = ((intervalObject instanceof String) ? new Integer(getMonitorIntervalValue((String)intervalObject)) : (Integer)intervalObject);		
		cf.setMonitorInterval(interval);
	}

	Boolean minimizeSubscriberTraffic;

	if ((minimizeSubscriberTraffic = (Boolean)env.get(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC)) != null) {
		cf.setMinimizeSubscriberTrafficBoolean(minimizeSubscriberTraffic);
	}

	// only call setter if we have a non-null, non-empty batch size
	Object batchSizeObject = null;

	if ((batchSizeObject = env.get(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE)) != null && !"".equals(batchSizeObject)) {
		Integer size = (batchSizeObject instanceof String) ?  new Integer((String)batchSizeObject) : 
			(Integer)batchSizeObject;

		cf.setDefaultTxnBatchSizeInteger(size);
	} 

	Boolean persistent;

	if ((persistent = (Boolean)env.get(ConnectionFactoryDescr.PERSISTENT_DELIVERY)) != null) {
		cf.setPersistentDeliveryBoolean(persistent);
	} else {
		if (PERSISTENT_DELIVERY) {
			cf.setPersistentDelivery(true);
		}
	}

	Boolean enableLocalStore;

	if ((enableLocalStore = (Boolean)env.get(ConnectionFactoryDescr.ENABLE_LOCAL_STORE)) != null) {
		cf.setEnableLocalStoreBoolean(enableLocalStore);	
	}

	Boolean durableMessageOrder;

	if ((durableMessageOrder = (Boolean)env.get(ConnectionFactoryDescr.DURABLE_MESSAGE_ORDER)) != null) {
		cf.setDurableMessageOrder(durableMessageOrder);	
	}

	String localStoreDir;

	if ((localStoreDir = (String)env.get(ConnectionFactoryDescr.LOCAL_STORE_DIR)) != null && localStoreDir.length() > 0) {
		cf.setLocalStoreDirectory(localStoreDir);	
	}

	String localStoreSize;

	if ((localStoreSize = (String)env.get(ConnectionFactoryDescr.LOCAL_STORE_SIZE)) != null && localStoreSize.length() > 0) {
		cf.setLocalStoreSizeLong(new Long(localStoreSize));
	}


	String pingInterval;

	if ((pingInterval = (String)env.get(ConnectionFactoryDescr.PING_INTERVAL)) != null && pingInterval.length() > 0) {
		cf.setPingIntervalLong(new Long(pingInterval));
	}

	String reconnectInterval;

	if ((reconnectInterval = (String)env.get(ConnectionFactoryDescr.RECONNECT_INTERVAL)) != null && reconnectInterval.length() > 0) {
		cf.setReconnectIntervalInteger(new Integer(reconnectInterval));
	}

	String reconnectTimeout;

	if ((reconnectTimeout = (String)env.get(ConnectionFactoryDescr.RECONNECT_TIMEOUT)) != null && reconnectTimeout.length() > 0) {
		cf.setReconnectTimeoutInteger(new Integer(reconnectTimeout));
	}

	String spiName;
	if ((spiName = (String)env.get(ConnectionFactoryDescr.SPI_NAME)) != null && spiName.length() > 0) {
		cf.setLoginSPI(spiName);
	}

	String prefetchCount;

	// Prefetch count, prefetch threshold and maximum delivery count are read only by the unified
	// and queue factory builders, never by the topic variant.
	if ((prefetchCount = (String)env.get(ConnectionFactoryDescr.PREFETCH_COUNT)) != null && prefetchCount.length() > 0) {
		cf.setPrefetchCountInteger(new Integer(prefetchCount));
	}

	String prefetchThreshold;

	if ((prefetchThreshold = (String)env.get(ConnectionFactoryDescr.PREFETCH_THRESHOLD)) != null && prefetchThreshold.length() > 0) {
		cf.setPrefetchThresholdInteger(new Integer(prefetchThreshold));
	}

	String maxDeliveryCount;

	if ((maxDeliveryCount = (String)env.get(ConnectionFactoryDescr.MAX_DELIVERY_COUNT)) != null && maxDeliveryCount.length() > 0) {
		cf.setMaxDeliveryCount(new Integer(maxDeliveryCount));
	}

	String compressionFactory;

	if ((compressionFactory = (String)env.get(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY)) != null && compressionFactory.length() > 0) {
		cf.setCompressionFactory(compressionFactory);
	}

	Boolean enableCompression;

	if ((enableCompression = (Boolean)env.get(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION)) != null) {
		cf.setEnableCompressionBoolean(enableCompression);
	}


    // Always set; a missing or unrecognised mode becomes 0.
    Integer asyncDeliveryMode = new Integer(this.getAsyncDeliveryModeValue((String)env.get(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE)));
    cf.setAsynchronousDeliveryMode(asyncDeliveryMode);

	String deliveryDoubtWindow;

	if ((deliveryDoubtWindow = (String)env.get(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW)) != null && deliveryDoubtWindow.length() > 0) {
		cf.setDeliveryDoubtWindow(new Integer(deliveryDoubtWindow));
	}

	String deliveryCloseTimeout;

	if ((deliveryCloseTimeout = (String)env.get(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT)) != null && deliveryCloseTimeout.length() > 0) {
		cf.setDeliveryCloseTimeout(new Long(deliveryCloseTimeout));
	}

	Boolean faultTolerant;

	if ((faultTolerant = (Boolean)env.get(ConnectionFactoryDescr.FAULT_TOLERANT)) != null) {
		cf.setFaultTolerant(faultTolerant);
	}

	String ftReconnectTimeout;

	if ((ftReconnectTimeout = (String)env.get(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT)) != null && ftReconnectTimeout.length() > 0) {
		cf.setFaultTolerantReconnectTimeout(new Integer(ftReconnectTimeout));
	}

	String ftInitialTimeout;

	if ((ftInitialTimeout = (String)env.get(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT)) != null && ftInitialTimeout.length() > 0) {
		cf.setInitialConnectTimeout(new Integer(ftInitialTimeout));
	}

	String clientBufferSize;

	if ((clientBufferSize = (String)env.get(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE)) != null && clientBufferSize.length() > 0) {
		cf.setClientTransactionBufferSize(new Long(clientBufferSize));
	}

	String loadBalancingClientData;

	if ((loadBalancingClientData = (String)env.get(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA)) != null && loadBalancingClientData.length() > 0) {
		cf.setLoadBalancingClientData(loadBalancingClientData);
	}

	// Stored with the same file or unbind, bind and rebind path as the other factories.
	if (m_isFile) {
		writeFile(name, cf);
	} else {
		// try unbind first as a bind fails if name already exists
		// if this fails an exception is thrown and we do a rebind.
		try {
			m_context.unbind(name); 
			m_context.bind(name, cf);
		} catch (NamingSecurityException nse) {
			throw nse;
		} catch (NamingException ne) {
			m_context.rebind(name, cf);
		}
	}  // Context

	return cf;
  }


//  Store the QueueConnectionFactory in the specified context with specified name
public QueueConnectionFactory storeQueueConnectionFactory(Hashtable env, boolean isXA) throws Exception
  {
	// Queue counterpart of the topic factory builder. It applies the same optional settings plus
	// prefetch count, prefetch threshold and maximum delivery count. It never reads the
	// broker-selector, flow-to-disk or durable-message-order entries, so those form values have no
	// effect on queue factories.
	String url;
	String urls = null, name, connectID, clientID;

	Boolean sequential, loadBalancing;

    // check if valid name 
	checkStoredObjectName(name = (String)env.get(AdministeredObjectDescr.LOOKUP_NAME_LABEL));
	// create the factory from the given environment

	if ((connectID = (String)env.get(ConnectionFactoryDescr.CONNECT_ID_LABEL)) != null && (connectID.length() == 0 || connectID.equals(prAccessor.getString("null")))) {
		// An empty connect ID, or the text prAccessor returns for null, becomes a null connect ID.
		connectID = null;
	}


	if ((url = (String)env.get(ConnectionFactoryDescr.BROKER_URL_LABEL)) != null && url.indexOf(",") != -1) {
		urls = url;
		url = null;
	}

	QueueConnectionFactory qcf = isXA ? new XAQueueConnectionFactory(url, connectID, (String)env.get(ConnectionFactoryDescr.USERNAME_LABEL), (String)env.get(ConnectionFactoryDescr.PASSWORD_LABEL)) : 
	  new QueueConnectionFactory(url, connectID, (String)env.get(ConnectionFactoryDescr.USERNAME_LABEL), (String)env.get(ConnectionFactoryDescr.PASSWORD_LABEL));

	if ((clientID = (String)env.get(ConnectionFactoryDescr.CLIENT_ID_LABEL)) != null && clientID.length() != 0 &&
	    !clientID.equals(prAccessor.getString("null"))) {
		qcf.setClientID(clientID);
	}

	if ((sequential = (Boolean)env.get(ConnectionFactoryDescr.SEQUENTIAL)) != null) {
		qcf.setSequential(sequential);
	}

	if ((loadBalancing = (Boolean)env.get(ConnectionFactoryDescr.LOAD_BALANCING)) != null) {
		qcf.setLoadBalancing(loadBalancing);
	}

	Object intervalObject = null;
	Integer interval;
	if ((intervalObject = env.get(ConnectionFactoryDescr.MONITOR_INTERVAL)) !=  null) {
		interval = (intervalObject instanceof String) ? new Integer(getMonitorIntervalValue((String)intervalObject)) : (Integer)intervalObject;		
		qcf.setMonitorInterval(interval);
	}

	Boolean minimizeSubscriberTraffic;
	if ((minimizeSubscriberTraffic = (Boolean)env.get(ConnectionFactoryDescr.MINIMIZE_SUBSCRIBER_TRAFFIC)) != null) {
		qcf.setMinimizeSubscriberTrafficBoolean(minimizeSubscriberTraffic);
	}

	Object batchSizeObject = null;
	// only call setter if we have a non-null, non-empty batch size
	if ((batchSizeObject = env.get(ConnectionFactoryDescr.DEFAULT_TXN_BATCH_SIZE)) != null && !"".equals(batchSizeObject)) {
		// Text is parsed with new Integer, so a non-numeric batch size throws before anything is
		// stored.
		Integer size = (batchSizeObject instanceof String) ?  new Integer((String)batchSizeObject) : (Integer)batchSizeObject;
		qcf.setDefaultTxnBatchSizeInteger(size);
	} 

	if (urls != null) {
		qcf.setConnectionURLs(urls);
	}

	Boolean persistent;

	if ((persistent = (Boolean)env.get(ConnectionFactoryDescr.PERSISTENT_DELIVERY)) != null) {
		qcf.setPersistentDeliveryBoolean(persistent);
	} else {
		if (PERSISTENT_DELIVERY) {
			qcf.setPersistentDelivery(true);
		}
	}

	Boolean enableLocalStore;
	if ((enableLocalStore = (Boolean)env.get(ConnectionFactoryDescr.ENABLE_LOCAL_STORE)) != null) {
		qcf.setEnableLocalStoreBoolean(enableLocalStore);	
	}

	String localStoreDir;
	if ((localStoreDir = (String)env.get(ConnectionFactoryDescr.LOCAL_STORE_DIR)) != null && localStoreDir.length() > 0) {
		qcf.setLocalStoreDirectory(localStoreDir);	
	}

	String localStoreSize;
	if ((localStoreSize = (String)env.get(ConnectionFactoryDescr.LOCAL_STORE_SIZE)) != null && localStoreSize.length() > 0) {
		qcf.setLocalStoreSizeLong(new Long(localStoreSize));
	}

	String pingInterval;
	if ((pingInterval = (String)env.get(ConnectionFactoryDescr.PING_INTERVAL)) != null && pingInterval.length() > 0) {
		qcf.setPingIntervalLong(new Long(pingInterval));
	}

	String reconnectInterval;
	if ((reconnectInterval = (String)env.get(ConnectionFactoryDescr.RECONNECT_INTERVAL)) != null && reconnectInterval.length() > 0) {
		qcf.setReconnectIntervalInteger(new Integer(reconnectInterval));
	}

	String reconnectTimeout;
	if ((reconnectTimeout = (String)env.get(ConnectionFactoryDescr.RECONNECT_TIMEOUT)) != null && reconnectTimeout.length() > 0) {
		qcf.setReconnectTimeoutInteger(new Integer(reconnectTimeout));
	}

	String spiName;
	if ((spiName = (String)env.get(ConnectionFactoryDescr.SPI_NAME)) != null && spiName.length() > 0) {
		qcf.setLoginSPI(spiName);
	}

	String prefetchCount;
	if ((prefetchCount = (String)env.get(ConnectionFactoryDescr.PREFETCH_COUNT)) != null && prefetchCount.length() > 0) {
		qcf.setPrefetchCountInteger(new Integer(prefetchCount));
	}

	String prefetchThreshold;
	if ((prefetchThreshold = (String)env.get(ConnectionFactoryDescr.PREFETCH_THRESHOLD)) != null && prefetchThreshold.length() > 0) {
		qcf.setPrefetchThresholdInteger(new Integer(prefetchThreshold));
	}

	String maxDeliveryCount;
	if ((maxDeliveryCount = (String)env.get(ConnectionFactoryDescr.MAX_DELIVERY_COUNT)) != null && maxDeliveryCount.length() > 0) {
		qcf.setMaxDeliveryCount(new Integer(maxDeliveryCount));
	}

	// Set on every call, with 0 for a missing or unrecognised mode.
	Integer asyncDeliveryMode = new Integer(this.getAsyncDeliveryModeValue((String)env.get(ConnectionFactoryDescr.ASYNCHRONOUS_DELIVERY_MODE)));
	qcf.setAsynchronousDeliveryMode(asyncDeliveryMode);

	String deliveryDoubtWindow;
	if ((deliveryDoubtWindow = (String)env.get(ConnectionFactoryDescr.DELIVERY_DOUBT_WINDOW)) != null && deliveryDoubtWindow.length() > 0) {
		qcf.setDeliveryDoubtWindow(new Integer(deliveryDoubtWindow));
	}

	String deliveryCloseTimeout;
	if ((deliveryCloseTimeout = (String)env.get(ConnectionFactoryDescr.DELIVERY_CLOSE_TIMEOUT)) != null && deliveryCloseTimeout.length() > 0) {
		qcf.setDeliveryCloseTimeout(new Long(deliveryCloseTimeout));
	}

	String compressionFactory;
	if ((compressionFactory = (String)env.get(ConnectionFactoryDescr.MESSAGE_COMPRESSION_FACTORY)) != null && compressionFactory.length() > 0) {
		qcf.setCompressionFactory(compressionFactory);
	}

	Boolean enableCompression;
	if ((enableCompression = (Boolean)env.get(ConnectionFactoryDescr.ENABLE_MESSAGE_COMPRESSION)) != null) {
		qcf.setEnableCompressionBoolean(enableCompression);
	}

	Boolean faultTolerant;
	if ((faultTolerant = (Boolean)env.get(ConnectionFactoryDescr.FAULT_TOLERANT)) != null) {
		qcf.setFaultTolerant(faultTolerant);
	}

	String ftReconnectTimeout;
	if ((ftReconnectTimeout = (String)env.get(ConnectionFactoryDescr.FAULT_TOLERANT_RECONNECT_TIMEOUT)) != null && ftReconnectTimeout.length() > 0) {
		qcf.setFaultTolerantReconnectTimeout(new Integer(ftReconnectTimeout));
	}

	String ftInitialTimeout;
	if ((ftInitialTimeout = (String)env.get(ConnectionFactoryDescr.INITIAL_CONNECT_TIMEOUT)) != null && ftInitialTimeout.length() > 0) {
		qcf.setInitialConnectTimeout(new Integer(ftInitialTimeout));
	}

	String clientBufferSize;
	if ((clientBufferSize = (String)env.get(ConnectionFactoryDescr.CLIENT_TRANSACTION_BUFFER_SIZE)) != null && clientBufferSize.length() > 0) {
		qcf.setClientTransactionBufferSize(new Long(clientBufferSize));
	}

	String socketConnectTimeout;
	if ((socketConnectTimeout = (String)env.get(ConnectionFactoryDescr.SOCKET_CONNECT_TIMEOUT)) != null && socketConnectTimeout.length() > 0) {
		qcf.setSocketConnectTimeout(new Integer(socketConnectTimeout));
	}

	String sendTimeout;
	if ((sendTimeout = (String)env.get(ConnectionFactoryDescr.SEND_TIMEOUT)) != null && sendTimeout.length() > 0) {
		qcf.setSendTimeout(new Integer(sendTimeout));
	}

	String loadBalancingClientData;

	if ((loadBalancingClientData = (String)env.get(ConnectionFactoryDescr.LOAD_BALANCING_CLIENT_DATA)) != null && loadBalancingClientData.length() > 0) {
		qcf.setLoadBalancingClientData(loadBalancingClientData);
	}


	if (m_isFile) {
		writeFile(name, qcf);
	} else {
		try {
			m_context.unbind(name); 
			m_context.bind(name, qcf);
		} catch (NamingSecurityException nse) {
			throw nse;
		} catch (NamingException ne) {
			m_context.rebind(name, qcf);
		}
	}  // Context
    // The stored queue factory is returned to the caller in both modes.
    return qcf;
  }

//  check destination name against illegal chars for files
  private void checkStoredObjectName(String name) throws Exception
  {  
    // Only file mode restricts characters; JNDI names pass unchecked. The first illegal character
    // found throws, with the name and illegalCharsString formatted into the message; for example,
    // a/b fails on the slash. A null name throws NullPointerException in file mode.
    if (m_isFile) {
      for (int index = 0; index < illegalDestChars.length; index++) 
        if (name.indexOf(illegalDestChars[index]) != -1) {
          String[] illegalArgs = {name, illegalCharsString};
          throw new Exception(prMessageFormat.format(prAccessor.getString("Illegal destination character"), illegalArgs));
        }
    }
  }
  
//  Delete an object or name binding from the context
  public void deleteName(String name) throws Exception
  {
  // File mode deletes name.sjo and ignores the result, so a missing file raises no error and
  // subdirectories are left alone. In JNDI mode unbind removes the binding, and it also succeeds
  // when the name is not bound.
  if (m_isFile) {
      (new File(m_path, name + "." + FILE_SUFFIX)).delete();
    }
    if (m_isJNDI) {
      m_context.unbind(name);
    }      
  }

  //  Write the object to a file
  private void writeFile(String name, Object jmsMO) throws Exception
  {
	  // Writes the object with Java serialization to name.sjo in the store directory, replacing
	  // any existing file. readFile reads the same format back.
	  FileOutputStream fos = new FileOutputStream(new File(m_path, name + "." + FILE_SUFFIX));
	  ObjectOutputStream oos = new ObjectOutputStream(fos);
	  oos.writeObject(jmsMO);
	  fos.close();        
  }
  
//  Read an object from a file
  private Object readFile(String filename) throws Exception
  {
    try {
      // filename already carries the .sjo suffix, because list() passes the raw directory entry.
      // The stream is closed in the finally block whether deserialization succeeds or fails, and
      // any exception reaches the caller unchanged.
      FileInputStream fis = new FileInputStream(new File(m_path, filename));
      try {
        ObjectInputStream ois = new ObjectInputStream(fis);
        Object readObj = ois.readObject();
        return readObj;
      } finally {
        fis.close();
      }
    } catch (Exception e) {
      throw e;
    }
  }


  /**
   * Accepts subdirectories and names ending in .sjo. A failure while checking for a directory is
   * printed, and the entry then falls through to the suffix test.
   */
  private final class Filter implements FilenameFilter 
  {
    @Override
    public boolean accept(File dir, String name)
    {
		boolean isValid = false;
		try {
			File file = new File(dir.getAbsolutePath() + "/" + name);
			isValid = file.isDirectory();
		} catch (Exception e) {
			e.printStackTrace();
		}
      if (!isValid) {
		  isValid = name.endsWith("." + FILE_SUFFIX);
      }
      return isValid;
    }
  }
  
  // default persistent delivery, taken from a system property
  private static final boolean PERSISTENT_DELIVERY = (new Boolean(System. 
	  getProperty("admin.persistentDelivery", "false"))).booleanValue();
  
  /**
   * Maps the form text to the numeric value passed to setAsynchronousDeliveryMode. Exactly ENABLED
   * gives 1 and DISABLED gives 2. Null or any other text, including different letter case, gives
   * 0.
   */
  protected int getAsyncDeliveryModeValue (String value) {

    if (value == null) {
      return 0; 

    } else if (value.equals("ENABLED")) {
      return 1;
    
    } else if (value.equals("DISABLED")) {
      return 2;

    } else {
      return 0;

    }
  }


  /**
   * Maps the form text to the value passed to setFlowToDisk. Exactly ON gives 1 and OFF gives 2.
   * Null or any other text, including different letter case, gives 0.
   */
  protected int getFlowToDiskValue (String value) {

    if (value == null) {
      return 0; 

    } else if (value.equals("ON")) {
      return 1;
    
    } else if (value.equals("OFF")) {
      return 2;

    } else {
      return 0;

    }
  }


  /**
   * Turns monitor interval text into the value for setMonitorInterval. After trimming, null, empty
   * or USE_BROKER_SETTING gives the client constant MONITOR_INTERVAL_USE_BROKER_SETTING. Digits
   * parse as written, so ' 30 ' gives 30. Anything unparseable gives -100.
   */
  protected int getMonitorIntervalValue(String value) {

    // trim surrounding spaces
    if(value != null) {
      value = value.trim();
    }

    if(value == null || value.length() == 0 || value.equals("USE_BROKER_SETTING")) {
      return Constants.MONITOR_INTERVAL_USE_BROKER_SETTING;
    }

    // assume it's a properly formatted integer named as a string instead of the named constant
    int returnValue;

    try {
	  // Zero and negative numbers parse as well; only non-numeric text reaches the -100 marker.
	  returnValue = Integer.parseInt(value);
    } catch (NumberFormatException nfe) {
      // marker value for an unparseable interval
      returnValue = -100;
    }

    return returnValue;

  }


}
