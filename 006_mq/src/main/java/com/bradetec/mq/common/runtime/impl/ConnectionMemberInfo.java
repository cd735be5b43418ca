/*
 * Describes one node in a tree of connection members: a name, a numeric type, its own reference,
 * its parent's reference and a list of child references. getTypeString maps the type to text with
 * a fallback, and getChildRefs replaces a null list with a shared empty one. Serialization writes
 * a version short and then the fields in the order readObject reads them.
 */
package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IConnectionMemberInfo;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ConnectionMemberInfo implements IConnectionMemberInfo
{
	private static final long serialVersionUID = (long)0;
	private static final short CURRENT_VERSION = (short)0;
	/**
	 * Shared by every instance without a child list, so callers must not add to what getChildRefs
	 * returns.
	 */
	private static final ArrayList EMPTY_CHILD_LIST = new ArrayList(0);
	
	String m_name;
	short m_type;
	Long m_ref;
	Long m_parentRef;
	ArrayList m_childRefs;	
	
	ConnectionMemberInfo() {}
	
	ConnectionMemberInfo(String name, short type, Long ref, Long parentRef, ArrayList childRefs) 
	{
		m_name = name;
		m_type = type;
		m_ref = ref;
		m_parentRef = parentRef;
		m_childRefs = childRefs;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberInfo#getName()
	 */
	public String getName() 
	{
		return m_name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberInfo#getType()
	 */
	public short getType() 
	{
		return m_type;
	}

	public String getTypeString()
	{
		short type = getType();
		// Types outside the table fall back to entry 0; e.g. with a four-entry table, type 4 and
		// type -1 both give TYPE_TEXT.get(0).
		if( (type < 0) || (type >= IConnectionMemberInfo.TYPE_TEXT.size()) )
		{
			type = 0;
		}
		return (String)IConnectionMemberInfo.TYPE_TEXT.get(type);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberInfo#getRef()
	 */
	public Long getRef() 
	{
		return m_ref;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberInfo#getParentRef()
	 */
	public Long getParentRef() 
	{
		return m_parentRef;
	}
	
	public ArrayList getChildRefs()
	{
	    if (m_childRefs == null)
	    {
	        return EMPTY_CHILD_LIST;
	    }
	    return m_childRefs;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("Connection member:name=").append(m_name);
		sb.append(",type=").append(m_type);
		sb.append(",ref=").append(m_ref);

		return sb.toString();
	}
	
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        stream.writeShort(CURRENT_VERSION);
        // writeUTF needs a non-null name; the references and child list are written as objects and
        // may be null.
        stream.writeUTF(m_name);
        stream.writeShort(m_type);
        stream.writeObject(m_ref);
        stream.writeObject(m_parentRef);
        stream.writeObject(m_childRefs);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        short version = stream.readShort();
        switch(version)
        {
            case CURRENT_VERSION:
                m_name = stream.readUTF();
                m_type = stream.readShort();
                m_ref = (Long)stream.readObject();
                m_parentRef = (Long)stream.readObject();
                // A null child list comes back as null, which getChildRefs turns into the shared
                // empty list.
                m_childRefs = (ArrayList)stream.readObject();
                break;
            default:
                // unsupported version
                throw new InvalidObjectException("Unsupported Sonic management version - class: " + getClass().getName() + ", version: " + version);
        }
    }
}
