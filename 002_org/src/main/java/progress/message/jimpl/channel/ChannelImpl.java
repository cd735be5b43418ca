/*
 * Abstract base that keeps a channel's settings (ID, timeout, retry interval and count, window and
 * fragment size, working directory, and an optional UUID with its time to live) in plain fields
 * seeded from SessionConfig defaults. Subclasses must supply close, continueTransfer and
 * completeConnect; the other lifecycle hooks do nothing here, and both restore visitors return
 * null unless overridden.
 */
package progress.message.jimpl.channel;

import javax.jms.JMSException;
import javax.jms.StreamMessage;

import progress.message.zclient.SessionConfig;

public abstract class ChannelImpl implements Channel{

  private String m_channelID;
  private long m_timeout       = SessionConfig.DEFAULT_CHANNEL_TIMEOUT;
  private long m_retryInterval = SessionConfig.DEFAULT_RETRY_INTERVAL;
  private int m_retryCount     = SessionConfig.DEFAULT_RETRY_COUNT;
  private int m_windowSize     = SessionConfig.DEFAULT_WINDOW_SIZE;
  private int m_fragmentSize   = SessionConfig.DEFAULT_FRAGMENT_SIZE;
  private String m_workingDirectory = null;
  /**
   * Null means no UUID; ChannelAdmin.connect tests this to choose between appending false or true
   * plus the UUID and its time to live to the header string.
   */
  private String m_uuid = null;
  private int m_uuidTTL = 0;

  /**
   * Leaves the ID null; ChannelAdmin assigns one later through setChannelID, and the receiving
   * side creates channels through this constructor with Class.forName.
   */
  public ChannelImpl(){
  }

  public ChannelImpl(String p_uniqueIdentifier){
    m_channelID = p_uniqueIdentifier;
  }

  /**
   * Returns the runtime subclass name, not ChannelImpl, because the receiver rebuilds the channel
   * from this name, so the subclass needs a public no-argument constructor.
   */
  public String getChannelClassName(){
    return getClass().getName();
  }

  /**
   * Gets the unique ID for the actual Channel instance.
   */
  public String getChannelID()
  {
    return m_channelID;
  }

  /**
   * Sets the unique ID for the actual Channel instance.
   */
  public void setChannelID(String id) {
    m_channelID = id;
  }

  public void setTimeout( long milliseconds ) throws JMSException
  {
    m_timeout = milliseconds;
  }

  public long getTimeout() throws JMSException
  {
    return m_timeout;
  }

  public void setRetryInterval( long milliseconds )
    throws JMSException
  {
    m_retryInterval = milliseconds;
  }
  
  public long getRetryInterval()
    throws JMSException
  {
    return m_retryInterval;
  }
  
  public void setWindowSize( int windowSize )
    throws JMSException
  {
    m_windowSize = windowSize;
  }

  public int getWindowSize()
    throws JMSException
  {
    return m_windowSize;
  }

  public void setFragmentSize( int fragmentSize )
    throws JMSException
  {
    m_fragmentSize = fragmentSize;
  }

  public int getFragmentSize()
    throws JMSException
  {
    return m_fragmentSize;
  }

  public void setRetryCount(int count) throws JMSException
  {
    m_retryCount = count;
  }

  public int getRetryCount() throws JMSException
  {
    return m_retryCount;
  }

  public abstract void close() throws JMSException;

  public abstract void continueTransfer() throws JMSException;

  public void completeTransfer() throws JMSException {
  }

  public void handleMessage(StreamMessage msg){
  }

  public abstract void completeConnect() throws JMSException;

  /**
   * Stores both values without checks; the time to live stays 0 until this is called.
   */
  public void setUUID(String uuid, int timeToLive) throws JMSException{
    m_uuid = uuid;
    m_uuidTTL = timeToLive;
  }
  public String getUUID(){
    return m_uuid;
  }
  public int getUUIDttl(){
    return m_uuidTTL;
  }

  public void preSend(){
  }

  public void preReceive(){
  }

  public void connectionError(){
  }
  
  public void internalCompleteConnection() throws JMSException{
  }

  public void setReceiver(ChannelReceiver cr){}
  public void setSender(ChannelSender cs){}
  public void setWorkingDirectory(String directory){
    m_workingDirectory =  directory;
  }
  
  public String getWorkingDirectory(){
    return m_workingDirectory;
  }

  // Return a visitor that is used to recover
  // a channel waiting to receive data.

  public RFCChannelRecoverer getReceiveRestoreVisitor(){
    return null;
  }

  // Return a visitor that is used to recover
  // a channel waiting to send data.
  public RFCChannelRecoverer getSendRestoreVisitor(){
    return null;
  }

}
