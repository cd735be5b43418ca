/*
 * Stand-in for the maker's reader of messages in wire form.
 */
package progress.message.msg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import progress.message.zclient.EMgramFormatError;

public interface IMgramConverter
{
    void initializeConverter(Hashtable options);

    org.apache.activemq.command.Message createMgram(InputStream in) throws IOException, EMgramFormatError;
}
