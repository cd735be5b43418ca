package com.ixderio.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An in-memory output stream that grows by adding chunks instead of copying what it holds. The
 * first chunk has the size given to the constructor and stays the live array of the first bytes.
 */
public class ChunkByteArrayOutputStream extends OutputStream
{
    private static final int DEFAULT_FIRST_CHUNK = 1024;

    private final List<byte[]> itsChunks = new ArrayList<byte[]>();

    /** Total number of bytes held. */
    protected int itsCount;

    /** Bytes used in the last chunk. */
    private int itsLastUsed;

    public ChunkByteArrayOutputStream()
    {
        this(DEFAULT_FIRST_CHUNK);
    }

    public ChunkByteArrayOutputStream(int firstChunkSize)
    {
        itsChunks.add(new byte[Math.max(firstChunkSize, 32)]);
    }

    private byte[] lastChunk()
    {
        byte[] last = itsChunks.get(itsChunks.size() - 1);
        if (itsLastUsed == last.length) {
            last = new byte[Math.max(last.length * 2, DEFAULT_FIRST_CHUNK)];
            itsChunks.add(last);
            itsLastUsed = 0;
        }
        return last;
    }

    @Override
    public void write(int b)
    {
        lastChunk()[itsLastUsed++] = (byte) b;
        itsCount++;
    }

    @Override
    public void write(byte[] b, int off, int len)
    {
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        while (len > 0) {
            byte[] last = lastChunk();
            int n = Math.min(len, last.length - itsLastUsed);
            System.arraycopy(b, off, last, itsLastUsed, n);
            itsLastUsed += n;
            itsCount += n;
            off += n;
            len -= n;
        }
    }

    public int size()
    {
        return itsCount;
    }

    /** The live array of chunk chunkIndex (the first chunk holds the first bytes written). */
    public byte[] getBuffer(int chunkIndex)
    {
        return itsChunks.get(chunkIndex);
    }

    public byte[] toByteArray()
    {
        return toByteArray(itsCount);
    }

    /** A copy of the first n bytes held (all of them when n is larger). */
    public byte[] toByteArray(int n)
    {
        byte[] result = new byte[Math.min(n, itsCount)];
        int pos = 0;
        for (byte[] chunk : itsChunks) {
            if (pos == result.length) {
                break;
            }
            int len = Math.min(chunk.length, result.length - pos);
            System.arraycopy(chunk, 0, result, pos, len);
            pos += len;
        }
        return result;
    }

    public void writeTo(OutputStream out) throws IOException
    {
        int left = itsCount;
        for (byte[] chunk : itsChunks) {
            int len = Math.min(chunk.length, left);
            out.write(chunk, 0, len);
            left -= len;
        }
    }
}
