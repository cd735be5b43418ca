/*
 * Pairs an integer queue ID with a stamp for ISocketQueueID; the one-argument constructor uses the
 * stamp fixed once at class load.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.internal.ISocketQueueID;

import java.io.Serializable;

class SocketQueueID implements Serializable, ISocketQueueID
{
	private static final long serialVersionUID = 0L;
	
	static final long STAMP = System.currentTimeMillis();
	
	private final int itsQueueID;
	private final long itsStamp;
	
	SocketQueueID(final int id)
	{
		itsQueueID = id;
		itsStamp = STAMP;
	}
	
	/**
	 * Takes any stamp, not only this class's STAMP.
	 */
	SocketQueueID(final int id, final long stamp)
	{
		itsQueueID = id;
		itsStamp = stamp;
	}
	
	@Override
	public int id()
	{
		return itsQueueID;
	}

	@Override
	public long stamp()
	{
		return itsStamp;
	}
}
