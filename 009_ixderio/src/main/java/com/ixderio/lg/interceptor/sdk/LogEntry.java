/*
 * A log record tied to one ServerInteraction. It stores its own level, message, thread, class,
 * method, categories and time, and it reads every correlation field (flow, chain, service,
 * checkpoints and the rest) from that interaction at the moment of the call. end() asks the
 * interaction whether log messages are included: an unknown answer parks the entry on the
 * interaction, true hands it to the uplink now, and false drops it. After a hand-off through
 * notifyAgent, itsSI is null. The toString label is computed once per instance from a short-name
 * cache and a counter that all instances share.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.internal.BinarySerializer;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.internal.ILogEventSource;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.Uplink;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is buffered to contain the server interaction association
 * information for uplink
 * 
 */
class LogEntry extends InteractionUtil implements ILogEntry, ILogEventSource, java.io.Serializable {

  private static final long     serialVersionUID     = 1L;

  /**
   * The level may stay null; getLogLevel reports UNKNOWN in that case.
   */
  private LogLevel            itsLogLevel;
  private String              itsLoggerName;
  /**
   * The message is kept as an Object and converted with toString only when it is read, so a null
   * message reads back as null.
   */
  private Object              itsLogMessage;
  private String              itsLogThreadName;
  private String              itsLogThreadID;
  private String              itsLogClassName;
  private String              itsLogMethodName;
  private List<String>        itsLogCategories;
  /**
   * Zero means not set: end() stamps the current time into it, and getAge returns it.
   */
  private long                itsLogTime;

  // the server interaction this entry belongs to, used for the uplink hand-off
  private ServerInteraction     itsSI;

  /**
   * The field is transient, so it is not serialized and a deserialized copy builds a new label
   * with a new number.
   */
  private transient String itsToString;
  /**
   * This map from full class name to the part after the last dot is shared by all instances; every
   * access synchronizes on the map itself.
   */
  private static final Map<String,String> SDK_SHORT_CLASS_NAMES = new HashMap<String,String>();
  /**
   * The counter is shared across all LogEntry classes and changes only under the
   * SDK_SHORT_CLASS_NAMES lock.
   */
  private static int itsClassNextID;

  LogEntry() {
  }

  LogEntry(ServerInteraction pSI) {
    itsSI = pSI;
  }

  public LogLevel getLogLevel() {
    return (itsLogLevel != null ? itsLogLevel : LogLevel.UNKNOWN);
  }

  @Override
  public void setLogLevel(LogLevel pLogLevel) {
    itsLogLevel = pLogLevel;
  }

  @Override
  public int getLogLevelSeverity() {
    return getLogLevel().severity();
  }

  public void setLogLevelSeverity(int pSeverity) {
    // Severities outside the known range turn into UNKNOWN, so setting 42 makes
    // getLogLevelSeverity return 1.
    itsLogLevel = LogLevel.fromSeverity(pSeverity);
  }

  @Override
  public String getLogMessage() {
    return (itsLogMessage == null ? null : itsLogMessage.toString());
  }

  @Override
  public void setLogMessage(Object pLogMsg) {
    itsLogMessage = pLogMsg;
  }

  @Override
  public String getLoggerName() {
    return itsLoggerName;
  }

  @Override
  public void setLoggerName(String pLoggerName) {
    itsLoggerName = pLoggerName;
  }

  @Override
  public String getLogThreadName() {
    return itsLogThreadName;
  }

  @Override
  public void setLogThreadName(String pLogThreadName) {
    itsLogThreadName = pLogThreadName;
  }

  @Override
  public String getLogThreadID() {
    return itsLogThreadID;
  }

  @Override
  public void setLogThreadID(String pLogThreadID) {
    itsLogThreadID = pLogThreadID;
  }

  @Override
  public String getLogClassName() {
    return itsLogClassName;
  }

  @Override
  public void setLogClassName(String pLogClassName) {
    itsLogClassName = pLogClassName;
  }

  @Override
  public String getLogMethodName() {
    return itsLogMethodName;
  }

  @Override
  public void setLogMethodName(String pLogMethodName) {
    itsLogMethodName = pLogMethodName;
  }

  @Override
  public List<String> getLogCategories() {
    return itsLogCategories;
  }

  @Override
  public void setLogCategories(List<String> pLogCategories) {
    itsLogCategories = pLogCategories;
  }

  @Override
  public long getLogTime() {
    return itsLogTime;
  }

  @Override
  public void setLogTime(long pLogTime) {
    itsLogTime = pLogTime;
  }

  @Override
  public String getFlowID() {
    // This getter and the ones that follow read the interaction live and keep no copy, so they
    // show its state at the time of the call.
    return itsSI.getFlowID();
  }

  @Override
  public String getInteractionID() {
    return itsSI.getInteractionID();
  }

  @Override
  public String getChainID() {
    return itsSI.getChainID();
  }

  @Override
  public String getNativeID() {
    return itsSI.getNativeID();
  }

  @Override
  public String getServiceID() {
    // The cast requires the interaction to implement IAgentEventSource, and a ClassCastException
    // is thrown if it does not.
    return ((IAgentEventSource) itsSI).getServiceID();
  }

  @Override
  public String getGroupID() {
    return itsSI.getGroupID();
  }

  @Override
  public String getOpID() {
    return itsSI.getOpID();
  }

  @Override
  public String getSelfAddr() {
    return itsSI.getSelfAddr();
  }

  @Override
  public String getSubnode() {
    return itsSI.getSubnode();
  }

  @Override
  public String getSecurityID() {
    return itsSI.getSecurityID();
  }

  @Override
  public String getUrl() {
    return itsSI.getUrl();
  }

  @Override
  public String getGroupName() {
    return itsSI.getGroupName();
  }

  @Override
  public String getOpName() {
    return itsSI.getOpName();
  }

  @Override
  public String getServiceName() {
    return itsSI.getServiceName();
  }

  @Override
  public short getPlatformType() {
    return itsSI.getPlatformType();
  }

  @Override
  public short getGroupType() {
    // The group type comes from the interaction's app type, and the service type further down
    // comes from getSvcType.
    return itsSI.getAppType();
  }

  @Override
  public short getOpType() {
    return itsSI.getOpType();
  }

  @Override
  public short getServiceType() {
    return itsSI.getSvcType();
  }

  @Override
  public String getPeerAddr() {
    return itsSI.getPeerAddr();
  }

  @Override
  public short getPeerType() {
    return itsSI.getPeerType();
  }

  @Override
  public String getProviderFilterID() {
    return itsSI.getProviderFilterID();
  }

  @Override
  public long getTime() {
    long timestamp = itsSI.getTime();
    // A zero interaction time sends the lookup to the server interaction timestamp of the
    // checkpoints fetched with true; that can still be zero, or it stays zero if there are no
    // checkpoints.
    if (timestamp == 0) {

      // no interaction time, fall back to the incoming checkpoints (may still be 0)

      final Checkpoints checkpoints = itsSI.getCheckpoints(true);
      if (checkpoints != null) {
        timestamp = checkpoints.getServerInteractionTimestamp();
      }
    }
    return timestamp;
  }

  @Override
  public boolean end() {
    // A detached entry, whether built without an interaction or already handed off, is ignored.
    if (itsSI == null) {
      return false;
    }

    if (itsLogTime == 0) {
      itsLogTime = System.currentTimeMillis();
    }

    // check if we are including log messages or not

    Boolean alwaysInclude = itsSI.mustIncludeLogMsgs();
    // The answer is three-valued: null means not decided yet, so the entry waits on the
    // interaction to be handled later.
    if (alwaysInclude == null) {
      // if we don't know yet, keep the entry with the interaction
      itsSI.addLogEntry(this);
    } else {
      // With false, the entry is neither stored nor sent, and the method falls through to return
      // false.
      if (alwaysInclude.booleanValue()) {
        notifyAgent(itsSI);
        return true;
      }
    }

    // The method returns true only when the entry was passed to notifyAgent; parked and dropped
    // entries both return false.
    return false;
  }

  public String dumpToString() {
    StringBuilder bldr = new StringBuilder(1024);
    dumpToString(bldr);
    return bldr.toString();
  }

  public void dumpToString(StringBuilder pBldr) {
    // The layout is the "Class#n" label line, then "[flowID][interactionID]", and, only when
    // uplink config debug is on, the labelled field lines.
    pBldr.append(toString());
    pBldr.append('\n');
    doToString(pBldr);
    if (SdkSettings.isUplinkConfigDebugOn()) {
      pBldr.append('\n');
      doDumpDebug(pBldr);
    }
  }
  
  @Override
  public final String toString() {
    // we buffer this in case more than once dumping occurs
    if (itsToString != null) {
      return itsToString;
    }
    // The second null check inside the lock stops two threads that both saw null from using up two
    // ID numbers.
    synchronized(this){
      if (itsToString != null) {
        return itsToString;
      }
      String fullClassName = getClass().getName();
      // check cache first, if not there add it, sync on the entire cache
      String shortClassName;
      int myID;
      synchronized(SDK_SHORT_CLASS_NAMES) {
        shortClassName = SDK_SHORT_CLASS_NAMES.get(fullClassName);
        if (shortClassName == null) {
          shortClassName = fullClassName.substring(fullClassName.lastIndexOf('.') + 1); // this should not be < 0, so don't check!!
          SDK_SHORT_CLASS_NAMES.put(fullClassName, shortClassName);
        }

        // this may overflow, worst case is that there will be 2 instances with the same id
        
        myID = itsClassNextID++;
      }
      itsToString = shortClassName + '#' + myID;
      return itsToString;
    }
  }

  protected void doToString(StringBuilder pBldr) {
    pBldr.append('[');
    dump(pBldr, getFlowID());
    pBldr.append(']');

    pBldr.append('[');
    dump(pBldr, getInteractionID());
    pBldr.append(']');
  }

  protected void doDumpDebug(StringBuilder pBldr) {
    dump(pBldr, getFlowID(), "itsFlowID");
    dump(pBldr, getChainID(), "itsChainID");
    dump(pBldr, getNativeID(), "itsNativeID");

    // This string is never empty, so the time line always appears, even for a log time of zero.
    dump(pBldr, Long.toString(getLogTime()) + " (" + new Date(getLogTime()) + ')', "itsLogTime");

    dump(pBldr, itsLoggerName, "itsLoggerName");
    // String.valueOf turns a null level into "null", so the line is printed and not skipped.
    dump(pBldr, String.valueOf(itsLogLevel), "itsLogLevel");

    dump(pBldr, itsLogThreadID, "itsLogThreadID");
    dump(pBldr, itsLogThreadName, "itsLogThreadName");

    dump(pBldr, itsLogClassName, "itsLogClassName");
    dump(pBldr, itsLogMethodName, "itsLogMethodName");
    // A null message is swapped for "<<null>>" first, so the line appears where a null would be
    // skipped.
    String logMessage = ( itsLogMessage != null ? itsLogMessage.toString(): "<<null>>");
    dump(pBldr, logMessage, "itsLogMessage");

    dump(pBldr, itsLogCategories, "itsLogCategories");
  }

  /**
   * The age is the log timestamp itself, not the time elapsed since then.
   */
  long _getAge() {
    return getLogTime();
  }

  @Override
  public long getAge() {
    return _getAge();
  }

  @Override
  public Serializable getUplinkData() {
    // The uplink data comes from the interaction, or is null once the entry is detached.
    return (itsSI == null ? null : ((IAgentEventSource)itsSI).getUplinkData());
  }

  @Override
  public void setUplinkData(Serializable pUplinkData) {
    // no-op
  }

  @Override
  public void ensureLoaded() {
    // no-op
  }

  public byte[] serialize() {

    // the key is taken from the current uplink configuration

    int key = UplinkConfig.getCurrent().getKey();

    return (new BinarySerializer.Log()).serialize(this, key);
  }

  @Override
  public boolean isFinishedWithEventQueue() {
    return false;
  }

  @Override
  public Map<String, Long> getIncomingCheckpoints() {
    return ((IAgentEventSource) itsSI).getIncomingCheckpoints();
  }

  @Override
  public String[] getNewCheckpoints() {
    return ((IAgentEventSource) itsSI).getNewCheckpoints();
  }

  @Override
  public boolean hasCheckpoints() {
    return ((IAgentEventSource) itsSI).hasCheckpoints();
  }

  @Override
  public void dumpInteraction(StringBuilder pBldr) {
    pBldr.append("[LOG]");
  }

  void notifyAgent(ServerInteraction pSI) {
    // Internal interactions are never sent on. itsSI is cleared in both cases, so afterwards end()
    // returns false and getUplinkData returns null.
    if (!pSI.getInternal()) {
      itsSI = pSI;
      getUplink().notifyAgent(this);
    }

    // the interaction is no longer needed once handed off
    itsSI = null;
  }

  private static Uplink getUplink() {
    return Interaction.getUplink();
  }
}
