/*
 * Stand-in for the maker's stream helper: reads exactly len bytes.
 */
package progress.message.util;

import java.io.DataInput;
import java.io.IOException;

public final class StreamUtil
{
    private StreamUtil()
    {
    }

    public static void readBytes(DataInput in, byte[] buffer, int offset, int len) throws IOException
    {
        in.readFully(buffer, offset, len);
    }
}
