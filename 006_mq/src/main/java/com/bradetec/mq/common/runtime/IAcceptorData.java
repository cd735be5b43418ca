/*
 * Read-only view of one acceptor: its name, state code, protocol, URLs, port and number of
 * connections.
 */
package com.bradetec.mq.common.runtime;

public interface IAcceptorData {
    String getAcceptorName();
    int getAcceptorState();
    String getProtocol();
    String getExternalURL();
    String getURL();
    int getPort();
    int getConnectionCount();
}
