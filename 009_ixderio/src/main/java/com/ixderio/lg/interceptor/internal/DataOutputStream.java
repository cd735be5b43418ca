package com.ixderio.lg.interceptor.internal;

import com.ixderio.Charsets;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An <code>DataOutputStream</code> allows primitives of specific types to be
 * written to to an <code>OutputStream</code> using a pre-defined encoding.
 * <p>
 * Data is written in chunks. After calling a <code>write{Chunked}</code>
 * method and before calling another <code>write{Chunked}</code> method, the
 * output stream returned from the first <code>write*</code> method must be
 * properly closed.
 */
public class DataOutputStream extends OutputStream {
    /**
     * Taken from the system property com.ixderio.defaultChunkSize when the class loads; 2048 if
     * unset.
     */
    private static final int DEFAULT_CHUNK_BUFFER_SIZE = Integer.getInteger("com.ixderio.defaultChunkSize", 2048);

    private final OutputStream itsOutputStream;

    /**
     * The size to use for a buffer of the chunks.
     */
    private final int itsChunkBufferSize;
    /**
     * Allocated by the first chunk and reused by later chunks of the same stream.
     */
    private byte[] itsChunkBuffer;

    /**
     * <code>true</code> when {@link #writeBytes()} and {@link #writeUTF(String)}
     * must throw an <code>IOException</code> to indicate that a chunk is open.
     */
    private boolean itIsChunking;

    /**
     * Constructor.
     *
     * @param outputStream the stream to write primitive types to.
     */
    public DataOutputStream(OutputStream outputStream) {
        this(outputStream, DEFAULT_CHUNK_BUFFER_SIZE);
    }

    /**
     * Constructor.
     *
     * @param outputStream the stream to write primitive types to.
     * @param chunkSize the size of the internal buffer used to write chunks.
     */
    public DataOutputStream(OutputStream outputStream, int chunkSize) {
        itsOutputStream = outputStream;
        itsChunkBufferSize = chunkSize;
    }

    /**
     * @param value the value to return the size of the encoded form.
     * @return the number of bytes that <code>value</code> requires to be
     * encoded as a signed value, with one bit of the first byte reserved for
     * the sign.
     */
    public static int sizeForSignedInt(int value) {
        // Convert to positive number if needed.

        value = Math.abs(value);

        // Bit six in the first byte reserved for the sign (on or off).

        int size = 1;
        // Six bits fit in the first byte: 63 needs 1 byte, 64 needs 2, 8192 needs 3.
        value = value >> 6;

        while (value > 0) {
            value = value >> 7;
            size++;
        }

        return size;
    }

    /**
     * @param value the value to return the size of the encoded form.
     * @return the number of bytes that <code>value</code> requires to be
     * encoded, this method returns the exact byte count of any number stored
     * by calling {@link #writeUnsignedInt(int)}.
     */
    public static int sizeForUnsignedInt(int value) {
        // Convert to positive number if needed.

        value = Math.abs(value);

        int size = 1;
        // Matches writeUnsignedInt: 127 needs 1 byte, 128 needs 2, 16384 needs 3.
        value = value >> 7;

        while (value > 0) {
            value = value >> 7;
            size++;
        }

        return size;
    }

    /**
     * Write an unsigned int using a pre-defined encoding: each byte holds
     * seven bits of <code>value</code>, least significant bits first, and
     * bit 7 is set when another byte follows.
     *
     * @param value the value to write; it is received as an int but is
     * considered unsigned.
     * @throws IOException when writing the value fails or when <code>this</code>
     * is in a chunk block.
     */
    public void writeUnsignedInt(int value) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        // Goes through this stream's write, so the chunk check applies to every byte.
        writeUnsignedInt(this, value);
    }

    /**
     * Example: 300 is written as 0xAC (0x2C with the continuation bit) and then 0x02.
     */
    private static void writeUnsignedInt(OutputStream outputStream, int value) throws IOException {
        // Zero is written as a single byte.

        if (value == 0) {
            outputStream.write(0);
            return;
        }

        // Values with the sign bit set cannot be encoded.
        if (value < 0) {
            throw new IOException("Invalid unsigned value: " + value);
        }

        // Stop as soon as no bits are left.

        int prevByte = value & 0x007F;
        int nextByte = value >> 7;

        while (nextByte > 0) {
            // A byte ready, write it with the "next is set" flag.

            outputStream.write(prevByte | 0x0080);

            // Check a new next byte.

            prevByte = nextByte & 0x007F;
            nextByte = nextByte >> 7;
        }

        // This one is the last byte; no flag needed.

        outputStream.write(prevByte);
    }

    /**
     * Write an unsigned long; uses the same encoding as {@link #writeUnsignedInt(int)}.
     *
     * @param value the value to write; it is received as a long but is
     * considered unsigned.
     * @throws IOException when writing the value fails.
     */
    public void writeUnsignedLong(long value) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        // Write the same way int is written.

        if (value == 0) {
            write(0);
            return;
        }

        // Negative longs are rejected, as for int.
        if (value < 0) {
            throw new IOException("Invalid unsigned value: " + value);
        }

        // Stop as soon as no bits are left.

        int prevByte = (int) (value & 0x007FL);
        long nextByte = value >> 7;

        while (nextByte > 0) {
            // A byte ready, write it with the "next is set" flag.

            write(prevByte | 0x0080);

            // Check a new next byte.

            prevByte = (int) (nextByte & 0x007FL);
            nextByte = nextByte >> 7;
        }

        // This one is the last byte; no flag needed.

        write(prevByte);
    }

    /**
     * Write the specified number of bytes and store it as one.
     *
     * @param bytes the next bytes.
     * @throws IOException when writing the bytes fails or when <code>this</code>
     * is in a chunk block.
     */
    public void writeBytes(byte[] bytes) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        if (bytes == null) {
            // Zero is a trick to indicate that it was a null array.

            write(0);
            return;
        }

        if (bytes.length == 0) {
            // One is a trick to indicate that the byte array has a length of zero.

            write(1);
            return;
        }

        // One extra is needed to avoid confusing zero.

        writeUnsignedInt(bytes.length + 1);
        write(bytes);

        // Write a 0 to indicate that there won't be any more chunks.

        write(0);
    }

    /**
     * @return a stream to write data to as one chunk.
     * @throws IOException when preparation of writing the bytes fails or when
     * <code>this</code> is in a chunk block.
     */
    public OutputStream writeBytes() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        // Every write on this stream now fails until the returned stream is closed. The chunk
        // writes to itsOutputStream directly to get past that check.
        itIsChunking = true;

        return new Chunk(this);
    }

    /**
     * Stores a UTF string such that there won't be a problem reading its length
     * when it is empty.
     *
     * @param value the next UTF string to store; <code>null</code> is a valid
     * value.
     * @throws IOException when writing the UTF string fails.
     */
    public void writeUTF(String value) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        if (value == null) {
            // Zero is a trick to indicate that it was a null string.

            write(0);
            return;
        }

        // Checks characters. The stored length counts UTF-8 bytes, not characters.
        if (value.length() == 0) {
            // One is a trick to indicate that the UTF string has no characters.

            write(1);
            return;
        }

        byte[] bytes = value.getBytes(Charsets.UTF_8);

        // One extra so that zero can be used to indicate null.

        writeUnsignedInt(bytes.length + 1);
        write(bytes);
    }

    /**
     * @return the underlying output stream.
     */
    public OutputStream getOutputStream() {
        // Writes made here directly skip the chunk check.
        return itsOutputStream;
    }

    /**
     * @see java.io.OutputStream#write(int)
     */
    public void write(int b) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        itsOutputStream.write(b);
    }

    /**
     * @see java.io.OutputStream#write(byte[])
     */
    public void write(byte[] b) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        itsOutputStream.write(b);
    }

    /**
     * @see java.io.OutputStream#write(byte[], int, int)
     */
    public void write(byte[] b, int off, int len) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        itsOutputStream.write(b, off, len);
    }

    /**
     * @see java.io.OutputStream#flush()
     */
    public void flush() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        itsOutputStream.flush();
    }

    /**
     * @see java.io.OutputStream#close()
     */
    public void close() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        itsOutputStream.close();
    }

    /**
     * Buffers writes and sends them as chunks. The first length is stored plus one, later lengths
     * as they are, and a 0 ends the data. With nothing written, only the 0 goes out, and readers
     * decode that as null.
     */
    private static class Chunk extends OutputStream {

        private final DataOutputStream itsDataOutputStream;

        /**
         * Temporary buffer to use when writing chunks.
         */
        private final byte[] itsBuffer;
        private boolean itIsFirstChunk;
        private int itsChunkSize;
        private boolean itIsClosed;

        Chunk(DataOutputStream outerDataOutputStream) {
            itsDataOutputStream = outerDataOutputStream;
            itIsFirstChunk = true;

            if (itsDataOutputStream.itsChunkBuffer == null) {
                // One shared buffer is enough because only one chunk can be open at a time.
                itsDataOutputStream.itsChunkBuffer = new byte[itsDataOutputStream.itsChunkBufferSize];
            }

            // Reuse the buffer of the enclosing stream.

            itsBuffer = itsDataOutputStream.itsChunkBuffer;
        }

        public void write(int b) throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk is closed.");
            }

            itsBuffer[itsChunkSize++] = (byte) b;

            // A full buffer is sent at once, so the next write always has room.
            if (itsChunkSize == itsBuffer.length) {
                flushChunk();
            }
        }

        public void write(byte[] b) throws IOException {
            write(b, 0, b.length);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk is closed.");
            }

            int bufferSpace = itsBuffer.length - itsChunkSize;

            if (len < bufferSpace) {
                System.arraycopy(b, off, itsBuffer, itsChunkSize, len);
                itsChunkSize += len;

                if (itsChunkSize == itsBuffer.length) {
                    flushChunk();
                }
            } else {
                // Data that would fill or overflow the buffer goes out with the buffered bytes as
                // one chunk, without copying. Such a chunk can be larger than the buffer.
                flushChunk(b, off, len);
            }
        }

        public void flush() throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk is closed.");
            }

            // Sends the buffered bytes as a chunk. The underlying stream itself is not flushed.
            flushChunk();
        }

        public void close() throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk is closed.");
            }

            try {
                // Flush any existing data.

                flushChunk();

                // Write a 0 to indicate that there won't be more data.

                itsDataOutputStream.itsOutputStream.write(0);

                // Only reached if the writes succeed. A failed close still marks the chunk closed,
                // but the outer stream stays in chunk mode.
                itsDataOutputStream.itIsChunking = false;
            } finally {
                itIsClosed = true;
            }
        }

        /**
         * Writes any remaining data that has been buffered into a chunk.
         *
         * @throws IOException if writing to the underlying stream fails.
         */
        private void flushChunk() throws IOException {
            flushChunk(null, 0, 0);
        }

        /**
         * Writes one chunk: its size, then the buffered data, then
         * <code>len</code> bytes of <code>data</code> starting at
         * <code>off</code>.
         *
         * @param data is written if is not <code>null</code>.
         * @param off the offset to write <code>data</code> from.
         * @param len the number of bytes to write.
         * @throws IOException when writing one or more fails.
         */
        private void flushChunk(byte[] data, int off, int len) throws IOException {
            int actualSize = itsChunkSize;

            if (data != null) {
                actualSize += len;
            }

            // Nothing is written for an empty flush, because a 0 length would be read as the end.
            if (actualSize == 0) {
                return;
            }

            // Example: a first chunk of 5 bytes is prefixed with 6, and a later chunk of 5 bytes
            // with 5.
            if (itIsFirstChunk) {
                // The size of the first chunk is stored plus one.

                actualSize += 1;
                itIsFirstChunk = false;
            }

            OutputStream o = itsDataOutputStream.itsOutputStream;

            // Write the total size of these chunks.

            writeUnsignedInt(o, actualSize);

            // Write the buffered data first, then the data passed in.

            o.write(itsBuffer, 0, itsChunkSize);

            if (data != null) {
                o.write(data, off, len);
            }

            // The buffer is reused from the start for the next chunk.
            itsChunkSize = 0;
        }
    }
}
