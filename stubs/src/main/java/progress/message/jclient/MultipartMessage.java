/*
 * Stand-in for the maker's multipart message type, which can't be had: a message made of parts.
 * ActiveMQ never delivers one; DeadMessages only tests for it and reads its parts.
 */
package progress.message.jclient;

import javax.jms.JMSException;

public interface MultipartMessage extends javax.jms.Message
{
    int getPartCount() throws JMSException;

    Part getPart(int index) throws JMSException;
}
