/*
 * Stand-in for the maker's topic administered object, which can't be had: an ActiveMQ topic
 * (served) under the maker's name, to bind in a directory.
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
}
