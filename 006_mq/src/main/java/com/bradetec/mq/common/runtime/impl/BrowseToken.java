/*
 * Identifies one browse by a numeric client id plus a tracking string, both set at construction
 * and only read afterwards. Serialization writes a version short, the id as a long and the
 * tracking string in modified UTF-8, and readObject reads them back in that order.
 */
package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IBrowseToken;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BrowseToken
    implements IBrowseToken, Serializable
{
    ///////////////////////////////////////////////////////////////////////////
    // constructors
    public BrowseToken(long clientId, String tracking)
    {
        m_clientId = clientId;
        m_tracking = tracking;
    }

    public long getClientId()
    {
        return m_clientId;
    }

    public String getTracking()
    {
        return m_tracking;
    }

    /*
	* (non-Javadoc)
	* 
	* @see java.lang.Object#toString()
	*/

    public String toString()
    {
        // Joins id and tracking with a colon, e.g. id 42 and tracking "abc" give "BrowseToken ID:
        // 42:abc".
        return "BrowseToken ID: " + m_clientId + ":" + m_tracking;
    }
    
    /**
     * writeUTF throws NullPointerException when m_tracking is null, so a token built with a null
     * tracking string cannot be serialized.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        stream.writeShort(CURRENT_VERSION);
        stream.writeLong (m_clientId);
        stream.writeUTF(m_tracking);
    } // writeObject()

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        short version = stream.readShort();
        switch(version)
        {
            case CURRENT_VERSION:
                m_clientId = stream.readLong();
                m_tracking = stream.readUTF();
                break;

            default:
                // unsupported version
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // members
    private long m_clientId;
    private String m_tracking;

    private static final short CURRENT_VERSION = 0;
    static final long serialVersionUID = -6924875184474192233L;

}
