package progress.message.broker;

import com.bradetec.mq.components.BrokerComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import progress.message.net.ESocketConfigException;
import progress.message.net.ISocketHandler;
import progress.message.net.ProgressInetAddress;
import progress.message.net.ProgressServerSocket;
import progress.message.net.ProgressSocket;
import progress.message.net.ProgressSocketFactory;
import progress.message.util.URLUtil;
import progress.message.zclient.BrokerURL;
import progress.message.zclient.DebugObject;
import progress.message.zclient.DebugThread;

/**
 * abstract base class for all acceptors which handle incoming connections from clients
 */
public abstract class Acceptor extends DebugObject implements IAcceptor
{
	/*
	 * Allows the acceptor to only accept connections on the specified IP/Host
	 * instead of the default of all interfaces for the machine. 
	 */
	public static String BIND_TO_SPECIFIED_IP_OR_HOST_ONLY = "#ONLY";
	
  /** the socket handler for new connections */
  private ISocketHandler m_sh;
  /** the acceptor state */
  private int m_state = 0;
  /** the server socket we are listening for connections on */
  protected ProgressServerSocket m_serverSocket;
  /** the thread processing new connections from clients */
  protected DebugThread m_acceptorThread = null;
  /** the url the acceptor is running on */
  String m_url = null;
  /** the external url of the acceptor */
  String m_externalUrl = null;
  /** the protocol the acceptor supports */
  String m_protocol = null;

  /** the host name the acceptor is running on */
  String  m_hostname = null;
  /** the acceptor's name */
  String m_name = null;
  /** the acceptor's qualification */
  String m_qualification = "";
  /** the port the acceptor is listening on */
  int m_port;
  /** the acceptor index number in the list of acceptors */
  int m_index;
  /** the socket backlog for the acceptor */
  int m_backlog;
  /** the "principal" holding the broker's service certificate 
   * to which connecting clients will check authenticity. */
  Principal m_principal = null;

  Properties m_properties = null;

  /** the actual address we are listening on */
  ProgressInetAddress m_bindAddr = null;
  
  ProgressSocketFactory m_socketFactory = null;
  
  boolean m_bindToSpecifiedIpOrHostOnly = false;

  boolean m_isStartActive = true;
  public void setStartActive(boolean b) { m_isStartActive = b; }
  public boolean isStartActive() { return m_isStartActive; }

  /**
   * Whether the acceptor is for a fault-tolerance peer
   */
  private boolean m_isFTPeerAcceptor = false;
  public void setFTPeerAcceptor(boolean b) { m_isFTPeerAcceptor = b; }
  public boolean isFTPeerAcceptor() { return m_isFTPeerAcceptor; }

  /**
   * The connections spawned by this acceptor. Note that the list needs to be
   * a synchronized list in order to be able to iterate through elements. 
   * Synchronized lists are not safe for iterators on the underlying list to
   * loose sync with the actual list if it changess, however.
   */
  private List<AgentConnection> m_connections = Collections.synchronizedList(new ArrayList<AgentConnection>());

  /* (non-Javadoc)
   * @see progress.message.broker.IAcceptor#addConnection(progress.message.broker.AgentConnection)
   */
  @Override
  public void addConnection (AgentConnection conn)
  {
  	m_connections.add (conn);
  }

  /* (non-Javadoc)
   * @see progress.message.broker.IAcceptor#removeConnection(progress.message.broker.AgentConnection)
   */
  @Override
  public void removeConnection (AgentConnection conn)
  {
  	m_connections.remove (conn);
  }
  
  /**
   * Returns the list of connections spawned by this acceptor
   */
  public List getConnections ()
  {
  	// This returns the live synchronized list, not a copy. Callers that iterate it must hold the
  	// list's own lock, as stopAcceptor does.
  	return m_connections;
  }

  public void start()
  {
    m_acceptorThread = new AcceptorThread(m_url);
    m_acceptorThread.start();
  }


  public void shutdown()
  {
    if (m_acceptorThread == null)
    {
      return;  //nothing is running yet for this agent
    }
    m_acceptorThread.shutdown();
  }


  public void setName(String name)
  {
    if (m_acceptorThread == null)
    {
      return;//nothing is running yet for this agent
    }
    m_acceptorThread.setName(name);
  }


  public String getName()
  {
    if (m_acceptorThread == null)
    {
      return null;  //nothing is running yet for this agent
    }
    return m_acceptorThread.getName();
  }


  public boolean isAlive()
  {
    if (m_acceptorThread == null)
    {
      return false;  //nothing is running yet for this agent
    }
    return m_acceptorThread.isAlive();
  }


  public boolean isShuttingDown()
  {
    if (m_acceptorThread == null)
    {
      return false;  //nothing is running yet for this agent
    }
    return m_acceptorThread.isShuttingDown();
  }


  public Acceptor( String name, String url, String externalUrl, String protocol, 
  									boolean dynHostBinding, String dynamicPrivateHost, String dynamicPublicHost,
  									Properties properties )
    throws ESocketConfigException
  {
    super(url);
    debugName( "Acceptor " + name );
    m_name = name;
    m_protocol = protocol;
    // if the properties are null, create an empty set for 
    // lookups of non-existent properties.
    if ( m_properties == null && properties != null) {
      m_properties = properties;
    } else {
      m_properties = new Properties();
    }
    boolean result = false;

    // The public dynamic host wins. The private one is used only when the public one is null or
    // empty.
    String dynhost = dynamicPublicHost;
    if (dynhost == null || dynhost.length() == 0) {
      dynhost = dynamicPrivateHost;
    }
    
    try {
      // Any parse failure is reported as an ESocketConfigException with the original error kept as
      // its cause.
      setURLHostPort(url, dynHostBinding, dynhost);
    } catch (Exception e) {
      ESocketConfigException ex = new ESocketConfigException(prAccessor.getString("INVALID_URL") + url);
      ex.initCause(e); 
      throw ex; 
    }

    m_externalUrl = externalUrl;
    
    if (DEBUG || Config.DS_DEBUG)
    {
    	System.out.println ("Acceptor constructor, after resolution: m_name= "+ m_name + " m_protocol= "+ m_protocol + " m_url= "+ m_url + " m_port= " + m_port + " m_externalUrl= " + m_externalUrl + " origUrl= " + url + " dynHostBinding= " + dynHostBinding + " dynamicPrivateHost= " + dynamicPrivateHost + " dynamicPublicHost= " + dynamicPublicHost);
    }

    m_qualification = "";

    setCallback();
  }



  private void setCallback()
  {
    if (CALLBACK == true)
    {
      callback( "", 0, this );
    }
  }


  @Override
  public void setSocketHandler( ISocketHandler sh )
  {
    m_sh = sh;
  }

  public void setProtocol( String protocol ) {
    m_protocol = protocol;
  }

  public String getProtocol( ) {
    return m_protocol;
  }

  @Override
  public void setPrincipal( Principal principal ) {
    m_principal = principal;
  }
  
  @Override
  public void setSocketQueueLength(int socketQueueLengthInBytes)
  {
    m_backlog = socketQueueLengthInBytes;
  }
  

  @Override
  public Properties getProperties(  )
  {
    return m_properties;
  }

  
  abstract void createServerSocket()
    throws IOException;


  @Override
  public String getAcceptorName()
  {
    return m_name;
  }

  @Override
  public int getPort()
  {
    return m_port;
  }


  @Override
  public synchronized int getAcceptorState()
  {
    return m_state;
  }


  @Override
  public synchronized void setAcceptorState( int state )
  {
    // notifyAll wakes the threads polling with wait(100) in stopAcceptor and destroyAcceptor, so a
    // state change ends their wait early.
    m_state = state;
    notifyAll();
  }


  @Override
  public String getURL()
  {
    String url = null;
    // This stays null until setURLHostPort has resolved a host name.
    if( m_hostname != null )
    {
      url = m_url;
    }
    return url;
  }

  public String getExternalURL()
  {
    return m_externalUrl;
  }

  /**
   * Enabling resolves the host right away, so an unknown host fails here and not at bind time.
   * Enabling twice does not resolve again. Disabling clears the bind address.
   */
  public void setBindToSpecifiedIpOrHostOnly(boolean b) throws ESocketConfigException {
    if (b) {
      if (m_bindToSpecifiedIpOrHostOnly == false) {
        m_bindToSpecifiedIpOrHostOnly = true;
        try {
					m_bindAddr = ProgressInetAddress.getByName(m_hostname);
				} 
        catch (UnknownHostException ex) {
					throw new ESocketConfigException(prAccessor.getString("BIND_ERROR_UNKNOWN_HOST") + m_hostname); 
				}
      }
    } else {
      m_bindToSpecifiedIpOrHostOnly = false;
      m_bindAddr = null;
    }
  }

  
  private void setURLHostPort(String url, boolean dynHostBinding, String dynamicHost) throws IOException {
    // A trailing "#ONLY" marks bind-to-this-host-only; it is stripped before parsing, so "x#ONLY"
    // is parsed as "x".
    boolean bindToSpecifiedIpOrHostOnly = url.endsWith(BIND_TO_SPECIFIED_IP_OR_HOST_ONLY); 
    if (bindToSpecifiedIpOrHostOnly) {
      url = url.substring(0, url.lastIndexOf(BIND_TO_SPECIFIED_IP_OR_HOST_ONLY));
    }
    
    String newUrl = rebuildUrl(url, dynHostBinding, dynamicHost);
  
    // The flag is set only after the URL rebuild succeeded, so a bad URL leaves it unchanged.
    m_bindToSpecifiedIpOrHostOnly = bindToSpecifiedIpOrHostOnly;
    
    BrokerURL brokerURL = new BrokerURL(newUrl, dynHostBinding);
    m_hostname = brokerURL.getBrokerHostName();
    m_port = brokerURL.getBrokerPort();
    m_url = brokerURL.getBrokerURL();
  }
  
  /**
   * Returns the url with the dynamic host substituted, and with "localhost"
   * replaced by the local host name.
   * @param url the original URL.
   * @param dynHostBinding whether dynamic host binding is used.
   * @param dynHost the dynamic host to use, if any.
   * @return the new url.
   * @throws IOException
   */
  private String rebuildUrl(String url, boolean dynHostBinding, String dynHost) throws IOException 
  {
  	if (url == null) {
  		return null;
  	}

  	BrokerURL brokerURL = new BrokerURL(url, dynHostBinding);
  	String protocol = brokerURL.getBrokerProtocol();
  	String newHost = brokerURL.getBrokerHostName();
  	String returnedUrl = brokerURL.getBrokerURL();

  	// The dynamic host replaces the URL host only when it is non-empty and different. The port and
  	// protocol are kept.
  	if (dynHost != null && dynHost.length() > 0 && !dynHost.equals(newHost)) {
  		newHost = dynHost;
  		returnedUrl = URLUtil.buildUrlString(protocol, newHost, brokerURL.getBrokerPort());
  	}

    
  	// This runs after the dynamic substitution, so a dynamic host of exactly "localhost" is also
  	// replaced. The match is case-sensitive.
  	if (newHost.equals("localhost")) {
    	newHost = ProgressInetAddress.getLocalHostName();
    	returnedUrl = URLUtil.buildUrlString(protocol, newHost, brokerURL.getBrokerPort());
  	} 
  	
  	return returnedUrl;
  }


  class AcceptorThread extends DebugThread
  {
    public AcceptorThread( String url )
    {
      super(url);
    }

    @Override
    public void threadMain()
    {
      try
      {
	// Each pass probes the port, creates the server socket and accepts until shutdown. Only a
	// non-config accept error or the prototype property starts another pass. Every other exit path
	// leaves the loop for good.
	mainLoop:
	while (!Broker.exiting && !Thread.interrupted())//start or restart listener thread 
	{
	  if (CALLBACK)
	  {
	    super.callback( null, 1, null );
	  }
	  
	  try
	  {
	    // check that the port can be bound before creating the real server socket
	    ProgressInetAddress addr = ProgressInetAddress.getByName(m_hostname);
	    // A null address binds the probe to all local interfaces. Probe failures end the thread
	    // with no retry.
	    ServerSocket tmp = 
	      new ServerSocket(m_port, 0, addr == null ? null : addr.getDelegateInetAddress());
	    tmp.close();

	    if (m_bindToSpecifiedIpOrHostOnly) {
	      //In case the specified host was an alias,  re-set the bindAddr to 
	      //the address we used to create the server socket
	      m_bindAddr = addr;
	    }
	  }
	  catch (UnknownHostException ex)
	  {
	    String msg = prAccessor.getString("BIND_ERROR_UNKNOWN_HOST") + m_hostname;
	    
	    BrokerComponent.getComponentContext().logMessage( msg, ex, 1 );
	    break;
	  }
	  catch (IOException ex)
	  {
	    String msg = prAccessor.getString("INVALID_URL") + m_url;
	    
	    BrokerComponent.getComponentContext().logMessage( msg, ex, 1 );
	    break;
	  }
	  
	  try
	  {
	    // The state check and socket creation share the lock stopAcceptorNoWait uses to set state
	    // 4. A stop therefore either prevents creation or finds the socket ready to close.
	    synchronized(Acceptor.this)
	      {
		if (getAcceptorState() == 4)
		  {
		    break; //the shut down command was given to this acceptor
		  }
		createServerSocket();
	      }
	  }//end try
	  catch (IOException e)
	  {
	    String msg = MessageFormat.format(prAccessor.getString("IO_EXCEPTION_MSG"), "acceptor " + m_name);
	    
	    BrokerComponent.getComponentContext().logMessage( msg, e, 1 );
	    break; //could not create the server socket on this url, no reason to continue
	  }//end catch
	  
	  if (CALLBACK)
	  {
	    super.callback( "", 2, m_serverSocket);
	  }
	  
	  // A negative index marks an alternate acceptor, which is logged without its qualification.
	  if (m_index >= 0)
	  {
	    Object [ ] obj = {m_name, m_qualification, m_protocol + "://"+m_hostname+":"+m_port}; 
	    BrokerComponent.getComponentContext().logMessage(MessageFormat.format(prAccessor.getString("AcceptorReady"), obj ), 3);
	  }
	  else
	  {
	    Object [ ] obj = {m_name, m_protocol + "://"+m_hostname+":"+m_port}; 
	    BrokerComponent.getComponentContext().logMessage(MessageFormat.format(prAccessor.getString("AltAcceptor"), obj), 3);
	  }
	  // State 3 (accepting) is set only if no stop arrived after the socket was created.
	  synchronized(Acceptor.this)
	    {
	      if (getAcceptorState() == 4)
		{
		  break; //the shut down command was given to this acceptor
		}
	      setAcceptorState( 3 );
	    }

	  while (!isShuttingDown())
	  {
	    try
	    {
              if (getAcceptorState() != 4)
                {
                  ProgressSocket connsock;
                  try {
                    connsock = m_serverSocket.accept();
                  } 
                  catch (IOException ioe) {  
                    //some socket error occurred aborting this acceptor thread and restarting it
		    m_serverSocket.close();

                    // A stop request that caused the accept failure ends the thread quietly with
                    // no warning.
                    if (getAcceptorState() == 4) {
		      break;
                    } 
								    
                    BrokerComponent brokerComp = BrokerComponent.getBrokerComponent();
                    brokerComp.logMessage(
							  MessageFormat.format(prAccessor.getString("STR348"), m_name + " (" + m_url + ")"), ioe,
							  BrokerComponent.getLevelWarning());

                    // A socket configuration error is treated as permanent. Any other accept error
                    // restarts the main loop, which probes and rebinds the port.
                    if (ioe instanceof ESocketConfigException) {
		      break; //do not retry to create the accept socket
                    } 

	            //restart the acceptor.
                    continue mainLoop;
                  }
                  // A connection that arrives after a stop was requested is closed instead of
                  // being handed to the handler.
                  if (getAcceptorState() != 4) {
		    connsock.setAcceptor(Acceptor.this);
                    // m_sh must be set before start(), or the first accepted connection fails
                    // here.
                    m_sh.handleSocket(connsock, Acceptor.this);
                    continue;
                  }
		  connsock.close();
                }
	    }
	    catch (NullPointerException npe)
	      {
		// a null pointer means the server socket closed
	      }
	    catch (SocketException se)
	      {
		if (Config.DS_DEBUG)
		  System.out.println("Acceptor.threadMain: MF, java.net.SocketException caught in " + m_name + " loop...");

		// A socket error while not stopping keeps accepting on the same socket.
		if (getAcceptorState() != 4)
		  {
		    continue;
		  }
	      }
	    catch (IOException e)
	      {
		if (Config.DS_DEBUG)
		  System.out.println("Acceptor.threadMain: MF, Exception caught in " + m_name + " loop...");

		if (getAcceptorState() != 4)
		  {
		    String mf66 = prAccessor.getString("STR348");
		    Object [ ] ob66 = {m_name};
		    BrokerComponent.getComponentContext().logMessage( MessageFormat.format( mf66, ob66 ), 2 );
		    try
		      {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			PrintStream trace_os = new PrintStream(bos);
			e.printStackTrace(trace_os);
			String s_trace = new String(bos.toByteArray());
			if (DEBUG)
			  BrokerComponent.getComponentContext().logMessage( s_trace, 2 );
			trace_os.close();
		      }
		    catch (Exception se)
		      {
		      }
		    BrokerComponent.getComponentContext().logMessage( "", 3 );
		    String mf69 = prAccessor.getString("STR349");
		    Object [ ] ob69 = {m_name};
		    BrokerComponent.getComponentContext().logMessage( MessageFormat.format( mf69, ob69 ), 3 );
		    BrokerComponent.getComponentContext().logMessage( "", 3 );
		    continue;
		  }
	      }
	    // This is reached when a stop was requested, after a NullPointerException, or after a
	    // socket error during a stop, and it ends the accept loop.
	    break;
	  }//end while

	  // With this system property set the thread rebinds and keeps accepting instead of exiting.
	  if(System.getProperty("UMF_broker_prototype") != null)//THIS BLOCK SHOULD ONLY EXECUTE IN PROTOTYPE CODE!!!!
	    {
	      continue mainLoop;
	    }
	  //end -- THIS BLOCK SHOULD ONLY EXECUTE IN PROTOTYPE CODE!!!!
	  break;
	}//end while main thread loop
	if (Config.DS_DEBUG)
	  System.out.println("Acceptor.threadMain: m_name = " + m_name + ", m_serverSocket = "  + m_serverSocket + ", exiting = " + Broker.exiting + ", state = " + getAcceptorState());

	try //close the server socket to clean up the resource
	{
	  // The socket is closed and nulled under the lock, so stopAcceptorNoWait never closes it a
	  // second time.
	  synchronized(Acceptor.this)
	    {
	      if (m_serverSocket != null)
		{
		  m_serverSocket.close();
		  m_serverSocket = null;
		}
	    }
	}
	catch (IOException e)
	{
	  BrokerComponent.getComponentContext().logMessage(e, 2);
	}
	if (Config.DS_DEBUG)
	  System.out.println("Acceptor.threadMain: thread exiting...");
      }//end try
      finally
      {
	// State 1 is set on every exit path, which releases callers waiting in stopAcceptor.
	setAcceptorState(1);
      }//end finally
    }//end threadMain()
  }//end class AcceptorThread



  
  
  public void stopAcceptorNoWait()
  {
    if (getAcceptorState() == 1)
    {
      return;//already shut down
    }
    if (CALLBACK)
    {
      super.callback( "", 4, m_serverSocket);
    }
    // Setting state 4 under the lock pairs with the accept thread's checks. If the thread is not
    // alive, shutdown() is called directly.
    synchronized(this)
    { //set the state to be ShuttingDown
      setAcceptorState( 4 );
      
      if(!isAlive())
	{
	  shutdown();
	}
    }//end synchronized(this)
    // The thread may have finished and set state 1 between the two locked sections.
    if (getAcceptorState() == 1)
    {
      //this may be called a second time if the acceptor thread had an exception or was never started in the first place
      return;
    }
    
    try
    {
      synchronized(this)
      { //close the server socket to unbind from the url
	// Closing here releases the port even while the accept thread is still running.
	if (m_serverSocket != null)
	{
	  m_serverSocket.close();
	  m_serverSocket = null;	
	}
      }
      if (m_index >= 0)
      {
	Object [ ] obj = {m_name, m_qualification, m_protocol + "://"+m_hostname+":"+m_port}; 
	BrokerComponent.getComponentContext().logMessage( MessageFormat.format( prAccessor.getString("AcceptorStopped"), obj ), 3 );
      }
      else
      {
	Object [ ] obj = {m_name, m_protocol + "://"+m_hostname+":"+m_port}; 
	BrokerComponent.getComponentContext().logMessage( MessageFormat.format( prAccessor.getString("AltAcceptorStopped"), obj ), 3 );
      }

      if (Config.DS_DEBUG)
      {
	System.out.println("Acceptor.stopAcceptor: m_name = " + m_name + ", state = " + getAcceptorState());
      }
    }//end try
    catch (Exception e)
    {
      String msg = MessageFormat.format(prAccessor.getString("EXCEPTION_MSG"), "Acceptor");
      BrokerComponent.getComponentContext().logMessage( msg, e, 1 );
      
		//for some reason the acceptor is not stopping and will remain alive isAlive()
		//try to abort the thread
      if (m_acceptorThread != null)
      {
	if (m_acceptorThread.isAlive())
	{
	  m_acceptorThread.interrupt();
	}
	else
	{
	  if (Broker.exiting)
	  {
	    try
	    {
	      m_acceptorThread.start();//this will cause the thread to set the state as shutdown because Broker.exiting is true
	    }
	    catch (IllegalThreadStateException itse)
	    {
	      setAcceptorState( 1 );//the thread has already run and ended
	    }
	  }
	}
      }//end if (m_acceptorThread != null)
      else
      {
	setAcceptorState( 1 );
      }
    }//end catch
  }//end stopAcceptorNoWait()
  



  /**
  * This method stops the acceptor.
  */
  @Override
  public void stopAcceptor()
  {
  	stopAcceptor (false);
  }

  /** 
   * This method stops the acceptor and optionally returns the child connections to drop.
   */
  public List<AgentConnection> stopAcceptor(boolean dropConnections)
  {
  	List<AgentConnection> connectionsToDrop = null;
    // Only a running acceptor (state 2 or 3) is told to stop. In every case the call then waits
    // until the state drops to 1 or below.
    if ((getAcceptorState() == 3) || (getAcceptorState() == 2))
    {
    	stopAcceptorNoWait();
    }

	// There is no timeout, so this blocks until the accept thread reaches state 1. A never-started
	// acceptor (state 0) returns at once.
	while (getAcceptorState() > 1)
	{
	  synchronized(this)
	  {
	    try {
            	wait(100);//wait a short time for the shutdown process to complete
	    } catch (Exception e){}
	  }
	}
	
	// Copy and clear happen under the list lock so no add or remove slips in between. The result
	// is null when dropConnections is false.
	if (dropConnections) {
		// Remove all connections spawned from this acceptor
		synchronized (m_connections) {
			connectionsToDrop = new ArrayList<AgentConnection>(m_connections);
			m_connections.clear();
		}
	}
	
	return connectionsToDrop;
  }//end stopAcceptor()




  @Override
  public void destroyAcceptor()
  {
    // This waits only while a stop is in progress, then forces the state to 1 whatever it was.
    while (getAcceptorState() == 4 )
    {
      synchronized(this)
	{
	  try
	    {
	      wait(100);//wait a short time for the shutdown process to complete
	    }
	  catch (Exception e)
	    {
	    }
	}
    }//end while
    try
    {
      setAcceptorState(1);
    }
    catch (Exception e)
    {
      String msg = MessageFormat.format(prAccessor.getString("EXCEPTION_MSG"), "Acceptor");
      BrokerComponent.getComponentContext().logMessage( msg, e, 1 );
    }
  }


}//end Acceptor
