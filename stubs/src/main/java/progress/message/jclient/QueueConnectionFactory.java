/*
 * Stand-in for the maker's JMS queue connection factory, which can't be had: the ActiveMQ-backed
 * ConnectionFactory stand-in under the queue (point-to-point) domain's name.
 */
package progress.message.jclient;

import javax.jms.JMSException;

public class QueueConnectionFactory extends ConnectionFactory implements javax.jms.QueueConnectionFactory
{
    public QueueConnectionFactory()
    {
        super();
    }

    public QueueConnectionFactory(String brokerURL)
    {
        super(brokerURL);
    }

    public QueueConnectionFactory(String brokerURL, String connectID)
    {
        super(brokerURL, connectID);
    }

    public QueueConnectionFactory(String brokerURL, String defaultUser, String defaultPassword) throws JMSException
    {
        super(brokerURL, defaultUser, defaultPassword);
    }

    public QueueConnectionFactory(String brokerURL, String connectID, String defaultUser, String defaultPassword)
    {
        super(brokerURL, connectID, defaultUser, defaultPassword);
    }
}
