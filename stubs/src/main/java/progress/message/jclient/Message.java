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

    /** The size of the body in bytes (text counted in UTF-8); a bytes body is made readable. */
    default int getBodySize() throws JMSException
    {
        if (this instanceof javax.jms.TextMessage)
        {
            String text = ((javax.jms.TextMessage) this).getText();
            return text == null ? 0 : text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
        if (this instanceof javax.jms.BytesMessage)
        {
            ((javax.jms.BytesMessage) this).reset();
            return (int) ((javax.jms.BytesMessage) this).getBodyLength();
        }
        return 0;
    }
}
