/*
 * Holds the description of one acceptor (name, protocol, URL, external URL, port, state and
 * connection count) as string entries in one Properties object, which the first setter creates.
 * Numeric values are stored with String.valueOf and parsed back with Integer.parseInt by the
 * getters. Serialization writes a version short followed by the whole Properties object, and
 * deserialization rejects any other version. toString reads every value through the getters, so it
 * follows the same defaults and parsing rules.
 */
package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IAcceptorData;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

public class AcceptorData implements IAcceptorData, Serializable
{
	private static final long serialVersionUID = (long)0;
	private static final short CURRENT_VERSION = (short)0;

	/**
	 * Keys under which each value is stored in m_acceptorData; they must match the keys in any
	 * Properties passed to the constructor and in serialized data, or the getters find nothing.
	 */
	private static final String ACCEPTOR_NAME = "ACCEPTOR_NAME";
	private static final String ACCEPTOR_PROTOCOL = "ACCEPTOR_PROTOCOL";
	private static final String ACCEPTOR_URL = "ACCEPTOR_URL";
	private static final String ACCEPTOR_PORT = "ACCEPTOR_PORT";
	private static final String ACCEPTOR_EXTERNAL_URL = "ACCEPTOR_EXTERNAL_URL";
	private static final String ACCEPTOR_STATE = "ACCEPTOR_STATE";
	private static final String ACCEPTOR_CONNECTION_COUNT = "ACCEPTOR_CONNECTION_COUNT";

    ///////////////////////////////////////////////////////////////////////////
    // constructors
	public AcceptorData()
	{
	}

	/**
	 * Keeps the given Properties by reference, so later setters change the caller's object too; it
	 * must already hold numeric strings under the state, port and count keys or the matching
	 * getters throw NumberFormatException.
	 */
	public AcceptorData(Properties acceptorData)
	{
		m_acceptorData = acceptorData;
	}

	/**
	 * Each setter creates the Properties on first use; a null string argument throws
	 * NullPointerException, since Properties rejects null values.
	 */
	public AcceptorData(String acceptorName, String protocol, String URL, String externalURL,
		int port, int state, int connectionCount)
	{
		setAcceptorName(acceptorName);
		setProtocol(protocol);
		setURL(URL);
		setExternalURL(externalURL);
		setPort(port);
		setAcceptorState(state);
		setConnectionCount(connectionCount);
	}

    public String getAcceptorName()
    {
    	if (m_acceptorData == null)
    	{
    		return null;
    	}
    	return m_acceptorData.getProperty(ACCEPTOR_NAME);
    }

    /**
     * Returns 0 when nothing was ever set, but once a Properties exists without a state entry,
     * parseInt(null) throws NumberFormatException.
     */
    public int getAcceptorState()
    {
    	if (m_acceptorData == null)
    	{
    		return 0;
    	}
    	return Integer.parseInt(m_acceptorData.getProperty(ACCEPTOR_STATE));
    }

    public String getProtocol()
    {
    	if (m_acceptorData == null)
    	{
    		return null;
    	}
        return m_acceptorData.getProperty(ACCEPTOR_PROTOCOL);
    }

    public String getExternalURL()
    {
    	if (m_acceptorData == null)
    	{
    		return null;
    	}
        return m_acceptorData.getProperty(ACCEPTOR_EXTERNAL_URL);
    }

    public String getURL()
    {
    	if (m_acceptorData == null)
    	{
    		return null;
    	}
        return m_acceptorData.getProperty(ACCEPTOR_URL);
    }

    /**
     * Without any Properties the port reads as -1, unlike the state's 0; after only
     * setAcceptorName the Properties exists but has no port entry, so this throws instead.
     */
    public int getPort()
    {
    	if (m_acceptorData == null)
    	{
    		return -1;
    	}
        return Integer.parseInt(m_acceptorData.getProperty(ACCEPTOR_PORT));
    }

    /**
     * Same -1 default as getPort when no Properties was ever created.
     */
    public int getConnectionCount()
    {
    	if (m_acceptorData == null)
    	{
    		return -1;
    	}
        return Integer.parseInt(m_acceptorData.getProperty(ACCEPTOR_CONNECTION_COUNT));
    }

	/**
	 * Every setter creates the Properties if absent and then stores the value as a string; being
	 * final, the constructor's calls to them cannot reach a subclass override.
	 */
	final public void setAcceptorName(String acceptorName)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_NAME, acceptorName);
	}

	final public void setAcceptorState(int state)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_STATE, String.valueOf(state));
	}

	final public void setProtocol(String protocol)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_PROTOCOL, protocol);
	}

	final public void setExternalURL(String externalURL)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_EXTERNAL_URL, externalURL);
	}

	final public void setURL(String URL)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_URL, URL);
	}

	final public void setPort(int port)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_PORT, String.valueOf(port));
	}

	final public void setConnectionCount(int count)
	{
		if (m_acceptorData == null)
		{
			m_acceptorData = new Properties();
		}
    	m_acceptorData.setProperty(ACCEPTOR_CONNECTION_COUNT, String.valueOf(count));
	}

    /**
     * Calls getPort, getAcceptorState and getConnectionCount, so it throws if a Properties exists
     * but lacks any of those numeric entries.
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	sb.append("[name=").append(getAcceptorName()).append(']');
    	sb.append("[protocol=").append(getProtocol()).append(']');
    	sb.append("[url=").append(getURL()).append(']');
    	sb.append("[port=").append(getPort()).append(']');
    	sb.append("[external url=").append(getExternalURL()).append(']');
    	// state 3 is reported as online
    	sb.append("[state=").append(getAcceptorState() == 3 ? "online" : "offline").append(']');
    	sb.append("[connection count=").append(getConnectionCount()).append(']');
    	return sb.toString();
    }

    /**
     * Writes the version short first and then the Properties object; readObject must read them
     * back in this same order.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
    	stream.writeShort(CURRENT_VERSION);
    	stream.writeObject(m_acceptorData);
    }

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		// Only version 0 is accepted; any other value throws InvalidObjectException before the
		// Properties is read.
		short version = stream.readShort();
		switch(version)
		{
			case CURRENT_VERSION:
				m_acceptorData = (Properties) stream.readObject();
				break;
			default:
				// unsupported version
				throw new InvalidObjectException("Unsupported Sonic management version - class: " + getClass().getName() + ", version: " + version);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// members
	private Properties m_acceptorData = null;

}
