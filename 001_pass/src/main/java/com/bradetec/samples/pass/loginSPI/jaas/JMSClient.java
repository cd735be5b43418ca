package com.bradetec.samples.pass.loginSPI.jaas;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import progress.message.jclient.ConnectionFactory;

/**
 * Base class for other classes in this package that implement sample programs.
 *
 */

public class JMSClient implements IConstant
{
	/*
	 * Client side data.
	 */
	
	protected String 			m_brokerName;		// name:port of broker
	/**
	 * The user name, password and login SPI class name stay null until main sets them. They are
	 * passed to the factory as they are.
	 */
	protected String 			m_username;			// name of user
	protected String 			m_password;			// password of user
	protected String 			m_loginSPIClassName;  // name LoginSPI class name
		
	protected TopicConnection 	m_topicConnection;	// topic connection
	protected TopicSession 		m_pubSession;		// pub session
	protected TopicSession 		m_subSession;		// sub session
	protected TopicPublisher 	m_publisher;		// publisher
	protected TopicSubscriber 	m_subscriber;		// subscriber

	protected QueueConnection 	m_queueConnection;	// queue connection
	protected String				m_senderQueueName;	// name of queue we're sending to
	protected String				m_receiverQueueName;// name of queue we're receiving from
	protected QueueSession 		m_sendSession;		// sender session
	protected QueueSession 		m_receiveSession;	// receiver session
	protected QueueSender 		m_sender;			// message sender
	protected QueueReceiver 		m_receiver;			// message receiver
												
	/**
	 * DEFAULT_QS and DEFAULT_QR name the same queue, "SampleQ1". A client given neither -qs nor
	 * -qr therefore sends to and receives from that one queue.
	 */
	protected JMSClient()
    {
        /*
		 * Default constructor
		 */ 

        m_senderQueueName = DEFAULT_QS;
		m_receiverQueueName = DEFAULT_QR;
    }
 
	/*
	 * Creates the TopicConnection to the broker using the configured
	 * Login SPI class.
	 */
	
	protected final void createTopicConnection() 
	{
		// create the connect request to the broker

		try {
			System.out.println("\r\nTesting creation of a TopicConnection");

			// create the connection
			TopicConnectionFactory qtcf = new progress.message.jclient.TopicConnectionFactory(m_brokerName);
			
			((ConnectionFactory)qtcf).setLoginSPI(m_loginSPIClassName);
			
			// The login SPI is set on the factory before this call, so it applies to the
			// connection created here.
			m_topicConnection = qtcf.createTopicConnection(m_username, m_password);

			System.out.println("created a TopicConnection");
		}
		catch (JMSException ex) {
			System.err.println("error: createTopicConnection. Cannot connect to Broker - " + m_brokerName);
			ex.printStackTrace();
			// On failure the process exits with status 1, so callers never continue with a null
			// connection.
			System.exit(1);
		}
	}
	
	/*
	 * Creates the QueueConnection to the broker using the configured
	 * Login SPI class.
	 */
	
	protected final void createQueueConnection() 
	{
		// create the connect request to the broker

		try {
			System.out.println("\r\nTesting creation of a QueueConnection");

			// create the connection
			QueueConnectionFactory qcf = new progress.message.jclient.QueueConnectionFactory(m_brokerName);

			((ConnectionFactory)qcf).setLoginSPI(m_loginSPIClassName);
			m_queueConnection = qcf.createQueueConnection(m_username, m_password);
			
			System.out.println("created a QueueConnection");
		}
		catch (JMSException ex) {
			System.err.println("error: createQueueConnection. Cannot connect to Broker - " + m_brokerName);
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	/*
	 * Start the TopicConnection and setting the publish and subscribe sessions
	 */

	protected final void initChat(MessageListener who)
	{
		try {
			// Separate sessions are used for publishing and for the listener. A JMS session is
			// meant for use by one thread, and listener delivery does not run on the main thread.
			m_pubSession = m_topicConnection.createTopicSession ( false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			m_subSession = m_topicConnection.createTopicSession ( false, javax.jms.Session.AUTO_ACKNOWLEDGE);

			// The topic created through the publish session is also used to create the subscriber
			// on the other session.
			Topic topic =  m_pubSession.createTopic (DEFAULT_APP_TOPIC);
			m_subscriber = m_subSession.createSubscriber(topic);
			// The listener is set before start(). A JMS connection delivers no messages until it
			// is started.
			m_subscriber.setMessageListener(who);
			m_publisher = m_pubSession.createPublisher(topic);

			// start the connection
			m_topicConnection.start();
		}
		catch (JMSException ex) {
			System.err.println("error: Cannot connect to Broker - " + m_brokerName);
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	/*
	 * Start the QueueConnection and setting the send and receive sessions
	 */

	protected final void initTalk(MessageListener who)
	{
		try {
			// create the send and receive sessions.
			m_sendSession = m_queueConnection.createQueueSession ( false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			m_receiveSession = m_queueConnection.createQueueSession ( false, javax.jms.Session.AUTO_ACKNOWLEDGE);
		
			// A null queue name leaves the matching sender or receiver null. The constructor
			// defaults make both names non-null unless a subclass clears them.
			if (m_senderQueueName != null)
	        {
				Queue sendQueue = m_sendSession.createQueue (m_senderQueueName);
				m_sender = m_sendSession.createSender(sendQueue);
	        }
			
			if (m_receiverQueueName != null)
	        {
				Queue receiveQueue = m_receiveSession.createQueue(m_receiverQueueName);
				m_receiver = m_receiveSession.createReceiver(receiveQueue);
				m_receiver.setMessageListener(who);
            
            	// start the connection
            	m_queueConnection.start();
	        }
		}
		catch (JMSException ex) {
			// On failure the process exits with status 1, so callers never continue with a null
			// session, sender or receiver.
			System.err.println("error: Cannot connect to Broker - " + m_brokerName);
			ex.printStackTrace();
			System.exit(1);
		}
    }
	
    /*
     * Called when a message arrives. Prints out the messages
     */
    
	public void onMessage(Message message) 
	{

		try {
			// A message that is not a TextMessage throws ClassCastException. The outer catch
			// handles it, so no exception leaves the listener.
			TextMessage textMessage = (TextMessage)message;
    		try {
				String s = textMessage.getText();
				System.out.println(s);
    		}
    		catch (JMSException ex) {
    			ex.printStackTrace();
    		}
		}
		catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}
}
