/*
 * Describes one connection: user, host, a bit mask of connection types and an id array whose
 * meaning depends on the type. For application and cluster connections m_id[0] holds the connect
 * id or broker; for routing connections m_id[0] is the node and m_id[1] the broker. The type tests
 * drive toString, toXMLFragment and the id getters, which pick array slots accordingly.
 * Serialization writes a version short and the fields, and accepts a stream that ends before the
 * optional member reference.
 */
package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mf.common.IXMLFragment;
import com.bradetec.mq.common.runtime.IConnectionData;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/*
 * 
 * if connectionType = "application", the "userId=connectID" 
 * if connectionType = "cluster", "userId=broker" 
 * if connectionType = "routing", "userId=node,broker"
 */
public class ConnectionData implements IConnectionData, IXMLFragment, Serializable
{
	private static final long serialVersionUID = (long)0;
	private static final short CURRENT_VERSION = (short)0;

	///////////////////////////////////////////////////////////////////////////
    // constructors
	public ConnectionData()
	{
	}

	/**
	 * Boxes the member reference into a Long, so an instance built here has a non-null reference,
	 * while the no-argument constructor leaves it null.
	 */
	public ConnectionData(String user, String[] id, String host, int connectionTypeMask, long connectionMemberRef)
	{
		m_user = user;
		m_id = id;
		m_host = host;
		m_connectionTypeMask = connectionTypeMask;
		m_connectionMemberRef = new Long(connectionMemberRef);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("[user=").append(m_user).append(']');
		
		sb.append("connectionType=");
		
		// The type tests are independent, so a mask with several bits appends several descriptions
		// and a mask of 0 leaves connectionType empty; a routing mask needs m_id to hold at least
		// two entries.
		if(isApplicationConnection())
		    sb.append("application,connectID=").append(m_id[0]);
		if(isClusterConnection())
		    sb.append("cluster,broker=").append(m_id[0]);
		if(isRoutingConnection())
		    sb.append("routing,node=").append(m_id[0]).append(",broker=").append(m_id[1]);

		sb.append(",host="+m_host);
		
		if (m_connectionMemberRef!=null)
		{
			sb.append(",connectionMemberRef="+m_connectionMemberRef);
		}

		return sb.toString();
	}

    public String toXMLFragment()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("<connectionData>");
        sb.append("<user>").append(m_user).append("</user>");

        // Unlike toString, the XML form leaves out the member reference.
        if(isApplicationConnection())
            sb.append("<connectionType>application</connectionType><connectID>").append(m_id[0]).append("</connectID>");
        if(isClusterConnection())
            sb.append("<connectionType>cluster</connectionType><broker>").append(m_id[0]).append("</broker>");
        if(isRoutingConnection())
            sb.append("<connectionType>routing</connectionType><node>").append(m_id[0]).append("</node><broker>")
            .append(m_id[1]).append("</broker>");

        sb.append("<host>").append(m_host).append("</host>");
        
        sb.append("</connectionData>");

        return sb.toString();
    }

	public String getUser()
	{
		return m_user;
	}
	
	public String getConnectID()
	{
		return isApplicationConnection() ? m_id[0] : null;
	}
	
	public String getNode()
	{
		return isRoutingConnection() ? m_id[0] : null;
	}
	
	public String getBroker()
	{
		// Cluster is tested first, so with mask 6 (cluster and routing) the broker comes from
		// m_id[0], not m_id[1]; with neither bit set the result is null.
		return isClusterConnection() ? m_id[0] : isRoutingConnection() ? m_id[1] : null;
	}
	
	public String getHost()
	{
		return m_host;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionData#getConnectionMemberRef()
	 */
	public Long getConnectionMemberRef() 
	{
		return m_connectionMemberRef;
	}
	
	public boolean isApplicationConnection()
	{
	    // Each test ANDs the mask with one bit; e.g. mask 5 (application and routing) makes this
	    // test and isRoutingConnection true.
	    return (m_connectionTypeMask&APPLICATION_TYPE)>0;
	}
	
	public boolean isClusterConnection()
	{
	    return (m_connectionTypeMask&CLUSTER_TYPE)>0;
	}
	
	public boolean isRoutingConnection()
	{
	       return (m_connectionTypeMask&ROUTING_TYPE)>0;
	}
	
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        stream.writeShort(CURRENT_VERSION);
        // writeUTF rejects null, so user and host must be set before serializing.
        stream.writeUTF(m_user);
        stream.writeObject(m_id);
        stream.writeUTF(m_host);
        // Only the low 16 bits of the mask are written, which is enough for the three type bits.
        stream.writeShort((short)m_connectionTypeMask);
        stream.writeObject(m_connectionMemberRef);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        short version = stream.readShort();
        switch(version)
        {
            case CURRENT_VERSION:
                m_user= stream.readUTF();
                m_id= (String[])stream.readObject();
                m_host= stream.readUTF();
                m_connectionTypeMask=(int)stream.readShort();
                // A stream whose object data ends before the member reference raises
                // OptionalDataException with eof set; that case is accepted and the reference
                // stays null, while any other optional data is rethrown.
                try
                {
                    m_connectionMemberRef = (Long)stream.readObject(); 
                }
                catch (OptionalDataException exc)
                {
                    if (!exc.eof)
                    {
                        throw exc;
                    }
                }
                break;
            default:
                // unsupported version
                throw new InvalidObjectException("Unsupported Sonic management version - class: " + getClass().getName() + ", version: " + version);
        }
    }

    // Private Members
	private String m_user;
	private String[] m_id;
	private String m_host;
	private int m_connectionTypeMask;
	private Long       m_connectionMemberRef = null;
	
	// constants
    public static final int APPLICATION_TYPE=0x00000001;
    public static final int CLUSTER_TYPE    =0x00000002;
    public static final int ROUTING_TYPE    =0x00000004;
}
