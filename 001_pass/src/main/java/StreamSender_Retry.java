import com.bradetec.stream.SonicOutputStreamController;
import com.bradetec.stream.SonicStream;
import com.bradetec.stream.SonicStreamException;
import com.bradetec.stream.SonicStreamExceptionListener;
import com.bradetec.stream.SonicStreamFactory;
import com.bradetec.stream.SonicStreamListener;
import com.bradetec.stream.StreamStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

import progress.message.jclient.Connection;
import progress.message.jclient.DestinationFactory;
import progress.message.jclient.TopicConnection;
import progress.message.jclient.TopicConnectionFactory;

/**
 * This class sends streams to a Sonic Topic.
 *
 */

public class StreamSender_Retry   implements SonicStreamListener, SonicStreamExceptionListener
{
    // Default parameter values
    private static final String DEFAULT_BROKER_URL = "localhost:2506";
    private static final String DEFAULT_PWD = "password";
    private static final int CONNECTION_RETRY_PERIOD = 10000;
    private static final int STREAM_WAIT_TIME = 30000;
    
    private String m_broker = DEFAULT_BROKER_URL;
    private String m_username = null;
    private String m_password = DEFAULT_PWD;
    private String m_strTopic;
    
    private volatile boolean connectionDropped = false;
    private SonicOutputStreamController controller;
    private Connection conn;
    
    // This list is synchronized. Threads are:
    //   - main thread. Send stream requests are stored and removed in this thread.
    //   - SonicMQ notification listener. Requests for streams to be sent
    //     via the notify topic are added here in this thread.
    private ArrayList streamIdsToSend = new ArrayList();
    /**
     * destToSend and recIdToSend run parallel to streamIdsToSend: index i of all three lists
     * describes one request. They are only changed together, while holding the lock on
     * streamIdsToSend, so all three always have the same length.
     */
    private ArrayList destToSend = new ArrayList();
    private ArrayList recIdToSend = new ArrayList();
    
    /**
     * Maps each known stream id to the number of long values that sendAStream writes for it.
     * Requests for ids missing from this map are dropped by the send loop.
     */
    private HashMap m_streams = new HashMap();


	/**
	  * Constructor.
	  */
    StreamSender_Retry(String broker,
                        String username,
                        String password,
                        String topic)
    {
        
        this.m_broker = broker;
        this.m_username = username;
        this.m_password = password;
        this.m_strTopic = topic;
        
        // Initialize the map of known streams
        m_streams.put("Stream_10000", new Integer(10000));
        m_streams.put("Stream_20000", new Integer(20000));
        m_streams.put("Stream_40000", new Integer(40000));
    }

    /**
     * This method loops indefinitely sending streams. The method only
     * exits when it receives an interrupt.
     */
    public void sendLoop() throws SonicStreamException, IOException, JMSException
    {
        // These first requests use "All" as the receiver name. A later retry from a named receiver
        // for the same stream and destination is skipped by addWorkItem as a duplicate.
        Destination d = DestinationFactory.createTopic(m_strTopic);
        addWorkItem("Stream_10000", d, "All");
        addWorkItem("Stream_20000", d, "All");
        addWorkItem("Stream_40000", d, "All");
        
        // Set up the connection and stream controller
        setupConnection();
        setupController(d, null);
        
        String streamId=null, rec= null;
        Destination currentStreamDest = d, prevStreamDest = d;
        while (!Thread.interrupted())
        {
            // Pull items off the work item queue until there are no more
            // If queue is empty, go to sleep and wait for new item
            currentStreamDest = null;
            synchronized (streamIdsToSend)
            {
                // The wait has a timeout and is re-checked in a loop. It wakes on notifyAll from
                // addWorkItem, removeWorkItem or onStreamException, and also on a spurious wakeup.
                // It exits only when there is work or the connection has dropped.
                while (streamIdsToSend.size() == 0 && !connectionDropped)
                {
                    try
                    {
                        System.out.println("Waiting " + STREAM_WAIT_TIME + " for stream requests...");
                        streamIdsToSend.wait(STREAM_WAIT_TIME);
                    }
                    catch (InterruptedException ex) {}
                }
                // The head request is only read here, not removed. It is removed later by value in
                // removeWorkItem, after the lock has been released. When the queue is empty,
                // streamId and rec keep the previous values, but currentStreamDest stays null.
                if (streamIdsToSend.size() > 0)
                {
                    streamId =  (String)streamIdsToSend.get(0);
                    currentStreamDest = (Destination)destToSend.get(0);
                    rec = (String)recIdToSend.get(0);
                }
            }

            
            // Handle a dropped connection. When the stream exception gets set, re-establish the controller.
            if (currentStreamDest == null && connectionDropped )
            {
                // If loop exited because the connection was dropped,
                // recreate the stream controller using the default destination
                // so that we might re-connect.
                setupController(d, null);
                // The controller now targets the default topic. A following request for that topic
                // is sent without building another controller.
                prevStreamDest = d;
                continue;
            }
            
            
            // A null result means the id is not in m_streams. The request is removed so the loop
            // does not pick it up again forever.
            Integer cti = (Integer)m_streams.get(streamId);
            if (cti == null)
            {
                System.out.println("Unknown streamId; skipping... " + streamId);
                 removeWorkItem(streamId, currentStreamDest, rec);
               continue;
            }

            // Should we create a new controller?
            SonicOutputStreamController oldControl = controller;
            
            // No separate notification destination is used; notifications are
            // received at the notification topic.
            Destination notifyDest = null;

            // SonicMQ drops the transport connection no matter what the state of the controller, so,
            // drop down to the controller level to verify that the connection is valid.
            // What we need to check here is if there have been any new connection breaks since the
            // last time through the loop.
            //     Case 1: This is the first request for a stream and a new controller was created on
            //             the default destination path (don't worry about new controller notification).
            //     Case 2: The last stream successfully sent before the break.
            //     Case 3: This is the first stream to be senton a new destination following the break.
            //             Just because a new controller was created on the default destination path
            //      after a connection break does not mean that the controlled was actually used.
            if (connectionDropped)
            {
                // Connection break: last request before switching to new destination.
                setupController(currentStreamDest, notifyDest);
            }
            else if (currentStreamDest != null && !currentStreamDest.equals(prevStreamDest))
            {
                // New destination.
                
                // Optional: This is just to show how new streams are managed.
                closeController(oldControl);

                // Note that request to send new stream follows a request from a different destination.
                setupController(currentStreamDest, notifyDest);
            }
            

            // Remove request for stream from the queue.
            removeWorkItem(streamId, currentStreamDest, rec);
            
            // Send the stream
            try
            {
                // The request was removed from the queue before this send. A send that fails is
                // not retried from this queue, and only a later addWorkItem puts it back.
                sendAStream(streamId, cti.intValue());
                // Updated only after a successful send. After a failure, the next request is
                // compared against the last destination that actually received a stream.
                prevStreamDest = currentStreamDest;
            }
            catch (SonicStreamException ex)
            {
                // One reason we would be here is that the connection got dropped while the stream
                // was being sent. Normally, you would expect the onStreamException method to get
                // called and in that case we set the connection drop condition.
                // But, there are situations in which the SonicStream thread throws a FAIL_TO_SEND
                // condition and never gets to call the onStreamException method.
                // For both cases, we just wait until the drop condition to be cleared,
                // but for this case, we do it here. Not really necessary to wait.
                if (connectionDropped)
                    continue;
                
                int errorCode = ex.getErrorCode();
                // Error code 7 is treated as a dropped connection here, in setupController and in
                // onStreamException. Setting the flag makes the next pass reconnect and rebuild
                // the controller.
                if (errorCode == 7)
                {
                    connectionDropped = true;
                    // Don't print anything because the  StreamExceptionListener will be
                    // notified, messaging will resume, and the work will get done.
                    continue;
                }
                else
                {
                    // There are two kinds of errors here: either we couldn't connect to the broker
                    // in the first place or the stream has been aborted for some reason.
                    System.err.println("sendAStream failed. ErrorCode= "
                                    + ex.getErrorCode() + " "
                                    + ex.toString());
                    ex.printStackTrace();
                    Exception linkedException = ex.getLinkedException();
                    if (linkedException != null)
                    {
                        System.err.println("Linked exception. "
                                + linkedException.toString());
                    }
                    // The stream has been aborted; report and exit
                    System.exit(1);
                }
            }
            catch (IOException ex)
            {
                // Any I/O failure during the transfer ends the process with status 1. No reconnect
                // is attempted.
                System.out.println("Stream " + streamId + ": sendAStream failed " + ex.toString());
                // The stream has been aborted; report and exit
                // Because the IOException was generated when the stream was actively being transferred,
                // we assume that it is not a result of a broker failure.
                System.exit(1);
            }
            catch(JMSException jmse)
            {
                System.out.println("Stream " + streamId + ": sendAStream failed " + jmse.toString());
                // The stream has been aborted; report and exit
                System.exit(1);
            }
        }
    }
    
    
    /**
     * Builds a new controller for streamDest and stores it in the controller field. If the
     * connection was reported dropped, it reconnects first. It keeps retrying while the failure is
     * error code 7, and exits the process on any other failure.
     */
    private void setupController(Destination streamDest, Destination notifyDest)
    {
        // If there is a broken connection, attempt to re-establish.
        if (connectionDropped)
        {
            setupConnection();
        }

        controller = null;
        while (controller == null)
        {
            try
            {
                // A new factory is built on each attempt, so no state is carried over from a
                // failed attempt.
                SonicStreamFactory f = new SonicStreamFactory(m_strTopic);
                f.setSegmentSize(1000);

                // Use a private topic for the notification channel. Doesn't really offer any
                // unique advantage here.
                f.setNotificationTopic("TheNotifyTopic");

                // Set the delivery mode of the streams created by this factory
                f.setDeliveryMode(1);
                
                //
                // Create a SonicOutputStreamController
                // The first parameter indicates the Topic.
                // The second is the reply-to destination. If not null then the Stream Header Msg will have that
                // dest in JMSReplyTo.
                //
                controller = f.createSonicOutputStreamController(conn, streamDest, notifyDest);

                //
                // Register interest in/ respond to notification messages and exceptions
                // encountered during stream processing.
                // In this case, the same listener, exception handler implemented in this class
                // are used for processing both.
                // 
                controller.registerExceptionListener(this);
                controller.registerNotificationListener(this);      

                System.out.println("Created new controller; dest= " + controller.getStreamDestination());
            }
            catch (SonicStreamException ex)
            {
                // Does the issue here relate to an existing failed connection?
                int errorCode = ex.getErrorCode();
                // The connection is rebuilt and the while loop tries again. This can repeat
                // without limit as long as each failure is error code 7.
                if (errorCode == 7)
                {
                    connectionDropped = true;
                    setupConnection();
                }
                else
                {
                    System.err.println("Error setting up controller. "
                                    + ex.toString());
                    ex.printStackTrace();
                    Exception linkedException = ex.getLinkedException();
                    if (linkedException != null)
                    {
                        System.err.println("Linked exception. "
                                        + linkedException.toString());
                    }
                    System.exit(1);
                }
            }
        }
    }
    /**
     * Close errors are ignored because the old controller is being discarded anyway.
     */
    private void closeController(SonicOutputStreamController control)
    {
        try
        {
             control.close();
        }
        catch (SonicStreamException ex) {}
    }

     // sends a stream of the appropriate size
    private void sendAStream(String streamId, int ct)
    throws SonicStreamException, IOException, JMSException
    {
        SonicStream ss = null;
        try
        {
            System.out.println("Sending stream: " + streamId + ";dest= " + controller.getStreamDestination());

            // Get a stream from the controller and acquire the output stream
            ss = controller.createStream(streamId);
            Message msg = ss.getHeaderMessage();
            msg.setStringProperty("SenderId", "Me");
            OutputStream os = ss.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // The payload is a 4-byte count followed by ct 8-byte values 1..ct. For Stream_10000
            // that is 4 + 10000 * 8 = 80004 bytes.
            dos.writeInt(ct);
            for (int i=1; i <= ct; i++ )
            {
                dos.writeLong(i);
                // The thread pauses one second after every 1000 values. Stream_10000 therefore
                // takes about 10 s, and Stream_40000 about 40 s.
                if (i%1000 == 0)
                {
                    System.out.println(streamId + ": Wrote " + i);
                    try
                    {
                        Thread.currentThread().sleep(1000);
                    }
                    catch (InterruptedException ex) {}
                }
            }
            dos.flush();
            // Closing the DataOutputStream also closes the stream's output stream, which finishes
            // the stream before its status is read.
            dos.close();
            // Close the output stream. Note that you must manually close or flush any data
            // output stream.

            // Report the transfer status of the stream
            StreamStatus status = ss.getStreamStatus();
            long size = status.getBytesTransferred();
            long segments = status.getSegmentsTransferred();
            long duration = status.getTransferTime();
            System.out.println("CompletedSend; Stream " + streamId
                            + ": bytesSent= " + size
                            + " chunksSent= " + segments
                            + " time= " + duration);
        }
        finally
        {
            // Make sure we always release a stream--even in the face of an exception
            if (ss != null)
            {
                try
                {
                    // The stream is released on every exit path, including exceptions. A failure
                    // to release is ignored so the original exception is not hidden.
                    controller.releaseStream(ss);
                }
                catch (SonicStreamException ex) {}
            }
        }
    }

    /**
     * Catches notifications from receiver for this controller/destination.
     * For this example, mostly a matter of printing information about things received.
     * But, note the handling of a retry request. This event should ONLY take place if,
     * for the retry request header message, the Destination and StreamId property values
     * are set in the replyto and stream properties, respectively.
     */
    public void onStreamNotification(String streamName, Message msg)
    {
        try
        {
            // Runs on the SonicMQ listener thread, not the main thread. Queue changes go through
            // addWorkItem, which takes the shared lock.
            int type = msg.getIntProperty("SonicSteam_notifyType");
            String rec =  msg.getStringProperty("SonicStream_receiverName");
            String strid = msg.getStringProperty("SonicStream_streamId");
            switch (type)
            {
                case 1: // Receiver started receiving
                    System.out.println("***Notification: Receiver " + rec + " started receiving " + strid);
                 break;
                 
                case 2: // Receiver completed receiving
                    System.out.println("***Notification: Receiver " + rec + " completed receiving " + strid);
                    break;
                    
                case 3: // Receive error
                    int errorCode = msg.getIntProperty("SonicStream_receiverErrorCode");
                    String errormsg = msg.getStringProperty("SonicStream_receiverErrorMsg");
                    System.out.println("***Notification: Receiver " + rec
                            + "; error on stream " + strid
                            + "; errorCode= " + errorCode
                            + " msg= " + errormsg);
                    break;
                    
                case 4: // Retry: Sent by the receiver. Not by sender.
                    System.out.println("***Notification: Receiver "
                        + rec + " retry request for streamId: "
                        + strid
                        + " replyDest= " + msg.getJMSReplyTo());
                    // This sender does NOT resend streams automatically. Queue the streamId
                    // to be resent.
                    // Case 1: A retry request for all lost streams on the default sending topic.
                    //         This header message came from another sender listening on the default
                    //         sending topic, so reply dest is the same as the sending topic.
                    //         This case is typical if streams were lost when their receiver
                    //         disappeared.
                    // Case 2: A retry request for a specific stream on the default sending
                    //         topic.
                    //         *** NOT NORMAL BEHAVIOR ***
                    // Case 3: A retry request for a specific stream on a non-default sending
                    //         topic. This would happen anytime that sending to a
                    //         particular subscriber dest. failed.
                    //         *** NOT NORMAL BEHAVIOR ***
                    // Caveat: We're assuming that if we sent this stream succesfully the first time
                    //  then we would do it again. But when we send, we're just confirming that
                    //  the stream got to the Sonic MQ broker, not that anyone ever made use of it.
                    if (strid != null && strid.length() != 0)
                    {
                        // "ALL" expands to the three ids known in m_streams. A null or empty id is
                        // ignored.
                        if (strid.equals("ALL"))
                        {
                            addWorkItem("Stream_10000", msg.getJMSReplyTo(), rec);
                            addWorkItem("Stream_20000", msg.getJMSReplyTo(), rec);
                            addWorkItem("Stream_40000", msg.getJMSReplyTo(), rec);
                        }
                        else
                        {
                            // The JMSReplyTo of the notification becomes the destination for the
                            // resend, and rec is the receiver key used by addWorkItem to replace
                            // that receiver's earlier request.
                            addWorkItem(strid, msg.getJMSReplyTo(), rec);
                        }
                    }
                    break;
                    
                default:
                    System.out.println("Unrecognized type " + type + "; Receiver " + rec + "; stream " + strid);
            }
        }
        catch (JMSException ex)
        {
            ex.printStackTrace();
        }
    }
    
        
    /**
     * Callback method for reporting stream exceptions. Exceptions are reported here and as return values from operations.
     * Unlike exceptions reported through operations, these exceptions are reported asynchronously.
     *
     * Mostly this demo just reports what the error is.
    */
    public void onStreamException(SonicStream ss, SonicStreamException ex)
    {
        String str = null;
        if (ss != null)
            str = ss.getStreamId();
            
        int errorCode = ex.getErrorCode();
        
        System.out.println("onStreamException: StreamId= " + str
                        + "; error: errorcode= " + errorCode 
                        +" " + ex.toString());
                        
        // The volatile flag is set before notifyAll, so a main thread waking in sendLoop sees the
        // drop and leaves its wait loop.
        if (errorCode == 7)
        {
            // Set properties allowing the main loop to respond to the dropped connection.
            connectionDropped = true;
            synchronized (streamIdsToSend)
            {
                streamIdsToSend.notifyAll();
            }        
        }
    }
    
    /**
     * Close errors are ignored so that System.exit(0) is always reached.
     */
    public void shutdown()
    {
        System.out.println("Shutting down...");
        try { controller.close(); } catch (Exception ex) {}
        try { conn.close(); } catch (Exception ex) {}
        System.exit(0);
    }
    
    
    /**
     * Wait for the connection to be established.
     */
    private synchronized void setupConnection()
    {
        // The flag is cleared before the new connection exists. A drop reported after this point
        // is kept for the next pass of the send loop.
        this.connectionDropped = false;
        TopicConnectionFactory factory = null;
        // Any previous connection is closed first. An error while closing an already broken
        // connection is ignored.
        try { if (conn != null) conn.close(); } catch (JMSException ignored) {}



        // First create the ConnectionFactory.
        try
        {
            factory = new TopicConnectionFactory(m_broker, m_username, m_password);
        }
        catch (JMSException jmse)
        {
           System.err.println("Cannot create TopicConnectionFactory.");
           jmse.printStackTrace();
           System.exit(1);
        }

        // Now create the connection. If necessary, try indefinitely until a connection is made.
        // At this point, no provision is made in case there is not credentials accepted by the broker.
        // However, this condition would be detectable by this loop, wasteful, as would certainly
        // happen if the broker were not running at all.
        // Typical reasons for this failure are breaks in the broker or TCP/IP breaks.
        boolean inSetup = true;
        conn = null;
        // Retries without limit, pausing CONNECTION_RETRY_PERIOD / 1000 = 10 seconds between
        // attempts. Rejected credentials keep it looping in the same way as an unreachable broker.
        while (conn == null)
        {
            try
            {
                System.out.println("Attempting to create connection...");
                // The ping interval of 30 is set on every new connection.
                conn = (TopicConnection) factory.createTopicConnection(m_username, m_password);
                // Set the ping interval to enable stale connection detection on the broker
                conn.setPingInterval(30);
            }
            catch (JMSException jmse)
            {
                System.out.print("Cannot connect to broker: " + m_broker + ". ");
                System.out.println("Pausing "
                                 + CONNECTION_RETRY_PERIOD/1000
                                 + " seconds before retry."); 
              // An interrupt only cuts the pause short; the loop still retries.
              try { Thread.sleep(CONNECTION_RETRY_PERIOD); } catch (InterruptedException ie) {}
            }
        }
        inSetup = false;
    }
    

    public static void main(String[] argv)
    {

        String broker = DEFAULT_BROKER_URL;
        String username = null;
        String password = DEFAULT_PWD;
        String topic = null;

        // Options that take a value consume the next argument. Unrecognised options that start
        // with "-" are silently ignored.
        for (int i = 0; i < argv.length; i++)
        {
            String arg = argv[i];
            if (!arg.startsWith("-"))
            {
                System.err.println("error: unexpected argument - " + arg);
                StreamSender_Retry.printUsage();
                System.exit(1);
            }
            else if (arg.equals("-b"))
            {
                // A value may not start with "-", so, for example, a password beginning with "-"
                // cannot be given.
                if (i == argv.length - 1 || argv[i + 1].startsWith("-"))
                {
                    System.err.println("error: missing broker name:port");
                    System.exit(1);
                }
                broker = argv[++i];
            }
            else if (arg.equals("-u"))
            {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-"))
                {
                    System.err.println("error: missing user name");
                    System.exit(1);
                }
                username  = argv[++i];
            }
            else if (arg.equals("-p"))
            {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-"))
                {
                    System.err.println("error: missing password");
                    System.exit(1);
                }
                password = argv[++i];
            }
           else if (arg.equals("-st"))
            {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-"))
                {
                    System.err.println("error: missing stream topic");
                    System.exit(1);
                }
                topic = argv[++i];
            }
           else if (arg.equals("-h"))
            {
                StreamSender_Retry.printUsage();
                System.exit(1);
            }
        }

        // There is a default for the broker and the password, but not for the user name or the
        // topic.
        if (username == null)
        {
            System.err.println("error: user name must be supplied");
            StreamSender_Retry.printUsage();
            System.exit(1);
        }
         
        if (topic == null)
        {
            System.err.println("error: send stream topic must be supplied");
            StreamSender_Retry.printUsage();
            System.exit(1);
        }
         
        StreamSender_Retry sender = null;
        try
        {
            System.out.println("\nPress CTRL-C to exit.\n");
            sender = new StreamSender_Retry(broker, username, password, topic);
            sender.sendLoop();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (sender != null)
                sender.shutdown();
        }        
    }

    /**
     * Queues one request and wakes the send loop. A request with the same stream and destination
     * as one already queued is a no-op. A request with the same stream and receiver replaces the
     * older one, which moves it to the end of the queue.
     */
    private void addWorkItem(String streamId, Destination dest, String rec)
    {
        synchronized(streamIdsToSend)
        {
            // Skip requests already queued for this stream and destination.
            for (int i = 0; i < streamIdsToSend.size(); i++)
            {
                // This duplicate check runs first. A matching request keeps its place in the queue
                // and its original receiver.
                if (streamIdsToSend.get(i).equals(streamId)
                    && destToSend.get(i).equals(dest))
                    return;
            }
            // If an entry for this stream for this receiver already exists, remove it.
            int indx = -1;
            // Only the first match is removed. addWorkItem keeps at most one entry per stream and
            // receiver.
            for (int i = 0; i < streamIdsToSend.size(); i++)
            {
                if (streamIdsToSend.get(i).equals(streamId)
                    && recIdToSend.get(i).equals(rec))
                {
                   indx = i;
                   break;
                }
            }
            if (indx >= 0)
            {
                streamIdsToSend.remove(indx);
                destToSend.remove(indx);
                recIdToSend.remove(indx);
            }

            // General case: Add an entry to the end of the queue.
            streamIdsToSend.add(streamId);
            destToSend.add(dest);
            recIdToSend.add(rec);
            // Wakes the main thread if it is waiting in sendLoop.
            streamIdsToSend.notifyAll();
        }
    }
    
    /**
     * Removes the first entry that matches all three values. When nothing matches, the lists are
     * left unchanged.
     */
    private void removeWorkItem(String streamId, Destination dest, String rec)
    {
        synchronized(streamIdsToSend)
        {
            int indx = -1;
            for (int i = 0; i < streamIdsToSend.size(); i++)
            {
                if (streamIdsToSend.get(i).equals(streamId)
                    && destToSend.get(i).equals(dest)
                    && recIdToSend.get(i).equals(rec))
                {
                   indx = i;
                   break;
                }
            }
            if (indx >= 0)
            {
                streamIdsToSend.remove(indx);
                destToSend.remove(indx);
                recIdToSend.remove(indx);
            }

            // Sent even when nothing was removed. A waiter then re-checks its loop condition and
            // waits again.
            streamIdsToSend.notifyAll();
        }
    }

	private static void printUsage()
	{
		StringBuffer use = new StringBuffer();

		use.append("usage: java StreamSender (options) ...\n\n");
		use.append("options:\n");
		use.append("  -b  name:port Specify name:port of broker.\n");
		use.append("                Default broker: " + DEFAULT_BROKER_URL + "\n");
		use.append("  -u  name      Specify unique user name. (Required)\n");
		use.append("  -p  password  Specify password for user.\n");
		use.append("                Default password: " + DEFAULT_PWD + "\n");
		use.append("  -st topic     Specify stream topic.\n");
		use.append("  -h            This help screen.\n");

		System.err.println(use);
	}
}
