package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.SiteStub;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class ReqRespCorr implements IReqRespCorr, Externalizable
	/*
		NOTE: It's not generic; it is specific to the jms interceptor code.
	*/
{
	private static final int VERSION = 1;
	private static final long serialVersionUID = 1;

	// transport headers
	String itsCorrelationHeaders;
	// reply-to destination name or reply-to peer address
	String itsReplyToDestName;
	String itsDestName;
	short itsDestType;

	// Ixderio IDs
	String itsL2Name;
	String itsL2ID;
	String itsL3Name;
	String itsL3ID;
	String itsL4Name;
	String itsL4ID;
	// URL of the sending site
	String itsUrl;
	// Types
	short itsL2Type;
	short itsL3Type;
	short itsL4Type;


	public ReqRespCorr()
	{
	}

	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException
	{
		int version = in.readByte();
		if (version > VERSION)
		{
			throw new IOException("Stream is newer than this SDK.");
		}

		itsCorrelationHeaders = readString(in);
		itsReplyToDestName = readString(in);
		itsDestName = readString(in);

		itsL2Name = readString(in);
		itsL2ID = readString(in);
		itsL3Name = readString(in);
		itsL3ID = readString(in);
		itsL4Name = readString(in);
		itsL4ID = readString(in);

		itsUrl = readString(in);

		itsDestType = in.readShort();
		itsL2Type = in.readShort();
		itsL3Type = in.readShort();
		itsL4Type = in.readShort();
	}

	private static String readString(ObjectInput in)
			throws IOException
	{
		if (in.readBoolean())
			return null;
		else
			return in.readUTF();
	}

	public void writeExternal(ObjectOutput out)
			throws IOException
	{
		out.writeByte(VERSION);

		writeString(out, itsCorrelationHeaders);
		writeString(out, itsReplyToDestName);
		writeString(out, itsDestName);

		writeString(out, itsL2Name);
		writeString(out, itsL2ID);
		writeString(out, itsL3Name);
		writeString(out, itsL3ID);
		writeString(out, itsL4Name);
		writeString(out, itsL4ID);

		writeString(out, itsUrl);

		out.writeShort(itsDestType);
		out.writeShort(itsL2Type);
		out.writeShort(itsL3Type);
		out.writeShort(itsL4Type);
	}

	private static void writeString(ObjectOutput out, String str)
			throws IOException
	{
		if (str == null)
		{
			out.writeBoolean(true);
		}
		else
		{
			out.writeBoolean(false);
			out.writeUTF(str);
		}
	}

	void copyFrom(SiteStub site)
	{
		itsL2Name = site.getGroupName();
		itsL2ID = site.getGroupID();
		itsL3Name = site.getServiceName();
		itsL3ID = site.getServiceID();
		itsL4Name = site.getOpName();
		itsL4ID = site.getOpID();

		itsL2Type = site.getAppType();
		itsL3Type = site.getSvcType();
		itsL4Type = site.getOpType();

		itsUrl = site.getUrl();
	}

	void copyTo(ServerInteraction si)
	{
		if (itsL4ID != null)
		{
			itsL4ID = JmsBase.md5('\u0001' + itsL4Name + '\u0001' + itsL3ID);
			itsL4Name += JmsConstants.REPLY_TO_ADDR_DEFAULT_ENDING;
		}
		else if (itsL3ID != null)
		{
			itsL3ID = JmsBase.md5('\u0001' + itsL3Name + '\u0001' + itsL2ID);
			itsL3Name += JmsConstants.REPLY_TO_ADDR_DEFAULT_ENDING;
		}
		else if (itsL2ID != null)
		{
			itsL2ID = JmsBase.md5('\u0001' + itsL2Name);
			itsL2Name += JmsConstants.REPLY_TO_ADDR_DEFAULT_ENDING;
		}

		si.setGroupName(itsL2Name);
		si.setGroupID(itsL2ID);
		si.setServiceName(itsL3Name);
		((IAgentEventSource)si).setServiceID(itsL3ID);
		si.setOpName(itsL4Name);
		si.setOpID(itsL4ID);

		si.setAppType(itsL2Type);
		si.setSvcType(itsL3Type);
		si.setOpType(itsL4Type);

		si.setUrl(itsUrl);
	}
}
