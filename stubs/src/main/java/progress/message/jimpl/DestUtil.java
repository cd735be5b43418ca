/*
 * Stand-in for the maker's destination helper: a destination from a routing node and a subject.
 * With a routing node it is the global queue "<node>::<subject>", without one the topic <subject>.
 */
package progress.message.jimpl;

import javax.jms.Destination;
import javax.jms.JMSException;

import progress.message.zclient.Subject;

public final class DestUtil
{
    private DestUtil()
    {
    }

    public static Destination createDestination(String routing, Subject subject) throws JMSException
    {
        if (subject == null)
        {
            throw new JMSException("No subject");
        }
        return (routing == null) ? new Topic(subject.toString(), false) : new Queue(routing + "::" + subject, false);
    }
}
