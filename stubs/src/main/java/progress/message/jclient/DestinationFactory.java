/*
 * Stand-in for the maker's destination factory, which can't be had: ActiveMQ destinations
 * (served), which compare equal by name with those the broker hands back (e.g. in JMSReplyTo).
 */
package progress.message.jclient;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

public final class DestinationFactory
{
    private DestinationFactory()
    {
    }

    public static javax.jms.Topic createTopic(String name) throws JMSException
    {
        return new ActiveMQTopic(name);
    }

    public static javax.jms.Queue createQueue(String name) throws JMSException
    {
        return new ActiveMQQueue(name);
    }
}
