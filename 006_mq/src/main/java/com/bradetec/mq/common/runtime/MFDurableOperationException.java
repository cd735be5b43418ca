/*
 * An exception that carries a durable-operation error code alongside its message. getMessage
 * appends the code and, when it is in range, its constant name from ERROR_CODE_STRINGS.
 * Serialization writes the format version and the code as named entries, and readObject restores
 * the code from them.
 */
package com.bradetec.mq.common.runtime;

import com.bradetec.mf.common.MFException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class MFDurableOperationException extends MFException {

    static final long serialVersionUID = -1921687787552457778L;

    static short serialVersion = 0;

    public static final int NO_ERROR               = 0;
    public static final int ERR_UNABLE_TO_COMPLETE = 1;
    public static final int ERR_SUBSCRIBER_ACTIVE  = 2;
    public static final int ERR_MESSAGE_NOT_FOUND  = 3;
    public static final int ERR_SUBSCRIBER_NOT_FOUND = 4;
    public static final int ERR_BROWSER_NOT_FOUND  = 5;

    /**
     * Indexed by error code, so the entry order must follow the constant values 0 to 5.
     */
    private static final String [] ERROR_CODE_STRINGS = {
        "NO_ERROR",
        "ERR_UNABLE_TO_COMPLETE",
        "ERR_SUBSCRIBER_ACTIVE",
        "ERR_MESSAGE_NOT_FOUND",
        "ERR_SUBSCRIBER_NOT_FOUND",
        "ERR_BROWSER_NOT_FOUND"
    };

    private static final String s_errorKey = "MFDurableOpErrorKey";

    private int m_errorCode;

    public MFDurableOperationException(int errorcode, String msg) {
        super(msg);
        m_errorCode = errorcode;
    }

    public int getErrorCode() {
        return m_errorCode;
    }

    /**
     * Example: the message "purge failed" with code 3 gives "purge failed (Durable operation error
     * code: 3 - ERR_MESSAGE_NOT_FOUND)". A null or empty message gives the same text without the
     * prefix and parentheses, and code 9 or -1 gets no name suffix.
     */
    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        String origMsg = super.getMessage();

        if (origMsg != null && origMsg.length() > 0) {
            sb.append(origMsg).append(" (");
        }

        sb.append("Durable operation error code: ").append(m_errorCode);

        if (m_errorCode >= 0 && m_errorCode < ERROR_CODE_STRINGS.length) {
            sb.append(" - ").append(ERROR_CODE_STRINGS[m_errorCode]);
        }

        if (origMsg != null && origMsg.length() > 0) {
            sb.append(')');
        }

        return sb.toString();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // The count 2 must equal the number of key and value pairs written after it.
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
                // m_errorCode stays 0, which getMessage shows as NO_ERROR.
                try {
                    m_errorCode = ((Integer) map.get(s_errorKey)).intValue();
                }
                catch (Exception ignore) {
                }
                break;
        }
    }
}
