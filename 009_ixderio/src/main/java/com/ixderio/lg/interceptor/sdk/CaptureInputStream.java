/*
 * Wraps an input stream and copies each byte read into a chunked buffer, so the bytes consumed so
 * far can be fetched later with getCapturedData. itsPos counts bytes delivered to the caller.
 * After mark and reset it moves back, so bytes read again are not stored twice. Errors from the
 * capture buffer are swallowed, so the caller still gets the wrapped stream's result.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.io.ChunkByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CaptureInputStream extends InputStream
{

	private List itsIncidents;
	private InputStream itsInputStream;
	private ChunkByteArrayOutputStream itsCapturedData;
	private int itsPos;
	private int itsReadLimit;
	private int itsMarkPos;

	public CaptureInputStream(InputStream is)
	{
		itsInputStream = is;
		itsCapturedData = new ChunkByteArrayOutputStream();
	}

	public byte[] getCapturedData()
	{
		// Passes the current position rather than the buffer size, so after a reset the length
		// asked for is the reset point, not the furthest point ever read.
		return itsCapturedData.toByteArray(itsPos);
	}

	public int read() throws IOException
	{
		int ret = itsInputStream.read();
		try
		{
			if (ret >= 0)
			{
				itsPos++;
				// Stores the byte only when it lies past what is already captured. After reading
				// 10 bytes and resetting to 4, the next 6 reads leave the buffer at 10.
				if (itsPos > itsCapturedData.size())
					itsCapturedData.write(ret);
			}
		}
		catch (Throwable t)
		{
		}
		return ret;
	}

	public int read(byte[] buf) throws IOException
	{
		int nbread = itsInputStream.read(buf);
		try
		{
			if (nbread > 0)
			{

				int newPos = itsPos + nbread;
				int savedLen = itsCapturedData.size();
				if (newPos > savedLen)
					itsCapturedData.write(buf, savedLen - itsPos, newPos - savedLen);
				itsPos = newPos;
			}
		}
		catch (Throwable t)
		{
		}
		return nbread;
	}

	public int read(byte[] buf, int offset, int len) throws IOException
	{
		int nbread = itsInputStream.read(buf, offset, len);
		try
		{
			if (nbread > 0)
			{

				int newPos = itsPos + nbread;
				int savedLen = itsCapturedData.size();
				if (newPos > savedLen)
					itsCapturedData.write(buf, offset + (savedLen - itsPos), newPos - savedLen);
				itsPos = newPos;
			}
		}
		catch (Throwable t)
		{
		}
		return nbread;

	}

	public int available() throws IOException
	{
		return itsInputStream.available();
	}

	public void close() throws IOException
	{
		itsInputStream.close();
	}

	public void mark(int readLimit)
	{
		itsMarkPos = itsPos;
		itsReadLimit = readLimit;
		itsInputStream.mark(readLimit);
	}

	public void reset() throws IOException
	{

		// The inner reset runs first, so if it throws, itsPos stays where it was.
		itsInputStream.reset();

		// A reset past the read limit is recorded as an incident instead of being thrown, and the
		// position is still rewound.
		int nbread = itsCapturedData.size() - itsMarkPos;
		if (nbread > itsReadLimit)
		{
			if (itsIncidents == null)
				itsIncidents = new ArrayList(4);
			itsIncidents.add(new Throwable("reset() exceeded the read limit"));
		}

		itsPos = itsMarkPos;
	}

	public boolean markSupported()
	{
		return itsInputStream.markSupported();
	}

}
