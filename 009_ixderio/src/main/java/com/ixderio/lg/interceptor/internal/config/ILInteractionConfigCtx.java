/*
 * Evaluation context for interaction configuration scripts. It extends the read-only interaction
 * context with the "set interaction config" primitive and records what each of that primitive's
 * calls sets. Each call reaches set with an ID from ILSetInteractionConfigPrimitive. It then adds
 * a checkpoint name, selects a message field assignment by index from the array given at
 * construction, or sets one of three capture and path flags. After evaluation, callers read the
 * results through getCheckpoints, getMatchingAssignments and the must methods.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ILReadOnlyInteractionEvalCtx;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.util.HashKey2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ILInteractionConfigCtx extends ILReadOnlyInteractionEvalCtx {
  private static final String [] EMPTY_STRING_ARRAY = new String [0];
  
  /**
   * A copy of the base interaction primitive table plus the two-argument set primitive, so the
   * base map itself is not changed.
   */
  static final Map<String, ILPrimitiveFactory> PRIMITIVES = createPrimitives();
  
  private final MsgFieldAssignment [] itsMsgFieldAssignments;
  private final String itsL2ID;
  private final String itsL3ID;
  private final String itsL4ID;
  
  private Map<HashKey2, MsgFieldAssignment> itsMatchingMsgFieldAssignments;
  private Collection<String> itsCheckpoints;
  private boolean itMustCapturePayload;
  private boolean itMustCaptureLogEvents;
  private boolean itMustStartPath;
  
  private static Map<String, ILPrimitiveFactory> createPrimitives() {
    Map<String, ILPrimitiveFactory> primitives = new HashMap<String, ILPrimitiveFactory>(ILInteractionPrimitiveFactory.PRIMITIVES);
    
    primitives.put(ILSetInteractionConfigPrimitive.NAME, new ILPrimitiveFactory.FactoryImpl(ILSetInteractionConfigPrimitive.class, 2));
    
    return primitives;
  }
  
  ILInteractionConfigCtx(UplinkCfg uplinkCfg, Interaction interaction, MsgFieldAssignment [] msgFieldAssignments, String l2ID, String l3ID, String l4ID) {
    // The last argument is true only for client interactions.
    super(uplinkCfg, uplinkCfg.getILFunctions(), interaction, (interaction instanceof ClientInteraction));
    itsMsgFieldAssignments = msgFieldAssignments;
    itsL2ID = l2ID;
    itsL3ID = l3ID;
    itsL4ID = l4ID;
  }
  
  @Override
  public String getL2ID() {
    return itsL2ID;
  }
  
  @Override
  public String getL3ID() {
    return itsL3ID;
  }
  
  @Override
  public String getL4ID() {
    return itsL4ID;
  }
  
  // our primitives
  
  void set(int id, Object value) {
    // An ID not in the switch is ignored. A value of the wrong type throws ClassCastException, and
    // a null value for a boolean or index setting throws NullPointerException on unboxing.
    switch (id) {
      case ILSetInteractionConfigPrimitive._CHECKPOINT:
        addCheckpoint((String)value);
        break;
      
      case ILSetInteractionConfigPrimitive._MSG_FIELD:
        addMsgFieldAssignment(((Integer)value).intValue()); //It needs to be an int as it is used as an array index
        break;
      
      case ILSetInteractionConfigPrimitive._MUST_CAPTURE_PAYLOAD:
        itMustCapturePayload = ((Boolean)value).booleanValue();
        break;
      
      case ILSetInteractionConfigPrimitive._MUST_CAPTURE_LOG_EVENT:
        itMustCaptureLogEvents = ((Boolean)value).booleanValue();
        break;
      
      case ILSetInteractionConfigPrimitive._MUST_START_PATH:
        itMustStartPath = ((Boolean)value).booleanValue();
        break;
    }
  }
  
  boolean mustCapturePayload() {
    return itMustCapturePayload;
  }
  
  boolean mustCaptureLogEvents() {
    return itMustCaptureLogEvents;
  }
  
  boolean mustStartPath() {
    return itMustStartPath;
  }
  
  /**
   * Returns a new array in the order the names were first added, or the shared empty array when
   * none was set.
   */
  String [] getCheckpoints() {
    if (itsCheckpoints == null)
      return EMPTY_STRING_ARRAY;
    
    final String [] checkpoints = new String [itsCheckpoints.size()];
    
    itsCheckpoints.toArray(checkpoints);
    
    return checkpoints;
  }
  
  /**
   * Keeps the first occurrence of each name. The list starts at a capacity of four and the
   * duplicate check is linear.
   */
  private void addCheckpoint(String name) {
    if (itsCheckpoints == null) {
      itsCheckpoints = new ArrayList<String>(4);
      itsCheckpoints.add(name);
    }
    else if (! itsCheckpoints.contains(name))
      itsCheckpoints.add(name);
  }
  
  /**
   * Returns a live view of the map's values in no defined order, or an empty list if no assignment
   * was selected.
   */
  Collection<MsgFieldAssignment> getMatchingAssignments() {
    if (itsMatchingMsgFieldAssignments == null)
      return Collections.emptyList();
    
    return itsMatchingMsgFieldAssignments.values();
  }
  
  /**
   * Selects the assignment at the given index of the constructor's array. A null array or an index
   * outside 0 to length-1 throws; for example, index 3 with three entries reports "index 3 out of
   * 3". A second selection for the same field name and message type also throws, after put has
   * already replaced the earlier entry.
   */
  private void addMsgFieldAssignment(int ix) {
    if (itsMsgFieldAssignments == null)
      throw new RuntimeException("List of message field assignments does not match filter logic (referencing index "+ix+").");
    
    if (ix < 0 || ix >= itsMsgFieldAssignments.length)
      throw new RuntimeException("List of message field assignments does not match filter logic (referencing index " + ix + " out of " + itsMsgFieldAssignments.length + ").");
    
    if (itsMatchingMsgFieldAssignments == null)
      itsMatchingMsgFieldAssignments = new HashMap<HashKey2, MsgFieldAssignment>();
    
    final MsgFieldAssignment a = itsMsgFieldAssignments[ix];
    final String id = a.getMsgFieldName();
    final MsgType msgType = a.getMsgType();
    
    final HashKey2 key = new HashKey2(id, msgType);
    
    final MsgFieldAssignment previous = itsMatchingMsgFieldAssignments.put(key, a);
    
    if (previous != null)
      throw new RuntimeException("Message field \"" + id + "\" already has an assignment for type " + msgType.toString());
  }
}
