/*
 * Receives streams from a broker topic in a loop, reads each payload, records which stream ids
 * arrived and queues failed ones for a later retry. receiveLoop drives the work: setupConnection
 * opens the JMS connection, setupController builds an input controller over it, and receiveAStream
 * reads one stream, sending notifications before and after the read. Failures arrive either as
 * thrown exceptions or through the onStreamException callback, and both paths call saveForRetry;
 * removeFromRetry drops an entry once that stream has been read. The volatile connectionDropped
 * flag can be set by either path, and it makes the next loop pass rebuild the connection and
 * controller. When the main loop times out, each queued id is requested again through a controller
 * that uses a temporary stream topic, and then shutdown ends the process.
 */
import com.bradetec.stream.SonicInputStreamController;
import com.bradetec.stream.SonicStream;
import com.bradetec.stream.SonicStreamException;
import com.bradetec.stream.SonicStreamExceptionListener;
import com.bradetec.stream.SonicStreamFactory;
import com.bradetec.stream.StreamStatus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

import progress.message.jclient.Connection;
import progress.message.jclient.TopicConnection;
import progress.message.jclient.TopicConnectionFactory;

/**
* Stream receiver demonstrates how to use streaming API to receive streams,
* retrying streams whose receive failed.
*
*
* NOTE: To run the sample applications you must have a copy of the
*       streaming package jar in your classpath.
*       You must have a broker running.
*/

public class StreamReceiver_Retry implements SonicStreamExceptionListener
{

   private static final String  DEFAULT_BROKER_URL   = "localhost:2506";
   private static final String  DEFAULT_PWD          = "password";
   /**
    * Milliseconds between connect attempts in setupConnection; 10000 / 1000 gives the 10 seconds
    * shown in the log message.
    */
   private static final int CONNECTION_RETRY_PERIOD = 10000;
   /**
    * Seconds, used both as the factory segment timeout and as the wait passed to getNextStream.
    */
   private static final int STREAM_WAIT_TIME        = 60;

   private String m_broker   = DEFAULT_BROKER_URL;
   private String m_username = null;
   private String m_password = DEFAULT_PWD;
   private String m_strTopic;
   private String m_recName;

   private SonicInputStreamController controller;
   private Connection  conn;
   /**
    * Parallel vectors: index i of retryErrorDest holds the notification destination for the id at
    * index i here, so every add and remove touches both at the same index under a lock on
    * retryStreamIds.
    */
   private Vector      retryStreamIds = new Vector();
   private Vector      retryErrorDest = new Vector();
   /**
    * Maps each fully read stream id to itself, so both containsKey and contains can test an id
    * against it.
    */
   private Hashtable   receivedStreamIds = new Hashtable();

   /**
    * Written by onStreamException as well as by receiveLoop; volatile makes a write from another
    * thread visible to the loop on its next check.
    */
   private volatile boolean connectionDropped = false;

   StreamReceiver_Retry(String broker, String username,
                  String password, String topic, String appName)
   {
      m_broker = broker;
      m_username = username;
      m_password  = password;
      m_strTopic = topic;
      m_recName = appName;
   }

   /**
    * Closes any existing controller and reconnects if a drop was flagged, then loops until a
    * controller is created. The main loop passes nulls and no temp topic; the retry phase passes
    * the saved error destination and asks for a temporary stream topic. Error code 7 reconnects
    * and tries again; any other code ends the process.
    */
   private void setupController(Destination streamDest, Destination errorDest, boolean createTempStreamDest) {
      if (controller !=null ) {
         try {
            controller.close();
         }
         catch (SonicStreamException ex) {}
      }
      // The controller is built over conn, so a dropped connection must be replaced before
      // creating it.
      if (connectionDropped)
         setupConnection();
      // Reset so the while loop below runs even when an old controller was just closed.
      controller = null;
      while (controller == null) {
         try {
            SonicStreamFactory f  = new SonicStreamFactory(m_strTopic);
            f.setSegmentTimeout(STREAM_WAIT_TIME);
            f.setApplicationName(m_recName);
            if (createTempStreamDest)
               f.useTempStreamTopic(true);
            f.setNotificationTopic("TheNotifyTopic");
            controller = f.createSonicInputStreamController(conn,
                                                streamDest,
                                                errorDest);

            //NOTE: Same exception listener may be used for controller and all streams
            controller.registerExceptionListener(this);

            System.out.println("Created new controller; dest= " + controller.getStreamDestination());
         }
         catch (SonicStreamException ex) {
            int errorCode = ex.getErrorCode();
            // setupConnection clears the flag and blocks until a new connection exists, then the
            // while loop tries the controller again.
            if (errorCode == 7) { //connection dropped
               connectionDropped = true;
               setupConnection();
            }
            else {
               System.err.println("Error setting up controller. " + ex.toString());
               ex.printStackTrace();
               Exception ex1 = ex.getLinkedException();
               if (ex1 != null)
                  System.err.println("Linked exception. " + ex1.toString());
               System.exit(1);
            }
         }
      }//while (controller == null)
   }


   /**
    * Runs in two phases: a receive phase that ends on interrupt or when no stream arrives within
    * STREAM_WAIT_TIME, and a retry phase that ends only when the retry queue is empty. It finishes
    * by calling shutdown, which exits the process.
    */
   public void receiveLoop() throws SonicStreamException, IOException, JMSException {
      setupConnection();
      //request streams until thread is terminated

      while (!Thread.interrupted()) {

         // On the first pass, and after any drop, a fresh controller is made and a type 4
         // notification (shown as a retry request in the sender's listener) is sent for id ALL, so
         // the sender can resend streams the lost connection may have cut off.
         if (connectionDropped || controller == null) {
            //default controller; a temp stream topic is only needed for retries
            setupController(null, null, false);
            //send "retry" request for all streams
            try {
               System.out.println("Sending retry request for streamId ALL to " +
                                  controller.getNotificationDestination());
               Message msg = controller.buildSenderNotification(4, null);
               msg.setStringProperty("SonicStream_streamId", "ALL");
               controller.sendNotification(msg);
            }
            catch (SonicStreamException ex) {
               // If sending fails after a drop, the loop restarts to reconnect; any other failure
               // is ignored and the loop goes on to wait for streams.
               if (connectionDropped)
                  continue; //continue loop; since connectionDropped flag set,
                            //get new connection and set up controller when looping again.
            }
         }

         SonicStream ss = null;
         try {
            System.out.println("Waiting "+ STREAM_WAIT_TIME + " sec for more Streams on topic " + m_strTopic);
            //block and wait at most 60 sec for stream or timeout
            ss = controller.getNextStream(STREAM_WAIT_TIME);
            // A timeout with no stream ends the receive phase and moves on to retries.
            if (ss == null) {
               System.out.println("No more streams available; ... ");
               break;
            }

            // Ids already read are released as duplicates. After a good read the id is recorded
            // and removed from the retry queue, in case an earlier failure had queued it.
            if (!receivedStreamIds.containsKey(ss.getStreamId())) {
               receiveAStream(ss);
               //NOTE: receiveAStream releases the sonic stream. Here, remember the stream id to screen
               //for dups later.
               receivedStreamIds.put(ss.getStreamId(), ss.getStreamId());
               removeFromRetry(ss);
            }
            else { //duplicate stream notification.
               //by StreamReceiver policy,  duplicate streams are just released, no further action
               try {
                  System.out.println("***** Releasing duplicate stream " + ss.getStreamId());
                  controller.releaseStream(ss);
               }
               catch (SonicStreamException ex) {}
            }
         }
         catch (SonicStreamException ex) {
            // saveForRetry ignores a null ss (a failure inside getNextStream) and ids already
            // queued or already received.
            saveForRetry(ss); //saved for retry no matter what
            if (connectionDropped)
               continue; //skip to get new connection
            int errorCode = ex.getErrorCode();
            switch (errorCode) {
               case 7: { //connection dropped
                  connectionDropped = true;
                  break;
               }

               // Codes 2 and 4 need no action beyond the queue entry made above.
               case 2: {
                  //stream already saved for retry
                  break;
               }
               case 4: {
                  //stream already saved for retry
                  break;
               }
               default: {
                  //unexpected error code
                  String streamId = null;
                  if (ss != null)
                     streamId = ss.getStreamId();
                  System.err.println("Failed to receive stream " + streamId +
                                     "; ErrorCode= " + ex.getErrorCode() + " " + ex.toString());
                  ex.printStackTrace();
                  Exception ex1 = ex.getLinkedException();
                  if (ex1 != null)
                     System.err.println("Linked exception. " + ex1.toString());
                  System.exit(1);
               }
            }
         }
         catch (IOException ex) {
            // With the flag set the stream is queued and the loop reconnects; otherwise an
            // IOException ends the process.
            if (connectionDropped) { //likely cause of IOException is stream closing due to conn dropped
               saveForRetry(ss);
               continue;
            }
            String streamId = null;
            if (ss != null)
               streamId = ss.getStreamId();
            System.out.println("Failed to receive stream " + streamId + " : " + ex.toString());
            System.exit(1);
         }
         finally {
            // Releases again even though receiveAStream releases in its own finally; release
            // errors are ignored.
            if (ss != null)
               try {
                  controller.releaseStream(ss);
               }
               catch (SonicStreamException ex) {}
         }
      }//while

      // Retry phase: each queued id is requested from the sender one at a time.
      System.out.println("Performing retries: countToRetry= " + retryStreamIds.size());
      //perform retry for any errored streams
      while (retryStreamIds.size() > 0) {
         // Always works on the head of the queue. Only a good read or a duplicate removes it, so
         // after a timeout or error the same id is requested again on the next pass.
         String retryId = (String)retryStreamIds.firstElement();
         Destination errorDest = (Destination)retryErrorDest.firstElement();
         System.out.println("Retrying to receive stream " + retryId);
         // A new controller for each attempt, using the destination saved with this id, so the
         // resent stream is read through this controller.
         setupController(null, errorDest, true);

         SonicStream ss = null;
         try {
           //request a retry of this stream from the sender
           Message msg = controller.buildSenderNotification(4, null);
           msg.setStringProperty("SonicStream_streamId", retryId);
           //NOTE: the retried stream must be retrieved via the retry controller
           controller.sendNotification(msg);

           ss = controller.getNextStream(STREAM_WAIT_TIME);
           if (ss == null) {
              System.out.println("Stream " + retryId + " not received; will retry");
              continue; //continue in retry loop; stream retrieve timed out
           }

           // A duplicate means the stream was read earlier, so its queue entry is dropped wherever
           // it sits.
           if (receivedStreamIds.containsKey(ss.getStreamId())) { //duplicate
             try {
                System.out.println("Releasing duplicate stream " + ss.getStreamId());
                controller.releaseStream(ss);
                //since duplicate, have previously successfully received stream
                removeFromRetry(ss);
             }
             catch (SonicStreamException ex) {}
             continue; //in retry loop
           }

           receiveAStream(ss);
           receivedStreamIds.put(ss.getStreamId(), ss.getStreamId());
           // The head is removed at index 0 in both vectors to keep them aligned.
           retryStreamIds.removeElementAt(0);
           retryErrorDest.removeElementAt(0);
         }
         catch (SonicStreamException ex) {
            //problem retrieving retry stream. will retry in loop
            if (connectionDropped)
               continue; //continue in retry loop
            // Codes 7, 2 and 4 keep the id at the head; 7 also sets the flag so the next
            // setupController reconnects. Any other code ends the process.
            int errorCode = ex.getErrorCode();
            switch (errorCode) {
               case 7: { //connection dropped
                  connectionDropped = true;
                  continue; //continue in retry loop
               }
               case 2: {
                  continue;
               }
               case 4: {
                  // will retry in loop
                  continue;
               }
               default: {
                  //unexpected error code
                  String streamId = null;
                  if (ss != null)
                     streamId = ss.getStreamId();
                  System.err.println("Failed to receive stream " + streamId +
                                     "; ErrorCode= " + ex.getErrorCode() + " " + ex.toString());
                  ex.printStackTrace();
                  Exception ex1 = ex.getLinkedException();
                  if (ex1 != null)
                     System.err.println("Linked exception. " + ex1.toString());
                  System.exit(1);
               }
            }//switch
         }
         catch (IOException ex) {
           if (connectionDropped)
               continue; //continue in retry loop
           System.out.println("receiveAStream failed " + ex.toString());
           System.exit(1);
         }
      }//while

      // shutdown calls System.exit(0), so receiveLoop never returns normally.
      shutdown();
   } //receiveLoop


   /**
    * Adds the id and its notification destination as a pair. It locks retryStreamIds because
    * onStreamException calls it as well as receiveLoop. Null streams and ids already queued or
    * received are skipped.
    */
   private void saveForRetry(SonicStream ss) {
      if (ss != null){
         synchronized(retryStreamIds) {
            if ((!retryStreamIds.contains(ss.getStreamId())) &&
               (!receivedStreamIds.contains(ss.getStreamId()))) {
               retryStreamIds.addElement(ss.getStreamId());
               retryErrorDest.addElement(ss.getNotificationDestination());
            }
         }
      }
   }

   /**
    * Removes the id and the destination at the same index from both vectors; an id not in the
    * queue leaves them unchanged.
    */
   private void removeFromRetry(SonicStream ss) {
    if (ss != null){
         synchronized(retryStreamIds) {
            int indx = retryStreamIds.indexOf(ss.getStreamId());
            if (indx > -1) {
               retryStreamIds.removeElementAt(indx);
               retryErrorDest.removeElementAt(indx);
            }
         }
      }
   }

   /**
    * Sends a type 1 notification, reads the payload, then sends type 2. The payload must be a
    * big-endian int count followed by that many longs. For example, a count of 3000 reads 24000
    * bytes after the 4-byte count, logging and pausing one second at 1000, 2000 and 3000. The
    * finally block releases the stream whether the read succeeds or throws.
    */
   private void receiveAStream(SonicStream ss) throws SonicStreamException, IOException
   {
      try {

         Message msg = controller.buildSenderNotification(1, ss, null);
         controller.sendNotification(ss, msg);

         Message header = ss.getHeaderMessage();

         String streamId = ss.getStreamId();

         System.out.println("Receiving stream: " + streamId);

         InputStream is = ss.getInputStream();
         DataInputStream dis = new DataInputStream(is);

         //** read in expected payload
         //** using this approach requires contract between sender and receiver, otherwise
         //** corruption occurs.
         int ct = dis.readInt();
         // Counts from 1 to ct inclusive, so a count of zero or less reads no longs.
         for (int i=1; i<=ct; i++) {
            long x = dis.readLong();
            if (i%1000 == 0) {
               System.out.println(streamId + ": Read " + i);
               try  {
               // Slows the read by one second per 1000 values; an interrupt here is swallowed.
               Thread.currentThread().sleep(1000);
               }
               catch (InterruptedException ex){}
            }
         }

         dis.close();

         StreamStatus status = ss.getStreamStatus();
         long size = status.getBytesTransferred();
         long segments = status.getSegmentsTransferred();
         long duration = status.getTransferTime();
         System.out.println("*** Completed successful receive; Stream " + streamId +
                                    ": bytesReceived= " + size +
                                    " chunksReceived= " + segments +
                                    " time= " + duration);

         // The completion notification is sent only if every read above succeeded.
         msg = controller.buildSenderNotification(2, ss, null);
         controller.sendNotification(ss, msg);
      }
      finally {
         if (ss != null)
            try {
               controller.releaseStream(ss);
            }
            catch (SonicStreamException ex) {}
      }
   }


   //This is example for using single SSExceptionListener for both streams and controller.
   public void onStreamException(SonicStream ss, SonicStreamException ex) {
      String str = null;
      if (ss != null)
         str = ss.getStreamId();
      int errorCode = ex.getErrorCode();
      System.out.println("onStreamException: StreamId= " + str + "; error: errorcode= " + errorCode +
                          " " + ex.toString());
      //set flag to indicate connection lost
      switch (errorCode) {
         case 7: { //connection dropped; falls through to save the stream for retry
            connectionDropped = true;
         }
         // Codes 3 and 4 queue the stream for retry without flagging a drop; saveForRetry ignores
         // a null stream.
         case 3:
         case 4: {
            saveForRetry(ss);
            break;
         }
         // Other codes are only logged, with any linked exception.
         default: {
            Exception linkedEx = ex.getLinkedException();
            if (linkedEx != null)
               System.out.println("onStreamException: LinkedException: " + linkedEx.toString());
            break;
         }
      }
   }


   /**
    * Clears the flag, closes any old connection, and builds a factory (exiting if that fails). It
    * then retries createTopicConnection every CONNECTION_RETRY_PERIOD until it succeeds, so it
    * blocks for as long as the broker cannot be reached. It is synchronized so that only one
    * thread at a time can replace conn.
    */
   private synchronized void setupConnection () {

      // Cleared at the start, so a drop reported while this method runs sets it again and causes
      // another reconnect later.
      connectionDropped = false;
      TopicConnectionFactory factory = null;
      try  { //close connection if already set up
        if (conn !=null)
           conn.close();
      }
      catch (JMSException e) {}

      try {
         factory = new TopicConnectionFactory(m_broker, m_username, m_password);
      }
      catch (JMSException jmse) {
         System.err.println("Cannot create TopicConnectionFactory.");
         jmse.printStackTrace();
         System.exit(1);
      }

      //attempt to connect
      boolean inSetup = true;
      conn = null;
      while (conn == null) {
         try {
            System.out.println("Attempting to create connection...");
            conn = (TopicConnection)((TopicConnectionFactory)factory).createTopicConnection(m_username,m_password);
            // Sets the connection ping interval to 30.
            conn.setPingInterval(30); //optional - set desired ping interval
         }
         catch (JMSException jmse) {
            System.out.print("Cannot connect to broker: " +m_broker +". ");
            System.out.println("Pausing "+ CONNECTION_RETRY_PERIOD/1000 + " seconds before retry.");
            try  {
               Thread.currentThread().sleep(CONNECTION_RETRY_PERIOD);
            }
            catch (InterruptedException ie) {}
         }
      }//while
      inSetup = false;
   }

   /**
    * Closes the controller and connection, ignoring any exception (including a null field), then
    * exits with status 0; it is called from the end of receiveLoop and from main's finally block.
    */
   public void shutdown() {
      System.out.println("Shutting down...");
      try { controller.close(); } catch (Exception ex) {}
      try { conn.close(); } catch (Exception ex) {}
      System.exit(0);
   }



   /**
    * Each option that takes a value rejects a missing next token or one starting with "-"; for
    * example "-b -u x" reports a missing broker. -h and any bare word print usage and exit with 1.
    * User name and topic are required; the application name may stay null.
    */
   public static void main(String[] argv)
   {

      String   broker     = DEFAULT_BROKER_URL;
      String   username   = null;
      String   password   = DEFAULT_PWD;
      String   topic      = null;
      String   recname    = null;

      for (int i = 0; i < argv.length; i++) {
         String arg = argv[i];
         if (!arg.startsWith("-")) {
            System.err.println("error: unexpected argument - " + arg);
            printUsage();
            System.exit(1);
         }
         if (arg.equals("-b")) {
            if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
               System.err.println("error: missing broker name:port");
               System.exit(1);
            }
            broker = argv[++i];
            continue;
         }
         if (arg.equals("-u")) {
            if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
               System.err.println("error: missing user name");
               System.exit(1);
            }
            username = argv[++i];
            continue;
         }
         if (arg.equals("-p")) {
            if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
               System.err.println("error: missing password");
               System.exit(1);
            }
            password = argv[++i];
            continue;
         }
         if (arg.equals("-st")) {
            if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
               System.err.println("error: missing stream topic");
               System.exit(1);
            }
            topic = argv[++i];
            continue;
         }
         if (arg.equals("-n")) {
            if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
               System.err.println("error: missing stream application name");
               System.exit(1);
            }
            recname = argv[++i];
            continue;
         }
         if (arg.equals("-h")) {
            printUsage();
            System.exit(1);
         }

      } //for

      if (username == null) {
         System.err.println("error: user name must be supplied");
         printUsage();
         System.exit(1);
      }

      if (topic == null) {
         System.err.println("error: send stream topic must be supplied");
         printUsage();
         System.exit(1);
      }


      StreamReceiver_Retry rec = null;
      try  {
         System.out.println("\nPress CTRL-C to exit.\n");
         rec = new StreamReceiver_Retry(broker, username, password, topic, recname);
         rec.receiveLoop();

      }
      catch (Exception ex) { ex.printStackTrace(); }
      finally { if (rec!= null) rec.shutdown(); }

   } //main

   /**
    * Writes the option summary to standard error.
    */
   private static void printUsage() {

      StringBuffer use = new StringBuffer();
      use.append("usage: java StreamReceiver (options) ...\n\n");
      use.append("options:\n");
      use.append("  -b  name:port Specify name:port of broker.\n");
      use.append("                Default broker: localhost:2506\n");
      use.append("  -u  name      Specify unique user name. (Required)\n");
      use.append("  -p  password  Specify password for user.\n");
      use.append("                Default password: password\n");
      use.append("  -n  appname   Specify stream application name\n");
      use.append("  -st topic     Specify stream topic.\n");
      use.append("  -h            This help screen.\n");
      System.err.println(use);
   }

}
