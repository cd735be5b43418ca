/*
 * Stand-in for the maker's multi-topic destination (its JMS client, which can't be had): several
 * topics taken as one destination, an ActiveMQ composite topic (served) whose name lists the
 * topics separated by commas.
 */
package progress.message.jclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.activemq.command.ActiveMQTopic;

public class MultiTopic extends ActiveMQTopic
{
    public MultiTopic(List<String> topicNames)
    {
        super(String.join(",", topicNames));
    }

    /** The topics' names separated by commas. */
    public String getTopicName()
    {
        return getPhysicalName();
    }

    /** The names of the topics in a topic name (one, or several separated by commas). */
    public static List<String> topicNames(String name)
    {
        List<String> names = new ArrayList<>();
        for (String n : Arrays.asList(name.split(",")))
        {
            if (!n.trim().isEmpty())
            {
                names.add(n.trim());
            }
        }
        return names;
    }
}
