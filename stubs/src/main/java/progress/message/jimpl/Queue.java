/*
 * Stand-in for the maker's JMS client queue: an ActiveMQ queue (served). With qualified set, the
 * name is in the broker's qualified form ("queue://<name>") and the prefix is dropped.
 */
package progress.message.jimpl;

import org.apache.activemq.command.ActiveMQQueue;

public class Queue extends ActiveMQQueue
{
    private static final long serialVersionUID = 1L;

    public Queue(String name, boolean qualified)
    {
        super(qualified ? name.substring(name.indexOf("://") + 3) : name);
    }
}
