/*
 * Holds the interception settings of one operation: group, service and operation IDs, checkpoint
 * names, and flags for payload capture, log capture and path start. After construction,
 * scanMsgFieldAssignments must run once. It sorts message field assignments by message type into
 * transport header mappings, SOAP header XPath engines and request XPath assignments; until then
 * those fields are null. At runtime getTransportMappings, getSoapHeaderXPathEngine, evaluateXpaths
 * and setRequestMsgFieldsFromSoapHeader pick the request, reply or fault variant from the
 * interaction's state.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.msgfieldeval.MsgFieldEval;
import com.ixderio.lg.interceptor.sdk.IXPathCompiler;
import com.ixderio.lg.interceptor.sdk.IXPathEngine;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.InteractionStub;
import com.ixderio.lg.interceptor.sdk.Part;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.XPathCompilerFactory;
import com.ixderio.sdk.Log;
import com.ixderio.util.HashKey2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Entry {
  /**
   * Shared empty result of toArray, so an entry without request XPath assignments does not
   * allocate a new array.
   */
  private static final XpathMsgFieldAssignment[] NONE = new XpathMsgFieldAssignment[0];
  
  private final UplinkCfg itsUplinkCfg;
  
  private final String itsGroupID;
  private final String itsServiceID;
  private final String itsOpID;
  private final String [] itsCheckpointNames;
  /**
   * Not final because scanMsgFieldAssignments can turn it on after the constructor ran; that
   * method never turns it off.
   */
  private boolean itNeedsMsg;
  private final boolean itNeedsLogMsgs;
  private final boolean itStartsPath;
  
  /**
   * Rows of {message field name, transport header name}. Each array stays null when no assignment
   * of that message type exists, and callers receive that null.
   */
  private String [][] itsRequestTransportMappings;
  private String [][] itsReplyTransportMappings;
  private String [][] itsFaultTransportMappings;
  
  private IXPathEngine itsRequestSoapHeaderXPathEngine;
  private IXPathEngine itsReplySoapHeaderXPathEngine;
  private IXPathEngine itsFaultSoapHeaderXPathEngine;
  
  private XpathMsgFieldAssignment [] itsRequestSoapHeaderXpathMsgFieldAssignments;
  private XpathMsgFieldAssignment [] itsRequestXpathAssignments;
  
  public String getGroupID() {
    return itsGroupID;
  }
  
  public String getServiceID() {
    return itsServiceID;
  }
  
  public String getOpID() {
    return itsOpID;
  }
  
  public String [] getCheckpointNames() {
    return itsCheckpointNames;
  }
  
  public boolean getNeedsMsg() {
    return itNeedsMsg;
  }
  
  public boolean getNeedsLogMsgs() {
    return itNeedsLogMsgs;
  }
  
  public boolean getStartsPath() {
    return itStartsPath;
  }
  
  //-------------------------------------------------------------------
  
  public String [] [] getTransportMappings(Interaction interaction) {
    if (interaction.getIsReply()) {
      if (interaction.getFailure() == null)
        return itsReplyTransportMappings;
      
      return itsFaultTransportMappings;
    }
    
    /* REQUEST */
    return itsRequestTransportMappings;
  }
  
  //-------------------------------------------------------------------
  
  public Map<String, String> evaluateXpaths(InteractionStub interaction, List<Part> msgParts, Map<String, String> msgFields) {
    // Only request XPath assignments are collected, so replies return the given map unchanged.
    if (interaction.getIsReply())
      return msgFields;
    
    // A new evaluator is made per call. itsRequestXpathAssignments is passed as it stands, which
    // is null when scanMsgFieldAssignments never ran or returned early.
    final MsgFieldEval msgFieldEval = new MsgFieldEval();
    
    return msgFieldEval.evaluateXpaths(itsUplinkCfg, interaction, msgParts, itsRequestXpathAssignments, msgFields);
  }
  
  //-------------------------------------------------------------------
  
  public void setRequestMsgFieldsFromSoapHeader(ServerInteraction interaction, Map<String, String> msgFields) {
    // Copies values produced for the request SOAP header into the interaction. The map is looked
    // up by each assignment's unique ID, and the value is stored under its message field name.
    // Missing values are skipped, and nothing happens when no request SOAP header assignment was
    // scanned.
    if (itsRequestSoapHeaderXpathMsgFieldAssignments == null)
      return;
    
    for (int i = 0, n = itsRequestSoapHeaderXpathMsgFieldAssignments.length; i < n; ++i) {
      final XpathMsgFieldAssignment assignment = itsRequestSoapHeaderXpathMsgFieldAssignments[i];
      final String value = msgFields.get(assignment.getUniqueID());
      
      if (value != null)
        interaction.setMsgField(assignment.getMsgFieldName(), value, true);
    }
  }
  
  //-------------------------------------------------------------------
  
  public IXPathEngine getSoapHeaderXPathEngine(ServerInteraction interaction) {
    // This tests getIsRequest first, while getTransportMappings tests getIsReply. A non-request
    // without a failure gets the reply engine and one with a failure gets the fault engine. Each
    // engine is null when no SOAP header XPath of that type was scanned.
    if (interaction.getIsRequest())
      return itsRequestSoapHeaderXPathEngine;
    
    if (interaction.getFailure() == null)
      return itsReplySoapHeaderXPathEngine;
    
    return itsFaultSoapHeaderXPathEngine;
  }
  
  //-------------------------------------------------------------------
  
  Entry(UplinkCfg uplink, String groupID, String serviceID, String opID, String [] checkpointNames, boolean needsMsg, boolean needsLogMsgs, boolean startsPath) {
    // Keeps the checkpoint array as given; the message field data is added later by
    // scanMsgFieldAssignments.
    itsUplinkCfg = uplink;
    itsGroupID = groupID;
    itsServiceID = serviceID;
    itsOpID = opID;
    
    itsCheckpointNames = checkpointNames;
    itNeedsMsg = needsMsg;
    itNeedsLogMsgs = needsLogMsgs;
    itStartsPath = startsPath;
  }
  
  /**
   * Makes one pass over the assignments, keeping only the first one per message type and field
   * name. It fills local lists and compilers, which become fields only at the end, and a null or
   * empty collection returns at once. Example: [header XPath REQUEST "a", transport REPLY "b" from
   * header H, XPath REQUEST "a"] keeps the first two. It builds only a request engine and gives
   * the reply mappings {{"b","H"}}.
   */
  void scanMsgFieldAssignments(Collection<MsgFieldAssignment> assignments) {
    if (assignments == null || assignments.isEmpty())
      return;
    
    IXPathCompiler requestSoapHeaderXPathCompiler = null;
    IXPathCompiler replySoapHeaderXPathCompiler = null;
    IXPathCompiler faultSoapHeaderXPathCompiler = null;
    
    final List<XpathMsgFieldAssignment> requestXpathAssignments = new ArrayList<XpathMsgFieldAssignment>();
    
    List<String []> requestTransportMappings = null;
    List<String []> replyTransportMappings = null;
    List<String []> faultTransportMappings = null;
    List<XpathMsgFieldAssignment> requestSoapHeaderXpathMsgFieldAssignments = null;
    Map<HashKey2, MsgFieldAssignment> msgFieldAssignmentsByIDAndType = new HashMap<HashKey2, MsgFieldAssignment>();
    
    for (MsgFieldAssignment assignment : assignments) {
      final String msgFieldName = assignment.getMsgFieldName();
      final MsgType msgType = assignment.getMsgType();
      
      final HashKey2 key = new HashKey2(msgType,msgFieldName);
      
      if (msgFieldAssignmentsByIDAndType.get(key) != null) //ignore this assignment: msg field with same msg type has already been assigned
        continue;
      
      msgFieldAssignmentsByIDAndType.put(key, assignment);
      
      // Every XPath assignment sets itNeedsMsg. Other assignments that are neither XPath nor
      // transport can set it only through a CAPTURE_PAYLOAD fallback.
      if (assignment instanceof XpathMsgFieldAssignment) {
        itNeedsMsg = true;
        
        final XpathMsgFieldAssignment xpathAssignment = (XpathMsgFieldAssignment)assignment;
        
        if (xpathAssignment.isSoapHeaderXpath()) {
          IXPathCompiler compiler;
          
          // Message types other than REQUEST and REPLY share the fault compiler, here and in the
          // transport branch below.
          if (msgType == MsgType.REQUEST) {
            if (requestSoapHeaderXPathCompiler == null)
              requestSoapHeaderXPathCompiler = XPathCompilerFactory.create();
            
            compiler = requestSoapHeaderXPathCompiler;
            
            if (requestSoapHeaderXpathMsgFieldAssignments == null)
              requestSoapHeaderXpathMsgFieldAssignments = new ArrayList<XpathMsgFieldAssignment>();
            
            requestSoapHeaderXpathMsgFieldAssignments.add(xpathAssignment);
          }
          
          else if (msgType == MsgType.REPLY) {
            if (replySoapHeaderXPathCompiler == null)
              replySoapHeaderXPathCompiler = XPathCompilerFactory.create();
            
            compiler = replySoapHeaderXPathCompiler;
          }
            
          else {
            if (faultSoapHeaderXPathCompiler == null)
              faultSoapHeaderXPathCompiler = XPathCompilerFactory.create();
            
            compiler = faultSoapHeaderXPathCompiler;
          }
          
          // Each expression is compiled under its message field name. A failed compile is logged
          // and skipped, but a request assignment is still added to the request lists.
          try {
            compiler.compile(msgFieldName, xpathAssignment.getXpathExpr(), xpathAssignment.getXmlns());
          }
            
          catch (Exception ignored) {
            Log.WARNING.log(ignored);
          }
        }
        
        // Request XPath assignments go here whether or not they target the SOAP header, so a
        // request SOAP header assignment is in both request lists.
        if (msgType == MsgType.REQUEST)
          requestXpathAssignments.add(xpathAssignment);
      }
      
      else if (assignment instanceof TransportMsgFieldAssignment) {
        final String transportHeaderName = ((TransportMsgFieldAssignment)assignment).getTransportHeaderName();
        final String [] args = new String [] { msgFieldName, transportHeaderName };
        
        if (msgType == MsgType.REQUEST) {
          if (requestTransportMappings == null)
            requestTransportMappings = new ArrayList<String []>();
          
          requestTransportMappings.add(args);
        }
        
        else if (msgType == MsgType.REPLY) {
          if (replyTransportMappings == null)
            replyTransportMappings = new ArrayList<String []>();
          
          replyTransportMappings.add(args);
        }
        
        else {
          if (faultTransportMappings == null)
            faultTransportMappings = new ArrayList<String []>();
          
          faultTransportMappings.add(args);
        }
      }
      
      else if (! itNeedsMsg) //payload may need to be captured as specified by fallback action
        itNeedsMsg = (assignment.getFallbackAction() == Fallback.CAPTURE_PAYLOAD);
    }
    
    // Lists become arrays only when they got entries, so a type without transport mappings keeps a
    // null array.
    if (GeneralUtil.size(requestTransportMappings) > 0) {
      itsRequestTransportMappings = new String [requestTransportMappings.size()][];
      requestTransportMappings.toArray(itsRequestTransportMappings);
    }
    
    if (GeneralUtil.size(replyTransportMappings) > 0) {
      itsReplyTransportMappings = new String [replyTransportMappings.size()][];
      replyTransportMappings.toArray(itsReplyTransportMappings);
    }
    
    if (GeneralUtil.size(faultTransportMappings) > 0) {
      itsFaultTransportMappings = new String [faultTransportMappings.size()][];
      faultTransportMappings.toArray(itsFaultTransportMappings);
    }
    
    // Engines are created after all expressions are compiled, and only for the types that had a
    // SOAP header XPath.
    if (requestSoapHeaderXPathCompiler != null)
      itsRequestSoapHeaderXPathEngine = requestSoapHeaderXPathCompiler.createEngine();
    
    if (replySoapHeaderXPathCompiler != null)
      itsReplySoapHeaderXPathEngine = replySoapHeaderXPathCompiler.createEngine();
    
    if (faultSoapHeaderXPathCompiler != null)
      itsFaultSoapHeaderXPathEngine = faultSoapHeaderXPathCompiler.createEngine();
    
    itsRequestXpathAssignments = toArray(requestXpathAssignments);
    
    if (requestSoapHeaderXpathMsgFieldAssignments != null) {
      itsRequestSoapHeaderXpathMsgFieldAssignments = new XpathMsgFieldAssignment [requestSoapHeaderXpathMsgFieldAssignments.size()];
      requestSoapHeaderXpathMsgFieldAssignments.toArray(itsRequestSoapHeaderXpathMsgFieldAssignments);
    }
  }
  
  /**
   * Returns the shared NONE for an empty list, otherwise a new array in list order.
   */
  private static XpathMsgFieldAssignment [] toArray(List<XpathMsgFieldAssignment> list) {
    if (list.isEmpty())
      return NONE;
    
    XpathMsgFieldAssignment [] result = new XpathMsgFieldAssignment [list.size()];
    list.toArray(result);
    
    return result;
  }
}
