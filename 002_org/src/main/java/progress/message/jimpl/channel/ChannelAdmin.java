package progress.message.jimpl.channel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.JMSException;

import progress.message.client.EGeneralException;
import progress.message.jimpl.Connection;
import progress.message.jimpl.JMSExceptionUtil;
import progress.message.jimpl.Message;
import progress.message.jimpl.StreamMessage;
import progress.message.jimpl.channel.util.PropertyIterator;
import progress.message.jimpl.channel.util.prAccessor;
import progress.message.util.EAssertFailure;

public class ChannelAdmin
    implements progress.message.jimpl.ChannelAdmin
{
    private Channel m_channel;
    private ChannelSender m_sender;
    private ChannelReceiver m_receiver;
    private StringBuffer m_sendString;


    private static Hashtable m_channels    = new Hashtable();
    private static Hashtable m_connections = new Hashtable();

    public    void setChannel(progress.message.jclient.Channel channel){
      m_channel = (Channel)channel;
      m_sendString = new StringBuffer();
      m_sendString.append(1);
      m_sendString.append(';');
      m_sendString.append(m_channel.getChannelClassName());
      m_sendString.append(';');
    }
    public progress.message.jclient.Channel getChannel(){
      return m_channel;
    }

    public void connect(Message headerMsg, Connection connection) throws JMSException{
      if (m_channel == null)
        throw new EAssertFailure("Channel is null");
      if (m_channel.isActive())
         throw new javax.jms.IllegalStateException(prAccessor.getString("CHANNEL_IS_ACTIVE"));
      try{
        m_channel.setChannelID(getUniqueID(connection));
      }catch(EGeneralException ge){
        throw JMSExceptionUtil.createJMSException(ge.getMessage(),ge);
      }

      m_sender = new ChannelSender(m_channel, connection);

      // Init the ChannelSender
      m_sender.initSender();

      m_sendString.append(m_sender.getControlQueue().getFullName());
      m_sendString.append(';');
      m_sendString.append(m_channel.getWindowSize());
      m_sendString.append(';');
      m_sendString.append(m_channel.getFragmentSize());

      String uuid = m_channel.getUUID();
      if (uuid != null){
        if (connection.isPersistenceEnabled()){
          m_sender.close(false);
          throw new javax.jms.IllegalStateException(prAccessor.getString("CLIENT_SIDE_PERSISTENCE_UNSUPPORTED"));
        }
        int ttl = m_channel.getUUIDttl();
        m_sendString.append(';');
        m_sendString.append(true);
        m_sendString.append(';');
        m_sendString.append(uuid);
        m_sendString.append(';');
        m_sendString.append(ttl);
      }
      else{
        m_sendString.append(';');
        m_sendString.append(false);
      }

      // Set the send string on the Message
      headerMsg.getProperties().put("JMS_SonicMQ_channel",m_sendString.toString());

      m_channel.setSender(m_sender);
      m_channel.setWorkingDirectory(connection.getLocalStoreDirectory());
      addNewChannel(m_channel.getChannelID(), connection);
    }

    public void initChannelFromMessage(Message headerMsg, Connection connection) throws JMSException,ClassNotFoundException, IllegalAccessException,InstantiationException{
      PropertyIterator p = new PropertyIterator(headerMsg.getStringProperty("JMS_SonicMQ_channel"));
      // protocol version, not checked
      Integer.parseInt(p.getNextProperty());
      String className = p.getNextProperty();
      String senderTempQueue = p.getNextProperty();
      int windowSize = Integer.parseInt(p.getNextProperty());
      int fragmentSize = Integer.parseInt(p.getNextProperty());
      boolean hasUUID = p.getNextProperty().equals("true");


      Channel channel = (Channel)Class.forName(className).newInstance();

      channel.setWindowSize(windowSize);
      channel.setFragmentSize(fragmentSize);
      if (hasUUID){
        channel.setUUID(p.getNextProperty(),Integer.parseInt(p.getNextProperty()));
      }

      if (connection.isPersistenceEnabled())
        throw new javax.jms.IllegalStateException(prAccessor.getString("CLIENT_SIDE_PERSISTENCE_UNSUPPORTED"));

      try{
        channel.setChannelID(getUniqueID(connection));
      }catch(EGeneralException ge){
        throw JMSExceptionUtil.createJMSException(ge.getMessage(),ge);
      }

      setChannel(channel);

      m_channel.setWorkingDirectory(connection.getLocalStoreDirectory());
      addNewChannel(channel.getChannelID(), connection);
      m_receiver = new ChannelReceiver(senderTempQueue,m_channel,connection);
      m_channel.setReceiver(m_receiver);
    }

    /**
     * Builds a channel id from the connection id, the broker id
     * and the routing node name.
     */
    private String getUniqueID(Connection connection) throws EGeneralException{
      long connectID = connection.getNewConnectionID();
      long brokerID = connection.getBrokerID();
      String routingNodeName = connection.getRoutingNodeName();

      return "" + connectID + brokerID + routingNodeName;
    }

    public void internalCompleteConnection() throws JMSException{
      try{
        if (m_sender != null)
          m_sender.completeSender();
      }catch(JMSException je){
        if (m_sender != null){
          m_sender.close(false);
        }
        deleteChannel(m_channel.getChannelID());
        try{
          m_channel.connectionError();
        }catch (JMSException jex){}
        throw je; // rethrow
      }
    }

    public void preSend() throws JMSException{
      if (m_channel == null)
        throw new EAssertFailure("CHANNEL_NOT_SET");

      m_channel.preSend();
    }

    public void preReceive() throws JMSException{
      if (m_channel == null)
        throw new EAssertFailure("CHANNEL_NOT_SET");

      m_channel.preReceive();
    }

    public void connectionMade() throws JMSException{
      if (m_channel == null)
        throw new EAssertFailure("CHANNEL_NOT_SET");
      try{
        m_channel.internalCompleteConnection();
      }catch(IOException ioe){
        throw JMSExceptionUtil.createJMSException(ioe.getMessage(),"-3007",ioe);
      }
    }

    public void restoreChannels(Connection connection) throws JMSException{
      synchronized(m_channels){
        if (connection.isPersistenceEnabled())
          throw new javax.jms.IllegalStateException(prAccessor.getString("CLIENT_SIDE_PERSISTENCE_UNSUPPORTED"));
        Hashtable newInfo = new Hashtable();

        //get Channel sub-directory
        String workingDirectory = connection.getLocalStoreDirectory();
        workingDirectory = workingDirectory + File.separator + "Channel";
        String [] files = (new File(workingDirectory)).list();
        ChannelRecoveryFile crf;
        ChannelRecoveryLog crl;
        String channelID;

        if (files != null){
          for (int count = 0; count < files.length; count++){
            if (files[count].startsWith("Chan")){
              crf = new ChannelRecoveryFile(workingDirectory + File.separator + files[count]);
              channelID = crf.getChannelID();
              // new channel?
              if (! m_channels.containsKey(channelID)){
                crl = (ChannelRecoveryLog)newInfo.get(channelID);
                if (crl == null){
                  crl = new ChannelRecoveryLog(channelID);
                  newInfo.put(channelID,crl);
                }
                crl.setFile(crf);
              }
              else{
                newInfo.put(channelID,m_channels.get(channelID));
              }
            }
          }
        }
        Enumeration newInfoKeys = newInfo.keys();
        // Get hashtable of channels for current connection...
        Hashtable connectionHash = (Hashtable)m_connections.get(connection);
        if (connectionHash == null){
          // this is a newly created connection
          connectionHash = new Hashtable();
          m_connections.put(connection,connectionHash);
        }
        while (newInfoKeys.hasMoreElements()){
          channelID = (String)newInfoKeys.nextElement();
          if (! m_channels.containsKey(channelID))
            m_channels.put(channelID,newInfo.get(channelID));
          if (! connectionHash.containsKey(channelID))
            connectionHash.put(channelID,newInfo.get(channelID));
        }
      }
    }

    public void addNewChannel(String channelID, Connection connection) throws JMSException{
      synchronized(m_channels){
        // Ignore channels without an id
        if (channelID != null){
          // Load the channels recovered from the local store first
          restoreChannels(connection);
          ChannelRecoveryLog crl = new ChannelRecoveryLog(channelID);
          m_channels.put(channelID,crl);
          // Add a channel to the connection's hash of channels.
          Hashtable connectionsHash = (Hashtable)m_connections.get(connection);
          connectionsHash.put(channelID,crl);
        }
      }
    }

    public Enumeration getUnfinishedChannelIDs (Connection connection) throws JMSException, IOException{
      restoreChannels(connection);
      Hashtable connectionsHash = (Hashtable)m_connections.get(connection);
      return connectionsHash.keys();
    }

    public Enumeration getUnfinishedChannels (Connection connection) throws JMSException, IOException{
      try{
        Vector result = new Vector();
        String id;

        restoreChannels(connection);

        // build channels from unfinished channel ids.
        Hashtable connectionsHash = (Hashtable)m_connections.get(connection);
        Enumeration ids = connectionsHash.keys();

        progress.message.jclient.Channel c;
        while (ids.hasMoreElements()){
          id = (String)ids.nextElement();
          try{
            c = restoreChannel(id,connection);
            if (c != null)
              result.addElement(c);
          }catch (FileNotFoundException e)
          {
            ChannelRecoveryLog crl = (ChannelRecoveryLog)m_channels.get(id);
            crl.delete();
          }
        }
        return result.elements();
      }catch (ClassNotFoundException e){
        throw JMSExceptionUtil.createJMSException(progress.message.client.prAccessor.getString("CHANNEL_CLASS_NOT_FOUND"),"-2000",e);
      }
      catch (IllegalAccessException e){
        throw JMSExceptionUtil.createJMSException(progress.message.client.prAccessor.getString("CHANNEL_CLASS_PERMISSION_DENIED"),"-2003",e);
      }
      catch (InstantiationException e){
        throw JMSExceptionUtil.createJMSException(progress.message.client.prAccessor.getString("CHANNEL_CLASS_LOAD_EXCEPTION"),"-2002",e);
      }
    }

    public boolean hasUnfinishedChannel(String channelID, Connection connection) throws JMSException{
      restoreChannels(connection);
      Hashtable connectionsHash = (Hashtable)m_connections.get(connection);
      return (connectionsHash.containsKey(channelID));
    }

    public boolean hasUnfinishedChannels (Connection connection) throws JMSException{
      restoreChannels(connection);
      Hashtable connectionsHash = (Hashtable)m_connections.get(connection);
      return (connectionsHash.size() > 0);
    }

    public static ChannelRecoveryLog getChannelInfo(String p_channelID){
      return (ChannelRecoveryLog)m_channels.get(p_channelID);
    }

    public static void deleteChannel(String p_channelID){
      synchronized(m_channels){
        m_channels.remove(p_channelID);
        Enumeration connections = m_connections.keys();
        // remove channel from connections hash
        while (connections.hasMoreElements()){
          Object key = connections.nextElement();
          Hashtable h = (Hashtable)m_connections.get(key);
          h.remove(p_channelID);
          // if that was the last channel, remove the connection
          if (h.isEmpty())
            m_connections.remove(key);
        }
      }
    }

    public progress.message.jclient.Channel restoreChannel(String channelID, Connection connection)
      throws JMSException, ClassNotFoundException, IllegalAccessException, InstantiationException, IOException
    {
      restoreChannels(connection);

      ChannelRecoveryLog rl = getChannelInfo(channelID);

      if (rl != null && ! rl.isRecovered())
        rl.recover(connection);
      if (rl != null && rl.isRecovered())
        return rl.getChannel();
      else
        return null;
    }

   /**
    * Helper method that returns a channel synack message.
    * The name of the temporary queue on which the replying
    * host is awaiting is sent to the other end so that it
    * can begin transmitting to this queue.
    *
    * @param queueName the name of the temporary queue this
    *                  host set up to receive acks on.
    *
    * @returns the channel synack message.
    */
   public static final Message buildSynAck(String queueName) throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             0);
     msg.writeInt(1);
     msg.writeString(queueName);
     return msg;
   }
   /**
    * Helper method that returns a channel ack message.
    * The sequence id received is sent back to the
    * receivier to ack that the message with that
    * sequence id was received.
    *
    * @param sequenceNumber the message sequence id that is
    *                       being ack'ed.
    *
    * @returns the channel ack message.
    */
   public static final Message buildAck(int sequenceNumber, int windowID)  throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             2);
     msg.getProperties().put("JMS_SonicMQ_windowID",
                             Integer.valueOf(windowID));
     msg.writeInt(1);
     msg.writeInt(sequenceNumber);
     return msg;
   }

   /**
    * Helper method that returns a channel acksynack message.
    * The receiver is acknoledging that the synack was received.
    *
    * @returns the channel ack syn ack message.
    */
   public static final Message buildAckSynAck() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             1);
     msg.writeInt(1);
     return msg;
   }
   /**
    * Helper method that returns a channel fragment message
    * carrying the given data.
    *
    * @param data the fragment data, may be null.
    * @param isEnd whether this is the last fragment.
    *
    * @returns the channel fragment message.
    */
   static final Message buildFragment (byte[] data, boolean isEnd) throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             3);
     msg.writeInt(1);
      msg.writeBoolean(isEnd);
     if (data != null){
       msg.writeInt(data.length);
       msg.writeBytes(data);
     }
     else
       msg.writeInt(0);
     return msg;
   }

   // Default is isEnd = false
   static final Message buildFragment (byte[] data) throws JMSException {
     return buildFragment(data,false);
   }

   /**
    * Helper method that returns a channel close message.
    *
    * @returns the channel close message.
    */
   static final Message buildClose() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             9);
     msg.writeInt(1);
     return msg;
   }

   /**
    * Helper method that returns a channel cancel message.
    *
    * @returns the channel cancel message.
    */
   static final Message buildCancel() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             10);
     msg.writeInt(1);
     return msg;
   }

   /**
    * Helper method that returns a channel complete message.
    *
    * @returns the channel complete message.
    */
   static final Message buildComplete() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             11);
     msg.writeInt(1);
     return msg;
   }

   /**
    * Helper method that returns a channel information request message.
    *
    * @returns the channel information request message.
    */
   static final Message buildGetInformationRequest() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             4);
     msg.writeInt(1);
     return msg;
   }

   /**
    * Helper method that returns a channel information reply message.
    *
    * @returns the channel information reply message.
    */
   static final StreamMessage buildGetInformationReply() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             5);
     return msg;
   }

   /**
    * Helper method that returns a set channel information request message.
    *
    * @returns the set channel information request message.
    */
   static final StreamMessage buildSetInformationRequest() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             6);
     return msg;
   }

   /**
    * Helper method that returns a set channel information reply message.
    *
    * @returns the set channel information reply message.
    */
   static final StreamMessage buildSetInformationReply() throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             7);
     msg.writeInt(1);
     return msg;
   }

   /**
    * Helper method that returns a channel error message.
    *
    * @returns the channel error message.
    */
   static final StreamMessage buildError(int errorCode, String message) throws JMSException {
     return buildError(errorCode,message,null);
   }

   static final StreamMessage buildError(int errorCode, String message,Object additionalInfo) throws JMSException {
     StreamMessage msg = new StreamMessage();

     msg.getProperties().put("JMS_SonicMQ_channelType",
                             8);
     msg.writeInt(1);
     msg.writeInt(errorCode);
     msg.writeString(message);
     if(additionalInfo != null)
       msg.writeObject(additionalInfo);
     return msg;
   }

   static final StreamMessage buildInformationMsg(RFCChannelInfoGatherer cig) throws JMSException{

     StreamMessage sm = new StreamMessage();

     sm.writeInt(1);

     sm.writeInt(cig.getFragmentSequenceNumber());
     sm.writeInt(cig.getControlSenderSequenceNumber());
     sm.writeInt(cig.getControlReceiverSequenceNumber());
     sm.writeLong(cig.getCurrentPos());
     sm.writeBoolean(cig.isAckSynAckReceived());
     return sm;
   }
}
