/*
 * Stand-in for the maker's destination factory, which can't be had: ActiveMQ destinations
 * (served), which compare equal by name with those the broker hands back (e.g. in JMSReplyTo); a
 * topic is the client's Topic (an administered object a directory or file can keep).
 */
package progress.message.jclient;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQQueue;

public final class DestinationFactory
{
    private DestinationFactory()
    {
    }

    public static javax.jms.Topic createTopic(String name) throws JMSException
    {
        return new Topic(name);
    }

    public static javax.jms.Queue createQueue(String name) throws JMSException
    {
        return new ActiveMQQueue(name);
    }
}
