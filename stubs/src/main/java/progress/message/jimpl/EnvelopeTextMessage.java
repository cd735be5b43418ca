/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): a message read from
 * its wire form (Message.createMessage) whose body is text, as the maker's runtime makes a text
 * message of such a message.
 */
package progress.message.jimpl;

import javax.jms.JMSException;

public class EnvelopeTextMessage extends Message implements javax.jms.TextMessage
{
    private String m_text;

    EnvelopeTextMessage(String text)
    {
        m_text = text;
    }

    public String getText() throws JMSException
    {
        return m_text;
    }

    public void setText(String text) throws JMSException
    {
        checkReadOnlyBody();
        m_text = text;
    }
}
