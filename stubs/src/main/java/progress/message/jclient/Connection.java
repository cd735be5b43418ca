/*
 * Stand-in for the maker's JMS client connection type, which can't be had: what the samples use
 * beyond javax.jms.Connection. progress.message.jimpl.Connection implements it over ActiveMQ.
 */
package progress.message.jclient;

import java.io.IOException;
import java.util.Enumeration;

import javax.jms.JMSException;

public interface Connection extends javax.jms.Connection
{
    /** Seconds between pings that find a dead connection. */
    void setPingInterval(long seconds);

    /** Told of messages the broker refused after the send call had returned. */
    void setRejectionListener(RejectionListener listener);

    /** True while channels of the local store directory are not finished. */
    boolean hasUnfinishedChannels() throws JMSException;

    /** The unfinished channels of the local store directory. */
    Enumeration getUnfinishedChannels() throws JMSException, IOException;

    /** The IDs of the unfinished channels of the local store directory. */
    Enumeration getUnfinishedChannelIDs() throws JMSException, IOException;

    /** The unfinished channel with that ID, or null. */
    Channel getChannel(String channelID) throws JMSException;
}
