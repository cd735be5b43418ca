/*
 * Runnable that keeps a Management object subscribed to the event topic, using the broker URL and
 * credentials from the configuration map. Each pass of run drops any old connection, opens a new
 * one, registers the Management object as the message listener and starts delivery. It then sleeps
 * five hours before reconnecting. A failure while connecting is logged and retried after ten
 * seconds, and an interrupt during either sleep ends the thread.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.samples.pass.extAuthDomain.mgmtspi.Management;
import com.bradetec.samples.pass.extAuthDomain.util.IConstant;

import java.util.HashMap;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

/**
 * EventTransport has purposes: (1) listen to pre-defined JMS topic; 
 * (2) post the incoming JMS message to Management.java;
 * (3) re-connect on broker disconnect
 * 
 *
 */
public class EventTransport implements  Runnable, IConstant{
    
	private EventTransport(){}
	
	/**
	 * Receives every message on the topic; JMS delivers them on the provider's threads while run
	 * sleeps.
	 */
	private Management m_management; 
	private String m_brokerURL;
	private String m_username;
	private String m_password;
	private TopicConnection m_topicConnection;
    private TopicSession m_subSession;
    private TopicSubscriber m_subscriber;

	
	/**
	 * Reads the three SONIC_DS_BROKER_* keys once; later changes to the map are not seen, and a
	 * missing key leaves its field null.
	 */
	public EventTransport(Management management, HashMap configuration){
		m_management = management;
		m_brokerURL = (String)configuration.get("SONIC_DS_BROKER_URL");
		m_username = (String)configuration.get("SONIC_DS_BROKER_USERNAME");
		m_password = (String)configuration.get("SONIC_DS_BROKER_PASSWORD");
	}
	
    public void run() {
        for (;;) {
            try {
                // Closing first makes each reconnect replace the old connection instead of adding
                // another; closing a connection also closes its session and subscriber.
                closeConnection();
                System.out.println("");
                System.out.println(Thread.currentThread().getName() + " creating TopicConnection");
                TopicConnectionFactory factory  = new progress.message.jclient.TopicConnectionFactory(m_brokerURL);
                m_topicConnection = factory.createTopicConnection(m_username, m_password);
                System.out.println(Thread.currentThread().getName() + " created TopicConnection");

                // Create pub/sub session
                m_subSession = m_topicConnection.createTopicSession(false,
                        Session.AUTO_ACKNOWLEDGE);
                // Create topic
                Topic topic = m_subSession.createTopic("com.bradetec.samples.pass.extAuthDomain.mgmtspi.event");
                // Create subscriber
                m_subscriber = m_subSession.createSubscriber(topic);

                // Register the Listener with the subscriber
                m_subscriber.setMessageListener(m_management);
                // The topic name matches the one EventLauncher publishes to; no message reaches
                // the listener until start is called.
                m_topicConnection.start();

                // wait five hours, then connect again
                try {
                    // 18,000,000 ms is 5 hours (5 × 3600 × 1000); after it, the loop closes and
                    // rebuilds the subscription even if nothing failed.
                    Thread.sleep(18000000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    break; //exit
                }

            } catch(JMSException jmse){
                // Both catch branches do the same thing: drop the half-built connection and retry
                // after 10 seconds, with no limit on attempts.
                closeConnection();
	            System.out.println("WARNING: " + jmse.getMessage());                
                System.out.println(Thread.currentThread().getName() + " is sleeping...");
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    break; //exit
                }
            } catch (Exception e) {
                closeConnection();
                System.out.println("WARNING: " + e.getMessage());
                System.out.println(Thread.currentThread().getName() + " is sleeping...");
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    break; //exit
                }
            }
        }
        System.out.println(Thread.currentThread().getName() + " is exiting...");
    }

    /**
     * Setting the field to null makes later calls do nothing; a failed close is only logged, and
     * the field is cleared anyway.
     */
    private void closeConnection() {
        if (m_topicConnection != null) {
            try {
                m_topicConnection.close();
            } catch (JMSException e) {
                System.out.println("WARNING: " + e.getMessage());
            }
            m_topicConnection = null;
        }
    }
}
