package com.ixderio.lg.interceptor.sdk.impl;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Big-endian data reader, the counterpart of DataOutput.
 */
public class DataInput extends DataInputStream
{
    public DataInput(InputStream in)
    {
        super(in);
    }
}
