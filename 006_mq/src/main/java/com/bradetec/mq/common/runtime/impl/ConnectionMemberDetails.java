/*
 * Holds the runtime details of one connection member: its info, a control command state code,
 * connect and last-change times, an optional destination and a map of extra properties. getState
 * translates the control command code into a smaller set of member states, and getStateString
 * turns that into text, adding the original code where several codes share one state.
 * Serialization writes a version short and then each field in a fixed order that readObject reads
 * back.
 */
package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionMemberInfo;
import com.bradetec.mq.common.runtime.IDestination;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionMemberDetails implements IConnectionMemberDetails
{
	private static final long serialVersionUID = (long)0;
	private static final short CURRENT_VERSION = (short)0;
	
	IConnectionMemberInfo m_info;
	int m_ccState;
	/**
	 * Both times default to -1 until the full constructor or readObject sets them.
	 */
	long m_timeConnected = -1;
	long m_timeOfLastStateChange = -1;
	IDestination m_destination = null;
	private HashMap m_properties;
	
	/**
	 * Leaves m_properties null, so getProperties returns null for an instance built this way until
	 * readObject fills it.
	 */
	ConnectionMemberDetails() {}
	
	ConnectionMemberDetails(IConnectionMemberInfo info, int ccState, long timeConnected, long timeOfLastStateChange, IDestination destination) 
	{
		m_info = info;
		m_ccState = ccState;
		m_timeConnected = timeConnected;
		m_timeOfLastStateChange = timeOfLastStateChange;
		m_destination = destination;
		// A LinkedHashMap keeps properties in insertion order and is also a HashMap, so the cast
		// in readObject accepts it.
		m_properties = new LinkedHashMap();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberDetails#getInfo()
	 */
	public IConnectionMemberInfo getInfo() 
	{
		return m_info;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberDetails#getState()
	 */
	public short getState() 
	{
		// maps the control command state onto the member state; 3 to 7 all map to 4
		short state = (short)0;
    	// Codes outside 0 to 8 match no case and give 0; e.g. code 1 gives 2 and code 8 gives 5.
    	switch(m_ccState)
        {
            case 0: state = 1;break;
			case 1: state = 2;break;
			case 2: state = 3;break;
			case 3: state = 4;break;
            case 4: state = 4;break;
			case 5: state = 4;break;
            case 6: state = 4;break;
            case 7: state = 4;break;
			case 8: state = 5;break;
        }

    	return state;
	}

	public String getStateString()
	{
		int state = getState();
		// E.g. code 6 maps to state 4, so " (6)" is appended to the text for state 4.
		String stateStr = IConnectionMemberDetails.STATE_TEXT.get(state);
		if (state == 4)
		{
			// several control command states share state 4, so show the original one
			stateStr += " (" + m_ccState + ")";
		}
		return stateStr;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberDetails#getTimeConnected()
	 */
	public long getTimeConnected() 
	{
		return m_timeConnected;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberDetails#getTimeOfLastStateChange()
	 */
	public long getTimeOfLastStateChange() 
	{
		return m_timeOfLastStateChange;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bradetec.mq.common.runtime.IConnectionMemberDetails#getDestination()
	 */
	public IDestination getDestination() 
	{
		return m_destination;
	}
	
	/**
	 * Returns the live map, so callers that change it change this object.
	 */
	public Map getProperties()
	{
		return m_properties;
	}
	
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        stream.writeShort(CURRENT_VERSION);
        stream.writeObject(m_info);
        stream.writeInt(m_ccState);
        stream.writeLong(m_timeConnected);
        stream.writeLong(m_timeOfLastStateChange);
        stream.writeObject(m_destination);
        stream.writeObject(m_properties);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        short version = stream.readShort();
        switch(version)
        {
            case CURRENT_VERSION:
                m_info = (IConnectionMemberInfo)stream.readObject();
                m_ccState = stream.readInt();
                m_timeConnected = stream.readLong();
                m_timeOfLastStateChange = stream.readLong();
                m_destination = (IDestination)stream.readObject();
                // The cast needs a HashMap or a subclass in the stream; a LinkedHashMap written by
                // writeObject passes and keeps its order.
                m_properties = (HashMap)stream.readObject();
                break;
            default:
                // unsupported version
                throw new InvalidObjectException("Unsupported Sonic management version - class: " + getClass().getName() + ", version: " + version);
        }
    }
    
}
