/*
 * Stand-in for the maker's JMS client topic: an ActiveMQ topic (served). With qualified set, the
 * name is in the broker's qualified form ("topic://<name>") and the prefix is dropped.
 */
package progress.message.jimpl;

import org.apache.activemq.command.ActiveMQTopic;

public class Topic extends ActiveMQTopic
{
    private static final long serialVersionUID = 1L;

    public Topic(String name, boolean qualified)
    {
        super(qualified ? name.substring(name.indexOf("://") + 3) : name);
    }
}
