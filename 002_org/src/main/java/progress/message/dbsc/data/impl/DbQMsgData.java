/*
 * Holds one queue message's id, size, expiration, priority, persistence and redelivery flag, plus
 * an optional message object and queue name, and returns them through the IDbQMsgData getters. The
 * constructors chain: the seven-argument form calls the eight-argument form, which calls the
 * six-argument form for the scalar fields. The fields are public, so each getter returns whatever
 * value was last assigned.
 */
package progress.message.dbsc.data.impl;

import progress.message.dbsc.data.IDbQMsgData;

/**
 * This class holds the data for a QMessage.
 */

public class DbQMsgData implements IDbQMsgData {
	
	public long	m_messageId;
	public int	m_messageSize;
	public long	m_expiration;
	public int	m_priority;
	public boolean	m_persistent;
	public Object	m_msg;
	public boolean	m_redelivery;
	public String	m_queueName;
	
	/**
	 * Leaves m_msg and m_queueName null, so getMessage and getQueueName return null for objects
	 * built this way.
	 */
	public DbQMsgData(long messageId,
	                  int messageSize,
	                  long expiration,
	                  int priority,
	                  boolean persistent,
	                  boolean redelivery) {
		m_messageId = messageId;
		m_messageSize = messageSize;
		m_expiration = expiration;
		m_priority = priority;
		m_persistent = persistent;
		m_redelivery = redelivery;
	}
	
	public DbQMsgData(long messageId,
	                  int messageSize,
	                  long expiration,
	                  int priority,
	                  boolean persistent,
	                  Object msg,
	                  boolean redelivery,
	                  String queueName) {
		this(messageId, messageSize, expiration, priority, persistent, redelivery);
		m_queueName = queueName;
		m_msg = msg;
	}
	
	public DbQMsgData(long messageId,
	                  int messageSize,
	                  long expiration,
	                  int priority,
	                  boolean persistent,
	                  boolean redelivery,
	                  String queueName) {
		// Passes null as the message, so getMessage returns null while the queue name is still
		// stored.
		this(messageId, messageSize, expiration, priority, persistent, null, redelivery, queueName);
		m_queueName = queueName;
	}

	@Override
	public long getMessageId() {
		return m_messageId;
	}
	
	@Override
	public int getMessageSize() {
		return m_messageSize;
	}
	
	@Override
	public long getExpiration() {
		return m_expiration;
	}

    @Override
    public int getPriority() {
        return m_priority;
    }

    @Override
    public boolean getPersistent() {
        return m_persistent;
    }

	@Override
	public Object getMessage() {
		return m_msg;
	}

	@Override
	public boolean getRedelivery() {
		return m_redelivery;
	}

	@Override
	public String getQueueName() {
		return m_queueName;
	}
};
