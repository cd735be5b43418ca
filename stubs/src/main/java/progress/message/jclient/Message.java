/*
 * Stand-in for the maker's JMS client message type, which can't be had: a message may carry a
 * channel. The messages the client stand-in creates and receives implement it
 * (progress.message.jimpl).
 */
package progress.message.jclient;

import javax.jms.JMSException;

public interface Message extends javax.jms.Message
{
    /** Attaches a channel; sending the message opens it towards the receiver. */
    void setChannel(Channel channel) throws JMSException;

    boolean hasChannel() throws JMSException;

    /** On a received message, the receiving end of the sender's channel. */
    Channel getChannel() throws JMSException;
}
