package progress.message.sf;

import java.io.IOException;
import java.security.Principal;

import progress.message.client.EAlreadyConnected;
import progress.message.client.EAnonymousConnectionDisallowed;
import progress.message.client.EBrokerRedirected;
import progress.message.client.EBrokerVersionMismatch;
import progress.message.client.EConnectionLimitExceeded;
import progress.message.client.ECredentialInUse;
import progress.message.client.EDefaultHandlerNotSet;
import progress.message.client.EGeneralException;
import progress.message.client.EInauthenticBroker;
import progress.message.client.EInauthenticClient;
import progress.message.client.EInterrupted;
import progress.message.client.EInvalidApplicationId;
import progress.message.client.EInvalidUserId;
import progress.message.client.ENetworkFailure;
import progress.message.client.ENoSubscribersFound;
import progress.message.client.ENotConnected;
import progress.message.client.EParameterIsNull;
import progress.message.client.EPasswordExpired;
import progress.message.client.ESecurityGeneralException;
import progress.message.client.ESecurityPolicyViolation;
import progress.message.client.EUnknownBrokerHost;
import progress.message.client.EUnusableConnection;
import progress.message.client.EUserAlreadyConnected;
import progress.message.msg.IMgram;
import progress.message.net.http.client.tunnel.IHttpProxyConfig;
import progress.message.util.DebugState;
import progress.message.zclient.ClientData;
import progress.message.zclient.Connection;
import progress.message.zclient.ConnectionListener;
import progress.message.zclient.DelegatingConnection;
import progress.message.zclient.EFlowControlException;
import progress.message.zclient.ENoTrackingNum;
import progress.message.zclient.Envelope;
import progress.message.zclient.IMgramEnqueuedToSendListener;
import progress.message.zclient.ISubject;
import progress.message.zclient.Job;
import progress.message.zclient.Label;
import progress.message.zclient.Message;
import progress.message.zclient.MessageHandler;
import progress.message.zclient.SessionConfig;

/**
 * Wraps a delegate connection and either sends messages live through it or saves them offline
 * through the save and restore support, then restores them after the delegate reconnects. It
 * listens to the delegate's connected and disconnected events and, through
 * SFDelegateDropChainFactory, to its socket drops.
 */
public class SFConnection
  extends DelegatingConnection
  implements ConnectionListener {

  /**
   * Handle for the broker connection save &amp; restore manager.
   */
  private SaveAndRestoreSupportManager m_srMgr;

  /**
   * Helper to handle the actual offline save &amp; restore.
   */
  private ISaveAndRestoreSupport m_offlineSupport;

  /**
   * Indicates whether messages are currently sent live through the delegate.
   *
   * This is set true in the ConnectionListener#connected callback or when a
   * restore completes, and set to false when the delegate goes offline.
   */
  private boolean m_sendingLive = false;

  /**
   * Set while a connect is in progress; the connected callback then only
   * records that the delegate is live and the connect routine itself
   * notifies the offline support.
   */
  private boolean m_deferConnectedCallback = false;

  /**
   * If > 0, the maximum time a sender waits for a running restore before
   * saving its message offline.
   */
  private long m_sendWaitTime = 0;

  /**
   * Tracking number of the last added publication job.
   */
  private long m_lastPublicationTrackingAdded = -1;

  /**
   * Tracking number of the last added request job.
   */
  private int m_lastRequestTrackingAdded = -1;

  /**
   * Holds the tracking num of the message that was 'recovered' from the
   * dropped connection job table.
   */
  private long m_lastRecoveredPublicationTracking = -1;

  /**
   * Recovered from job table when server drops
   */
  private Job m_lastRecoveredPublication = null;

  /**
   * Recovered request from job table when server drops
   */
  private Job m_lastRecoveredRequest = null;

  /**
   * Holds the envelope currently being sent.
   * In case there's a drop, we need to ensure it gets sent offline
   */
  private Envelope m_lastEnvelopeSentOnline = null;


  /*
   * Synchronization mutex for job table.
   *  Allows drop processing of job table while sender is still in recovery routine
   */
  private BooleanHolder m_jobTableLocked = null;

  /**
   * For informing observers  of when connection is offline/online
   */
  private ILocalStoreListener m_localStoreListener = null;

  private boolean DEBUG1;

  /**
   * Constructor to use to create an offline enabled broker connection.
   *
   * @param applicationId The application Id of this connection.
   * @param prin The Principal for the Connection.
   * @param dfw The MessageHandler to use during the connection lifetime.
   * @param srmgr The SaveAndRestoreSupportManager for this connection.
   *
   * @see SaveAndRestoreSupportManager
   */
  public SFConnection(
    String applicationId,
    Principal prin,
    MessageHandler dfw,
    SaveAndRestoreSupportManager srmgr
  ) throws EGeneralException, EDefaultHandlerNotSet, EInvalidApplicationId, EInvalidUserId {
    super(applicationId, prin, dfw);
    m_jobTableLocked = new BooleanHolder(false);
    // Installs the factory that puts this connection's drop interceptor into the delegate's drop
    // handler chain.
    getDelegate().setSocketDropHandlerChainFactory(
      new SFDelegateDropChainFactory(this));
    m_srMgr = srmgr;
    if (DebugState.GLOBAL_DEBUG_ON){
      debugName("SFConnection");
    }
    // Flag 64 turns on the extra trace output guarded by DEBUG1.
    DEBUG1 = checkDebugFlags(64);
    if (DEBUG1) {
      debug("Created; appid= " + applicationId + "; hash= " + hashCodeHelper());
    }
  }

  private int hashCodeHelper(){
    return hashCode();
  }

  /**
   * Connect to one of the brokers identified by <code>hosts</code>.
   *
   * @param hosts An array of broker URLs.
   * @param enableLoadBalancing Whether load balancing is enabled.
   * @param enableRandomize Whether the host list is randomized.
   * @param randomFactors The factors used for randomizing.
   * @param clientdata The client data for the connection.
   * @param pConfig A proxy configuration for HTTP tunnelling.
   *
   * @exception EAlreadyConnected
   * Connection is already connected to a Broker.
   * @exception EUnusableConnection
   * Operation cannot be performed on this Connection.
   * @exception EParameterIsNull
   * A required argument is <code>null</code>.
   * @exception ECredentialInUse
   * Specified Credential is in use by another Connection.
   * @exception EUnknownBrokerHost
   * Cannot find the host identified by <code>hosts</code>
   * @exception EUserAlreadyConnected
   * An identical Connection already exists.
   * @exception EBrokerVersionMismatch
   * Specified Broker version incompatible with the version of this
   * Connection.
   * @exception EInauthenticClient
   * Authentication of this client failed.
   * @exception EInauthenticBroker
   * Authentication of the target Broker failed.
   * @exception EAnonymousConnectionDisallowed
   * Anonymous connections are not allowed on the specified Broker.
   * @exception EBrokerRedirected
   * Load balancing has redirected this Connection.
   * @exception ENetworkFailure
   * Problem acquiring a network link to the Broker.
   * @exception EPasswordExpired
   * The password presented by the caller has expired.
   * @exception EConnectionLimitExceeded
   * The caller exceeded the limit of concurrent connections.
   * @exception ESecurityPolicyViolation
   * Client violates security policy configured on the broker.
   * @exception EGeneralException
   * A General Exception occurred.
   */

  public void connect(
    String[] hosts,
    boolean enableLoadBalancing,
    boolean enableRandomize,
    int[] randomFactors,
    ClientData clientdata,
    IHttpProxyConfig pConfig
  )
    throws
      EAlreadyConnected,
      EUnusableConnection,
      EParameterIsNull,
      ECredentialInUse,
      EUnknownBrokerHost,
      EUserAlreadyConnected,
      EBrokerVersionMismatch,
      EInauthenticClient,
      EInauthenticBroker,
      EAnonymousConnectionDisallowed,
      EConnectionLimitExceeded,
      ENetworkFailure,
      EPasswordExpired,
      ESecurityPolicyViolation,
      ESecurityGeneralException,
      EBrokerRedirected,
      EGeneralException {
    if (DEBUG1) {
      debug("connect : " + getApplicationId());
    }
    // A new support object is created on every connect, replacing any earlier one.
    m_offlineSupport = m_srMgr.createSaveAndRestoreSupport(this, true);
    m_srMgr.setInternalExceptionHandler(this);
    super.setDelegateConnectionListener(this);
    m_deferConnectedCallback = true;
    m_sendWaitTime = 0;

    boolean connectInitiallyDisconnected = false;
    // With saved messages to recover and a sender wait time set, the delegate connects initially
    // disconnected. The live-send step below is then skipped.
    if (m_srMgr.hasRecoveryList() && m_srMgr.getSenderWaitTime() > 0) {
      // saved msgs need to be flushed
      connectInitiallyDisconnected = true;
    }
    if (DEBUG1) {
      debug(
        "connect : "
          + getApplicationId()
          + " initiallyDisconnected= "
          + connectInitiallyDisconnected);
    }

    super.connect(
      hosts,
      enableLoadBalancing,
      enableRandomize,
      randomFactors,
      clientdata,
      pConfig,
      connectInitiallyDisconnected);

    // must be logically connected before the offline support is told
    // that the delegate is connected
    m_offlineSupport.logicallyConnected();

    if (DEBUG1) {
      debug(
        "connect : "
          + getApplicationId()
          + " initiallyDisconnected= "
          + connectInitiallyDisconnected
          + " m_sendingLive= "
          + m_sendingLive);
    }

    // The connected callback fired during super.connect only set m_sendingLive. The offline
    // support is told now instead, and sends go offline until notifyRestoreComplete turns live
    // sending back on.
    if (!connectInitiallyDisconnected && m_sendingLive) {
      try {
        m_sendingLive = false; // in case msgs arrive during new Connection establishment
        m_offlineSupport.connected();
      } catch (ENetworkFailure ex) {
        if (DEBUG) {
          debug("NetworkFailure in connected !! " + onlineStr() + getApplicationId(), ex);
        }
        m_deferConnectedCallback = false;

        //reset state
        m_state = 0;
        return;
      }
    }

    m_deferConnectedCallback = false;

    // Reached only when telling the offline support did not fail.
    getDelegateManager().enableConnect();

    // reset state
    m_state = 0;
    if (DEBUG1) {
      debug("connected !! " + onlineStr() + getApplicationId() + " chan= " + getChannel());
    }
  }

  /**
   * Connect to the broker identified by the argument <code>brokerURL</code>.
   *
   * @param brokerURL The URL for the Broker to connect to.
   *
   * @return Always <code>true</code>.
   *
   * @exception EAlreadyConnected
   * Connection is already connected to a Broker.
   * @exception EUnusableConnection
   * Operation cannot be performed on this Connection.
   * @exception ECredentialInUse
   * Specified Credential is in use by another Connection.
   * @exception EParameterIsNull
   * brokerURL is <code>null</code>.
   * @exception EUnknownBrokerHost
   * Cannot find the host identified by brokerURL.
   * @exception EUserAlreadyConnected
   * An identical Connection already exists.
   * @exception EBrokerVersionMismatch
   * Specified Broker version incompatible with the version of this
   * Connection.
   * @exception EInauthenticClient
   * Authentication of this client failed.
   * @exception EInauthenticBroker
   * Authentication of the target Broker (defined in brokerURL) failed.
   * @exception EAnonymousConnectionDisallowed
   * Anonymous connections are not allowed on the specified Broker.
   * @exception EBrokerRedirected
   * Load balancing has redirected this Connection.
   * @exception ENetworkFailure
   * Problem acquiring a network link to the Broker.
   * @exception EPasswordExpired
   * The password presented by the caller has expired.
   * @exception EConnectionLimitExceeded
   * The caller exceeded the limit of concurrent connections.
   * @exception ESecurityPolicyViolation
   * Client violates security policy configured on the broker.
   * @exception EGeneralException
   * A General Exception occurred.
   *
   */
  public boolean connect(String brokerURL)
    throws
      EAlreadyConnected,
      EUnusableConnection,
      EParameterIsNull,
      ECredentialInUse,
      EUnknownBrokerHost,
      EUserAlreadyConnected,
      EBrokerVersionMismatch,
      EInauthenticClient,
      EInauthenticBroker,
      EAnonymousConnectionDisallowed,
      EConnectionLimitExceeded,
      ENetworkFailure,
      EPasswordExpired,
      ESecurityPolicyViolation,
      ESecurityGeneralException,
      EBrokerRedirected,
      EGeneralException {

    if (DEBUG1) {
      debug("connect  " + getApplicationId());
    }
    m_offlineSupport = m_srMgr.createSaveAndRestoreSupport(this, true);
    m_srMgr.setInternalExceptionHandler(this);
    super.setDelegateConnectionListener(this);
    m_deferConnectedCallback = true;
    m_sendWaitTime = 0;

    // with saved messages to recover and a sender wait time configured,
    // connect initially disconnected
    boolean connectInitiallyDisconnected = false;
    if (m_srMgr.hasRecoveryList() && m_srMgr.getSenderWaitTime() > 0) {
      // saved msgs need to be flushed
      connectInitiallyDisconnected = true;
    }
    if (DEBUG1) {
      debug(
        "connect  "
          + getApplicationId()
          + " initiallyDisconnected= "
          + connectInitiallyDisconnected);
    }

    super.connect(brokerURL, connectInitiallyDisconnected);

    // must be logically connected before the offline support is told
    // that the delegate is connected
    m_offlineSupport.logicallyConnected();

    if (DEBUG1) {
      debug(
        "connect  "
          + getApplicationId()
          + " initiallyDisconnected= "
          + connectInitiallyDisconnected
          + " m_sendingLive= "
          + m_sendingLive);
    }

    if (!connectInitiallyDisconnected && m_sendingLive) {
      try {
        m_sendingLive = false; // in case msgs arrive during this new Connection, set to false
        m_offlineSupport.connected();
      } catch (ENetworkFailure ex) {
        if (DEBUG) {
          debug("NetworkFailure in connected !! " + onlineStr() + getApplicationId(), ex);
        }
        m_deferConnectedCallback = false;

        //reset state
        m_state = 0;
        // Still returns true even though the offline support was not told of the connection.
        return true;
      }
    }
    m_deferConnectedCallback = false;

    // reset state
    m_state = 0;

    getDelegateManager().enableConnect();
    if (DEBUG) {
      debug("connected !! " + onlineStr() + getApplicationId() + " chan= " + getChannel());
    }

    return true;
  }

  /**
   * Alter the Connection so that future <code>send</code>s use the passed in
   * Connection.
   *
   * @param con The new Connection to use.
   *
   * @exception EAlreadyConnected
   * If this Connection is still connected, the operation cannot
   * proceed.
   * @exception EAnonymousConnectionDisallowed
   * An anonymous Connection was attempted on a Broker that does not allow
   * them.
   * @exception EConnectionLimitExceeded
   * The limit of concurrent connections configured by the broker was
   * exceeded.
   * @exception EGeneralException is a general exception returned from the
   * client, in response to various abnormal situations.
   * @exception ENetworkFailure happens when the broker cannot be reached.
   * @exception ENoSubscribersFound
   * No subscribers were found.
   * @exception ESecurityPolicyViolation
   * Client violates security policy configured on the broker.
   * @exception EUserAlreadyConnected
   * If a Connection identical to this one already exists.
   */
  public void connect(Connection con)
    throws
      EAlreadyConnected,
      EAnonymousConnectionDisallowed,
      EConnectionLimitExceeded,
      EGeneralException,
      ENetworkFailure,
      ENoSubscribersFound,
      ESecurityPolicyViolation,
      EUserAlreadyConnected {
    if (DEBUG1) {
      debug("connect  " + getApplicationId());
    }
    m_offlineSupport = m_srMgr.createSaveAndRestoreSupport(this);
    // Unlike the URL connects, these take the sender wait time from the manager, do not set the
    // internal exception handler and never call enableConnect.
    m_sendWaitTime = m_srMgr.getSenderWaitTime();
    super.setDelegateConnectionListener(this);
    m_deferConnectedCallback = true;

    super.connect(con);

    m_offlineSupport.logicallyConnected();

    // No initially-disconnected check here; a live delegate is always handed to the offline
    // support.
    if (m_sendingLive) {
      try {
        m_sendingLive = false; // in case msgs arrive during this new Connection
        m_offlineSupport.connected();
      } catch (ENetworkFailure ex) {
        if (DEBUG) {
          debug("NetworkFailure in connected !! " + onlineStr() + getApplicationId(), ex);
        }
        m_deferConnectedCallback = false;

        //reset state
        m_state = 0;
        return;
      }
    }

    m_deferConnectedCallback = false;

    if (DEBUG1) {
      debug("connected !! " + onlineStr() + getApplicationId() + " chan= " + getChannel());
    }

    //reset state
    m_state = 0;
  }

  /**
   * Alter the Connection so that future <code>send</code>s use the passed in
   * Connection.
   *
   * @param con The new Connection to use.
   * @param parentID The request ID of the call that caused the
   * redirection.
   *
   * @exception EAlreadyConnected
   * If this Connection is still connected, the operation cannot
   * proceed.
   * @exception EUnusableConnection
   * Operation cannot be performed on this Connection.
   * @exception EUserAlreadyConnected
   * An identical Connection already exists.
   * @exception EParameterIsNull
   * One of the arguments is invalid or null.
   * @exception EBrokerVersionMismatch
   * Specified Broker version incompatible with the version of this
   * Connection.
   * @exception EInauthenticClient
   * Broker rejected the client credentials on the connection.
   * @exception EInauthenticBroker
   * Broker failed to authenticate itself to the client.
   * @exception ECredentialInUse
   * Specified Credential is in use by another Connection.
   * @exception EConnectionLimitExceeded
   * The limit of concurrent connections configured by the broker was
   * exceeded.
   * @exception EGeneralException is a general exception returned from the
   * client, in response to various abnormal situations.
   * @exception ENetworkFailure happens when the broker cannot be reached.
   * @exception EPasswordExpired
   * The password presented by the caller has expired.
   * @exception ESecurityPolicyViolation
   * Client violates security policy configured on the broker.
   * @exception EAnonymousConnectionDisallowed
   * An anonymous Connection was attempted on a Broker that does not allow
   * them.
   */
  public void connect(Connection con, long parentID)
    throws
      EAlreadyConnected,
      EUnusableConnection,
      EParameterIsNull,
      ECredentialInUse,
      EUnknownBrokerHost,
      EUserAlreadyConnected,
      EBrokerVersionMismatch,
      EInauthenticClient,
      EInauthenticBroker,
      EAnonymousConnectionDisallowed,
      EConnectionLimitExceeded,
      ENetworkFailure,
      EPasswordExpired,
      ESecurityPolicyViolation,
      ESecurityGeneralException,
      EGeneralException {
    if (DEBUG1) {
      debug("connect : " + getApplicationId());
    }
    m_offlineSupport = m_srMgr.createSaveAndRestoreSupport(this);
    m_sendWaitTime = m_srMgr.getSenderWaitTime();
    super.setDelegateConnectionListener(this);
    m_deferConnectedCallback = true;

    super.connect(con, parentID);

    m_offlineSupport.logicallyConnected();
    if (m_sendingLive) {
      try {
        m_sendingLive = false; // in case msgs arrive while we are connecting, set to false
        m_offlineSupport.connected();
      } catch (ENetworkFailure ex) {
        if (DEBUG) {
          debug("NetworkFailure in connected !! " + onlineStr() + getApplicationId(), ex);
        }
        m_deferConnectedCallback = false;

        //reset state
        m_state = 0;
        return;
      }
    }
    m_deferConnectedCallback = false;

    //reset state
    m_state = 0;
    if (DEBUG1) {
      debug("connected !! " + onlineStr() + getApplicationId() + " chan= " + getChannel());
    }
  }

  /**
   * Terminate this Connection.
   *
   * <p> Waits for a running restore to finish before disconnecting.
   *
   * @exception ENotConnected
   * If this Connection isn't currently connected.
   * @exception ENetworkFailure
   * If the connection to the Broker is down.
   * @exception ESecurityPolicyViolation
   * Client violates security policy configured on the broker.
   * @exception EGeneralException
   * A General Exception occurred.
   *
   */
  public void disconnect(boolean forced)
    throws ENotConnected, ENetworkFailure, ESecurityPolicyViolation, EGeneralException {
    if (DEBUG1) {
      debug("disconnect: " + forced);
    }
    IRestoreMutex mutex = m_offlineSupport.getRestoreMutex();
    // Without a restore mutex the disconnect is skipped entirely.
    if (mutex == null) {
      return;
    }

    // Locks the delegate manager, then the restore mutex. Any other code holding both needs the
    // same order.
    synchronized (getDelegateManager()) {
      synchronized (mutex) {
        if (mutex.isRestoring() || m_srMgr.isRestoring()) {
          waitRestored(mutex);
        }
        super.disconnect(forced);
        m_offlineSupport.logicallyDisconnected();
      }
    }
  }

  /**
   * Put a new Job onto the list of Jobs waiting on the Broker.
   *
   * @param jid A Long value that represents the unique ID for this Job.
   * @param j The Job to add into the list of waiting Jobs.
   *
   */
  public void addJob(long jid, Job j) {
    // Records the jid so that a drop can pull this job back out of the table.
    synchronized (m_jobTableLocked) {
      if (m_jobTableLocked.get()) {
        waitUnlocked(m_jobTableLocked);
      }
      m_lastPublicationTrackingAdded = jid;
      super.addJob(jid, j);
    }
  }

  /**
   * Put a new reply Job (one that will get waiting for a reply) onto
   * the list of Jobs waiting on the Broker.
   *
   * @param j The Job to add into the list of waiting Jobs.
   *
   */
  public int addRequest(Job j) {
    synchronized (m_jobTableLocked) {
      if (m_jobTableLocked.get()) {
        waitUnlocked(m_jobTableLocked);
      }
      // Request trackings are ints, while publication trackings are longs.
      m_lastRequestTrackingAdded = super.addRequest(j);
      return m_lastRequestTrackingAdded;
    }
  }

  /**
   * Send an Envelope to the Broker.
   *
   * @param env The Envelope to send to the Broker.
   *
   * @exception ENetworkFailure If the connection to the Broker is down.
   * @exception EInterrupted
   * The thread in which the send() was blocked was interrupted.
   */
  public void send(Envelope env) throws ENetworkFailure, EInterrupted, EFlowControlException {
    send(env, null);
  }

  /**
   * Send an Envelope to the Broker, or save it offline if the delegate
   * is not sending live.
   *
   * @param env The Envelope to send to the Broker.
   * @param l The IMgramEnqueuedToSendListener to use.
   *
   * @exception ENetworkFailure If the connection to the Broker is down.
   * @exception EInterrupted
   * The thread in which the send() was blocked was interrupted.
   */
  public void send(Envelope env, IMgramEnqueuedToSendListener l)
    throws ENetworkFailure, EInterrupted, EFlowControlException {
    IRestoreMutex mutex = m_offlineSupport.getRestoreMutex();

    // Holding the restore mutex for the whole send keeps sends from interleaving with each other
    // and with the wait on a running restore.
    synchronized (mutex) {
      boolean saved = false;

      // wait (at most m_sendWaitTime, if set) for a running restore
      if (mutex.isRestoring() || m_srMgr.isRestoring()) {
        waitRestored(mutex, m_sendWaitTime);
      }

      if (m_sendingLive && delegateConnected()) {
        if (DEBUG1) {
          boolean fc = getDelegate().isFlowControlDisabled();
          if (!fc && m_sendWaitTime > 0) {
            debug("Flow control should be disabled " + getApplicationId());
          }
        }
        try {
          m_lastEnvelopeSentOnline = env; // record in case of drop
          // The drop interceptor clears this flag without holding the restore mutex, so a drop can
          // land after the check above. Throwing here sends the envelope to the offline save in
          // the ENetworkFailure handler.
          if (!m_sendingLive) {
            throw new ENetworkFailure(0, "DUMMY");
          }
          try {
            Job j = null;
            // A job is awaited only for guaranteed, synchronous queue messages when a wait time is
            // set, and only if its tracking is the last one added.
            if (env.isQueueMessage()
              && env.isGuaranteed()
              && !env.isAsyncDelivery()
              && m_sendWaitTime > 0) {
              long trk = env.getGuarTracking();
              if (m_lastPublicationTrackingAdded == trk) {
                j = getJob(trk);
              }
            }
            getDelegate().send(env);
            // here, we block waiting for reply and catch flow control
            if (j != null) {
              try {
                // Blocks for the broker's reply. A flow control failure here moves the message
                // offline, starts a new restore and stops live sending.
                j.join();
              } catch (EFlowControlException fce) {
                if (DEBUG1) {
                  debug(
                    "calling offline send; got FlowControlException while waiting for job: "
                      + getApplicationId(),
                    fce);
                }
                saved = sendOffline(env);
                if (saved) {
                  m_offlineSupport.startNewRestore();
                  m_sendingLive = false;
                }
                // Clears the job's status, since the message now sits offline.
                j.setStatus(0);
              } catch (EGeneralException ex) {
                if (DEBUG1) {
                  debug(ex.toString(), ex);
                }
              }
            }
          } catch (EFlowControlException fce) {
            if (DEBUG1){
              debug("got FlowControlException; calling offline send(): " + getApplicationId(), fce);              
            }
            saved = sendOffline(env);
            if (saved) {
              m_offlineSupport.startNewRestore();
              m_sendingLive = false;
            }
          }
        } catch (ENetworkFailure e) {
          // The message may already have reached the broker, yet it is saved offline anyway. No
          // new restore is started here.
          if (DEBUG) {
            debug(
              "calling offline send(possibly successfully sent): "
                + getApplicationId()
                + ", holding lock:"
                + mutex,
              e);
          }
          saved = sendOffline(env);

        }
      }
      else {
        if (DEBUG) {
          debug("calling offline send: " + getApplicationId() + ", holding lock:" + mutex);
        }

        saved = sendOffline(env);
      }

      // A message saved while a restore is still running starts a new restore, so it is not left
      // behind by the current one.
      if (saved) {
        if (mutex.isRestoring()) {
          m_offlineSupport.startNewRestore();
        }
      }
    } // isRestoring on restore mutex
  } // send

  /**
   * Send an IMgram to the Broker.
   *
   * @param m IMgram to send to the Broker.
   *
   */
  public void send(IMgram m) {
    // Always ends in the RuntimeException of the two-argument overload.
    send(m, null);
  }

  /**
   * Not supported; always throws a RuntimeException.
   *
   * @param m IMgram to send to the Broker.
   * @param listener The IMgramEnqueuedToSendListener to use.
   *
   */
  public void send(IMgram m, IMgramEnqueuedToSendListener listener) {
    //just trying to catch if this is called unexpectely..
    throw new RuntimeException("SFConnection.send(m, listener): unsupported");
  }

  boolean sendOffline(Envelope env) {
    boolean saved = false;
    // bring the envelope into synced state so that it can be stored
    // and later restored from disk
    try {
      env.setNonSecure();

      env.syncConnection(this);

      env.syncEnvelopeData(); // set body

      // make sure all mgram fields, dests synched
      env.getMgram().sync();

    } catch (IOException e) {
      e.printStackTrace();
    }

    long trackingNum = env.getGuarTracking();
    int status = 0;
    String errmessage = null;
    // Requests are never saved. Their job is still terminated with status 0, and they are then
    // answered locally by offlineRequestHandler.
    if (!env.isRequest()) {
      try {
        m_offlineSupport.saveOffline(env);
        saved = true;
      } catch (EStoreException esse) {
        status = SFConstants.mapStoreErrorToJobError(esse.getErrorId());
        errmessage = esse.getMessage();
      }
    }
    // The recovered publication was already removed from the job table by the drop interceptor, so
    // terminateJob would not find it. Its status is set on the kept job instead.
    if (trackingNum == m_lastRecoveredPublicationTracking) {
      m_lastRecoveredPublication.setStatus(status, errmessage);
    } else {
      terminateJob(trackingNum, status, errmessage);
    }
    if (env.isRequest()) {
      offlineRequestHandler(env);
    }
    return saved;
  }

  /**
   * Block until no restore is running; interrupts are ignored.
   */
  private void waitRestored(IRestoreMutex mutex) {
    if (DEBUG) {
      debug("Waiting for message restoration ! ");
    }
    synchronized (mutex) {
      while (mutex.isRestoring() || m_srMgr.isRestoring()) {
        try {
          // Rechecks both conditions at least once a second, so the end of a manager-level restore
          // is noticed even without a notify on this mutex.
          mutex.wait(1000);
        } catch (InterruptedException ie) {
        }
      }
    }
    if (DEBUG) {
      debug("Released from message restoration wait ! ");
    }
  }

  /**
   * Wait at most msec milliseconds for a running restore to finish;
   * a value of 0 waits without limit.
   */
  private void waitRestored(IRestoreMutex mutex, long msec) {
    // A wait time of 0, as set by the URL connects, means a sender blocks for as long as a restore
    // runs.
    if (msec == 0) {
      waitRestored(mutex);
      return;
    }
    if (DEBUG) {
      debug("waitRestored: ; maxWait=  " + msec);
    }
    synchronized (mutex) {
      long strt = System.currentTimeMillis();
      long end = strt + msec;
      // Deadline loop that resumes the remaining wait after early wake-ups. With msec 500 and a
      // start at 1000, end is 1500. A wake at 1200 while still restoring waits 300 more, and the
      // loop stops once the clock reaches 1500.
      while ((mutex.isRestoring() || m_srMgr.isRestoring()) && strt < end) {
        try {
          mutex.wait(end - strt);
          strt = System.currentTimeMillis();
        } catch (InterruptedException ie) {
          // An interrupt ends the wait early, and the caller goes on as if the restore had
          // finished.
          return;
        }
      }
    }
    if (DEBUG) {
      debug("Released from message restoration wait ! ");
    }
  }

  /**
   * Block while waiting for unlock
   */
  private void waitUnlocked(BooleanHolder mutex) {
    if (DEBUG) {
      debug("Waiting for job table unlock ! ");
    }
    synchronized (mutex) {
      while (mutex.get()) {
        try {
          mutex.wait();
        } catch (InterruptedException ie) {
        }
      }
    }
    if (DEBUG) {
      debug("Released job table lock ! ");
    }
  }

  /**
   * Called when the delegate connection to the Broker goes online.
   * Unless a connect is in progress, the offline support is told that the
   * delegate is connected.
   *
   * @param con The Connection that has just now become connected.
   *
   */
  public void connected(Connection con) throws EGeneralException {
    if (DEBUG1) {
      debug(
        "Connected: Delegate online !! "
          + con.getApplicationId()
          + " appid= "
          + getApplicationId()
          + " chan= "
          + con.getChannel());
    }

    // During a connect only the flag is set; the connect method tells the offline support itself.
    if (!m_deferConnectedCallback) {
      m_offlineSupport.connected();
    } else {
      if (DEBUG1) {
        debug("Connected: setting m_sendingLive=true  appid= " + getApplicationId());
      }
      m_sendingLive = true;
    }

    if (m_localStoreListener != null) {
      try {
        m_localStoreListener.online();
      } catch (ThreadDeath td) {
        throw td;
      } catch (RuntimeException rte) {
      }
    }
  }

  /**
   * Call back from SaveAndRestoreSupport. Indicates whether restore
   * completed successfully. This owner may now start sending live
   * messages again.
   *
   * @param outcome True if restore completed successfully. False otherwise.
   */
  public void notifyRestoreComplete(boolean outcome) {
    if (outcome && delegateConnected()) {
      if (DEBUG1) {
        debug(
          "notifyRestoreComplete: setting online=true  outcome= "
            + outcome
            + " appid= "
            + getApplicationId());
      }
      // With a sender wait time, flow control on the delegate is turned off once restoring is
      // done; the debug check in send relies on this.
      if (m_sendWaitTime > 0) {
        getDelegate().setFlowControlDisabled(true);
      }
      m_sendingLive = true;

    }
  }

  /**
   * Called when the delegate connection to the Broker goes offline.
   * The offline support is informed and, unless the reason is 0 or -5,
   * a local "brokerConnectionDropped" message is dispatched.
   *
   * @param con The Connection that has just now gone offline.
   * @param desc The text of the exception that caused the Connection to go down.
   * @param errcode The specific error code that caused the condition.
   */
  public void disconnected(Connection con, String desc, int errcode) {
    if (DEBUG) {
      debug("Delegate offline !! " + con.getApplicationId());
    }
    // The offline support hears of the drop before live sending is turned off.
    m_offlineSupport.disconnected(errcode);
    m_sendingLive = false;
    if (m_localStoreListener != null) {
      try {
        m_localStoreListener.offline();
      } catch (ThreadDeath td) {
        throw td;
      } catch (RuntimeException rte) {
      }
    }
    // Error codes 0 and -5 produce no local drop message.
    if (errcode != 0
      && errcode != -5) {
      if (DEBUG1) {
        debug("disconnected " + getApplicationId() + " reason= " + errcode + " desc= " + desc);
      }
      // Body layout: the error code as a byte, an int result count of 0, then the description as
      // UTF only when it is non-null.
      Message m = new Message(SessionConfig.getClientPrefix() + "brokerConnectionDropped");
      m.writeByte(errcode);
      m.writeInt(0/* resultCount */
      );
      if (desc != null) {
        try {
          m.writeUTF(desc);
        } catch (Exception e) {
        }
      }
      dispatchLocalEnv(new Envelope(m));
    }
  }

  /**
   * Interceptor method called after the delegate connection drop has been
   * processed. Releases the lock on the job table and wakes up waiters.
   */
  public void delegateConnectionPostDropInterceptor() {
    if (DEBUG) {
      debug("delegateConnectionPostDropInterceptor");
    }
    synchronized(m_jobTableLocked){
      // notifyAll wakes every addJob and addRequest caller blocked in waitUnlocked.
      m_jobTableLocked.set(false);
      m_jobTableLocked.notifyAll();
    }
  }

  /**
   * Interceptor method called when the delegate connection was just dropped.
   * Locks the job table, removes the last added publication and request
   * jobs and saves the last publication sent online offline if it was
   * recovered from the job table.
   */
   public void delegateConnectionDropInterceptor() {
     if (DEBUG) {
       debug("delegateConnectionDropInterceptor:entered last added jid:" + m_lastPublicationTrackingAdded );
     }
     // The table stays locked until delegateConnectionPostDropInterceptor clears it. Meanwhile
     // addJob and addRequest block, so the "last added" trackings read below cannot change.
     synchronized (m_jobTableLocked){
       m_jobTableLocked.set(true);
     }
     // Cleared early so that a send in progress takes the offline path when it rechecks the flag.
     m_sendingLive = false;

      // Removing these jobs takes them out of the job table, so a later sendOffline or
      // replyInternal has to use the recovered copies. If no publication job is found, the
      // tracking is -1 and nothing is saved below.
      m_lastRecoveredPublication = removeJob(m_lastPublicationTrackingAdded);
      m_lastRecoveredRequest = removeJob(m_lastRequestTrackingAdded);

      if (m_lastRecoveredPublication != null){
        m_lastRecoveredPublicationTracking = m_lastPublicationTrackingAdded;
      }else{
        m_lastRecoveredPublicationTracking = -1;
      }

     if (m_lastRecoveredPublicationTracking == -1){
       return;
     }

     if (DEBUG) {
       debug("delegateConnectionDropInterceptor:recovered from job table:"+m_lastRecoveredPublicationTracking);
     }

     // Only the envelope matching the recovered publication is saved. sendOffline calls
     // setNonSecure and syncs its argument, so a clone is passed and the original envelope is left
     // as it was.
     if (m_lastEnvelopeSentOnline != null && m_lastEnvelopeSentOnline.getGuarTracking() == m_lastRecoveredPublicationTracking){
      // the envelope last sent online belongs to the recovered job,
      // so save a copy of it offline
      Envelope clone = (Envelope)m_lastEnvelopeSentOnline.protectedClone();
      sendOffline(clone);
     }
  }

  /**
   * Allow clients to set the localstore listener for events
   * about whether we are offline or online.
   */
  public void setLocalStoreListener(ILocalStoreListener l) {
    m_localStoreListener = l;
  }

  protected ILocalStoreListener getLocalStoreListener() {
    return m_localStoreListener;
  }

  /**
   * Answers requests made while offline with locally created replies
   * for ".openSender", ".getConnectionID", ".subscribe" and ".subscribeP28"
   * subjects.
   */
  private void offlineRequestHandler(Envelope env) {
    try {
      ISubject s = env.getMessage().getSubject();
      // Multi-subject requests get no reply.
      if (s.isMultiSubject()) {
        return;
      }
      String subject = s.getSubjectString();
      if (DEBUG) {
        debug("Handling offline request !! " + subject);
      }
      Message rep = new Message();
      if (subject.endsWith(".openSender")) {
        rep.writeBoolean(true);
      } else if (subject.endsWith(".getConnectionID")) {
        rep.writeLong(createOfflineBrokerId());
        rep.writeLong(createOfflineConnid());
      } else if (subject.endsWith(".subscribe") || subject.endsWith(".subscribeP28")) {
        rep.writeInt(0/*subscribers*/);
      } else {
        // Unknown subjects still get a reply, with an empty body.
        debug("WARNING: offlineRequestHandler intercepted unhandled request:" + subject);
      }
      // The reply carries a clone of the request's label and is bound to the request with
      // setReply.
      Envelope response = new Envelope(rep, (Label) env.getLabel().clone());
      response.setReply(env);
      replyInternal(response);
    } catch (Exception e) {
      debug("Should not happen !" + e, e);
    }
  }

  protected void replyInternal(Envelope reply) throws ENoTrackingNum {
    int replyTracking = reply.getReplyTracking();
    // Widening the int gives a long; the mask keeps only the low 32 bits as an unsigned value, so
    // a reply tracking of -1 looks up job 4294967295 rather than -1.
    long jid = replyTracking & 0x0FFFFFFFFL;
    Job j = getJob(jid);
    // A request removed from the table by a drop is still answered through the recovered copy.
    if (j == null) {
      // could still be in recovered queue...
      j = m_lastRecoveredRequest;
    }
    replyInternal(j, reply);
  }

  /**
   * For interior debugging messages only
   *
   * @return Short string of constant length indicating
   * online status
   */
  private String onlineStr() {
    if (m_sendingLive) {
      return "(ONLINE)";
    } else {
      return "(OFFLINE)";
    }
  }

  private long createOfflineBrokerId() {
    //format url:username
    String brokeruid = getBrokerURL() + ":" + getPrincipal().getName();
    // Derived from the broker URL and the principal name joined by ":", together with the
    // application id.
    return SessionConfig.stringToClientId(brokeruid, getApplicationId());
  }

  // connection id used while offline: the current time
  private long createOfflineConnid() {
    // Current time in milliseconds, so two calls in the same millisecond give the same id.
    return System.currentTimeMillis();
  }

  /**
   * Ignored
   */
  public void setFlowControlDisabled(boolean disabled) {
    if (DEBUG1) {
      debug("setFlowControlDisabled; ignored ");
    }
  }

  /**
   * Ignored
   */
  public boolean isFlowControlDisabled() {
    // Always reports false, whatever the delegate's setting is.
    return false;
  }

} // end of class
