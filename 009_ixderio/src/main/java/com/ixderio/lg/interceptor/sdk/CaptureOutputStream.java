/*
 * Copies every byte written into a capture buffer and then passes it to the wrapped stream. A
 * capture failure never stops the real write.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.sdk.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class CaptureOutputStream extends OutputStream
{

	OutputStream itsOutputStream;
	ChunkByteArrayOutputStream itsCapturedData;
	/**
	 * Starts true and is cleared on the first capture failure, so each stream logs at most one
	 * warning.
	 */
	boolean itIsFirstOffense;

	public CaptureOutputStream(OutputStream os)
	{
		itsOutputStream = os;
		itsCapturedData = new ChunkByteArrayOutputStream();
		itIsFirstOffense = true;
	}

	public byte[] getCapturedData()
	{
		return itsCapturedData.toByteArray();
	}

	public void write(int val) throws IOException
	{
		try
		{
			itsCapturedData.write(val);
		}
		catch (Throwable t)
		{
			catchException(t);
		}
		// This write is outside the try, so IOExceptions from the wrapped stream still reach the
		// caller.
		itsOutputStream.write(val);
	}

	public void write(byte[] buf, int offset, int len) throws IOException
	{
		try
		{
			itsCapturedData.write(buf, offset, len);
		}
		catch (Throwable t)
		{
			catchException(t);
		}
		itsOutputStream.write(buf, offset, len);
	}

	public void flush() throws IOException
	{
		itsOutputStream.flush();
	}

	public void close() throws IOException
	{
		itsOutputStream.close();
	}

	private void catchException(Throwable t)
	{
		if (itIsFirstOffense)
		{
			itIsFirstOffense = false;
			Log.WARNING.log(t);
		}

	}

}
