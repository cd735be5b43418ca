/*
 * Stand-in for the maker's topic administered object, which can't be had: an ActiveMQ topic
 * (served) under the maker's name, to bind in a directory. It equals any ActiveMQ topic of the
 * same name, such as those the broker hands back.
 */
package progress.message.jclient;

import org.apache.activemq.command.ActiveMQTopic;

public class Topic extends ActiveMQTopic
{
    public Topic()
    {
    }

    public Topic(String name)
    {
        super(name);
    }

    public boolean equals(Object o)
    {
        return o instanceof ActiveMQTopic && getPhysicalName().equals(((ActiveMQTopic)o).getPhysicalName());
    }

    public int hashCode()
    {
        return getPhysicalName().hashCode();
    }
}
