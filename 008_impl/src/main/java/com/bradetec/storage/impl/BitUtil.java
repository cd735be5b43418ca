package com.bradetec.storage.impl;

/**
 * Reads and writes big-endian numbers in a byte array.
 */
final class BitUtil
{
    static short getShort(byte[] buffer, int offset)
    {
        return (short)(((buffer[offset] & 0xFF) << 8) | (buffer[offset + 1] & 0xFF));
    }

    static void putShort(byte[] buffer, int offset, short value)
    {
        buffer[offset]     = (byte)(value >> 8);
        buffer[offset + 1] = (byte)value;
    }

    static int getInt(byte[] buffer, int offset)
    {
        return ((getShort(buffer, offset) & 0xFFFF) << 16) | (getShort(buffer, offset + 2) & 0xFFFF);
    }

    static void putInt(byte[] buffer, int offset, int value)
    {
        putShort(buffer, offset, (short)(value >> 16));
        putShort(buffer, offset + 2, (short)value);
    }

    static long getLong(byte[] buffer, int offset)
    {
        return ((long)getInt(buffer, offset) << 32) | (getInt(buffer, offset + 4) & 0xFFFFFFFFL);
    }

    static void putLong(byte[] buffer, int offset, long value)
    {
        putInt(buffer, offset, (int)(value >> 32));
        putInt(buffer, offset + 4, (int)value);
    }
}
