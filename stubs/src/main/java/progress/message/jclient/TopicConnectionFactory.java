/*
 * Stand-in for the maker's JMS topic connection factory, which can't be had: the ActiveMQ-backed
 * ConnectionFactory stand-in under the topic domain's name.
 */
package progress.message.jclient;

import javax.jms.JMSException;

public class TopicConnectionFactory extends ConnectionFactory implements javax.jms.TopicConnectionFactory
{
    public TopicConnectionFactory()
    {
        super();
    }

    public TopicConnectionFactory(String brokerURL)
    {
        super(brokerURL);
    }

    public TopicConnectionFactory(String brokerURL, String connectID)
    {
        super(brokerURL, connectID);
    }

    public TopicConnectionFactory(String brokerURL, String defaultUser, String defaultPassword) throws JMSException
    {
        super(brokerURL, defaultUser, defaultPassword);
    }

    public TopicConnectionFactory(String brokerURL, String connectID, String defaultUser, String defaultPassword)
    {
        super(brokerURL, connectID, defaultUser, defaultPassword);
    }
}
