/*
 * Command-line JMS publisher that keeps sending persistent messages to one topic until the user
 * says stop. main parses the flags and hands them to publisher, which first calls setupConnection.
 * That builds a factory with a local store and a reconnect interval, then the connection, a
 * non-transacted session and a publisher, all kept in fields. Only then does publisher send
 * batches of up to 100 messages, one second apart, and ask after each batch whether to go on. exit
 * closes the connection and ends the process, and the rejection and exception callbacks only
 * report to the console.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.DeliveryMode;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

import progress.message.jclient.RejectionListener;
import progress.message.jclient.TopicConnection;
import progress.message.jclient.TopicConnectionFactory;

/**
 * This example shows how a client can further prevent loss of messages by providing
 * a local store.
 * 
 * Messages are published in batches until the user chooses to stop.
 * The connection factory is configured with a reconnect interval.
 */
public class ContinuousPublisher
implements RejectionListener, ExceptionListener
{
    /**
     * Client ID given to the factory before the connection is created from it.
     */
    private static final String CLIENT_ID = "ContinuousPublisher";
    private static final String DEFAULT_BROKER_NAME = "localhost:2506";
    private static final String DEFAULT_PWD = "password";
    private static final String DEFAULT_TOPIC = "LocalStore.Sample";

    /**
     * Defaults that publisher overwrites with the values main parsed; setupConnection reads the
     * broker, credentials and topic from here.
     */
    String m_broker = DEFAULT_BROKER_NAME;
    String m_username = null;
    String m_password = DEFAULT_PWD;
    String m_pubTopicname = DEFAULT_TOPIC;

    /**
     * Set by setupConnection and then shared by the publish loop and exit. Every setup failure
     * exits the process first, so the loop never sees these as null.
     */
    private TopicConnection connect = null;
    private TopicSession pubSession = null;
    private TopicPublisher tPublisher = null;

    private void publisher(String broker, String username, String password, String topic) {
        m_broker = broker;
        m_username = username;
        m_password = password;
        m_pubTopicname = topic;

        // Create connection
        setupConnection();

        // Publish messages for user over and over (continuously)
        BufferedReader stdin = null;
        try {
            stdin = new BufferedReader(new InputStreamReader(System.in));
            String s;
            // The sequence number runs across batches, so the second batch starts at 101. Each
            // message carries it as the Seqno property, so onRejectedMessage can name the refused
            // message.
            int seqno = 0;

            do {
                // Send 100 messages, one per second, or until interrupted.
                for (int i=0; i<100; i++) {
                    seqno++;
                    try {
                        // The message has no body; the Seqno property is its only content.
                        Message m = pubSession.createMessage();
                        m.setIntProperty("Seqno", seqno);
                        tPublisher.publish( m );
                        System.out.println("Sent Message " + seqno);
                    } catch ( JMSException ex ) {
                        // A failed publish is printed along with its linked exception, and then
                        // exit ends the process, so no later sequence numbers are sent.
                        ex.printStackTrace();
                        Exception linkedEx = ex.getLinkedException();
                        if (linkedEx != null) {
                            System.out.println("LinkedException: "+linkedEx.toString());
                            linkedEx.printStackTrace();
                        }
                        exit();
                    }
                    try {
                        Thread.currentThread();
                        Thread.sleep(1000);
                    }
                    catch(InterruptedException e) {
                        // An interrupt cuts the current batch short and goes straight to the
                        // continue prompt.
                        break;
                    }
                }

                System.out.println("Continue publishing messages? <y/n>:");
                // readLine returns null at end of input, and "y".equalsIgnoreCase(null) is false.
                // So closed input ends publishing, just like any answer other than y or Y.
                s = stdin.readLine();

            } while ("y".equalsIgnoreCase(s)); /* Change to true to publish forever and ever... */
            exit();

        } catch (IOException ioe) {
            ioe.printStackTrace();             
        }
    }

    //
    // Setup TopicConnection and TopicSession, create a publisher. 
    // 
    private void setupConnection() {
        TopicConnectionFactory factory = null;

        // Create Connection factory...
        try {

            factory = new TopicConnectionFactory(m_broker, "StoreTest");
            factory.setClientID(CLIENT_ID);
            // Specify optional local store and reconnect properties
            factory.setEnableLocalStore(true);
            factory.setReconnectInterval(15);
            factory.setLocalStoreSize(1000);
        }
        catch(JMSException jmse) {
            // Each setup stage ends the process with status 1 on failure, after printing the
            // exception and any linked exception attached to it.
            System.err.println("Cannot create TopicConnectionFactory.");
            jmse.printStackTrace();
            Exception linkedEx = jmse.getLinkedException();
            if (linkedEx != null) {
                System.out.println("LinkedException: "+linkedEx.toString());
                linkedEx.printStackTrace();
            }
            System.exit(1);
        }

        // Create connection...
        try {
            System.out.println("Attempting to create connection...");
            // The cast to the provider's TopicConnection type gives access to setPingInterval and
            // setRejectionListener, which the standard JMS interface lacks.
            connect = (TopicConnection)factory.createTopicConnection(m_username, m_password);            
            // By setting the ping interval to 30 seconds we ensure that
            // if we lose connection it will be picked up quickly.
            connect.setPingInterval(30);
            // Registering this object routes refused messages to onRejectedMessage and connection
            // failures to onException.
            connect.setRejectionListener(this);
            connect.setExceptionListener(this);
        }
        catch(JMSException jmse) {
            System.out.print("Cannot connect to broker: "+m_broker+". Exiting...");
            jmse.printStackTrace();
            Exception linkedEx = jmse.getLinkedException();
            if (linkedEx != null) {
                System.out.println("LinkedException: "+linkedEx.toString());
                linkedEx.printStackTrace();
            }
            System.exit(1);
        }

        // create topic session and a publisher.
        try {
            System.out.println("...Connection created.");
            // Non-transacted, so each publish is sent right away rather than held for a commit.
            // The acknowledge mode only matters for consuming.
            pubSession = connect.createTopicSession ( false ,Session.AUTO_ACKNOWLEDGE);
            Topic topic = pubSession.createTopic(m_pubTopicname);
            tPublisher = pubSession.createPublisher(topic);
            // Persistent delivery asks the broker to store each message so that it survives a
            // broker restart.
            tPublisher.setDeliveryMode(DeliveryMode.PERSISTENT);

            // Start TopicConnection to allow to publish
            System.out.println("...Setup complete.");
            connect.start();
            System.out.println("...Connection started.");
            System.out.println("\nPublishing on topic \"" + m_pubTopicname + "\".");
        }
        catch(JMSException jmse) {
            jmse.printStackTrace();
            Exception linkedEx = jmse.getLinkedException();
            if (linkedEx != null) {
                System.out.println("LinkedException: "+linkedEx.toString());
                linkedEx.printStackTrace();
            }
            System.exit(1);
        }
    }


    // Called when the broker rejects a published message.
    public void onRejectedMessage(Message jmsg, JMSException jmse)
    {
        try {
            // Reads back the Seqno set in the publish loop to say which message was refused. A
            // message without that property makes getIntProperty fail, and one of the catches
            // below prints the failure.
            int seqno = jmsg.getIntProperty("Seqno");
            System.err.println("\n\nMessage "+seqno+" rejected by Broker.");
            System.err.println("   JMSException: "+jmse.getMessage());
        }
        catch (JMSException je) {
            je.printStackTrace();
            Exception linkedEx = je.getLinkedException();
            if (linkedEx != null) {
                System.out.println("LinkedException: "+linkedEx.toString());
                linkedEx.printStackTrace();
            }
        }
        catch (Throwable j) {
            // Catches runtime failures as well, so nothing thrown here escapes the listener.
            j.printStackTrace();
        }
    }


    //Clean up all resources.
    private void exit() {

        // Close TopicConnection and all other related objects:
        //   TopicSession, TopicPublisher...
        try {
            connect.close();
        } catch (JMSException jmse) {
            // Ignored; the process exits anyway.
        }
        System.exit(0);
    }

    /**
     * Called when a problem with the connection is detected.
     */
    public void onException(JMSException jmse)
    {
        // Only reports the problem; the connection and the publish loop are left as they are.
        System.err.println("\n\nThere is a problem with the connection.");
        System.err.println("   JMSException: "+jmse.toString());
        jmse.printStackTrace();
        Exception linkedEx = jmse.getLinkedException();
        if (linkedEx != null) {
            System.out.println("LinkedException: "+linkedEx.toString());
            linkedEx.printStackTrace();
        }
    }

    //
    // method        : main
    // description   : Sample main method.
    // parameters    : command line arguments.
    // return        : void.
    //
    public static void main(String[] argv) {

        // No arguments at all prints the usage and fails, because a user name is required.
        if (argv.length == 0) {
            printUsage();
            System.exit(1);
        }

        // Process command line arguments
        String broker = DEFAULT_BROKER_NAME;
        String username = null;
        String password = DEFAULT_PWD;
        String topic = DEFAULT_TOPIC;
        // Each flag that takes a value consumes the next argument via ++i, and that value may not
        // start with "-", so "-p -x" is read as a missing password. Any other argument starting
        // with "-" matches no branch and is skipped; an argument without "-" is an error. For
        // example, "-u user1 -t T" keeps the default broker and password.
        for (int i=0; i<argv.length; i++) {
            String arg = argv[i];
            if (!arg.startsWith("-")) {
                System.err.println("error: unexpected argument - "+arg);
                printUsage();
                System.exit(1);
            }
            if (arg.equals("-b")) {
                if (i == argv.length - 1 || argv[i+1].startsWith("-")) {
                    System.err.println("error: missing broker name:port");
                    System.exit(1);
                }
                broker = argv[++i];
                continue;
            }
            if (arg.equals("-u")) {
                if (i == argv.length - 1 || argv[i+1].startsWith("-")) {
                    System.err.println("error: missing user name");
                    System.exit(1);
                }
                username = argv[++i];
                continue;
            }
            if (arg.equals("-p")) {
                if (i == argv.length - 1 || argv[i+1].startsWith("-")) {
                    System.err.println("error: missing password");
                    System.exit(1);
                }
                password = argv[++i];
                continue;
            }
            if (arg.equals("-t")) {
                if (i == argv.length - 1 || argv[i+1].startsWith("-")) {
                    System.err.println("error: missing topic parameter");
                    System.exit(1);
                }
                topic = argv[++i];
                continue;
            }
            if (arg.equals("-h")) {
                printUsage();
                System.exit(1);
                continue;
            }
        } // parsed arguments supplied on the command line

        // Checked after the loop, so the flags may come in any order.
        if (username == null) {
            System.err.println("error: user name must be supplied");
            printUsage();
            System.exit(1);
        }

        ContinuousPublisher continuousPublisher = new ContinuousPublisher();
        continuousPublisher.publisher(broker, username, password, topic);
    } // end main()

    /**
     * Writes to standard error and shows the default values taken from the constants.
     */
    private static void printUsage() {
        StringBuffer use = new StringBuffer();
        use.append("usage: java ContinuousPublisher (options) ...\n\n");
        use.append("options:\n");
        use.append("  -b  name:port Specify name:port of broker.\n");
        use.append("                Default broker: "+DEFAULT_BROKER_NAME+"\n");
        use.append("  -u  name      Specify unique user name. (Required)\n");
        use.append("  -p  password  Specify password for user.\n");
        use.append("                Default password: "+DEFAULT_PWD+"\n");
        use.append("  -t  topic     Specify name of topic to which to publish.\n");
        use.append("                Default topic: "+DEFAULT_TOPIC+"\n");
        use.append("  -h            This help screen.\n");
        System.err.println(use);
    } // end usage()

} // end ContinuousPublisher..java
