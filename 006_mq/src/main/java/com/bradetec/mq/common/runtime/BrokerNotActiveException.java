/*
 * An exception that adds no fields to MFException and serializes itself as a counted list of named
 * values, so that readObject can check the format version before restoring anything.
 */
package com.bradetec.mq.common.runtime;

import com.bradetec.mf.common.MFException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class BrokerNotActiveException extends MFException
{

    static final long serialVersionUID = -1921687787552457778L;

    static short serialVersion = 0;

    /**
     * Writes one entry, the format version under the key serialVersion; readObject expects exactly
     * this layout, a count followed by that many name and value pairs.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeInt(1);
        stream.writeUTF("serialVersion");
        stream.writeObject(new Short(serialVersion));
    }

    private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
        int numValues = stream.readInt();
        HashMap map = new HashMap(numValues);
        for (int i = 0; i < numValues; i++) {
            map.put(stream.readUTF(), stream.readObject());
        }

        switch (((Short) map.get("serialVersion")).shortValue()) {
            case 0:
            default:
                break;
        }
    }
}
