/*
 * Stand-in for the maker's queue administered object, which can't be had: an ActiveMQ queue
 * (served) under the maker's name, to bind in a directory.
 */
package progress.message.jclient;

import org.apache.activemq.command.ActiveMQQueue;

public class Queue extends ActiveMQQueue
{
    public Queue()
    {
    }

    public Queue(String name)
    {
        super(name);
    }
}
