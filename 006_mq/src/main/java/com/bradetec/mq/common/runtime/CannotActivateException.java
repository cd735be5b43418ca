/*
 * An exception that carries an integer error code, set at construction and read through
 * getErrorCode. Its serialized form holds two named entries, the format version and the code, and
 * readObject restores the code from those keys.
 */
package com.bradetec.mq.common.runtime;

import com.bradetec.mf.common.MFException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class CannotActivateException extends MFException
{

    static final long serialVersionUID = -1921687787552457778L;

    static short serialVersion = 0;

    /**
     * Codes meant for the constructor; any other int is stored as given.
     */
    public static final int ERR_NOTWAITING = 1;
    public static final int ERR_UNSPECIFIED = 2;
    public static final int ERR_NOTRECOVERABLE = 3;

    private static final String s_errorKey = "CannotActivateErrorKey";

    private int m_errorCode;

    public CannotActivateException(int errorcode) {
        m_errorCode = errorcode;
    }

    public int getErrorCode() {
        return m_errorCode;
    }

    /**
     * The count 2 must match the number of name and value pairs written below, because readObject
     * loops exactly that many times.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeInt(2);
        stream.writeUTF("serialVersion");
        stream.writeObject(new Short(serialVersion));
        stream.writeUTF(s_errorKey);
        stream.writeObject(new Integer(m_errorCode));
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
                // If the code entry is missing or is not an Integer, the exception is ignored and
                // m_errorCode keeps its default of 0.
                try {
                    m_errorCode = ((Integer) map.get(s_errorKey)).intValue();
                }
                catch (Exception ignore) {
                }
                break;
        }
    }
}
