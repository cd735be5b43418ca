package com.ixderio.lg.interceptor.internal;

import java.io.Serializable;
import java.util.Map;

/**
 * Interface used by users of this event to get the information common to both event types stored in it.
 * 
 */
public interface IBaseEventSource {
    /**
     * Getters shared by both event types. The interface itself does not say whether an absent
     * value comes back as null, 0 or empty.
     */
    String getFlowID();


    String getInteractionID();


    long getTime();


    String getChainID();


    String getNativeID();


    String getServiceID();


    String getGroupID();


    String getOpID();


    String getSelfAddr();


    String getSecurityID();


    String getUrl();


    String getGroupName();


    String getOpName();


    String getServiceName();



    String getPeerAddr();


    short getPeerType();


    short getPlatformType();


    short getGroupType();


    short getOpType();


    short getServiceType();


    String getSubnode();


    String getProviderFilterID();


    long getAge();

    String[] getNewCheckpoints();
    Map<String,Long> getIncomingCheckpoints();
    boolean hasCheckpoints();



    // Triggers the loading of the generalized event parameters,
    // which is handled separately from the filtered parameters.
    void ensureLoaded();


    // Used to store a reference for later use during asynchronous interactions
    Serializable getUplinkData();


    void setUplinkData(Serializable data);


    // Let the event queue know whether we expect potential clients of the
    // event queue to keep a reference to this event queue (besides the event queue itself).
    // When we're done with it, it is safe to recycle it.
    boolean isFinishedWithEventQueue();


    /**
     * Appends into the caller's builder instead of returning a string, so several dumps can share
     * one buffer.
     */
    void dumpInteraction(StringBuilder itsLogMessage);
}
