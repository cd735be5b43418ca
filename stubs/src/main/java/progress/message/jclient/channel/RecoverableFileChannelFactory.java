/*
 * Stand-in for the maker's recoverable file channel factory, which can't be had.
 */
package progress.message.jclient.channel;

import java.io.File;

import javax.jms.JMSException;

public final class RecoverableFileChannelFactory
{
    private RecoverableFileChannelFactory()
    {
    }

    /** A channel for sending file: attach it to a message and send the message. */
    public static RecoverableFileChannel createRecoverableFileChannel(File file) throws JMSException
    {
        if (!file.isFile() || !file.canRead())
            throw new JMSException("Cannot read file " + file);
        return new RecoverableFileChannel(file);
    }
}
