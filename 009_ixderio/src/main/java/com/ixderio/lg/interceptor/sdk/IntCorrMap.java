/*
 * Keeps server and client interactions in one synchronized map. The no-key methods use the
 * kServerKeyDefault and kClientKeyDefault keys. The keyed put methods write into the same map, so
 * a server and a client stored under one key replace each other. Lookups cast whatever value is
 * stored to the requested interaction type.
 */
package com.ixderio.lg.interceptor.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//Instances of this class are thread safe.
public class IntCorrMap implements IIntSubCorrelator, IntSDK2Constants {
    Map itsMap;

    public IntCorrMap() {
        itsMap = Collections.synchronizedMap(new HashMap());
    }

    @Override
	public ServerInteraction getServer() {
        return (ServerInteraction) itsMap.get(kServerKeyDefault);
    }

    @Override
	public ClientInteraction getClient() {
        return (ClientInteraction) itsMap.get(kClientKeyDefault);
    }

    @Override
	public ServerInteraction getServer(Object key) {
        return (ServerInteraction) itsMap.get(key);
    }

    @Override
	public ClientInteraction getClient(Object key) {
        return (ClientInteraction) itsMap.get(key);
    }

    @Override
	public void putServer(Interaction i) {
        itsMap.put(kServerKeyDefault, i);
    }

    @Override
	public void putClient(Interaction i) {
        itsMap.put(kClientKeyDefault, i);
    }

    @Override
	public void putServer(Object key, Interaction i) {
        itsMap.put(key, i);
    }

    @Override
	public void putClient(Object key, Interaction i) {
        itsMap.put(key, i);
    }

    @Override
	public void dropValue(Interaction i, boolean customerConfigError) {
        // containsValue is only a quick exit when i is absent.
        if (!itsMap.containsValue(i))
            return;

        // The values view of a synchronized map is not locked on its own, so the iteration runs
        // while holding the map's lock. Every entry equal to i is removed, including duplicates
        // under different keys.
        synchronized (itsMap) { // there is no multivalue atomic get/remove
            Iterator itor = itsMap.values().iterator();
            while (itor.hasNext()) {
                if (itor.next().equals(i))
                    itor.remove();
            }
        }
    }

    @Override
	public void dropKey(Object key) {
        itsMap.remove(key);
    }
}
