/*
 * Runs a console chat client that publishes typed lines to a fixed topic and prints every text
 * message received on it. main first parses the options into the fields of one Chat instance, then
 * calls createTopicConnection, initChat and chatter in that order, because each step needs what
 * the one before it built. The same instance is registered as the subscriber's listener, so
 * onMessage prints incoming text while the main thread reads standard input. The static s_verbose
 * flag is shared with the other classes of this package.
 */
package com.bradetec.samples.pass.loginSPI.simple;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import progress.message.jclient.ConnectionFactory;

/**
 * The is the main class in the Simple Chat program.
 * 
 * <p>This sample shows how to use the <code>ILoginSPI</code> interface.
 * <p>The application will be prompted for its username and password and 
 * upon successful login, the application can then use other Sonic
 * security features.
 * 
 * @see    com.bradetec.security.pass.client.ILogin
 * 
 */
public final class Chat implements MessageListener {
    /**
     * Set only by the -trace option. SimpleLoginSPI copies this value into its own static when
     * that class is initialized, so it sees the value from that moment only.
     */
    static boolean s_verbose = false;
    
    
    // Default Login SPI class name
    private static final String DEFAULT_LOGIN_SPI_CLASSNAME = SimpleLoginSPI.class.getName();
    // If you are not running the broker on your local machine, change
    // DEFAULT_BROKER_URL to the appropriate host:port
    private static final String DEFAULT_BROKER_URL = "tcp://localhost:2506";
    /**
     * The default user name and password are applied only when -u or -p is given without a value;
     * if the option is left out, the field stays null.
     */
    private static final String DEFAULT_USERNAME = "testUser";
    private static final String DEFAULT_PWD = "testPassword";
    
    // Default Topic
    private static final String DEFAULT_APP_TOPIC = "jms.samples.chat";
    
    
    // Connection settings
    private String m_brokerName;
    /**
     * Passed to createTopicConnection and also used as the prefix of every published message.
     */
    private String m_username;
    private String m_password;
    /**
     * Read only when m_useConnectionFactoryForLoginSPI is true; it stays null unless -l is given.
     */
    private String m_loginSPIClassName;
    
    private TopicConnection m_topicConnection;
    private TopicSession m_pubSession;
    private TopicSession m_subSession;
    private TopicPublisher m_publisher;
    private TopicSubscriber m_subscriber;
    
    /**
     * When true, createTopicConnection sets m_loginSPIClassName on the factory; it is set only
     * through -noCF.
     */
    private boolean m_useConnectionFactoryForLoginSPI;
    
    private Chat() {
    }

    /**
     * Main
     * @param args - args for chat
     */
    public static void main (String args[]) {

        // Set when an option is missing its value; usage is then printed once after parsing, but
        // the program still runs with the defaults.
        boolean printUsage = false;
        Chat sample = new Chat();

        for( int i = 0; i < args.length; i++ ) {
            final String arg = args[i];
            
            if( arg.equals("-b") ) {
                // A value counts as missing if the option is the last argument or the next
                // argument starts with "-". For example, with "-b -u bob" the broker gets the
                // default, and since i is not advanced, "-u" is handled on the next pass.
                if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
                    System.err.println("WARNING: missing broker name:port. Default " + DEFAULT_BROKER_URL + " will be use.");
                    sample.m_brokerName = DEFAULT_BROKER_URL;
                    printUsage = true;
                } else {
                    sample.m_brokerName  = args[++i];
                }
            } 
            else if( arg.equals("-u") ) {
                if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
                    System.err.println("WARNING: missing user name. Default " + DEFAULT_USERNAME + " will be use.");
                    sample.m_username = DEFAULT_USERNAME;
                    printUsage = true;
                } else {
                    sample.m_username = args[++i];
                }
            } 
            else if( arg.equals("-p") ) {
                if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
                    System.err.println("WARNING: missing password. Default " + DEFAULT_PWD + " will be use.");
                    sample.m_password = DEFAULT_PWD;
                    printUsage = true;
                } else {
                    sample.m_password = args[++i];
                }
            } 
            else if( arg.equals("-l") ) {
                if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
                    System.err.println("WARNING: missing LoginSPI class name. Default " + DEFAULT_LOGIN_SPI_CLASSNAME + " will be use.");
                    sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME;
                    printUsage = true;
                } else {
                    sample.m_loginSPIClassName = args[++i];
                }
            } 
            else if( arg.equals("-noCF") ) {
                // Given without a value, -noCF sets the flag to true. Given with a value, only
                // "true" in any letter case sets it; any other value leaves it false.
                if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
                    System.err.println("WARNING: This class will use ConnectionFactory to create LoginSPI instance.");
                    sample.m_useConnectionFactoryForLoginSPI = true;
                } else {
                    String retVal = args[++i];
                    if ( retVal.equalsIgnoreCase("true") ) 
                        sample.m_useConnectionFactoryForLoginSPI =  true;
                }
            } 
            else if( arg.equals("-trace") ) {
                // A bare -trace leaves tracing off; tracing is enabled only by an explicit "true".
                if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
                    s_verbose = false;
                } else {
                    String retVal = args[++i];
                    if ( retVal.equalsIgnoreCase("true") ) 
                        s_verbose = true;
                }
            } 
            else if( arg.equals("-h") ) {
                printUsage();
                System.exit(1);
            } 
            else {
                // Any unrecognised argument, including a stray value, ends the program with status
                // 1 before any connection is attempted.
                System.err.println("error: unexpected argument: "+arg);
                printUsage();
                System.exit(1);
            }
        }

        if ( printUsage ) printUsage();
    	// The finally block exits with status 1 on every path that reaches it, whether the run
    	// succeeded or failed.
    	try {
    	    // The connection must exist before initChat, because initChat creates both sessions
    	    // from m_topicConnection.
    	    sample.createTopicConnection();
    	    sample.initChat (sample);
    	    sample.chatter();  
    	    System.out.println(sample.getClass().getName()+" : Test SUCCESSFUL");
    	} catch (Exception ex) {
			System.out.println(sample.getClass().getName()+" : Test FAILED");
    	    ex.printStackTrace();
    	} finally {
            System.exit(1);
    	}
    }
    
    /**
     * The chatter.
     * The main method will call this method .
     * 
     */
    private void chatter() {
        
        try {
            BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
            System.out.println("\nEnter text messages to clients that subscribe to the "
                               + DEFAULT_APP_TOPIC
                               + " topic.\nPress Enter to publish each message.\n");
            // The loop ends only at end of input, where the program exits with -1, or through an
            // exception. Empty lines are skipped and not published.
            while(true) {
                String s = stdin.readLine();
                if (s == null) {
                    System.exit(-1);
                }
                else if (s.length() > 0) {
                    TextMessage msg = m_pubSession.createTextMessage();
                    // The sender's name is prefixed to the text, so user bob typing "hi" publishes
                    // "bob: hi".
                    msg.setText(m_username + ": " + s);
                    m_publisher.publish(msg);
                }
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (JMSException jmse) {
            jmse.printStackTrace();
            // The linked exception carries the provider's underlying cause, if it has one. The
            // JMSException is then rethrown unchecked so that main's catch reports the test as
            // FAILED.
            Exception ex = jmse.getLinkedException();
    		if (null != ex) {
    			System.out.println (this.getClass().getName() + " : " + ex.getLocalizedMessage());
    		} else {
                System.out.println (this.getClass().getName() + " : EX is null");
    		}
            // An IOException, by contrast, only prints its trace, after which chatter returns and
            // main reports SUCCESSFUL.
            throw new RuntimeException(jmse);
        }
    }
    
    /**
     * Perform actual connection to the broker.
     * 
     */
    private void createTopicConnection()
    {
        try
        {
            System.out.println(this.getClass().getName()+" : Testing creation of a TopicConnection");
            // The broker URL comes from -b, or from the default when -b has no value.
            TopicConnectionFactory factory = new progress.message.jclient.TopicConnectionFactory(m_brokerName);
            if ( m_useConnectionFactoryForLoginSPI ) {
                // The login SPI class name is set on the factory before createTopicConnection is
                // called. This needs the provider's own ConnectionFactory type, hence the cast.
                System.out.println(this.getClass().getName()+" : Using Connection Factory");
                ((ConnectionFactory)factory).setLoginSPI(m_loginSPIClassName);
            }
            else
                System.out.println(this.getClass().getName()+" : Not using Connection Factory");
            
            // On a JMSException the program exits with status 1, so initChat is never reached
            // without a connection.
            m_topicConnection = factory.createTopicConnection(m_username, m_password);
            System.out.println(this.getClass().getName()+" : created a TopicConnection");
        }
        catch(JMSException jmse)
        {
			System.err.println("error: createTopicConnection. Cannot connect to Broker - " + m_brokerName);
            jmse.printStackTrace();
            System.exit(1);
        }
    }
    
    /**
     * Must be called after createTopicConnection, but before publishing/subscribing
     * @param aListener - MessageListener to subscribe with
     */
    private void initChat(MessageListener aListener)
    {
        try
        {
            // Publishing and subscribing use separate sessions, because a JMS session is meant to
            // be used by one thread. Here the listener is called on the delivery thread while the
            // main thread publishes.
            m_pubSession = m_topicConnection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
            m_subSession = m_topicConnection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);

            Topic topic = m_pubSession.createTopic(DEFAULT_APP_TOPIC);
            // createSubscriber(topic) does not set noLocal, so this client also receives and
            // prints its own published messages.
            m_subscriber = m_subSession.createSubscriber(topic);
            m_subscriber.setMessageListener(aListener);
            m_publisher = m_pubSession.createPublisher(topic);
            // Delivery to the listener begins only after start, which is why start comes after the
            // listener is set.
            m_topicConnection.start();
        }
        catch(JMSException jmse)
        {
			System.err.println("error: Cannot connect to Broker - " + m_brokerName);
            jmse.printStackTrace();
            System.exit(1);
        }
    }
    
    /*
     * @see javax.jms.MessageListener#onMessage(Message)
     */
    public void onMessage(Message aMessage)
    {
        try
        {
            // A message that is not a TextMessage throws ClassCastException here; the outer catch
            // prints it, so one bad message does not stop the listener.
            TextMessage textMessage = (TextMessage)aMessage;
            try
            {
                String string = textMessage.getText();
                System.out.println(string);
            }
            catch(JMSException jmse)
            {
                jmse.printStackTrace();
            }
        }
        catch(RuntimeException rte)
        {
            rte.printStackTrace();
        }
    }
    
	/**
	 * The usage text goes to standard error; the callers decide whether to exit afterwards.
	 */
	private static void printUsage() 
	{
		StringBuffer use = new StringBuffer();
		use.append("usage: java " + Chat.class.getName() + " (options) ...\r\n\r\n");
		use.append("options:\r\n");
		use.append("  -b name:port Specify name:port of broker.\r\n");
		use.append("               Default broker: " + DEFAULT_BROKER_URL + "\r\n");

		use.append("  -u name      Specify unique user name. (Required)\r\n");
		use.append("  -p password  Specify password for user.\r\n");
		use.append("               Default password: " + DEFAULT_PWD + "\r\n");
		use.append("  -l loginspi  Specify Login SPI Class Name.\r\n");
		use.append("               Default Login SPI Class Name: " + DEFAULT_LOGIN_SPI_CLASSNAME + "\r\n");
        use.append("  -noCF        This is an optional application argument.\r\n");
        use.append("               If this value is set to true, the ConnectionFactory .\r\n");
        use.append("               is not used the create the Login SPI instance. .\r\n");
        use.append("               Instead, the value passed in the property .\r\n");
        use.append("               -DSonicMQ.LOGIN_SPI is used as the Login SPI name. \r\n");
        use.append("  -trace       set this to true to enable tracing.\r\n");
		use.append("  -h           This help screen.\r\n");
		
		System.err.println(use.toString());
	}
    
}
