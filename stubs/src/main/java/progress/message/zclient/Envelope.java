/*
 * Stand-in for the maker's client envelope of a message read from its wire form.
 */
package progress.message.zclient;

public class Envelope
{
    private final org.apache.activemq.command.Message m_message;

    public Envelope(org.apache.activemq.command.Message message, boolean redelivered, Object session, Object consumer)
    {
        m_message = message;
    }

    public org.apache.activemq.command.Message getMessage()
    {
        return m_message;
    }
}
