package com.ixderio.lg.interceptor.sdk.impl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Big-endian data writer, either straight onto a stream or into memory to learn the size of a
 * frame before writing it (size, writeTo, reset).
 */
public class DataOutput extends DataOutputStream
{
    private final ByteArrayOutputStream itsBuffer;

    public DataOutput(OutputStream out)
    {
        super(out);
        itsBuffer = null;
    }

    public DataOutput()
    {
        this(new ByteArrayOutputStream());
    }

    private DataOutput(ByteArrayOutputStream buffer)
    {
        super(buffer);
        itsBuffer = buffer;
    }

    /** Copies the bytes held in memory to out. */
    public void writeTo(OutputStream out) throws IOException
    {
        itsBuffer.writeTo(out);
    }

    /** Drops the bytes held in memory and restarts the count. */
    public void reset()
    {
        itsBuffer.reset();
        written = 0;
    }
}
