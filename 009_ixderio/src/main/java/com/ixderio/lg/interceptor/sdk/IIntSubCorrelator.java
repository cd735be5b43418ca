/*
 * Contract for storing and fetching server and client interactions, either in a default slot or
 * under a caller-supplied key, and for removing them by key or by value.
 */
package com.ixderio.lg.interceptor.sdk;

public interface IIntSubCorrelator {
    public ServerInteraction getServer();

    public ServerInteraction getServer(Object obj);

    public ClientInteraction getClient();

    public ClientInteraction getClient(Object obj);

    public void putServer(Interaction i);

    public void putServer(Object obj, Interaction i);

    public void putClient(Interaction i);

    public void putClient(Object obj, Interaction i);

    public void dropKey(Object key);

    public void dropValue(Interaction i, boolean customerConfigError);

}
