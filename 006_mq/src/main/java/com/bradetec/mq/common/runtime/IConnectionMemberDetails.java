/*
 * Serializable description of one connection member: its identifying IConnectionMemberInfo, a
 * short state code, connect and state-change times, a destination and a property map. The STATE_
 * codes index into STATE_TEXT, and the string constants supply property names, connection kinds
 * and acknowledge-mode names as plain text.
 */
package com.bradetec.mq.common.runtime;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public interface IConnectionMemberDetails extends Serializable {
    /**
     * State codes run from 0 to 5 without gaps, so each code is also the index of its label in
     * STATE_TEXT; a new state needs its label appended at the same position.
     */
    public static short STATE_UNKNOWN            = 0;
    public static short STATE_DISCONNECTED       = 1;
    public static short STATE_PENDING_RECONNECT  = 2;
    public static short STATE_STOPPED            = 3;
    public static short STATE_RESTORING          = 4;
    public static short STATE_STARTED            = 5;

    /**
     * Labels aligned with the STATE_ codes, for example STATE_TEXT.get(STATE_PENDING_RECONNECT) is
     * index 2, "Pending Reconnect"; Arrays.asList returns a fixed-size list, so this shared
     * constant cannot grow or shrink, although set can still replace its elements.
     */
    public static List<String> STATE_TEXT =
        Arrays.asList(new String[] {"Unknown", "Disconnected", "Pending Reconnect", "Stopped", "Restoring", "Started"});

    /**
     * Property name strings for connections, sessions, consumers and message counts; as interface
     * fields they are implicitly public static final, so every user of these names shares one
     * spelling.
     */
    String PROPERTY_CONNECTION_ACCEPTOR_NAME                 = "AcceptorName";
    String PROPERTY_CONNECTION_ACCEPTOR_URL                  = "AcceptorUrl";
    String PROPERTY_CONNECTION_LOCAL_SOCKET                  = "LocalSocket";
    String PROPERTY_CONNECTION_REMOTE_SOCKET                 = "RemoteSocket";
    String PROPERTY_CONNECTION_USER                          = "User";
    String PROPERTY_CONNECTION_FAULT_TOLERANT                = "FaultTolerant";
    String PROPERTY_CONNECTION_COMPRESSION_ENABLED           = "Compression";
    String PROPERTY_CONNECTION_MONITOR_INTERVAL              = "MonitorInterval";
    String PROPERTY_CONNECTION_PROTOCOL                      = "Protocol";
    String PROPERTY_CONNECTION_VERSION                       = "Version";
    String PROPERTY_CONNECTION_SESSION_COUNT                 = "SessionCount";
    String PROPERTY_CONNECTION_CONSUMER_COUNT                = "ConsumerCount";
    String PROPERTY_CONNECTION_CONNECTION_TYPE               = "ConnectionType";
    String PROPERTY_CONNECTION_CLUSTER_PEER                  = "PeerBroker";
    String PROPERTY_CONNECTION_REMOTE_NODE                   = "RemoteNode";
    String PROPERTY_CONNECTION_REMOTE_BROKER                 = "RemoteBroker";
    String PROPERTY_SESSION_ACKNOWLEDGE_MODE                 = "AcknowledgeMode";
    String PROPERTY_CONSUMER_JMS_CLIENT_ID                   = "ClientID";
    String PROPERTY_CONSUMER_SELECTOR                        = "Selector";
    String PROPERTY_CONSUMER_SELECTOR_AT_BROKER              = "SelectorAtBroker";
    String PROPERTY_CONSUMER_DURABLE_MESSAGE_ORDER           = "DurableMessageOrder";
    String PROPERTY_CONSUMER_FLOW_TO_DISK_ENABLED            = "FlowToDiskEnabled";
    String PROPERTY_CONSUMER_FLOW_TO_DISK_STATUS             = "FlowToDiskStatus";
    String PROPERTY_MESSAGES_OUTGOING_COUNT                  = "MessagesOutgoingCount";
    String PROPERTY_MESSAGES_OUTGOING_SIZE                   = "MessagesOutgoingSize";
    String PROPERTY_MESSAGES_PENDING_COUNT                   = "MessagesPendingCount";
    String PROPERTY_MESSAGES_PENDING_SIZE                    = "MessagesPendingSize";

    // Properties for Flow Control
    String PROPERTY_FLOW_CONTROL_MIN_PUBLISH_PRIORITY        = "FlowControlMinPublishPriority";
    String PROPERTY_FLOW_CONTROL_BY_PEER_MIN_PRIORITY        = "FlowControlByPeerMinPriority";
    String PROPERTY_FLOW_CONTROL_BLOCKED_SENDERS             = "FlowControlBlockedSenderRefs";
    String PROPERTY_FLOW_CONTROL_BLOCKING_CONSUMERS          = "FlowControlBlockingConsumerRefs";
    String PROPERTY_FLOW_CONTROL_BLOCKING_DESTINATIONS       = "FlowControlBlockingDestinations";

    // types
    String CONNECTION_TYPE_APPLICATION            = "Application";
    String CONNECTION_TYPE_CLUSTER                = "Cluster";
    String CONNECTION_TYPE_ROUTING                = "Routing";
    String CONNECTION_TYPE_JNDI                   = "JNDI";
    String CONNECTION_TYPE_MANAGEMENT_CLIENT      = "Management Client";
    String CONNECTION_TYPE_MANAGEMENT_CONTAINER   = "Management Container";

    // Strings for session acknowledge mode
    String ACKNOWLEDGE_MODE_AUTO                  = "AUTO_ACKNOWLEDGE";
    String ACKNOWLEDGE_MODE_DUPS_OK               = "DUPS_OK_ACKNOWLEDGE";
    String ACKNOWLEDGE_MODE_CLIENT                = "CLIENT_ACKNOWLEDGE";
    String ACKNOWLEDGE_MODE_SINGLE_MESSAGE        = "SINGLE_MESSAGE_ACKNOWLEDGE";
    String ACKNOWLEDGE_MODE_TRANSACTED            = "TRANSACTED";

    /**
     * getInfo gives the member's name, type and refs; getState returns a short that compares with
     * the STATE_ codes above.
     */
    IConnectionMemberInfo getInfo();
    short getState();
    String getStateString();
    long getTimeConnected();
    long getTimeOfLastStateChange();
    IDestination getDestination();
    Map getProperties();
}
