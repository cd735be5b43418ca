package com.ixderio.lg.interceptor.internal;

import java.util.List;
import java.util.Map;

/**
 * Interface used by users of this event to get the information stored in it.
 * 
 */
public interface IAgentEventSource extends IBaseEventSource {
    // Info available from either the request or the reply
    boolean getIsClient();


    boolean getIsOneWay();


    boolean getIsCombined();


    boolean getIsRequest();


    boolean getIsReply();


    boolean getIsLowPriority();


    boolean getIsLeafClient();


    boolean getIsCallback();


    boolean getIncludeMsg();


    boolean getIncludesLogMsgs();


    boolean getItHasSecurityFault();


    String getUpstreamInteractionID();


    long getSize();


    long getReqSize();


    long getLogicalSize();


    long getLogicalReqSize();


    String getDetails();


    int getElapsed();


    String getParentID();


    int getSeqNum();


    String getUrlQuery();


    String getFullSecurityID();


    String getUpstreamOpID();


    // Info available only from the reply
    String _getPathID();


    String getPPathID();


    String getConversationID();


    int getCoTime();


    String getFailure();


    byte[] getLogicalPayload();


    String getParentGroupID();


    String getParentServiceID();


    void setServiceID(String s);


    String getCalleeAddress();


    String getCallerAddress();


    /**
     * The public modifier is redundant, since interface methods are implicitly public and
     * abstract.
     */
    public Map<String, String> getMsgFieldValues();


    /*
     * Those methods take ownership of the request/reply parts held by this object. They return the request/reply parts
     * and set the object's parts to null so that future uses of this object will create new parts. If used, those
     * methods should only be used once. They can however be used safely then the part member has not been created yet.
     */
    List takeOwnershipOfRequestParts();


    /**
     * The single-use ownership rule described above applies here to the reply parts.
     */
    List takeOwnershipOfReplyParts();


    // Allows logging more info on each event
    void addDebugInfo(String s, boolean logReq, boolean logRply);
}
