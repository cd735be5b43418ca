/*
 * An exception built from a message string, thrown by IConnectionTreeNode.graftToParent, whose
 * serialized form is a counted list of named values that holds only the format version.
 */
package com.bradetec.mq.common.runtime;

import com.bradetec.mf.common.MFException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ConnectionTreeUpdateException extends MFException {

    static final long serialVersionUID = -1921687787553457797L;

    static short serialVersion = 0;

    public ConnectionTreeUpdateException(String message) {
        super(message);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeInt(1);
        stream.writeUTF("serialVersion");
        stream.writeObject(new Short(serialVersion));
    }

    /**
     * Reads the declared number of key and value pairs into a map, then switches on the Short
     * stored under serialVersion; version 0 and every other value restore nothing.
     */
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
