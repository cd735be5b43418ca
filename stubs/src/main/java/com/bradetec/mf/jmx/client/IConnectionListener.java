/*
 * Stand-in for the maker's listener of management-connector connection events.
 */
package com.bradetec.mf.jmx.client;

public interface IConnectionListener
{
    void onReconnect(String localRoutingNode);

    void onDisconnect();

    void onFailure(Exception e);

    void onNotificationListenerRenewalFailure(Exception e);
}
