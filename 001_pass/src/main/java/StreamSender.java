/*
 * Sends large objects as streams on a broker topic. init must run first: it creates a factory with
 * 8192-byte segments, a connection and an output controller over that connection, and registers
 * this object for both exceptions and receiver notifications. sendLO serializes one object into a
 * new stream. main sends a 100000-entry table, adds 100000 more entries, then sends the
 * 200000-entry table under a new id. Notifications and exceptions are only logged, and shutdown
 * closes the controller before the connection.
 */
import com.bradetec.stream.SonicOutputStreamController;
import com.bradetec.stream.SonicStream;
import com.bradetec.stream.SonicStreamException;
import com.bradetec.stream.SonicStreamExceptionListener;
import com.bradetec.stream.SonicStreamFactory;
import com.bradetec.stream.SonicStreamListener;
import com.bradetec.stream.StreamStatus;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;

import progress.message.jclient.TopicConnectionFactory;

/**
* Stream sender example demonstrates how to use sonic streaming API to send large data
* to receiver.
*
*
* NOTE: To run the sample applications you must have a copy of the
*       streaming package jar in your classpath.
*       You must have a broker running.
*/

public class StreamSender implements SonicStreamListener, SonicStreamExceptionListener
{

   private static final String  DEFAULT_BROKER_URL   = "localhost:2506";
   private static final String  DEFAULT_PWD          = "password";

   String m_broker   = DEFAULT_BROKER_URL;
   String m_username = null;
   String m_password = DEFAULT_PWD;
   String strTopic;
   Connection  conn;
   SonicStreamFactory f;
   SonicOutputStreamController controller;

   StreamSender(String broker, String username,
                  String password, String topic)
   {
      m_broker = broker;
      m_username = username;
      m_password  = password;
      strTopic = topic;
   }

   /**
    * Builds the factory first, then the connection, then the controller over that connection, and
    * registers the listeners last. Any failure is thrown to the caller, with no retry.
    */
   public void init() throws JMSException, Exception {
   //Create SonicStreamFactory, config as appropriate. Can be used to
      //create any number of Send controllers, receive controllers, and streams
      f  = new SonicStreamFactory(strTopic);

      //configure a larger segment size
      f.setSegmentSize(8192);

      TopicConnectionFactory tcf = new TopicConnectionFactory(m_broker,m_username,m_password);

      conn = tcf.createConnection();

      //Create controller. Connection options are managed by controller.
      controller
         = f.createSonicOutputStreamController(conn);

      controller.registerExceptionListener(this);

      //Receives all notifications for streams created from this controller
      controller.registerNotificationListener(this);
   }

   /**
    * Creates a stream under the given id, sets a header property before writing, and writes the
    * object through an ObjectOutputStream whose close ends the write. Transfer status is read
    * after that close. Stream and JMS errors are logged and rethrown; an IOException propagates
    * without a log line. The stream is released in every case.
    */
   private void sendLO(String streamId, Object someLargeObject) throws SonicStreamException, IOException, JMSException {

      SonicStream ss = null;
      try  {
         System.out.println("Sending object: " + streamId);
         ss = controller.createStream(streamId);
         Message msg = ss.getHeaderMessage();

         msg.setStringProperty("SenderId", "Me");
         //msg may contain application properties used by receiver

         OutputStream os = ss.getOutputStream();

         //simple example using serialized object
         ObjectOutputStream oos = new ObjectOutputStream(os);
         oos.writeObject(someLargeObject);
         oos.close();

         StreamStatus status = ss.getStreamStatus();
         long size = status.getBytesTransferred();
         long segments = status.getSegmentsTransferred();
         long duration = status.getTransferTime();
         System.out.println("CompletedSend; Stream " + streamId +
                                    ": bytesSent= " + size +
                                    " chunksSent= " + segments +
                                    " time= " + duration);
      }
      catch (SonicStreamException ex) {
         System.out.println("Stream " + streamId + ": sendLO failed " + ex.toString());
         throw ex;
      }
      catch (JMSException jmse) {
         System.out.println("Stream " + streamId + ": sendLO failed " + jmse.toString());
         throw jmse;
      }
      finally {
         // releaseStream is not wrapped in a try, so an exception from it propagates out of
         // sendLO.
         if (ss != null)
            controller.releaseStream(ss);
      }
   }


   /**
    * Reads the notification type, receiver name and stream id from message properties and logs a
    * line per type. A JMSException while reading them is printed and the notification is dropped.
    */
   public void onStreamNotification(String is, Message msg) {
   //received messages only for streams created from this controller
      try {
         int type = msg.getIntProperty("SonicSteam_notifyType");
         String rec = msg.getStringProperty("SonicStream_receiverName");
         String strid = msg.getStringProperty("SonicStream_streamId");

         switch (type) {
            case 1: { //started
               System.out.println("***Notification: Receiver " +
                                   rec + " started receiving " + strid);
               break;
             }

            case 2: { //completed
               System.out.println("***Notification: Receiver " + rec +
                                  " completed receiving " + strid);
               break;
             }

            // Failure notifications also carry the receiver's error code and message, which are
            // logged.
            case 3: { //failed
               int errorCode =
                  msg.getIntProperty("SonicStream_receiverErrorCode");
               String errormsg =  msg.getStringProperty("SonicStream_receiverErrorMsg");
               System.out.println("***Notification: Receiver " + rec +
                                  "; error on stream " + strid +
                                  "; errorCode= " + errorCode + " msg= " +
                                   errormsg);
               break;
             }

            // A retry request is only logged here, with its reply-to destination; this listener
            // sends nothing in response.
            case 4: {
               //Peer requesting retry of stream
               System.out.println("***Notification: Receiver " + rec + " retry request for " +
                                   strid + " dest= " + msg.getJMSReplyTo());
               break;
             }

            default: {
               System.out.println("Unrecognized type " + type + "; Receiver " +
                                    rec + "; stream " + strid);
               break;
             }
         }
      }
      catch (JMSException ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Logs the stream id (null when no stream is given), the error code and any linked exception;
    * it takes no recovery action.
    */
   public void onStreamException(SonicStream ss, SonicStreamException ex) {
      String str = null;
      if (ss != null)
         str = ss.getStreamId();
      int errorCode = ex.getErrorCode();
      System.out.println("onStreamException: StreamId= " + str + "; error: errorcode= " + errorCode +
                          " " + ex.toString());
      Exception ex1 = ex.getLinkedException();
      if (ex1 != null) {
         System.out.println("linkedException: " + ex1.toString());
      }
   }


   /**
    * The null checks let this run after init failed part way; close errors are ignored.
    */
   public void shutdown() {

      if (controller != null) {
         try { controller.close(); } catch (Exception ex) {}
      }
      if (conn != null) {
         try { conn.close(); }  catch (Exception ex1) {}
      }
   }



   /**
    * Parses the same options as the receiver except -n, checking that a value follows each option.
    * It then sends two objects with a pause between them, and shutdown runs in finally whether or
    * not sending succeeded.
    */
   public static void main(String[] argv)
   {

      String   broker     = DEFAULT_BROKER_URL;
      String   username   = null;
      String   password   = DEFAULT_PWD;
      String   topic      = null;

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


      StreamSender sender = null;
      try  {
         sender = new StreamSender(broker, username, password, topic);
         sender.init();

         Hashtable ht = new Hashtable();

         //NOTE: creating object to send bulk data before sending.
         //normally would accept stream and send over net
         String id = "MyObject_" + System.currentTimeMillis();
         // Keys are Long 1 to 100000, each mapped to a string built from the key.
         for (int i=1; i<=100000; i++)
           ht.put(new Long(i), "TestValue " + i);
         System.out.println("Generated test data");
         System.out.println("Sending an object");
         sender.sendLO(id, ht);
         // Adds keys 100001 to 200000 to the same table, so the second send carries all 200000
         // entries.
         for (int i=100001; i<=200000; i++)
           ht.put(new Long(i), "AnotherTestValue " + i);
         System.out.println("Sleeping 5 sec");
         Thread.currentThread().sleep(5000);

         System.out.println("Sending another object");
         id = "MyObject_" + System.currentTimeMillis();
         sender.sendLO(id,ht);

         // Keeps the connection open for 10 seconds so notifications that arrive late can still be
         // logged before shutdown.
         System.out.println("Sleeping 10 sec");
         Thread.currentThread().sleep(10000);

      }
      catch (Exception ex) { ex.printStackTrace(); }
      finally {
         if (sender != null)
            sender.shutdown();
      }

   } //main

   /**
    * Writes the option summary to standard error.
    */
   private static void printUsage() {

      StringBuffer use = new StringBuffer();
      use.append("usage: java StreamSender (options) ...\n\n");
      use.append("options:\n");
      use.append("  -b  name:port Specify name:port of broker.\n");
      use.append("                Default broker: localhost:2506\n");
      use.append("  -u  name      Specify unique user name. (Required)\n");
      use.append("  -p  password  Specify password for user.\n");
      use.append("                Default password: password\n");
      use.append("  -st topic     Specify stream topic.\n");
      use.append("  -h            This help screen.\n");
      System.err.println(use);
   }
}
