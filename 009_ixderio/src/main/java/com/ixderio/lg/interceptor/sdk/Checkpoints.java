/*
 * Holds the checkpoints created locally, those received from upstream with their elapsed values,
 * and a server interaction timestamp. serialize writes a fixed layout: the timestamp as a long, a
 * count followed by UTF names, then a count followed by name and long pairs. deserialize reads the
 * same fields in the same order, so the two must change together.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Checkpoints collection comprises new checkpoints created during application processing and incoming checkpoints passed from upstream
 * applications.
 */
public final class Checkpoints implements Serializable
{
	private static final long serialVersionUID = 6398764580751295085L;

	private Map<String, Long> itsIncomingCheckpoints;
	private String[] itsNewCheckpoints;

	/**
	 * Stays 0 until a timestamp is set.
	 */
	private long itsServerInteractionTimestamp;

	public Checkpoints()
	{
	}

	/**
	 * @return true if this object is holding any kind of checkpoints.
	 */
	public boolean hasCheckpoints()
	{
		return !GeneralUtil.isBlank(itsIncomingCheckpoints) || !GeneralUtil.isBlank(itsNewCheckpoints);
	}

	/**
	 * Returns an unmodifiable view on the incoming checkpoints.
	 */
	public Map<String, Long> getIncomingCheckpoints()
	{
		// A null map becomes an empty map, so serialize can iterate without a null check.
		return itsIncomingCheckpoints == null ? Collections.<String, Long> emptyMap() : Collections.unmodifiableMap(itsIncomingCheckpoints);
	}

	public String[] getNewCheckpoints()
	{
		return itsNewCheckpoints;
	}

	public void setNewCheckpoints(String[] ckpts)
	{
		// Keeps the caller's array itself, so later changes to that array show up here and in
		// serialize.
		itsNewCheckpoints = ckpts;
	}

	/**
	 * @return server interaction timestamp, 0 if none was set.
	 */
	public long getServerInteractionTimestamp()
	{
		return itsServerInteractionTimestamp;
	}

	/**
	 * Set server interaction timestamp.
	 * 
	 * @param timestamp
	 *            server interaction timestamp.
	 */
	public void setServerInteractionTimestamp(long timestamp)
	{
		itsServerInteractionTimestamp = timestamp;
	}

	public void addIncomingCheckpoint(String checkpointName, long elapsed)
	{
		// The map is created on the first add, so an object with no incoming checkpoints keeps a
		// null field.
		Map<String, Long> incomingCkpts = itsIncomingCheckpoints;
		if (incomingCkpts == null)
		{
			incomingCkpts = newMap();
			itsIncomingCheckpoints = incomingCkpts;
		}
		// Adding the same name again replaces the earlier elapsed value instead of adding a second
		// entry.
		incomingCkpts.put(checkpointName, elapsed);
	}

	public void serialize(DataOutputStream out) throws IOException
	{
		out.writeLong(getServerInteractionTimestamp());

		final String[] newCkpts = getNewCheckpoints();
		final int nnew = GeneralUtil.length(newCkpts);
		// The count goes before the names so deserialize knows how many readUTF calls to make. A
		// count of 0 is still written.
		out.writeInt(nnew);
		for (int i = 0; i < nnew; i++)
			out.writeUTF(newCkpts[i]);

		final Map<String, Long> incomingCkpts = getIncomingCheckpoints();
		final int nincoming = GeneralUtil.size(incomingCkpts);
		out.writeInt(nincoming);
		if (nincoming > 0)
		{
			final Set<Map.Entry<String, Long>> entries = incomingCkpts.entrySet();
			for (Map.Entry<String, Long> e : entries)
			{
				out.writeUTF(e.getKey());
				// Entries come out in TreeMap key order, so the same contents always serialize in
				// the same order.
				out.writeLong(e.getValue().longValue());
			}
		}

	}

	/**
	 * A zero count leaves the existing field as it was rather than clearing it, so deserializing
	 * into a used object can keep its old checkpoints.
	 */
	public void deserialize(DataInputStream in) throws IOException
	{
		itsServerInteractionTimestamp = in.readLong();
		int nnew = in.readInt();
		if (nnew > 0)
		{
			String[] newCkpts = new String[nnew];
			for (int i = 0; i < nnew; i++)
				newCkpts[i] = in.readUTF();
			itsNewCheckpoints = newCkpts;
		}

		int nincoming = in.readInt();
		if (nincoming > 0)
		{
			final Map<String, Long> incomingCkpts = newMap();
			for (int i = 0; i < nincoming; i++)
			{
				final String key = in.readUTF();
				final Long val = in.readLong();
				incomingCkpts.put(key, val);
			}
			itsIncomingCheckpoints = incomingCkpts;
		}

	}

	private static Map<String, Long> newMap()
	{
		// A TreeMap keeps keys sorted by natural String order and rejects a null checkpoint name
		// on put with a NullPointerException.
		return new TreeMap<String, Long>();
	}

}
