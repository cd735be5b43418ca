/*
 * Holds at most one server and one client interaction per thread, in two static ThreadLocals
 * shared by all instances. Keyed gets return null, while keyed puts and dropKey do nothing.
 */
package com.ixderio.lg.interceptor.sdk;

public class IntCorrTls implements IIntSubCorrelator, IntSDK2Constants {
    protected static final ThreadLocal tlServer = new ThreadLocal();
    protected static final ThreadLocal tlClient = new ThreadLocal();

    @Override
	public ServerInteraction getServer() {
        return (ServerInteraction) tlServer.get();
    }

    @Override
	public ServerInteraction getServer(Object key) {
        return null;
    }

    @Override
	public ClientInteraction getClient() {
        return (ClientInteraction) tlClient.get();
    }

    @Override
	public ClientInteraction getClient(Object key) {
        return null;
    }

    @Override
	public void putServer(Interaction i) {
        tlServer.set(i);
    }

    @Override
	public void putClient(Interaction i) {
        tlClient.set(i);
    }

    @Override
	public void putServer(Object key, Interaction i) {
    }

    @Override
	public void putClient(Object key, Interaction i) {
    }

    @Override
	public void dropValue(Interaction i, boolean customerConfigError) {

        // Clears the slot by the interaction's type, not by identity, so dropping any server
        // interaction empties this thread's server slot even if a different one is stored. Other
        // types are ignored.
        if (i instanceof ServerInteraction)
            tlServer.set(null);

        else if (i instanceof ClientInteraction)
            tlClient.set(null);
    }

    @Override
	public void dropKey(Object key) {
    }
}
