/*
 * Read-only connection summary: user, IDs, location, three kind flags and a Long member reference.
 */
package com.bradetec.mq.common.runtime;

public interface IConnectionData {
    String getUser();
    String getConnectID();
    String getHost();
    String getNode();
    String getBroker();
    boolean isApplicationConnection();
    boolean isClusterConnection();
    boolean isRoutingConnection();
    Long getConnectionMemberRef();
}
