/*
 * Adapter that lets JMS code fill in a consumer-side interaction's identity: each setter forwards
 * one value to the wrapped ServerInteraction. L2 maps to group, L3 to service and L4 to operation,
 * with ID, name and type at each level. JmsConsumer passes one to computeTarget().
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

class JmsTarget implements IJmsConsumer
{
	private ServerInteraction itsSI;

	JmsTarget(ServerInteraction si)
	{
		itsSI = si;
	}

	public void setL2ID(String gid)
	{
		itsSI.setGroupID(gid);
	}

	public void setL2Name(String gname)
	{
		itsSI.setGroupName(gname);
	}

	public void setL2Type(short gtype)
	{
		itsSI.setAppType(gtype);
	}

	/**
	 * The service ID setter is reached through IAgentEventSource, so the wrapped interaction must
	 * also implement it, or a ClassCastException follows.
	 */
	public void setL3ID(String iid)
	{
		((IAgentEventSource)itsSI).setServiceID(iid);
	}

	public void setL3Name(String name)
	{
		itsSI.setServiceName(name);
	}

	public void setL3Type(short type)
	{
		itsSI.setSvcType(type);
	}

	public void setL4ID(String opid)
	{
		itsSI.setOpID(opid);
	}

	public void setL4Name(String opname)
	{
		itsSI.setOpName(opname);
	}

	public void setL4Type(short type)
	{
		itsSI.setOpType(type);
	}
}
