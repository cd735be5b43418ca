/*
 * Presents one broker configuration as a node in the management console and keeps its stored
 * config bean in step with the console's tree. The static paths at the top name the broker's
 * attributes. Most are built by appending an attribute name to a group path. createModel, expand
 * and the property sheet read and write the bean through these paths. Rename, copy and delete also
 * carry changes across the broker's child folders, its backup broker, its cluster and its
 * authentication domain. Edits pass through BrokerValidator, which runs its checks while holding
 * the config server's monitor, and then through BrokerPropagator. The two backup menu actions are
 * enabled by a product decoder cached in m_productDecoder, which every edit propagation clears.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.PastePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.PluginAttributes;
import com.bradetec.mq.common.license.ProductDecoder;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mq.gui.config.acceptors.SSLPanel;
import com.bradetec.mq.gui.config.queues.QueuesPlugin;
import com.bradetec.mq.gui.config.replicationconnections.ReplicationConnectionsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;


/**
* Plugin for a Broker
*
*/
public class BrokerPlugin extends AbstractConfigFolderElementPlugin
{
    /**
     * Group paths with one segment each. Every leaf path below is this group path plus one
     * attribute name, so SSL_PROVIDER addresses the SSL_PROVIDER_CLASS attribute inside the
     * BROKER_SSL_PARAMETERS group.
     */
    public static final IConfigPath SSL_PARAM = ConfigFactory.createConfigPath("BROKER_SSL_PARAMETERS");

    public static final IConfigPath QUEUE_PARAM = ConfigFactory.createConfigPath("BROKER_QUEUE_PARAMETERS");

    public static final IConfigPath FAULT_PARAM = ConfigFactory.createConfigPath("BROKER_FAULT_TOLERANT_PARAMETERS");

    public static final IConfigPath PRODUCT_INFO = ConfigFactory.createConfigPath("PRODUCT_INFORMATION");

    public static final IConfigPath ROUTE_PARAM = ConfigFactory.createConfigPath("BROKER_ROUTING_PARAMETERS");

    public static final IConfigPath LOG_PARAM = ConfigFactory.createConfigPath("BROKER_RECOVERY_LOG_PARAMETERS");

    public static final IConfigPath TXN_PARAM = ConfigFactory.createConfigPath("BROKER_TXN_PARAMETERS");

    public static final IConfigPath DB_PARAM = ConfigFactory.createConfigPath("BROKER_DATABASE_PARAMETERS");

    public static final IConfigPath NOTIFY_PARAM = ConfigFactory.createConfigPath("BROKER_NOTIFICATION_PARAMETERS");

    /**
     * Attributes under this group hold references to other config beans. getAttribute on such a
     * leaf yields an IConfigBean, or null when nothing is referenced, and rename, copy, delete and
     * validation all test for that null.
     */
    public static final IConfigPath REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES");

    public static final IConfigPath CLUSTER_PARAM = ConfigFactory.createConfigPath("BROKER_CLUSTER_PARAMETERS");

    public static final IConfigPath BROKER_NAME = ConfigFactory.createConfigPath("BROKER_NAME");

    public static final IConfigPath BROKER_PASSWORD = ConfigFactory.createConfigPath("BROKER_PASSWORD");

    public static final IConfigPath SECURITY_PARAM = ConfigFactory.createConfigPath("BROKER_SECURITY_PARAMETERS");

    public static final IConfigPath BUFFERS_PARAM = ConfigFactory.createConfigPath("BROKER_CONNECTION_BUFFERS");

    public static final IConfigPath PUBSUB_PARAMS = ConfigFactory.createConfigPath("BROKER_PUBSUB_PARAMETERS");

    public static final IConfigPath CONN_PARAM = ConfigFactory.createConfigPath("CONNECTION_TUNING_PARAMETERS");
    /**
     * The constant's name does not match its group name: it points at the
     * DUPLICATE_DETECTION_PARAMETERS group. The INDEXED_TXN_* leaves further down are appended to
     * this group.
     */
    public static final IConfigPath INDEXED_TXN_PARAM = ConfigFactory.createConfigPath("DUPLICATE_DETECTION_PARAMETERS");

    public static final IConfigPath TUNNELING_PARAM = ConfigFactory.createConfigPath("BROKER_TUNNELING_PARAMETERS");

    public static final IConfigPath HIDDEN = ConfigFactory.createConfigPath("HIDDEN");

    public static final IConfigPath CIPHER_INFO = ConfigFactory.createConfigPath("CIPHER_SUITE_INFO");

    /**
     * Uses the same group name as BROKER_REPLICATION_PARAMETERS further down. The replication
     * leaves are built from that later constant, not from this one.
     */
    public static final IConfigPath REPLICATION_PARAMS = ConfigFactory.createConfigPath("BROKER_REPLICATION_PARAMETERS");

    /**
     * Group path for web service security settings; no method here reads or writes it directly.
     */
    public static final IConfigPath WS_SECURITY_PARAMS = ConfigFactory.createConfigPath("WS_SECURITY_PARAMETERS");

    // SSL parameters

    public static final IConfigPath SSL_BASE_PROVIDER = ConfigFactory.createConfigPath("SSL_PROVIDER_CLASS");

    /**
     * Read by getPropSheetDialog to seed the validator with the provider in effect when the dialog
     * opens. buildModelInternalDefaults writes a default provider class name here.
     * SSL_BASE_PROVIDER is the bare attribute name without the group.
     */
    public static final IConfigPath SSL_PROVIDER = ConfigFactory.createConfigPath(SSL_PARAM).append(SSL_BASE_PROVIDER);

    /**
     * On edit, validateCertificateChainPath rejects a null or empty value read from the dialog. A
     * new model receives a relative certificate file path as its default.
     */
    public static final IConfigPath SSL_CHAIN = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_CERTIFICATE_CHAIN");

    /**
     * New models get the chain form PKCS7 through buildModelInternalDefaults.
     */
    public static final IConfigPath SSL_CHAIN_FORM = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_CERTIFICATE_CHAIN_FORM");

    public static final IConfigPath SSL_DIRECTORY = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_CA_CERTIFICATES_DIR");

    public static final IConfigPath SSL_KEY = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_PRIVATE_KEY");

    /**
     * New models get a fixed default key password written by buildModelInternalDefaults.
     */
    public static final IConfigPath SSL_KEY_PASSWORD = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_PRIVATE_KEY_PASSWORD");

    public static final IConfigPath SSL_CIPHER = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_CIPHER_SUITES");

	/**
	 * Client authentication is switched off (Boolean.FALSE) on every model that createModel
	 * builds.
	 */
	public static final IConfigPath SSL_CLIENT = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_CLIENT_AUTHENTICATION");

	/**
	 * Preferred TLS protocols; no method shown here sets a default for it.
	 */
	public static final IConfigPath SSL_PROTOCOLS = ConfigFactory.createConfigPath(SSL_PARAM).append("SSL_TLS_PREFERRED_PROTOCOLS");

    // Queues parameters

    public static final IConfigPath QUEUE_ADMIN_QUEUE_SIZE =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("MAX_ADMINISTRATIVELY_CREATED_QUEUE_SIZE");

    /**
     * Queue tuning leaves. They are only declared here as addresses into the queue parameter
     * group; no method in this class reads or writes them.
     */
    public static final IConfigPath QUEUE_ASYNC_CACHE_SIZE =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("MAX_QMSG_SAVER_ASYNC_CACHE_SIZE");

    public static final IConfigPath QUEUE_CLEANUP_INTERVAL =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("QUEUE_CLEANUP_INTERVAL");

    public static final IConfigPath PTP_DB_QUEUE_SIZE =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("PTP_DB_QUEUE_SIZE");

    public static final IConfigPath QUEUE_DELIVERY_THREADS =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("QUEUE_DELIVERY_THREADS");

    public static final IConfigPath QUEUE_ENABLE_CLEANUP =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("ENABLE_QUEUE_CLEANUP");

    // temporary queues

    public static final IConfigPath QUEUE_MAX_TMP_SIZE =
        ConfigFactory.createConfigPath(QUEUE_PARAM).append("MAX_TEMPORARY_QUEUE_SIZE");

    // fault tolerance

    public static final IConfigPath FAULT_ACTIVE_SHUTDOWN =
        ConfigFactory.createConfigPath(FAULT_PARAM).append("DUAL_ACTIVE_SHUTDOWN");

    /**
     * Fault tolerance leaves. They sit beside the backup broker handling but are not read by any
     * method shown here.
     */
    public static final IConfigPath FAULT_INDEXED_TXN =
        ConfigFactory.createConfigPath(FAULT_PARAM).append("INDEXED_TXN_FAULT_TOLERANT");

    public static final IConfigPath FAULT_CALLBACK =
        ConfigFactory.createConfigPath(FAULT_PARAM).append("ACTIVE_CONFIRMATION_CALLBACK");

    // product info

    public static final IConfigPath PRODUCT_CONTROL_NUMBER =
        ConfigFactory.createConfigPath(PRODUCT_INFO).append("CONTROL_NUMBER");

    /**
     * Evaluation mode sits beside PRODUCT_CONTROL_NUMBER. The control number, not this flag, is
     * what feeds ProductDecoder in validateControlNumber and getCachedProductDecoder.
     */
    public static final IConfigPath PRODUCT_EVAL_MODE =
        ConfigFactory.createConfigPath(PRODUCT_INFO).append("EVALUATION_MODE");

    // routing

    public static final IConfigPath ROUTE_NODE_NAME =
    	ConfigFactory.createConfigPath(ROUTE_PARAM).append("ROUTING_NODE_NAME");

    /**
     * Routing timing leaves sharing the ROUTE_PARAM group with ROUTE_NODE_NAME. Of this group,
     * only the node name is read and written in this class.
     */
    public static final IConfigPath ROUTE_ATTEMPT_INTERVAL =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("CONNECT_ATTEMPT_INTERVAL");

    public static final IConfigPath ROUTE_IDLE_TIMEOUT =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("CONNECT_IDLE_TIMEOUT");

    public static final IConfigPath ROUTE_INDOUBT_TIMEOUT =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("INDOUBT_TIMEOUT");

    public static final IConfigPath ROUTE_ROUTING_TIMEOUT =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("ROUTING_TIMEOUT");

    public static final IConfigPath ROUTE_INDOUBT_RECONNECT_INTERVAL =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("INDOUBT_RECONNECT_INTERVAL");

    public static final IConfigPath ROUTE_CONNECT_RETRY_COUNT =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("CONNECT_RETRY_COUNT");

    public static final IConfigPath ROUTE_CONNECT_RETRY_INTERVAL =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("CONNECT_RETRY_INTERVAL");

    /**
     * The forwarding flag and GLOBAL_SUBSCRIPTION_EXPIRATION below belong to the routing group,
     * not to the Global Subscriptions child bean that createDefaultChildBeans makes.
     */
    public static final IConfigPath ENABLE_GLOBAL_SUBSCRIPTIONS_FORWARDING =
            ConfigFactory.createConfigPath(ROUTE_PARAM).append("ENABLE_GLOBAL_SUBCRIPTIONS_FORWARDING");

   public static final IConfigPath GLOBAL_SUBSCRIPTION_EXPIRATION =
            ConfigFactory.createConfigPath(ROUTE_PARAM).append("GLOBAL_SUBSCRIPTION_EXPIRATION");

   /**
    * Thread counts and the flow control monitor interval for routing. These are plain addresses
    * that no method here touches.
    */
   public static final IConfigPath HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS");

   public static final IConfigPath HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS");

   public static final IConfigPath ROUTING_THREADS =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("ROUTING_THREADS");

   public static final IConfigPath FC_MONITOR_INTERVAL =
        ConfigFactory.createConfigPath(ROUTE_PARAM).append("FC_MONITOR_INTERVAL");



    // connection buffers

    public static final IConfigPath OUTGOING_MSG_BUFFER_SIZE =
        ConfigFactory.createConfigPath(BUFFERS_PARAM).append("OUTGOING_MSG_BUFFER_SIZE");

    /**
     * Leaves of the connection buffers group.
     */
    public static final IConfigPath PS_GUAR_MSG_BUFFER_SIZE =
            ConfigFactory.createConfigPath(BUFFERS_PARAM).append("PS_GUAR_MSG_BUFFER_SIZE");


    public static final IConfigPath WAIT_MSG_BUFFER_SIZE =
        ConfigFactory.createConfigPath(BUFFERS_PARAM).append("WAIT_MSG_BUFFER_SIZE");


    /**
     * Tunneling proxy settings, including a proxy password leaf, grouped under TUNNELING_PARAM.
     */
    public static final IConfigPath TUNNELING_PROXY_URL =
            ConfigFactory.createConfigPath(TUNNELING_PARAM).append("TUNNELING_PROXY_URL");

    public static final IConfigPath TUNNELING_PROXY_USER_NAME =
            ConfigFactory.createConfigPath(TUNNELING_PARAM).append("PROXY_USER_NAME");

    public static final IConfigPath TUNNELING_PROXY_PASSWORD =
            ConfigFactory.createConfigPath(TUNNELING_PARAM).append("PROXY_PASSWORD");


    // recovery logs

    public static final IConfigPath LOG_MAX_FILE_SIZE =
        ConfigFactory.createConfigPath(LOG_PARAM).append("RECOVERY_LOG_MAX_FILE_SIZE");

    /**
     * Recovery log leaves: size, block, queue, notify factor, path and the XONCE_RECOVERY flag.
     */
    public static final IConfigPath LOG_BLOCK_SIZE =
        ConfigFactory.createConfigPath(LOG_PARAM).append("RECOVERY_LOG_BLOCK_SIZE");

    public static final IConfigPath LOG_QUEUE_SIZE =
        ConfigFactory.createConfigPath(LOG_PARAM).append("RECOVERY_LOG_QUEUE_SIZE");

    public static final IConfigPath NOTIFY_LOG_FACTOR =
        ConfigFactory.createConfigPath(LOG_PARAM).append("RECOVERY_LOG_NOTIFY_FACTOR");

    public static final IConfigPath LOG_PATH =
        ConfigFactory.createConfigPath(LOG_PARAM).append("RECOVERY_LOG_PATH");

    public static final IConfigPath XONCE_RECOVERY =
            ConfigFactory.createConfigPath(LOG_PARAM).append("XONCE_RECOVERY");


    // distributed transactions

    public static final IConfigPath TXN_IDLE_TIMEOUT =
        ConfigFactory.createConfigPath(TXN_PARAM).append("TXN_IDLE_TIMEOUT");

    /**
     * Leaves of the distributed transaction group.
     */
    public static final IConfigPath TXN_BUFFER_SIZE =
        ConfigFactory.createConfigPath(TXN_PARAM).append("TXN_BUFFER_SIZE");

    public static final IConfigPath TXN_PRIMARY_THREADS =
        ConfigFactory.createConfigPath(TXN_PARAM).append("TXN_PRIMARY_THREADS");

    public static final IConfigPath TXN_SECONDARY_THREADS =
        ConfigFactory.createConfigPath(TXN_PARAM).append("TXN_SECONDARY_THREADS");

    // database connection

    public static final IConfigPath MQSTORE_DB_CONNECT =
        ConfigFactory.createConfigPath(DB_PARAM).append("MQSTORE_DB_CONNECT");

    /**
     * The database store type shares DB_PARAM with MQSTORE_DB_CONNECT.
     */
    public static final IConfigPath DATABASE_STORE_TYPE =
        ConfigFactory.createConfigPath(DB_PARAM).append("DATABASE_STORE_TYPE");

    /**
     * Duplicate detection settings, appended to INDEXED_TXN_PARAM and so stored under
     * DUPLICATE_DETECTION_PARAMETERS.
     */
    public static final IConfigPath INDEXED_TXN =
            ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN");

    public static final IConfigPath INDEXED_TXN_DB_SHARED =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_DB_SHARED");

    public static final IConfigPath INDEXED_TXN_DB_USER =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_DB_USER");

    public static final IConfigPath INDEXED_TXN_DB_PASSWORD =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_DB_PASSWORD");

    public static final IConfigPath INDEXED_TXN_DB_CONNECT =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_DB_CONNECT");

    public static final IConfigPath INDEXED_TXN_DB_PROPERTIES =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_DB_PROPERTIES");

    public static final IConfigPath INDEXED_TXN_JDBC_DRIVER =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_JDBC_DRIVER");

    public static final IConfigPath INDEXED_TXN_TABLE_NAME =
        ConfigFactory.createConfigPath(INDEXED_TXN_PARAM).append("INDEXED_TXN_TABLE_NAME");


    // publish/subscribe msg store
    public static final IConfigPath PS_DB_QUEUE_SIZE =
        ConfigFactory.createConfigPath(PUBSUB_PARAMS).append("PS_DB_QUEUE_SIZE");

    /**
     * Publish/subscribe store leaves beside PS_DB_QUEUE_SIZE.
     */
    public static final IConfigPath FLOW_TO_DISK =
    	ConfigFactory.createConfigPath(PUBSUB_PARAMS).append("FLOW_TO_DISK");

    public static final IConfigPath MAX_TOPIC_DB_SIZE =
        ConfigFactory.createConfigPath(PUBSUB_PARAMS).append("MAX_TOPIC_DB_SIZE");

    // notification

    public static final IConfigPath DMQ_NOTIFY_FACTOR =
        ConfigFactory.createConfigPath(NOTIFY_PARAM).append("DMQ_NOTIFY_FACTOR");

    // security

    public static final IConfigPath ENABLE_SECURITY =
        ConfigFactory.createConfigPath(SECURITY_PARAM).append("ENABLE_SECURITY");

    /**
     * ENABLE_SECURITY, just above, is the flag that rename, copy, delete and
     * createDefaultChildBeans read. The QoP, access mediation and JMSXUserID switches here are
     * only declared.
     */
    public static final IConfigPath SET_JMSXUSERID =
        ConfigFactory.createConfigPath(SECURITY_PARAM).append("SET_JMSXUSERID");

    public static final IConfigPath ENABLE_QOP_SECURITY =
    	ConfigFactory.createConfigPath(SECURITY_PARAM).append("ENABLE_QOP_SECURITY");

    public static final IConfigPath ENABLE_ACCESS_MEDIATION =
        ConfigFactory.createConfigPath(SECURITY_PARAM).append("ENABLE_ACCESS_MEDIATION");

    // references

    public static final IConfigPath AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF =
        ConfigFactory.createConfigPath(REFERENCES).append("AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF");

    /**
     * validateSecurity requires both this policy reference and the authentication domain reference
     * whenever security is on and no cluster is referenced.
     */
    public static final IConfigPath AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF =
        ConfigFactory.createConfigPath(REFERENCES).append("AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF");

    public static final IConfigPath CERTIFICATE_STORE_CONFIG_ELEMENT_REF =
        ConfigFactory.createConfigPath(REFERENCES).append("CERTIFICATE_STORE_ELEMENT_REF");

    /**
     * Reference to the Routing child bean. copyPlugin points the copy at the bean one level below
     * the copied Routing folder.
     */
    public static final IConfigPath REF_ROUTING =
        ConfigFactory.createConfigPath(REFERENCES).append("ROUTING_CONFIG_ELEMENT_REF");

    /**
     * Reference to the Acceptors child bean. validateSSLParameters scans it for SSL acceptors, and
     * createDefaultChildBeans fills it when empty.
     */
    public static final IConfigPath REF_ACCEPTORS =
        ConfigFactory.createConfigPath(REFERENCES).append("ACCEPTOR_CONFIG_ELEMENT_REF");

    /**
     * Reference to the Queues child. copyPlugin loads it at the copied folder path itself, not one
     * level deeper.
     */
    public static final IConfigPath REF_QUEUES =
        ConfigFactory.createConfigPath(REFERENCES).append("QUEUE_CONFIG_ELEMENT_REF");

    /**
     * A cluster reference makes rename, copy and edit update the cluster. It also exempts the
     * broker from the domain and policy check in validateSecurity, and a converting copy of a
     * template removes it.
     */
    public static final IConfigPath REF_CLUSTER =
        ConfigFactory.createConfigPath(REFERENCES).append("CLUSTER_CONFIG_ELEMENT_REF");

    /**
     * Reference to the Global Subscriptions bean. It is created and copied only together with
     * Routing.
     */
    public static final IConfigPath REF_GLOBAL_SUBSCRIPTIONS =
        ConfigFactory.createConfigPath(REFERENCES).append("GLOBAL_SUBSCRIPTIONS_CONFIG_ELEMENT_REF");

    /**
     * Appended to REF_ROUTING rather than to REFERENCES, so it addresses ROUTES one step below the
     * routing reference.
     */
    public static final IConfigPath REF_ROUTING_ROUTES =
        ConfigFactory.createConfigPath(REF_ROUTING).append("ROUTES");

    /**
     * Holds the backup broker bean. Once set, the create-backup action is disabled and the
     * go-to-backup action can be enabled. Delete removes the backup's folder with the primary, and
     * copy duplicates the backup and relinks it both ways.
     */
    public static final IConfigPath REF_BACKUPBROKER =
        ConfigFactory.createConfigPath(REFERENCES).append("BACKUP_CONFIG_ELEMENT_REF");

    /**
     * Reference to the Replication Connections child. Like REF_QUEUES, copyPlugin loads it at the
     * copied folder path.
     */
    public static final IConfigPath REF_REPLICATION_CONNECTIONS =
        ConfigFactory.createConfigPath(REFERENCES).append("REPLICATION_CONNECTIONS_ELEMENT_REF");

    // cluster

    public static final IConfigPath LB_ENABLED =
        ConfigFactory.createConfigPath(CLUSTER_PARAM).append("ENABLE_LOAD_BALANCING");

    /**
     * Cluster load balancing leaves; only the cluster reference itself is acted on in this class.
     */
    public static final IConfigPath LB_WEIGHT =
        ConfigFactory.createConfigPath(CLUSTER_PARAM).append("LOAD_BALANCING_WEIGHT");

    // connection tuning

    public static final IConfigPath TCP_NODELAY =
            ConfigFactory.createConfigPath(CONN_PARAM).append("TCP_NODELAY");

    /**
     * Connection tuning leaves under CONNECTION_TUNING_PARAMETERS.
     */
    public static final IConfigPath DOMAIN_SUFFIX_SEARCH_ORDER =
            ConfigFactory.createConfigPath(CONN_PARAM).append("DOMAIN_SUFFIX_SEARCH_ORDER");

    public static final IConfigPath MAX_CONNECTIONS =
    	ConfigFactory.createConfigPath(CONN_PARAM).append("MAX_CONNECTIONS");

    public static final IConfigPath CLIENT_RECONNECT_TIMEOUT =
    	ConfigFactory.createConfigPath(CONN_PARAM).append("CLIENT_RECONNECT_TIMEOUT");

    // cipher suite info
    public static final IConfigPath CIPHER =
        ConfigFactory.createConfigPath(CIPHER_INFO).append("CIPHER");
    /**
     * CIPHER_INFO as a whole is replaced in propagateModelEdit with the map the property sheet
     * returns, whenever that map is not null.
     */
    public static final IConfigPath DIGEST =
        ConfigFactory.createConfigPath(CIPHER_INFO).append("DIGEST");
    public static final IConfigPath USE_SONIC_SUITE=
        ConfigFactory.createConfigPath(CIPHER_INFO).append("USE_SONIC_SUITE");

    /**
     * Separate group constant for replication. The six leaves below are appended to it:
     * persistence, failure detection, retry, ping and connect timings.
     */
    public static final IConfigPath BROKER_REPLICATION_PARAMETERS=
        ConfigFactory.createConfigPath("BROKER_REPLICATION_PARAMETERS");
    public static final IConfigPath REPLICATE_PERSISTENT=
        ConfigFactory.createConfigPath(BROKER_REPLICATION_PARAMETERS).append("REPLICATE_PERSISTENT");
    public static final IConfigPath FAILURE_DETECT_TIMEOUT=
        ConfigFactory.createConfigPath(BROKER_REPLICATION_PARAMETERS).append("FAILURE_DETECT_TIMEOUT");
    public static final IConfigPath RETRY_INTERVAL=
        ConfigFactory.createConfigPath(BROKER_REPLICATION_PARAMETERS).append("RETRY_INTERVAL");
    public static final IConfigPath PING_INTERVAL=
        ConfigFactory.createConfigPath(BROKER_REPLICATION_PARAMETERS).append("PING_INTERVAL");
    public static final IConfigPath CONNECT_TIMEOUT=
        ConfigFactory.createConfigPath(BROKER_REPLICATION_PARAMETERS).append("CONNECT_TIMEOUT");
    /**
     * The ping timeout and ping interval are the pair that validatePingIntervalIfConfigured
     * compares as text.
     */
    public static final IConfigPath PING_TIMEOUT=
        ConfigFactory.createConfigPath(BROKER_REPLICATION_PARAMETERS).append("PING_TIMEOUT");

    /* Ixderio */
    // InterceptorRegistration and InterceptorPayloadCapture plugins
    public static final IConfigPath IXDERIO_INTERCEPTOR = ConfigFactory
       .createConfigPath("IXDERIO_PARAMETERS").append(ConfigFactory.createConfigPath("IXDERIO_INTERCEPTOR"));

    /**
     * Both interceptor paths join two one-segment paths, so each has two segments like the other
     * leaves, though built with a path argument instead of a name string.
     */
    public static final IConfigPath PAYLOAD_CAPTURE = ConfigFactory
       .createConfigPath("IXDERIO_PARAMETERS").append(ConfigFactory.createConfigPath("PAYLOAD_CAPTURE"));


    /**
     * A one-segment path not appended to any group.
     */
    public static final IConfigPath ARCHIVE_NAME =
        ConfigFactory.createConfigPath("ARCHIVE_NAME");



    /**
     * Returned unchanged by getRevertFilteredAttributes. The only entry is BROKER_NAME, which
     * rename, copy and creation all derive from the folder name.
     */
    private static final IConfigPath[] FILTERED_REVERT_ATTRIBUTES = new IConfigPath[]
        {
        BROKER_NAME
        };


    /**
     * Creates a new BrokerPlugin instance.
     *
     * @param context
     * @param id
     * @param data
     */
    public BrokerPlugin(IPluginContext context, String id, Map data)
    {
        // All plugin state is set up by the superclass. m_model stays null until createModel
        // builds it, and m_productDecoder stays null until first use.
        super(context, id, data);
    }


    /**
     * Built lazily by getCachedProductDecoder from the product version and the bean's control
     * number. Every propagateModelEdit sets it back to null, so the next menu enable check decodes
     * the current control number. If building it fails, it stays null, and both backup actions
     * report disabled.
     */
    private ProductDecoder m_productDecoder = null;

    /**
     * @see com.bradetec.ma.plugin.IPlugin#getPluginMenuItems()
     */
    public JComponent[] getPluginMenuItems()
    {
        // Each call wraps new action objects around this plugin. Their isEnabled checks run
        // against the current model at the time they are asked.
        JBasicMenuItem createBackup = new JBasicMenuItem(new CreateBackupBrokerAction(this) );
        JBasicMenuItem goToBackup = new JBasicMenuItem(new GoToBackupBrokerAction(this) );

        return new JComponent[]
                {
                createBackup,
                goToBackup
                };
    }

    /*
     * @see AbstractPlugin#onRenamed(String)
     */
    public void onRenamed(String newName)
    {
        // The superclass handles the node name first. The beans are refreshed afterwards so the
        // model reflects the stored state after the rename.
        super.onRenamed(newName);

        try
        {
            IConfigBean backupBroker = null;
            // The model's data object is the broker bean itself. A backup found through
            // REF_BACKUPBROKER is refreshed as well, since it is a separate bean linked to this
            // one.
            IConfigBean bean = (IConfigBean)((ConfigBeanModel)getModel()).getData();
            bean.refresh();

            // Refresh the backupbroker if one exists
            if( (backupBroker = (IConfigBean) bean.getAttribute(REF_BACKUPBROKER)) != null)
            {
                backupBroker.refresh();
            }
        } catch (Exception e)
        {
            // Failures are only reported. The rename has already happened and is not undone here.
            logException(e);
        }
    }

    /**
     * @see com.bradetec.ma.plugin.IConfigPlugin#renamePlugin(com.bradetec.mx.config.IConfigServer, java.lang.String)
     */
    public void renamePlugin(IConfigServer configServer, String newPath)
        throws Exception
    {
        // reject a rename to the same path
        if( getPluginPath().trim().equals(newPath.trim()))
        {
            // Both paths are trimmed before comparing, so "/A/B" and "/A/B " count as the same and
            // are rejected.
            throw new Exception("Can't rename - new path is same as old path");
        }

        // Confirm the rename action
        String oldName = getPluginPath().substring(getPluginPath().lastIndexOf('/') + 1).trim();
        // Splits both paths at their last '/'. For "/Brokers/B1" to "/Brokers/B2", the names are
        // B1 and B2 and both base paths are "/Brokers". Each path must contain a '/', otherwise
        // substring(0, -1) throws.
        String newName = newPath.substring(newPath.lastIndexOf('/') + 1).trim();
        String oldBasePath = getPluginPath().substring(0, getPluginPath().lastIndexOf('/')).trim();
        String newBasePath = newPath.substring(0, newPath.lastIndexOf('/')).trim();

        String errMsg = "Rename operation cancelled";

        // Asks for confirmation when the folder stays the same or the last segment changes. Only a
        // move to another folder under the same name skips the question: "/A/B1" to "/A/B2" asks,
        // "/A/B1" to "/C/B1" does not.
        if( oldBasePath.equals(newBasePath) || !oldName.equals(newName) )
        {
            if (MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to rename broker '" + getPluginName()
                                                                + "' to '" + newName + "'.\r\n" +
                                                                "This may require the Broker database tables to be recreated.",
                                                                "Rename Configuration",
                                                                JOptionPane.QUESTION_MESSAGE,
                                                                JOptionPane.YES_NO_OPTION) !=
                JOptionPane.YES_OPTION)
            {
                // Nothing has been written yet, so throwing here leaves the configuration
                // untouched.
                throw new UnsupportedOperationException(errMsg);
            }

        }
        // _getPluginPath addresses the broker bean inside the folder that getPluginPath names.
        // copyPlugin builds that bean path the same way, with buildPath(folder, _getPluginName()).
        IConfigBean bean = (IConfigBean)configServer.loadConfigElement(_getPluginPath());

        // unassign all users from the Roles defined in this broker and
        // delete the 'this broker' role
        if( ! (bean instanceof IConfigPrototype) )
        {
            // Templates (IConfigPrototype) skip the security steps. The broker's users are
            // unassigned while BROKER_NAME still holds the old name; setAuthenticationDomain runs
            // further down, after the new name has been set.
            if( (Boolean)bean.getAttribute(ENABLE_SECURITY) == true )
            {
                InterPluginValidation.removeBrokerUser(bean);
            }
        }

        // The routing node name follows the broker name only if the two were equal, or both unset,
        // before the rename. A route name chosen separately is kept.
        if (isBrokerAndRouteNameSame(bean))
        {
            bean.setAttribute(BrokerPlugin.ROUTE_NODE_NAME, newName);
        }
        bean.setAttribute(BrokerPlugin.BROKER_NAME, newName);

        if( ! (bean instanceof IConfigPrototype) )
        {
            if( (Boolean)bean.getAttribute(ENABLE_SECURITY) == true )
            {
                // rename all the references to this broker on the security (appropriate domain)

                InterPluginValidation.setAuthenticationDomain(bean);


                 // Check to see if we have to update a cluster that this broker references
                IConfigBean cluster = null;
                // Only secured instances with a cluster reference reach this step. The cluster
                // beans that propagateBrokerInClustersDomain reports as changed are stored in one
                // call, before the folder itself is renamed.
                if((cluster = (IConfigBean) bean.getAttribute(REF_CLUSTER)) != null)
                {
                    List updatedBeans = InterPluginValidation.propagateBrokerInClustersDomain(bean, cluster);

                    if(!updatedBeans.isEmpty())
                    {
                        IConfigElement[] updated = new IConfigElement[updatedBeans.size()];
                        updatedBeans.toArray(updated);

                        configServer.storeConfigElements(updated, new String[0]);
                    }
                }
            }
        }
        // The folder rename comes last, after every confirmation and every related update has
        // succeeded.
        configServer.rename(getPluginPath(), newPath);
    }


    /**
     * @see com.bradetec.ma.plugin.IConfigPlugin#deletePlugin(com.bradetec.mx.config.IConfigServer)
     */
    public void deletePlugin(IConfigServer configServer) throws Exception
    {
        // Loaded before deletion so that the backup reference and the security flag can still be
        // read.
        IConfigBean broker = (IConfigBean)configServer.loadConfigElement( _getPluginPath() );

        IConfigBean backupBroker = null;

        if (broker != null)
        {
            // With a backup present, the user must confirm. Any answer other than yes aborts the
            // delete before anything is removed.
            backupBroker = (IConfigBean) broker.getAttribute(REF_BACKUPBROKER);
            if(backupBroker != null)
            {
                if( MgmtConsole.getMgmtConsole().showConfirmDialog(
                    "Deleting this primary broker will also delete the configuration of its backup broker. \r\n" +
                    "Do you want to continue?",
                    "Delete Confirmation",
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                {
                    throw new UnsupportedOperationException("Delete operation cancelled by user");
                }
            }
            // If security is on, the broker's users are unassigned while the bean still exists.
            if(((Boolean) broker.getAttribute(ENABLE_SECURITY)).booleanValue())    //If security is enabled then unassign the brokers role from all the users
            {
                InterPluginValidation.removeBrokerUser(broker);
            }
        }

        // Removes the primary's whole folder. The backup is removed afterwards, and only if the
        // primary's deletion did not throw.
        getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, getPluginPath());

        if(backupBroker != null)
        {
            String backupBrokerPath = backupBroker.getName();
            // The backup bean's name is a bean path. Dropping its last segment gives the backup's
            // folder, so "/X/Y/Z" becomes "/X/Y", and that folder is what gets deleted.
            backupBrokerPath = backupBrokerPath.substring(0, backupBrokerPath.lastIndexOf('/'));
            getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, backupBrokerPath);
        }
    }

    /**
     * True when both names are null, or when the broker name is set and equals the route name. A
     * null broker name with a set route name gives false. Exceptions are logged and also give
     * false.
     */
    private boolean isBrokerAndRouteNameSame(IConfigBean bean)
    {
        boolean res = false;
        try
        {
            String nameBroker = (String)bean.getAttribute(BrokerPlugin.BROKER_NAME);
            String nameRoute = (String)bean.getAttribute(BrokerPlugin.ROUTE_NODE_NAME);
            if (( nameBroker == null && nameRoute == null)
                || ( nameBroker != null &&  nameBroker.equals(nameRoute) ))
            {
                res = true;
            }
        }
        catch (Exception e)
        {
            logException(e);
        }

        return res;
    }


    /**
     * @see com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin#createReadablePluginContentPane()
     */
    protected IContentPane createReadablePluginContentPane()
    {
         // The read-only view of this node is the generic plugin content pane built around this
         // plugin.
         return new PluginContentPane(this);
    }

    /**
     * @see com.bradetec.ma.plugin.IConfigPlugin#getPropSheetDialog()
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        // A new dialog, validator and propagator are made on each call. The validator remembers
        // the SSL provider as it was when the dialog opened, so validateSSLParameters can tell
        // whether the user changed it.
        BrokerPropSheet dlg = new BrokerPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
        BrokerValidator validator = new BrokerValidator();

        // Fallback provider class, used only when reading the attribute throws. If the attribute
        // is merely unset, null is passed on, and the validator then skips the provider change
        // check.
        String sslProvider = "progress.message.net.ssl.jsse.jsseSSLImpl";
        // try to set the SSL Provider in the validator
        try
        {
            sslProvider = (String)((ConfigBeanModel)getModel()).getData().getAttribute(SSL_PROVIDER);
        }
        catch (Exception e)
        {
            logException(e);
        }

        validator.setSslProvider(sslProvider);
        dlg.setValidator(validator);
        dlg.setPropagator(new BrokerPropagator(this, dlg));
        return dlg;
    }

    /*
     * @see IConfigPlugin#createModel(IConfigServer, boolean)
     */
    public Object createModel(IConfigServer server, boolean isTemplate)
    {
        // The model is built once and cached in m_model. Later calls return it regardless of the
        // server or isTemplate passed in.
        if( m_model == null )
        {
            IConfigBean bean = null;

            try
            {

                Helper.logDebugMessage("createModel("+_getPluginPath()+")");

                PluginAttributes attributes = getAttributes();

                String path = _getPluginPath();

                String type = attributes.getType();
                String cVersion = attributes.getConfigVersion();
                String pVersion = attributes.getProductVersion();

                // Type, config version and product version come from the plugin's attributes;
                // isTemplate decides whether a template bean is created.
                bean = ConfigHelper.createBean(server, path, type, cVersion, pVersion, isTemplate);
            } catch (Exception e)
            {
                // If creation fails, the error is reported, m_model stays null and null is
                // returned, so a later call tries again.
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                    "Failed to create model: " + _getPluginPath(), e, false);
            }

            if (bean != null)
            {
                // Only a freshly built bean gets the internal defaults. A cached model is never
                // touched again by this method.
                m_model = new ConfigBeanModel(bean, getPluginName());
                // The SSL defaults are written onto the new bean only, when the model is built.
                buildModelInternalDefaults(bean);
            }
        }
        return m_model;
    }

    /*
     * @see IPlugin#expand()
     */
    public boolean expand()
    {
        // Adds the four child folder nodes in a fixed order: Queues, Acceptors, Routing,
        // Replication Connections. Each child gets a TEMPLATE_TYPE entry when this plugin's
        // attributes hold one.
        try
        {
            String cVersion = getAttributes().getConfigVersion();
            String pVersion = getAttributes().getProductVersion();
            IConfigContext context = getPluginContext().getConfigContext();
             Map metaMap = new HashMap();
             String tType = (String) getAttributes().get("TEMPLATE_TYPE");
             if (tType != null)
             {
                 metaMap.put("TEMPLATE_TYPE", tType);
             }

            // If any factory or plugin creation throws, the remaining children are skipped; those
            // already inserted stay. The method returns true whether or not that happened.
            IPluginFactory factory = context.getPluginFactory("MQ_QUEUES", cVersion, pVersion);
            insert(factory.createPlugin(getPluginContext(), "Queues", pVersion, metaMap ));

            factory = context.getPluginFactory("MQ_ACCEPTORS", cVersion, pVersion);
            insert(factory.createPlugin(getPluginContext(), "Acceptors", pVersion, metaMap ));

            factory = context.getPluginFactory("MQ_ROUTES", cVersion, pVersion);
            insert(factory.createPlugin(getPluginContext(), "Routing", pVersion, metaMap));

            factory = context.getPluginFactory("MQ_REPLICATION_CONNECTIONS", cVersion, pVersion);
            insert(factory.createPlugin(getPluginContext(), "Replication Connections", pVersion, metaMap ));

        } catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4,
                "Failed to expand the Broker", e, true);
        }

        return true;
    }

    /*
     * @see IPlugin#copyPlugin(IConfigServer,String,Object)
     */
    public void copyPlugin(IConfigServer server, String path, Object copyData) throws Exception
    {
        // path is the new broker's folder. newPath is the broker bean inside it, and newName is
        // the folder's last segment, so "/Brokers/B1 Copy" gives the name "B1 Copy".
        String newPath = ConfigHelper.buildPath(path, _getPluginName());
        String newName = path.substring(path.lastIndexOf('/')+1);
        // The superclass copy must run first: the new bean only exists at newPath once it has
        // finished.
        super.copyPlugin(server, path, copyData);

        // copyData carries the convert flag as a Boolean; null means no conversion.
        boolean convert = copyData == null ? false : ((Boolean)copyData).booleanValue();

        IConfigBean newBrokerBean = (IConfigBean)server.loadConfigElement(newPath);
        IConfigBean thisBrokerBean = (IConfigBean)server.loadConfigElement(_getPluginPath());

        // The route name follows the new name unless a template is being converted, in which case
        // the copied route name is kept. BROKER_NAME is set in every case.
        if (!convert || !(thisBrokerBean instanceof IConfigPrototype))
        {
            if (isBrokerAndRouteNameSame(thisBrokerBean))
            {
                newBrokerBean.setAttribute(BrokerPlugin.ROUTE_NODE_NAME, newName);
            }
        }
        newBrokerBean.setAttribute(BrokerPlugin.BROKER_NAME, newName);

        // if we have configuration for an embedded queues folder, duplicate it
        QueuesPlugin queuesPlugin = (QueuesPlugin) findChildNode("Queues");
        // Children are copied only if their nodes are present in the tree. A child that was never
        // added leaves the copy's reference as the superclass copy left it.
        if (queuesPlugin != null)
        {
            // pass the path of the folder
            String copyPath = ConfigHelper.buildPath(path, "Queues"); //$NON-NLS-1$
            queuesPlugin.copyPlugin(server, copyPath, copyData);
            // The Queues reference is loaded at the copied folder path itself. Acceptors and
            // Routing below are loaded one level deeper, at the bean named after the child plugin.
            newBrokerBean.setAttribute(REF_QUEUES, server.loadConfigElement(copyPath));
        }

        AcceptorsPlugin acceptorsPlugin = (AcceptorsPlugin) findChildNode("Acceptors");
        if (acceptorsPlugin != null)
        {
            // pass the path of the folder
            String copyPath = ConfigHelper.buildPath(path, "Acceptors"); //$NON-NLS-1$
            acceptorsPlugin.copyPlugin(server, copyPath, copyData);
            newBrokerBean.setAttribute(REF_ACCEPTORS, server.loadConfigElement(ConfigHelper.buildPath(copyPath, acceptorsPlugin._getPluginName())));
        }

        RoutesNodePlugin routesPlugin = (RoutesNodePlugin) findChildNode("Routing");
        if (routesPlugin != null)
        {
            // pass the path of the folder
            String copyPath = ConfigHelper.buildPath(path, "Routing"); //$NON-NLS-1$
            routesPlugin.copyPlugin(server, copyPath, copyData);
            newBrokerBean.setAttribute(REF_ROUTING, server.loadConfigElement(ConfigHelper.buildPath(copyPath, routesPlugin._getPluginName())));

            // Global Subscriptions is looked up under the Routing node and copied into the copied
            // Routing folder, so it is only copied when Routing is.
            GlobalSubscriptionsPlugin gsPlugin = (GlobalSubscriptionsPlugin) routesPlugin.findChildNode("Global Subscriptions");
            if (gsPlugin != null)
            {
                // pass the path of the folder
                String cPath = ConfigHelper.buildPath(copyPath, "Global Subscriptions"); //$NON-NLS-1$
                gsPlugin.copyPlugin(server, cPath, copyData);
                newBrokerBean.setAttribute(REF_GLOBAL_SUBSCRIPTIONS, server.loadConfigElement(cPath));
            }

        }

        ReplicationConnectionsPlugin connectionsPlugin = (ReplicationConnectionsPlugin) findChildNode("Replication Connections");
        if (connectionsPlugin != null)
        {
            // pass the path of the folder
            String copyPath = ConfigHelper.buildPath(path, "Replication Connections"); //$NON-NLS-1$
            connectionsPlugin.copyPlugin(server, copyPath, copyData);
            newBrokerBean.setAttribute(REF_REPLICATION_CONNECTIONS, server.loadConfigElement(copyPath));
        }

        // check for a backup broker
        Object thisBackupBroker = thisBrokerBean.getAttribute(REF_BACKUPBROKER);
        // The backup's folder is its bean path without the last segment, as in deletePlugin.
        if (thisBackupBroker != null)
        {
            String thisPath = ((IConfigBean) thisBackupBroker).getName();
            thisPath = thisPath.substring(0, thisPath.lastIndexOf('/'));

            // The backup node is found through the selected workspace window. If no plugin comes
            // back, the backup is neither copied nor relinked.
            BackupBrokerPlugin backupPlugin = (BackupBrokerPlugin) MgmtConsole.getMgmtConsole().getSelectedWorkspaceWindow().goToConfiguration(thisPath, true, false);

            if (backupPlugin != null)
            {
                // The backup copy goes beside the new broker's folder. Its name comes from
                // PastePluginAction's name format and a path check against the server, with the
                // convert flag passed along.
                String basePath = path.substring(0, path.lastIndexOf('/'));

                String[] name = PastePluginAction.getNameFormat(convert, backupPlugin);
                String copyPath = PastePluginAction.getValidPath(server, basePath, backupPlugin.getPluginName(), name);
                backupPlugin.copyPlugin(server, copyPath, copyData);
                
                // Update the BackupBroker to reference the primary broker
                String newBackupPath = ConfigHelper.buildPath(copyPath, _getPluginName());
                // Links the two copies both ways: the new backup's REF_PRIMARYBROKER points at the
                // new broker, and the new broker's REF_BACKUPBROKER points at the new backup.
                IConfigBean newBackupBrokerBean = (IConfigBean) server.loadConfigElement(newBackupPath);
                newBackupBrokerBean.setAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER, newBrokerBean);
                newBrokerBean.setAttribute(REF_BACKUPBROKER, newBackupBrokerBean);

            }
        }


        // A copied instance joins the referenced cluster and, when secured, gets its role set up
        // in the domain. A converted template copy instead drops its cluster reference.
        if ( ! (newBrokerBean instanceof IConfigPrototype) )
        {
            if( newBrokerBean.getAttribute(REF_CLUSTER) != null  )
            {
                // add the broker to appropriate cluster
                InterPluginValidation.updateClusters( server, (IConfigBean)newBrokerBean.getAttribute(REF_CLUSTER), newBrokerBean);
            }

            // If security is enabled then assigne the brokers role to all the users defined in the appropriate domain.
            if( ((Boolean) newBrokerBean.getAttribute(ENABLE_SECURITY)).booleanValue() )
            {
                InterPluginValidation.setAuthenticationDomain(newBrokerBean);  // add this broker's role and assign for all the users
            }
        }
        else
        {
            if ( convert )
            {
                if( newBrokerBean.getAttribute(REF_CLUSTER) != null )
                {
                    newBrokerBean.removeAttribute(REF_CLUSTER);
                }
            }
        }
        // Only the new broker bean is stored here. The children and the backup are written by
        // their own copyPlugin calls.
        server.storeConfigElement(newBrokerBean);    // so that after function completion everything is in sync

        return;
    }

    /**
     * The model's data object is the broker bean.
     */
    private IConfigBean getBrokerBean(ModelObjectAdapter adapter) throws Exception
    {
        return (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
    }

    /**
     * For a template, returns every instance of the prototype, in the set's iteration order and
     * without the template itself; an instance gives a one-element array. Which case applies is
     * decided by isTemplatePrototype(), and the bean is then cast to match.
     */
    private IConfigBean[] getBrokerInstances(IConfigBean broker)
        throws Exception
    {
        IConfigBean[] instance = null;

        if(isTemplatePrototype())
        {
            List list = new ArrayList();
            IConfigPrototype beanPrototype = (IConfigPrototype) broker;
            IConfigBean cluster = (IConfigBean)broker.getAttribute(REF_CLUSTER);

            Set instanceSet = beanPrototype.getPrototypeInstances();
            Iterator i = instanceSet.iterator();

            while(i.hasNext())
            {
                list.add( i.next() );
            }
            instance = (IConfigBean[])list.toArray(new IConfigBean[list.size()]);
        }
        else
        {
            instance = new IConfigBean[] { broker };
        }
        return instance;
    }

    /**
     * Writes the SSL defaults onto a bean that createModel has just built, replacing whatever
     * createBean put there: provider class, PKCS7 chain form, relative certificate and key paths,
     * key password, and client authentication off.
     */
    protected void buildModelInternalDefaults(IConfigBean beanModel)
    {
        try
        {
            // The default cipher list is built only to be printed in developer mode; it is not
            // stored on the bean.
            String cipherList = SSLPanel.buildDefaultCipherSuites("RSA_With_RC4_SHA");
            if (MgmtConsole.DEVELOPER_MODE)
            {
            
                System.out.println(cipherList);
            }

            beanModel.setAttribute(BrokerPlugin.SSL_PROVIDER, "progress.message.net.ssl.jsse.jsseSSLImpl");

            beanModel.setAttribute( BrokerPlugin.SSL_CHAIN_FORM, "PKCS7");
            beanModel.setAttribute( BrokerPlugin.SSL_CHAIN, "certs/server.p7c");
            beanModel.setAttribute( BrokerPlugin.SSL_DIRECTORY, "certs/CA");
            beanModel.setAttribute( BrokerPlugin.SSL_KEY, "certs/serverKey.pkcs8");
            beanModel.setAttribute( BrokerPlugin.SSL_KEY_PASSWORD, "password");

            beanModel.setAttribute( BrokerPlugin.SSL_CLIENT, Boolean.FALSE );

        }
        catch ( Exception e )
        {
            // A failure part way through leaves the attributes already written in place and only
            // reports the error.
            MgmtConsole.getMgmtConsole().notifyMessage(4,
                "Unable to create broker SSL defaults.",
                e,
                true);
        }
    }


    /**
     * Every check runs while holding the config server object's monitor, so two validations
     * against the same server cannot overlap. Any non-validation exception is wrapped as a
     * ModelValidationException.
     */
    public class BrokerValidator extends ConfigBeanValidator
    {
        /**
         * m_sslProvider is the provider captured when the dialog opened. m_providerComboBox is the
         * dialog's provider selector, set through setProviderTextField, which
         * validateSSLParameters resets when the user declines a provider change.
         */
        private String m_sslProvider;
        private JComboBox m_providerComboBox;

        public BrokerValidator()
        {
        }

        public void setSslProvider(String providerClass)
        {
            m_sslProvider = providerClass;
        }

        public void setProviderTextField(JComboBox sslProvider)
        {
            m_providerComboBox = sslProvider;
        }

        /**
         * Names the new broker from the view name typed in the dialog. The route node name is
         * filled only while it is unset, so a route name entered explicitly survives. The
         * superclass check runs afterwards, on the named bean.
         */
        public void validateModelCreation(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            try
            {
                ModelAspectId viewAspect = ModelAspectId.forName(ConfigBeanModel.NAME.toString());
                String viewName = (String)adapter.getAspectValue(viewAspect);
                IConfigBean bean = getConfigBean(adapter);

                synchronized(bean.getConfigServer())
                {
                    // set broker name from view name
                    bean.setAttribute(BrokerPlugin.BROKER_NAME, viewName);

                    // route name equal to broker name  by default
                    if( bean.getAttribute(BrokerPlugin.ROUTE_NODE_NAME) == null )
                    {
                        bean.setAttribute(BrokerPlugin.ROUTE_NODE_NAME, viewName);
                    }

                    super.validateModelCreation(adapter);
                }
            }
            catch (Exception e)
            {
                throw new ModelValidationException(e);
            }
        }

        /**
         * Order matters: control number, security, cluster membership, SSL provider and
         * certificate chain are checked in turn. The first failure stops the rest, and the
         * superclass validation runs only if all of them pass.
         */
        public void validateModelEdit(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            try
            {
                IConfigBean bean = getConfigBean(adapter);

                synchronized(bean.getConfigServer())
                {
                    validateControlNumber(adapter);
                    validateSecurity(adapter);
                    validateInterPlugin(adapter);
                    validateSSLParameters(adapter);
                    validateCertificateChainPath(adapter);
                    super.validateModelEdit(adapter);
                }
            }
            catch (Exception e)
            {
                throw new ModelValidationException(e);
            }
        }

        private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
        {
            return (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
        }

        /**
         * Reads the control number as typed in the dialog, not from the bean. A null value fails
         * on trim, and any decoder error is reported as an invalid control number. A number that
         * decodes but has an unknown product code gets its own message, passed through unchanged.
         */
        private void validateControlNumber(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            try
            {
                String ctrlNo = (String)adapter.getAspectValue( ModelAspectId.forName(PRODUCT_CONTROL_NUMBER.toString()) );

                ProductDecoder pd = new ProductDecoder( getAttributes().getProductVersion(), ctrlNo.trim());
                if(!pd.checkProductCode())
                {
                    throw new ModelValidationException("Control Number is valid but Product Code is not recognized!");
                }
            }
            catch(ModelValidationException e)
            {
                throw e;
            }
            catch(Exception e)
            {
                throw new ModelValidationException("Invalid control number specified.", e);
            }
        }

        /**
         * Reads the chain path from the dialog. Null or an empty string is rejected, but a string
         * of spaces passes.
         */
        private void validateCertificateChainPath(ModelObjectAdapter adapter)
        throws ModelValidationException
            {
            try
            {
                String path = (String)adapter.getAspectValue( ModelAspectId.forName(SSL_CHAIN.toString()) );
                if(path == null || path.length() == 0)
                {
                    throw new ModelValidationException("Certificate path can't be an empty string!");
                }
            }
            catch(ModelValidationException e)
            {
                throw e;
            }
        }


        /**
         * Applies only when security is on and no cluster is referenced; both the domain and the
         * policy references must then be set. The flag is unboxed directly, so a null flag throws
         * and ends up wrapped as a validation failure.
         */
        private void validateSecurity(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            try
            {
                IConfigBean broker = getConfigBean(adapter);
                IConfigBean domain = (IConfigBean)broker.getAttribute(AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
                IConfigBean policy = (IConfigBean)broker.getAttribute(AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF);
                Boolean enabled =  (Boolean)broker.getAttribute(ENABLE_SECURITY);

                if( enabled && broker.getAttribute(REF_CLUSTER) == null )
                {
                    if( domain == null )
                    {
                        throw new ModelValidationException("To enable security, " +
                                                           "you must specify both an authentication domain " +
                                                           "and a security policy");
                    }

                    if( policy == null )
                    {
                        throw new ModelValidationException("To enable security, " +
                                                           "you must specify both an authentication domain " +
                                                           "and a security policy");
                    }
                }
            }
            catch(ModelValidationException e)
            {
                throw e;
            }
            catch(Exception e)
            {
                throw new ModelValidationException(e);
            }
        }

        /**
         * setAuthenticationDomain runs during validation whenever security is on, so the bean
         * changes even if a later check fails. With a cluster set, every broker instance must be
         * in that cluster's member list.
         */
        private void validateInterPlugin(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            try
            {
                IConfigBean broker = getConfigBean(adapter);
                IConfigServer server = broker.getConfigServer();

                //------------------------- prepare

                Boolean secEnabled = (Boolean)broker.getAttribute(ENABLE_SECURITY);
                if(secEnabled != null && secEnabled.booleanValue())
                {
                    // set authentication domain at this point to take appropriate authorization policy
                    // for the broker from cluster if specified
                    InterPluginValidation.setAuthenticationDomain(broker);
                }

                IConfigBean[] brokers = getBrokerInstances(broker);

                //------------------------- cluster specific

                IConfigBean cluster = (IConfigBean)broker.getAttribute(REF_CLUSTER);
                if(cluster != null)    // there is a cluster
                {
                    // check if all brokers from instance are in the cluster's broker list
                    InterPluginValidation.checkMemberBrokers(cluster, brokers);
                }
            }
            catch(ModelValidationException e)
            {
                throw e;
            }
            catch(Exception e)
            {
                throw new ModelValidationException(e);
            }
        }


        /**
         * Same rule as the outer getBrokerInstances. isTemplatePrototype here refers to the
         * enclosing BrokerPlugin.
         */
        private IConfigBean[] getBrokerInstances(IConfigBean broker)
            throws Exception
        {
            IConfigBean[] instance = null;

            if(isTemplatePrototype())
            {
                List list = new ArrayList();
                IConfigPrototype beanPrototype = (IConfigPrototype) broker;
                IConfigBean cluster = (IConfigBean)broker.getAttribute(REF_CLUSTER);

                Set instanceSet = beanPrototype.getPrototypeInstances();
                Iterator i = instanceSet.iterator();

                while(i.hasNext())
                {
                    list.add( i.next() );
                }
                instance = (IConfigBean[])list.toArray(new IConfigBean[list.size()]);
            }
            else
            {
                instance = new IConfigBean[] { broker };
            }
            return instance;
        }


        private boolean isSSLinAcceptorsList(IConfigBean masterAcceptor)
            throws ConfigServiceException
        {
            IAttributeMap map = (IAttributeMap) masterAcceptor.getAttribute(AcceptorsPlugin.ACCEPTORS);
            Iterator i = map.keySet().iterator();

            while(i.hasNext())
            {
                IConfigBean acceptor = (IConfigBean) map.getAttribute( (String) i.next() );

                String url = (String)acceptor.getAttribute(AcceptorsPlugin.ACCEPTOR_URL);

                if (url != null
                    && (
                        url.startsWith("ssl") ||
                        url.startsWith("https")
                       )
                   )
                {
                    return true;
                }
            }

            return false;
        }

        /*
         * Validates the SSL specific parameters.
         */
        private void validateSSLParameters(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            // Compares the current bean's provider with the one captured when the dialog opened.
            // Nothing happens when the captured value is null or unchanged.
            try
            {
                IConfigBean broker = (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();

                String sslProvider = (String) broker.getAttribute(SSL_PROVIDER);

                // check if the ssl provider has changed
                if (m_sslProvider != null && !m_sslProvider.equals(sslProvider))
                {
                    //if there are any ssl acceptors notify user
                    IConfigBean masterAcceptor = (IConfigBean) broker.getAttribute(REF_ACCEPTORS);


                    // The question is asked only when an acceptor bean is referenced and at least
                    // one of its acceptors uses an SSL or HTTPS URL.
                    if (masterAcceptor != null && isSSLinAcceptorsList(masterAcceptor) )
                    {

                        // Only an explicit no reverts. Closing the question box returns a
                        // different value and lets the change through.
                        if(MgmtConsole.getMgmtConsole().showConfirmDialog(
                            "Are you sure you want to change the SSL provider? " +
                            "Changing the provider might invalidate the ciphers " +
                            "selected in your individual SSL acceptors. Do you " +
                            "want to proceed?",
                            "Acceptor parameters",
                            JOptionPane.QUESTION_MESSAGE,
                            JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                        {
                            //reset the ssl provider property in the  broker bean
                            try
                            {
                                // The captured provider is written back to the bean and reselected
                                // in the dialog. A validation exception is then always thrown to
                                // stop the edit.
                                broker.setAttribute(AcceptorsPlugin.SSL_PROVIDER, m_sslProvider);
                                m_providerComboBox.setSelectedItem(m_sslProvider);
                            }
                            catch (ConfigServiceException e)
                            {
                                throw new ModelValidationException("Could not revert provider value", e);
                            }
                            throw new ModelValidationException("SSL Provider not changed");
                        } // end user selected no
                    } // end if we have ssl acceptors
                } // end if the ssl provider has changed
            } // end try
            catch(ModelValidationException e)
            {
                throw e;
            }
            catch(Exception e)
            {
                // The cause's message is appended to the text so the dialog shows why the SSL
                // check failed.
                throw new ModelValidationException("Validation of SSL Parameters failed " + e.getMessage(), e);
            }
        }
    }


    /**
     * @see com.bradetec.ma.plugin.IConfigPlugin#getRevertFilteredAttributes()
     */
    public IConfigPath[] getRevertFilteredAttributes()
    {
        // Always the same shared array with BROKER_NAME as its only entry.
        return FILTERED_REVERT_ATTRIBUTES;
    }


    /**
     * m_propSheet supplies the values that are not bean attributes in the dialog, namely the
     * broker password and the cipher info map, which propagateModelEdit copies onto the model.
     */
    class BrokerPropagator extends ConfigBeanPropagator
    {
        private BrokerPropSheet m_propSheet;

        public BrokerPropagator(IConfigPlugin plugin, BrokerPropSheet propSheet)
        {
            super(plugin);
            m_propSheet = propSheet;
        }

        /**
         * If the plugin's path already exists, only a change of folder name is handled. Otherwise
         * a new folder is created and the bean is moved into it. Either way, missing child beans
         * are created next and the full edit propagation runs last, so clusters, password and
         * cipher info apply to new brokers too.
         */
        public void propagateModelCreation(ModelObjectAdapter adapter)
            throws ModelPropagationException
        {
            try
            {
                ModelAspectId viewAspect = ModelAspectId.forName(ConfigBeanModel.NAME.toString());
                String viewName = (String)adapter.getAspectValue(viewAspect);
                IConfigBean bean = getConfigBean(adapter);
                IConfigServer server = bean.getConfigServer();

                String path = getPluginPath();
                // Keeps the slash in basePath. For "/Brokers/B1" and view name "B2", basePath is
                // "/Brokers/", the new folder is "/Brokers/B2" and the bean goes to "/Brokers/B2/"
                // plus the plugin name. A path without '/' gives an empty basePath.
                int index = path.lastIndexOf('/');
                // brokerName is not used here
                String brokerName = path.substring(index + 1);
                String basePath = path.substring(0, index + 1);
                String newFolderPath = basePath + viewName;
                String newBeanPath = newFolderPath + "/" + _getPluginName();

                // An existing broker whose view name now points at a different, free folder is
                // handed to delayedRename instead of being renamed here. A taken target name fails
                // the propagation.
                if (server.pathExists(getPluginPath()))
                {
                    if (!getPluginPath().equals(newFolderPath) )
                    {
                        if( server.pathExists(newFolderPath) )
                        {
                            throw new Exception("A configuration with name '"
                                +  newFolderPath
                                + "' already exists");
                        }
                        delayedRename(getPluginPath(), newFolderPath);
                    }
                }
                else
                {
                    // before creating a new folder make sure the path doesn't already
                    // exist
                    if( server.pathExists(newFolderPath) )
                    {
                        throw new Exception("A configuration with name '"
                            +  newFolderPath
                            + "' already exists");
                    }

                    Map metaMap = bean.getMetaAttributes();
                    // The new folder gets the bean's own meta attributes, and the bean is then
                    // renamed to sit inside it.
                    server.createFolder(newFolderPath, metaMap, false);

                    // The plugin name changes only when the bean's path actually moved.
                    if( !newBeanPath.equals(bean.getName()) )
                    {
                        bean.setName(newBeanPath);
                        setPluginName( viewName );
                    }
                }

                // Child beans are created before the edit propagation, so their references are set
                // on the broker when the superclass propagation runs.
                createDefaultChildBeans(adapter);

                propagateModelEdit(adapter);
            }
            catch (ModelPropagationException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new ModelPropagationException(e);
            }
        }

        public void propagateModelEdit(ModelObjectAdapter adapter)
            throws ModelPropagationException
        {
            // Clears the cached decoder so the backup actions decode the control number again
            // after this edit.
            m_productDecoder = null;

            IAttributeMap modelData = (IAttributeMap) ((ConfigBeanModel)adapter.getModelObject()).getData();

            // update in cluster
            try
            {
                IConfigBean broker = getConfigBean(adapter);
                IConfigBean[] brokers = getBrokerInstances(broker);
                IConfigBean cluster = (IConfigBean)broker.getAttribute(REF_CLUSTER);
                // updateClusters receives the cluster reference, which may be null, and every
                // broker instance of a template, or just this broker.
                InterPluginValidation.updateClusters( broker.getConfigServer(), cluster, brokers);
            }
            catch (Exception e)
            {
                throw new ModelPropagationException("Could not update broker in cluster", e);
            }


            // update password
            String password = m_propSheet.getBrokerPassword();
            try
            {
                // A null password from the sheet leaves both the stored password and the user's
                // password unchanged.
                if( password != null )
                {
                    modelData.setAttribute(BROKER_PASSWORD, password );

                    InterPluginValidation.updateUserPassword( getConfigBean(adapter), password);
                }
            }
            catch (Exception e)
            {
                throw new ModelPropagationException("Could not set the BROKER_PASSWORD field", e);
            }

            // update cipherInfo
            if(m_propSheet.getCipherInfo() != null)
            {
                try
                {
                    IAttributeMap cipherInfo = m_propSheet.getCipherInfo();
                    // The whole cipher info group is replaced with the sheet's map.
                    modelData.setAttribute(CIPHER_INFO, cipherInfo);
                }
                catch (Exception e)
                {
                    throw new ModelPropagationException("Could not set the cipher info", e);
                }

            }
            // The superclass propagation runs last, after the cluster, password and cipher info
            // updates.
            super.propagateModelEdit(adapter);

        }

        /**
         * Nothing is propagated on deletion; deletePlugin handles removal of the configuration.
         */
        public void propagateModelDeletion(ModelObjectAdapter adapter)
            throws ModelPropagationException
        {
        }

        private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
        {
            return (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
        }

        /**
         * Creates each missing child in a fixed order: Queues, Replication Connections, Acceptors,
         * then Routing. Each is added as a child node, gets its model built, and is referenced
         * from the broker. Global Subscriptions is created only together with a missing Routing
         * bean, so an existing Routing with no Global Subscriptions stays that way. Template-ness
         * follows the broker bean's type.
         */
        private void createDefaultChildBeans(ModelObjectAdapter adapter)
            throws ModelValidationException
        {
            try
            {
                IConfigBean broker = getConfigBean(adapter);
                IConfigServer server = broker.getConfigServer();
                boolean isTemplate = broker instanceof IConfigPrototype;

                IConfigBean queues = (IConfigBean) broker.getAttribute(REF_QUEUES);
                IConfigBean acceptors = (IConfigBean) broker.getAttribute(REF_ACCEPTORS);
                IConfigBean proxy = (IConfigBean) broker.getAttribute(REF_GLOBAL_SUBSCRIPTIONS);
                IConfigBean routes = (IConfigBean) broker.getAttribute(REF_ROUTING);
                IConfigBean connections = (IConfigBean) broker.getAttribute(REF_REPLICATION_CONNECTIONS);

                String cVersion = getAttributes().getConfigVersion();
                String pVersion = getAttributes().getProductVersion();
                IConfigContext context = getPluginContext().getConfigContext();

                if (queues == null)
                {
                    IPluginFactory factory = context.getPluginFactory("MQ_QUEUES", cVersion, pVersion);
                    QueuesPlugin plugin = (QueuesPlugin) factory.createPlugin(getPluginContext(), "Queues", pVersion, new HashMap());
                    add(plugin);
                    queues = (IConfigBean) ((ConfigBeanModel) plugin.createModel(server, isTemplate)).getData();
                    broker.setAttribute(REF_QUEUES, queues);
                }

                if (connections == null)
                {
                    IPluginFactory factory = context.getPluginFactory("MQ_REPLICATION_CONNECTIONS", cVersion, pVersion);
                    ReplicationConnectionsPlugin plugin = (ReplicationConnectionsPlugin) factory.createPlugin(getPluginContext(), "Replication Connections", pVersion, new HashMap());
                    add(plugin);
                    connections = (IConfigBean) ((ConfigBeanModel) plugin.createModel(server, isTemplate)).getData();
                    broker.setAttribute(REF_REPLICATION_CONNECTIONS, connections);
                }

                if (acceptors == null)
                {
                    IPluginFactory factory = context.getPluginFactory("MQ_ACCEPTORS", cVersion, pVersion);
                    AcceptorsPlugin plugin = (AcceptorsPlugin) factory.createPlugin(getPluginContext(), "Acceptors", pVersion, new HashMap());
                    add(plugin);
                    acceptors = (IConfigBean) ((ConfigBeanModel) plugin.createModel(server, isTemplate)).getData();
                    String path = getPluginPath() + "/" + "Acceptors";
                    // The acceptors plugin is initialised with the broker bean and a path under
                    // this plugin's current path.
                    plugin.initialize(broker, acceptors, isTemplate, false, path, factory.getAttributes().getConfigVersion());
                    broker.setAttribute(REF_ACCEPTORS, acceptors);
                }

                if (routes == null)
                {
                    IPluginFactory factory = context.getPluginFactory("MQ_ROUTES", cVersion, pVersion);
                    RoutesNodePlugin routesPlugin = (RoutesNodePlugin) factory.createPlugin(getPluginContext(), "Routing", pVersion, new HashMap());
                    add(routesPlugin);
                    routes = (IConfigBean) ((ConfigBeanModel) routesPlugin.createModel(server, isTemplate)).getData();
                    String path = getPluginPath() + "/" + "Routing";
                    // Routing is initialised with the broker's security flag, which is unboxed
                    // directly.
                    boolean isSecure = ((Boolean) broker.getAttribute(ENABLE_SECURITY)).booleanValue();
                    routesPlugin.initialize(routes, isTemplate, isSecure, path, factory.getAttributes().getConfigVersion());
                    broker.setAttribute(REF_ROUTING, routes);

                    if (proxy == null)
                    {
                        factory = context.getPluginFactory("MQ_GLOBAL_SUBSCRIPTIONS", cVersion, pVersion);
                        GlobalSubscriptionsPlugin plugin = (GlobalSubscriptionsPlugin) factory.createPlugin(getPluginContext(), "Global Subscriptions", pVersion, new HashMap());
                        // Global Subscriptions is added under the Routing node, not under the
                        // broker.
                        routesPlugin.add(plugin);
                        proxy = (IConfigBean) ((ConfigBeanModel) plugin.createModel(server, isTemplate)).getData();
                        broker.setAttribute(REF_GLOBAL_SUBSCRIPTIONS, proxy);
                    }
                }
            } catch (Exception e)
            {
                throw new ModelValidationException(e);
            }
        }
    }

    public class CreateBackupBrokerAction extends BasicPluginAction
    {
        public CreateBackupBrokerAction(IPlugin plugin)
        {
           super(plugin, "broker.createbackup");
        }


        /**
         * Enabled only when a model and bean exist, the decoded control number allows fault
         * tolerance, and no backup is referenced yet. Unlike the go-to action, templates qualify.
         */
        public boolean isEnabled()
        {
            boolean res = false;

            ConfigBeanModel model = (ConfigBeanModel) getPlugin().getModel();

            if(model != null)
            {
                IConfigBean brokerBean = (IConfigBean) model.getData();
                if(brokerBean != null)
                {
                    ProductDecoder pd = getCachedProductDecoder();
                    if(pd != null && pd.isFaultToleranceAllowed() && brokerBean.getAttribute(REF_BACKUPBROKER) == null)
                    {
                            res = true;
                    }
                }
            }

            return res;
        }

        /**
         * Works on a transacted server connection. The backup view name is the broker folder's
         * last segment plus " (Backup)", so "/Brokers/B1" gives "B1 (Backup)". The connection is
         * closed in the finally block whatever happens.
         */
        public void actionPerformed(ActionEvent event)
        {
            IConfigServer server = null;

            try
            {
                IPlugin plugin = getPlugin();

                String path = plugin.getPluginPath();
                String viewName = path.substring(path.lastIndexOf('/')+1) + " (Backup)";
                server = plugin.getPluginContext().getConfigContext().getConfigServer().connectTransacted();

                IConfigBean brokerBean = (IConfigBean) server.loadConfigElement(((AbstractConfigPlugin)plugin)._getPluginPath());

                String cVersion = getAttributes().getConfigVersion();
                String pVersion = getAttributes().getProductVersion();

                Map metaMap = new HashMap();
                String tType = (String) plugin.getAttributes().get("TEMPLATE_TYPE");
                if (tType != null)
                {
                    metaMap.put("TEMPLATE_TYPE", tType);
                }

                IPluginFactory factory = getPluginContext().getConfigContext().getPluginFactory("MQ_BACKUPBROKER", cVersion, pVersion);

                BackupBrokerPlugin backupPlugin = (BackupBrokerPlugin) factory.createPlugin(plugin.getPluginContext(), viewName, pVersion, metaMap);

                // The backup plugin is told the primary's parent path and given the primary bean
                // before its dialog opens.
                String parentPath = ((IPlugin) ((BrokerPlugin)plugin).getParent()).getPluginPath();
                backupPlugin.setDummyParentPath(parentPath);
                setPrimary( brokerBean, backupPlugin);

                JPropSheetDialog dialog = backupPlugin.getPropSheetDialog();

                // The backup model is a template when this plugin is a template prototype.
                ConfigBeanModel model = (ConfigBeanModel) backupPlugin.createModel(server, ((IConfigPlugin) plugin).isTemplatePrototype());
                dialog.editInstance(backupPlugin, model, true);
                dialog.setVisible(true);

                // Close command 0 is the one for which the result is kept: the backup is linked
                // from the primary and stored, instance backups are created, and the transaction
                // is committed if there is one.
                if (dialog.getCloseCommand() == 0)
                {

                    IConfigBean backupbrokerBean = (IConfigBean)model.getData();

                    brokerBean.setAttribute(REF_BACKUPBROKER, backupbrokerBean);
                    server.storeConfigElement(backupbrokerBean);
                    createBackupInstances( (BackupBrokerPlugin)backupPlugin, server, brokerBean.getName());

                    if(server.isTransacted())
                    {
                        server.commit();
                    }
                    // Reloads the primary so its model shows the new backup reference.
                    brokerBean.refresh();   // Refresh this model to show the backup broker reference

                }

                // The temporary plugin is disposed on the normal path whether the dialog was
                // confirmed or not.
                backupPlugin.dispose();


            } catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                    "Failed to create backup broker configuration", e, true);
            } finally
            {
                // A failure to close is reported and logged but not rethrown.
                if(server != null)
                {
                    try
                    {
                        server.close();
                    }
                    catch(Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(),  e, false);
                        Helper.logErrorMessage(
                        "CreateBackupBrokerAction: " + e.toString());
                    }
                    server = null;
                }
            }

            // Refreshes the node after the connection is closed, on success and on failure alike.
            BrokerPlugin.this.refresh();
        }

        /**
         * Only a template broker gets work here. For each of its instances whose backup reference
         * is still a prototype, a backup instance is created from the template backup. The two are
         * linked both ways and the instance is stored.
         */
        private void createBackupInstances(BackupBrokerPlugin plugin, IConfigServer server, String brokerPath)
            throws ConfigServiceException
        {
            IConfigBean tBroker = (IConfigBean) server.loadConfigElement(brokerPath);

            if(tBroker instanceof IConfigPrototype)
            {
                IConfigPrototype tBackupBroker = (IConfigPrototype) tBroker.getAttribute(REF_BACKUPBROKER);

                Iterator i = ((IConfigPrototype)tBroker).getPrototypeInstances().iterator();

                while( i.hasNext() )
                {
                    IConfigBean iBroker = (IConfigBean) i.next();
                    IConfigBean bBroker = (IConfigBean) iBroker.getAttribute(REF_BACKUPBROKER);
                    if(bBroker instanceof IConfigPrototype)
                    {
                        IConfigBean iBackupBroker = plugin.createInstance(tBackupBroker, iBroker);
                        iBackupBroker.setAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER, iBroker);
                        iBroker.setAttribute(REF_BACKUPBROKER, iBackupBroker);
                        server.storeConfigElement(iBroker);
                    }
                }
            }
        }
    }

    /**
     * backupPlugin must be a BackupBrokerPlugin or the cast fails.
     */
    private void setPrimary(IConfigBean broker, IPlugin backupPlugin)
    {
        ((BackupBrokerPlugin)backupPlugin).setPrimaryBean( broker );
    }

    public class GoToBackupBrokerAction extends BasicPluginAction
    {
        public GoToBackupBrokerAction(IPlugin plugin)
        {
           super(plugin, "broker.gotobackup");
        }

        /**
         * Templates never qualify. An instance needs a backup reference, and the decoded control
         * number must allow fault tolerance. The decoder is fetched, and built if needed, before
         * the reference is checked.
         */
        public boolean isEnabled()
        {
            ConfigBeanModel model = (ConfigBeanModel) getPlugin().getModel();
            if(model == null)
            {
                return false;
            }

            IConfigBean brokerBean = (IConfigBean) model.getData();
            if(brokerBean == null)
            {
                return false;
            }
            else if(brokerBean instanceof IConfigPrototype)  //Instances not templates can have a backup.
            {
                return false;
            }
            else
            {
                ProductDecoder pd = getCachedProductDecoder();

                if(brokerBean.getAttribute(REF_BACKUPBROKER) == null)
                {
                    return false;
                }

                return pd != null && pd.isFaultToleranceAllowed();
            }
        }

        public void actionPerformed(ActionEvent ea)
        {
            // The lookup and navigation run later on the Swing event thread, reading the backup
            // reference as it stands at that moment.
            SwingUtilities.invokeLater(
                new Runnable()
                    {
                        public void run()
                        {
                                IConfigBean brokerBean = (IConfigBean) ((ConfigBeanModel) getPlugin().getModel()).getData();
                                IConfigBean backupBrokerBean = (IConfigBean) brokerBean.getAttribute(REF_BACKUPBROKER);
                                IPluginContext context = getPlugin().getPluginContext();

                                // Navigates to the backup's folder: its bean path without the last
                                // segment.
                                String path = backupBrokerBean.getName();
                                int index = path.lastIndexOf("/");
                                path = path.substring(0, index);
                                context.getWorkspace().goToConfiguration(path, true);
                        }
                    }
                );
        }
    }

    /**
     * Builds the decoder only while the cache is null. A failure, including a missing model, is
     * reported on every attempt and leaves the cache null, so the next call tries again.
     */
    private ProductDecoder getCachedProductDecoder()
    {
        if(m_productDecoder == null)
        {
            try
            {
                ConfigBeanModel model = (ConfigBeanModel) getModel();
                String pVersion = getAttributes().getProductVersion();
                String ctrlNumber = (String) model.getData().getAttribute(PRODUCT_CONTROL_NUMBER);
                m_productDecoder = new ProductDecoder(pVersion, ctrlNumber);
            }
            catch(Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create a ProductDecoder" , e, false);
            }
        }
        return m_productDecoder;
    }

    /**
     * Checks an interval or timeout typed in a field: 0 when it is empty (the default applies), a
     * whole number of at least min, or the default value itself (which may lie below min, such as
     * 0 for "off"); 1 when it is no whole number or is negative; 2 when it is below min.
     */
    public static int validateMinValue(String text, int min, int defaultValue)
    {
        // Leading and trailing spaces are ignored, so " 7 " counts as 7.
        String value = text == null ? "" : text.trim();
        if (value.length() == 0)
        {
            return 0;
        }
        int number;
        try
        {
            // Text beyond int range, such as "99999999999", fails to parse and gives 1.
            number = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
        // Negatives return 1 before the default check, so a negative default is never accepted.
        if (number < 0)
        {
            return 1;
        }
        // With min 5 and default 0: "0" gives 0, "3" gives 2, "7" gives 0, "-3" and "abc" give 1.
        return number >= min || number == defaultValue ? 0 : 2;
    }

    /**
     * The flow control monitor interval follows the rule of validateMinValue.
     */
    public static int validateFCMonitorInterval(String text, int min, int defaultValue)
    {
        // Adds no rule of its own; the result codes are those of validateMinValue.
        return validateMinValue(text, min, defaultValue);
    }

    /**
     * When a ping timeout is configured (a number above 0), the ping interval must be set and be
     * below it: 0 when so or when no timeout is configured, 1 when not. Values that are no numbers
     * are left to validateMinValue.
     */
    public static int validatePingIntervalIfConfigured(String interval, String timeout)
    {
        int pingTimeout;
        try
        {
            // A timeout that is blank, missing or not a number counts as not configured and gives
            // 0.
            pingTimeout = Integer.parseInt(timeout == null ? "" : timeout.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
        if (pingTimeout <= 0)
        {
            return 0;
        }
        try
        {
            // With timeout "30": interval "10" gives 0, and "30", "45" or a blank interval give 1.
            // With timeout "0": any interval gives 0.
            return Integer.parseInt(interval == null ? "" : interval.trim()) < pingTimeout ? 0 : 1;
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
    }

    private void logException(Exception e)
    {
        // Reports the exception text and the exception through the console; the caller continues
        // after it returns.
        MgmtConsole.getMgmtConsole().notifyMessage(4,
                                                   e.toString(),
                                                   e,
                                                   false);
    }


}
