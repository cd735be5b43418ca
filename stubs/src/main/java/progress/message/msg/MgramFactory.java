/*
 * Stand-in for the maker's factory of wire-form readers. The stand-in broker's wire form is
 * ActiveMQ's OpenWire (served), the same for every version asked for.
 */
package progress.message.msg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.activemq.openwire.OpenWireFormat;

import progress.message.zclient.EMgramFormatError;

public final class MgramFactory
{
    private MgramFactory()
    {
    }

    public static IMgramConverter getMgramConverter(int version)
    {
        return new IMgramConverter()
        {
            public void initializeConverter(Hashtable options)
            {
                // OpenWire carries expiration as it is: there is nothing to convert
            }

            public org.apache.activemq.command.Message createMgram(InputStream in) throws IOException, EMgramFormatError
            {
                Object read = new OpenWireFormat().unmarshal(new DataInputStream(in));
                if (!(read instanceof org.apache.activemq.command.Message))
                {
                    throw new EMgramFormatError("Not a message: " + read);
                }
                return (org.apache.activemq.command.Message) read;
            }
        };
    }
}
