/*
 * Holds the settings and JMS objects shared by the chat programs and performs their broker setup.
 * Subclasses fill in the broker address, credentials and login SPI class name, call
 * createTopicConnection or createQueueConnection, then one of the init methods to build sessions,
 * producers and consumers on that connection. On a JMSException each setup method prints the error
 * and ends the process with status 1, so when it returns, the fields it assigns are set. onMessage
 * is the shared listener callback that prints incoming text. Topic fields serve publish/subscribe
 * and queue fields serve point-to-point.
 */
package com.bradetec.samples.pass.extAuthDomain.loginspi;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import progress.message.jclient.ConnectionFactory;

/**
 * Base class for the JMS client sample applications.
 * It uses the progress.message.jclient.ConnectionFactory in order to create
 * a connection to the broker, rather than use the jndi lookup.
 */
public class JMSClient {
   
    // Variables
    final static String     TEST_USERNAME               = "kvaughan";
    final static String     TEST_USER_PWD               = "bribery"; 
    /**
     * Broker address used when -b is absent or has no value. It is passed as is to the factory
     * constructor.
     */
    final static String     DEFAULT_BROKER_URL          = "tcp://localhost:2506";
    final static int        MESSAGE_LIFESPAN            = 1800000;

    /**
     * The plain and durable chats use different topic names, so the two programs never exchange
     * messages with each other.
     */
    final static String     DEFAULT_APP_TOPIC           = "jms.samples.chat";
    final static String     DEFAULT_DURABLE_APP_TOPIC   = "jms.samples.durablechat";
    
    /**
     * Name given to createDurableSubscriber. Because it is a constant, every run of the durable
     * chat asks the broker for the same subscription.
     */
    static final String  DEFAULT_DURABLE_SUBSCRIPTION_ID = "SampleSubscription";
    static final boolean DEFAULT_DURABLE_USE_PUBLISHER        = true;
    static final boolean DEFAULT_DURABLE_USE_SUBSCRIBER       = true;
    

    
    /**
     * Sender and receiver default to the same queue name, so when initTalk creates both, the
     * receiver listens on the queue the sender writes to.
     */
    final static String DEFAULT_QS = "SampleQ1"; // Default queue name for Sender
    final static String DEFAULT_QR = "SampleQ1"; // Default queue name for Receiver
    /**
     * A fully qualified class name, not an instance. The factory is handed this name through
     * setLoginSPI, and the value follows any rename or move of LoginSpiImpl.
     */
    static String DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI  = LoginSpiImpl.class.getName();
  
    // Pub/Sub
    protected String            m_brokerName;
    /**
     * Credentials used by both connection methods. main in each chat program makes all four
     * settings non-null before connecting.
     */
    protected String            m_username;
    protected String            m_password;
    protected String            m_loginSPIClassName;
    
    /**
     * Assigned only by createTopicConnection; both topic init methods use it, so they must run
     * after it.
     */
    protected TopicConnection   m_topicConnection; 
    /**
     * The publish session owns the publisher and the messages chatter creates, while the subscribe
     * session delivers to the listener. This keeps the console thread's publishing off the session
     * that delivers messages, since a JMS session is meant for one thread at a time.
     */
    protected TopicSession      m_pubSession;
    protected TopicSession      m_subSession;
    protected TopicPublisher    m_publisher;
    protected TopicSubscriber   m_subscriber;
    
    /**
     * Read only by initDurableChat; initChat always creates both a subscriber and a publisher.
     */
    protected boolean 	        m_isOkToUsePublisher        = DEFAULT_DURABLE_USE_PUBLISHER;
    protected boolean           m_isOkToUseSubscriber       = DEFAULT_DURABLE_USE_SUBSCRIBER;
        
    // P2P
    protected QueueConnection   m_queueConnection; 
    /**
     * A null name makes initTalk skip creating the sender or the receiver for that side.
     */
    protected String            m_senderQueueName           = DEFAULT_QS;
    protected String            m_receiverQueueName           = DEFAULT_QR;
    protected QueueSession      m_sendSession;
    protected QueueSession      m_receiveSession;
    protected QueueSender       m_sender;
    protected QueueReceiver     m_receiver;

    // Constructor
    protected JMSClient() {
    }

	// Create a topic connection based on the provided parameters.
    protected final void createTopicConnection() {
        try {
            System.out.println("\r\nTesting creation of a TopicConnection"); 
            
            // The broker address goes to the factory constructor. The cast to the vendor
            // ConnectionFactory is needed because setLoginSPI is not part of the javax.jms factory
            // interface.
            TopicConnectionFactory factory = new progress.message.jclient.TopicConnectionFactory(m_brokerName);
            
            // The LoginSPI is set after the ConnectionFactory is constructed.
            
            ((ConnectionFactory)factory).setLoginSPI(m_loginSPIClassName);               
            
            // The login SPI set on the factory just before applies to this connection, so the two
            // calls must stay in this order.
            m_topicConnection = factory.createTopicConnection(m_username, m_password);
            System.out.println("created a TopicConnection");    
        }
        catch (JMSException jmse) {
            System.err.println("error: createTopicConnection. Cannot connect to Broker - " + m_brokerName);
            jmse.printStackTrace();     
            // Exiting here means later setup never runs with an unassigned m_topicConnection.
            System.exit(1);
        } 
    }

	// Create a queue connection based on the provided parameters.
    protected final void createQueueConnection() {
        try {
            System.out.println("\r\nTesting creation of a QueueConnection"); 
            
            // Mirrors createTopicConnection for the queue side, using the same broker address,
            // login SPI and credentials.
            QueueConnectionFactory factory = new progress.message.jclient.QueueConnectionFactory(m_brokerName);
            
            // The LoginSPI is set after the ConnectionFactory is constructed.
            
            ((ConnectionFactory)factory).setLoginSPI(m_loginSPIClassName);               
            
            m_queueConnection = factory.createQueueConnection(m_username, m_password);
            System.out.println("created a QueueConnection");   
        }
        catch (JMSException jmse) {
            System.err.println("error: createQueueConnection. Cannot connect to Broker - " + m_brokerName);
            jmse.printStackTrace(); 
            System.exit(1);
        } 
    }

	// Initialize the chat topic.
    protected final void initChat(MessageListener listener) {
        try {
            // Both sessions are non-transacted with automatic acknowledgement, so a message counts
            // as handled once the listener returns from onMessage.
            m_pubSession = m_topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            m_subSession = m_topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

            // Create the topic using the name DEFAULT_APP_TOPIC
            Topic topic = m_pubSession.createTopic(DEFAULT_APP_TOPIC);

            // The topic made on the publish session is also used by the subscriber on the other
            // session. This subscriber is non-durable and does not exclude local messages, so this
            // client also receives what it publishes.
            m_subscriber = m_subSession.createSubscriber(topic);
            m_subscriber.setMessageListener(listener);

            m_publisher = m_pubSession.createPublisher(topic);
     
            // Delivery to the listener begins only after start, by which time the listener is
            // already in place.
            m_topicConnection.start();
        }
        catch (JMSException jmse) {
            System.err.println("error: Cannot connect to Broker - " + m_brokerName);
            jmse.printStackTrace();
            System.exit(1);
        }
    }
    
	// Initialize the chat durable topic.
    protected final void initDurableChat(MessageListener listener) {
        try {
            m_pubSession = m_topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            m_subSession = m_topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

            // Create the topic using the name DEFAULT_DURABLE_APP_TOPIC
            Topic topic = m_pubSession.createTopic(DEFAULT_DURABLE_APP_TOPIC);
            
            // Each switch is checked on its own, so either side can be absent. With both off, the
            // connection is still started but this client neither sends nor receives.
            if (m_isOkToUseSubscriber)
            {
              // The fixed subscription name identifies this durable subscription on the broker
              // across runs of the program.
              m_subscriber = m_subSession.createDurableSubscriber(topic, DEFAULT_DURABLE_SUBSCRIPTION_ID);
              m_subscriber.setMessageListener(listener);
            }
            if (m_isOkToUsePublisher)        
            {
              m_publisher = m_pubSession.createPublisher(topic);
            }
     
            m_topicConnection.start();
        }
        catch (JMSException jmse) {
            System.err.println("error: Cannot connect to Broker - " + m_brokerName);
            jmse.printStackTrace();
            System.exit(1);
        }
    }

	// Initialize p2p connections for sender and receiver
    protected final void initTalk(MessageListener listener) {         
        try {
            // Separate sessions for sending and receiving, both non-transacted with automatic
            // acknowledgement.
            m_sendSession = m_queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            m_receiveSession = m_queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            if(m_senderQueueName != null) {
                Queue sendQueue = m_sendSession.createQueue(m_senderQueueName);
                m_sender = m_sendSession.createSender(sendQueue);               
            }
            if(m_receiverQueueName != null) {
                Queue receiveQueue = m_receiveSession.createQueue(m_receiverQueueName);
                m_receiver = m_receiveSession.createReceiver(receiveQueue);
                m_receiver.setMessageListener(listener); 
                // start is called only when a receiver exists, since it controls inbound delivery;
                // sending works on a connection that is not started.
                m_queueConnection.start();
            }      
        } 
        catch (JMSException jmse) {
            // A failure here is printed and ends the process with status 1.
            jmse.printStackTrace();
            System.exit(1);
        }      
    }

    // Callback method that receives messages on this client.
    public void onMessage(Message aMessage)    
    {
        try
        {
            // A message that is not a TextMessage makes this cast throw a ClassCastException. The
            // outer catch prints it, so such messages are reported but never shown as text.
            TextMessage textMessage = (TextMessage)aMessage;

            try
            {
                // getText can return null for a text message with no body, which println prints as
                // null.
                String string = textMessage.getText();
                System.out.println(string);
            }
            catch (JMSException jmse)
            {
                jmse.printStackTrace();
            }  
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
    }
}
