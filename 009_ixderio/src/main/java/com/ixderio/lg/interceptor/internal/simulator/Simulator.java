/*
 * Builds fake client and server interactions for demos and tests, chaining them as if calls
 * crossed process boundaries. The overloads of outbound, inbound, toFakeQueue, fromFakeQueue and
 * database fill in addresses, URLs, names and types, and they start interactions through beginCI
 * and beginSI. beginSI copies the client's header into the new server interaction through the
 * header write and read helpers. Addresses gain the constructor's prefix and the PREFIX demo
 * marker. Of the interactions these methods return, only toFakeQueue's arrive already ended; the
 * others are left for the caller to end. ManualCorrelator is initialized when the class loads.
 */
package com.ixderio.lg.interceptor.internal.simulator;

import com.ixderio.lg.interceptor.internal.ManualCorrelator;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ILogEntry;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;

import java.lang.reflect.UndeclaredThrowableException;

public class Simulator
{
  public Simulator()
  {
    // A null prefix gives an empty itsPrefix.
    this(NULL_STRING);
  }

  public Simulator(String thePrefix)
  {
    super();
    // For example, "east" gives itsPrefix "east-" and itsTestPrefix "__demo__east-".
    itsPrefix = thePrefix == null || thePrefix.length() == 0 ? "" : (thePrefix + '-');
    itsTestPrefix = PREFIX + itsPrefix;
  }

  /////////////////////////////////////////////////////////////////////////////////
  // STANDALONE
  /////////////////////////////////////////////////////////////////////////////////

  public ILogEntry beginLogEntry(ServerInteraction theSrvItsn)
  {
    // The returned entry must be ended by the caller; logEntry does the whole cycle in one call.
    return ManualCorrelator.beginLogEntry(theSrvItsn);
  }

  public void logEntry(ServerInteraction theSrvItsn, LogLevel theLevel, Object theMsg)
  {
    ILogEntry aLogEntry = ManualCorrelator.beginLogEntry(theSrvItsn);
    aLogEntry.setLogLevel(theLevel);
    aLogEntry.setLogMessage(theMsg);
    aLogEntry.end();
  }

  /////////////////////////////////////////////////////////////////////////////////
  // Convenience Methods
  /////////////////////////////////////////////////////////////////////////////////

  public ClientInteraction toFakeQueue(ServerInteraction theSrvItsn, String theQueueName)
  {
    // The self address comes from the server interaction, and demoAddr leaves it as is if it
    // already starts with PREFIX.
    return toFakeQueue(theSrvItsn, theSrvItsn.getSelfAddr(), theQueueName);
  }

  public ClientInteraction outbound(ServerInteraction theSrvItsn,
                                    String thePeerAddr,
                                    String theGroupName,
                                    String theServiceName,
                                    String theOpName)
  {
    return outbound(theSrvItsn, theSrvItsn.getSelfAddr(), thePeerAddr, theGroupName, 
                    theServiceName, theOpName);
  }

  public ClientInteraction outbound(ServerInteraction theSrvItsn,
                                    String theSelfAddr,
                                    String thePeerAddr,
                                    String theGroupName,
                                    String theServiceName,
                                    String theOpName)
  {
    // The new client interaction is started under the given server interaction.
    ClientInteraction aCliItsn = beginCI(theSrvItsn);

    aCliItsn.setSelfAddr(demoAddr(theSelfAddr));
    aCliItsn.setPeerAddr(demoAddr(thePeerAddr));
    aCliItsn.setOneWay(true);
    // Group "orders" and service "place" give the URL "/orders/place".
    aCliItsn.setUrl('/' + theGroupName + '/' + theServiceName);
    aCliItsn.setGroupName(theGroupName);
    aCliItsn.setServiceName(theServiceName);
    aCliItsn.setOpName(theOpName);
    // Must follow setServiceName, because the service type is derived from that name.
    setL3Type(aCliItsn);
    return aCliItsn;
  }

  public ServerInteraction inbound(String theClientAddr,
                                   String theSelfAddr,
                                   String theSvcGroupName,
                                   String theSvcName,
                                   String theOpName)
  {
    // A null client interaction makes beginSI skip the header copy, so the server interaction
    // starts unlinked.
    return inbound(null, theClientAddr, theSelfAddr, theSvcGroupName, theSvcName, theOpName);
  }

  public ServerInteraction inbound(ServerInteraction theSrvItsn,
                                   String theSvcAddr,
                                   String theGroupName,
                                   String theServiceName,
                                   String theOpName)
  {
    // The service address becomes the client's peer address.
    ClientInteraction aCliItsn = outbound(theSrvItsn, 
                                          theSvcAddr, 
                                          theGroupName, 
                                          theServiceName, 
                                          theOpName);

    // The server interaction starts while the client is still open, and the client is ended only
    // afterwards.
    ServerInteraction aSrvItsn = inbound(aCliItsn);

    aCliItsn.end();

    return aSrvItsn;
  }

  public ServerInteraction inbound(ClientInteraction theCliItsn)
  {
    // The client's self address becomes the server's peer and the client's peer becomes the
    // server's self, already demo-prefixed so demoAddr adds nothing more.
    ServerInteraction aSrvItsn =
      inbound(theCliItsn, theCliItsn.getSelfAddr(), 
                          theCliItsn.getPeerAddr(), 
                          theCliItsn.getGroupName(), 
                          theCliItsn.getServiceName(), 
                          theCliItsn.getOpName());
 
    // The platform and peer types are swapped so the server side mirrors the client's view.
    aSrvItsn.setPlatformType(theCliItsn.getPeerType());
    aSrvItsn.setPeerType    (theCliItsn.getPlatformType());
    aSrvItsn.setAppType     (theCliItsn.getAppType());
    aSrvItsn.setSvcType     (theCliItsn.getSvcType());
    aSrvItsn.setOpType      (theCliItsn.getOpType());

    return aSrvItsn;
  }

  public ServerInteraction inbound(ClientInteraction theCliItsn,
                                   String theSelfAddr,
                                   String theSvcGroupName,
                                   String theSvcName,
                                   String theOpName)
  {
    // The client interaction's own address is used as the caller address.
    return inbound(theCliItsn, theCliItsn.getSelfAddr(), 
                               theSelfAddr, 
                               theSvcGroupName, 
                               theSvcName, 
                               theOpName);
  }

  public ServerInteraction inbound(ClientInteraction theCliItsn,
                                        String theClientAddr,
                                        String theSelfAddr,
                                        String theSvcGroupName,
                                        String theSvcName,
                                        String theOpName)
  {
    ServerInteraction aSrvItsn = beginSI(theCliItsn);

    // A missing client address gets its own peer type code before the address itself is set to
    // null.
    if (theClientAddr == null)
      aSrvItsn.setPeerType((short) -252);
    aSrvItsn.setPeerAddr(demoAddr(theClientAddr));
    aSrvItsn.setSelfAddr(demoAddr(theSelfAddr));
    aSrvItsn.setOneWay(true);
    aSrvItsn.setUrl('/' + theSvcGroupName + '/' + theSvcName);
    aSrvItsn.setGroupName(theSvcGroupName);
    aSrvItsn.setServiceName(theSvcName);
    aSrvItsn.setOpName(theOpName);
    setL3Type(aSrvItsn);
    return aSrvItsn;
  }

  public ClientInteraction toFakeQueue(ServerInteraction theSrvItsn,
                                       String theSelfAddr,
                                       String theQueueName)
  {
    // Defaults to a start time of now and an elapsed value of 3.
    return toFakeQueue(theSrvItsn, theSelfAddr, theQueueName,
                       System.currentTimeMillis(), 3);
  }

  public ClientInteraction toFakeQueue(ServerInteraction theSrvItsn,
                                       String theQueueName, 
                                       long theStartTime, 
                                       int theElapsed)
  {
    return toFakeQueue(theSrvItsn, theSrvItsn.getSelfAddr(), 
                       theQueueName, 
                       theStartTime, 
                       theElapsed);
  }
  
  public ClientInteraction toFakeQueue(ServerInteraction theSrvItsn,
                                       String theSelfAddr,
                                       String theQueueName, 
                                       long theStartTime, 
                                       int theElapsed)
  {
    ClientInteraction aCliItsn = beginCI(theSrvItsn);

    aCliItsn.setSelfAddr(demoAddr(theSelfAddr));
    // Queue names get only itsPrefix, not the demo marker, so prefix "east" and queue "q1" give
    // "east-q1".
    aCliItsn.setPeerAddr(itsPrefix + theQueueName);
    aCliItsn.setPeerType((short) -256);
    aCliItsn.setOneWay(true);
    aCliItsn.setUrl("/");
    aCliItsn.setBeginTime(theStartTime);
    aCliItsn.setElapsed(theElapsed);
    // Ended at once, so the queue hop is returned as a finished client interaction.
    aCliItsn.end();

    return aCliItsn;
  }

  public ServerInteraction fromFakeQueue(ClientInteraction theCliItsn,
                                         String theSelfAddr,
                                         String theSvcGroupName,
                                         String theSvcName,
                                         String theOpName)
  {
    // The client's peer address already carries itsPrefix; strip it so it is not added twice.
    String aQueueName = theCliItsn.getPeerAddr();
    // For example "east-q1" becomes "q1" and is prefixed again to "east-q1" by the overload below;
    // a name without the prefix is passed on unchanged.
    if (aQueueName != null && aQueueName.startsWith(itsPrefix))
      aQueueName = aQueueName.substring(itsPrefix.length());
    return fromFakeQueue(theCliItsn, aQueueName, 
                         theSelfAddr, 
                         theSvcGroupName, 
                         theSvcName, 
                         theOpName);
  }
  
  public ServerInteraction fromFakeQueue(ClientInteraction theCliItsn,
                                         String theQueueName,
                                         String theSelfAddr,
                                         String theSvcGroupName,
                                         String theSvcName,
                                         String theOpName)
  {
    ServerInteraction aSrvItsn = beginSI(theCliItsn);

    aSrvItsn.setPeerAddr(itsPrefix + theQueueName);
    aSrvItsn.setPeerType((short) -256);
    aSrvItsn.setSelfAddr(demoAddr(theSelfAddr));
    aSrvItsn.setOneWay(true);
    aSrvItsn.setUrl('/' + theSvcGroupName + '/' + theSvcName);
    aSrvItsn.setGroupName(theSvcGroupName);
    aSrvItsn.setServiceName(theSvcName);
    aSrvItsn.setOpName(theOpName);
    setL3Type(aSrvItsn);
    return aSrvItsn;
  }

  public ClientInteraction database(ServerInteraction theSrvItsn,
                                    String thePeerAddr,
                                    String theGroupName,
                                    String theServiceName,
                                    String theOpName)
  {
    ClientInteraction aCliItsn = 
      outbound(theSrvItsn, thePeerAddr, theGroupName, theServiceName, theOpName);

    // These app and service types are set after outbound, so they override any service type that
    // setL3Type derived.
    aCliItsn.setAppType((short) 10);
    aCliItsn.setSvcType((short) 19);
    return aCliItsn;
  }

  protected ServerInteraction beginSI(ClientInteraction theCliItsn)
  {
    ServerInteraction aSrvItsn = ServerInteraction.begin();

    if (theCliItsn != null)
    {
      try
      {
        // for testing we simulate going over an interprocess pipe of some sort
        String aBuf = InterHelpBase.writeHeader(theCliItsn);

        // Serializing the header to a string and reading it back links the server to the client
        // the same way cross-process propagation would; checked failures surface as
        // UndeclaredThrowableException.
        InterHelpBase.readHeader(aBuf, aSrvItsn);

      }
      catch (Exception ex)
      {
        throw new UndeclaredThrowableException(ex);
      }
    }

    return aSrvItsn;
  }

  protected ClientInteraction beginCI(ServerInteraction theSrvItsn)
  {
    return ClientInteraction.begin(theSrvItsn);
  }

  protected void setL3Type(Interaction theItsn)
  {
    String aSvcName = theItsn.getServiceName();
    // "queue" is checked before "topic", so a name containing both gets the queue type, and a name
    // containing neither leaves the type unchanged.
    if (aSvcName == null) return;

    // Derive the service type from the service name
    if (aSvcName.indexOf("queue") >= 0)
      theItsn.setSvcType((short) -256);
    else if (aSvcName.indexOf("topic") >= 0)
      theItsn.setSvcType((short) -250);
  }

  private String demoAddr(String theAddr)
  {
    if (theAddr == null) return null;
    // Addresses that already carry the demo marker are kept so chained calls do not prefix them
    // twice.
    if (theAddr.startsWith( PREFIX )) return theAddr;
    return itsTestPrefix + theAddr;
  }

  protected final String itsPrefix;
  protected final String itsTestPrefix;
  protected static final String PREFIX = "__demo__";
  protected static final String NULL_STRING;

  static
  {
    // Runs once at class load, before any Simulator can be built.
    ManualCorrelator.init();
    NULL_STRING = null;
  }
}
