/*
 * Stand-in for the maker's channel type, which can't be had: a transfer of data between two
 * clients, opened by sending a message that carries it. See channel.RecoverableFileChannel.
 */
package progress.message.jclient;

import javax.jms.JMSException;

public interface Channel
{
    String getChannelID();

    /** A live view of the channel's state. */
    ChannelStatus getChannelStatus() throws JMSException;

    void setChannelListener(ChannelListener listener) throws JMSException;

    /** Milliseconds without word from the other end before the channel times out. */
    void setTimeout(long milliseconds) throws JMSException;

    long getTimeout() throws JMSException;

    /** Resumes a channel restored from the local store. */
    void continueTransfer() throws JMSException;

    /** Receiving end: accepts the channel, so the sender starts sending. */
    void completeConnect() throws JMSException;

    void close() throws JMSException;
}
