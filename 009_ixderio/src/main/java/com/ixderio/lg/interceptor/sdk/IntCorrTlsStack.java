/*
 * Tracks per-thread stacks of server and client interactions: a put pushes, a get peeks at the
 * most recent entry, and dropValue removes the last occurrence of the given interaction from the
 * matching stack. The stacks live in a TlsData object that a static ThreadLocal creates for each
 * thread, so all instances share each thread's state. Keyed methods and dropKey throw instead of
 * working.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.sdk.Log;

import java.util.ArrayList;

public class IntCorrTlsStack implements IIntSubCorrelator, IntSDK2Constants {

    /**
     * initialValue makes get() build a fresh TlsData with two empty lists the first time each
     * thread asks.
     */
    private static ThreadLocal itsThreadLocal = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return new TlsData();
        }
    };

    @Override
	public ServerInteraction getServer() {
        TlsData tlsData = current();
        return (ServerInteraction) peek(tlsData.itsServerInteractions);
    }

    @Override
	public ServerInteraction getServer(Object key) {
        throw new RuntimeException("Not supposed to be called.");
    }

    @Override
	public ClientInteraction getClient() {
        TlsData tlsData = current();
        return (ClientInteraction) peek(tlsData.itsClientInteractions);
    }

    @Override
	public ClientInteraction getClient(Object key) {
        throw new RuntimeException("Not supposed to be called.");
    }

    @Override
	public void putServer(Interaction i) {
        TlsData tlsData = current();
        push(tlsData.itsServerInteractions, i);
    }

    @Override
	public void putClient(Interaction i) {
        TlsData tlsData = current();
        push(tlsData.itsClientInteractions, i);
    }

    @Override
	public void putServer(Object key, Interaction i) {
        throw new RuntimeException("Not supposed to be called.");
    }

    @Override
	public void putClient(Object key, Interaction i) {
        throw new RuntimeException("Not supposed to be called.");
    }

    @Override
	public void dropValue(Interaction i, boolean customerConfigError) {

        // Picks the stack by runtime type. An Interaction that is neither a server nor a client
        // interaction throws rather than being ignored.
        if (i instanceof ServerInteraction) {
            TlsData tlsData = current();
            pop(tlsData.itsServerInteractions, i);
        }

        else if (i instanceof ClientInteraction) {
            TlsData tlsData = current();
            pop(tlsData.itsClientInteractions, i);
        }

        else {
            throw new RuntimeException("Unexpected type of interaction.");
        }
    }

    @Override
	public void dropKey(Object key) {
        throw new RuntimeException("Not supposed to be called.");
    }

    /**
     * Returns the last element, the top of the stack, or null when the stack is empty, without
     * removing it.
     */
    private Object peek(ArrayList list) {
        int size = list.size();
        return size == 0 ? null : list.get(size - 1);
    }

    private void push(ArrayList list, Object obj) {
        list.add(obj);

        if (SdkSettings.isDebugOn()) {
            // A null is still pushed; it only triggers a warning when debug is on.
            if (obj == null) { // It is probably a bug if we are pushing a null
                // pointer.
                Log.WARNING.log(new Throwable(
                        "Correlator received a null pointer."));
            }
        }
    }

    private void pop(ArrayList list, Object obj) {
        // With an empty stack nothing is removed, and the warning is logged only under debug.
        if (list.size() == 0) {
            if (SdkSettings.isDebugOn()) {
                Log.WARNING.log(new Throwable("Stack is empty."));
            }
            return;
        }

        // Removes the last occurrence, not necessarily the top, so an out-of-order drop leaves
        // later entries in place. For example, with stack [A, B, A], dropping A removes index 2
        // and leaves [A, B]. An object that is absent leaves the stack unchanged.
        int i = list.lastIndexOf(obj);
        if (i >= 0)
            list.remove(i);

        if (SdkSettings.isDebugOn()) {
            if (obj == null) { // It is probably a bug if we are popping (or
                // looking for to pop) a null pointer.
                Log.WARNING.log(new Throwable(
                        "Correlator received a null pointer."));
            }
        }
    }

    private static TlsData current() {
        TlsData tlsData = (TlsData) itsThreadLocal.get();
        // tlsData is non-null because initialValue() will be called when
        // tlsData would otherwise be null.
        return tlsData;
    }

    private static class TlsData {
        ArrayList itsServerInteractions; // list<ServerInteraction>
        ArrayList itsClientInteractions; // list<ClientInteraction>

        TlsData() {
            itsServerInteractions = new ArrayList();
            itsClientInteractions = new ArrayList();
        }
    }
}
