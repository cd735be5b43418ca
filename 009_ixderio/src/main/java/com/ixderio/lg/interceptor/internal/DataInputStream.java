package com.ixderio.lg.interceptor.internal;

import com.ixderio.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * An <code>DataInputStream</code> allows primitives of specific types to be
 * read using a pre-defined encoding from an <code>InputStream</code>
 * <p>
 * Data is written in chunks. After calling a <code>read{Chunked}</code> method
 * and before calling the next <code>read{Chunked}</code> method either all
 * available data must be read from the returned <code>InputStream</code>, or
 * the <code>close</code> method must be called to indicate that reading has
 * finished and the underlying stream can continue to be read.
 * <p>
 * Marking is delegated to the underlying stream; resetting is not allowed
 * while a chunk is open.
 */
public class DataInputStream extends InputStream {
    /**
     * Shared by every read of a zero-length array.
     */
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /*
     * The following field is duplicated in Chunk. Make sure they are in sync.
     */
    private final InputStream itsInputStream;
    /**
     * <code>true</code> when {@link #readBytes()} and {@link #readUTF()} must
     * throw an <code>IOException</code> because a chunk is currently open.
     */
    private boolean itIsChunking;

    /**
     * A temporary buffer for primitive types.
     *
     * IMPORTANT; no data should be placed in here if it wants to stick around
     * between method calls.
     */
    private final byte[] itsTempBuffer;

    /**
     * Constructor.
     *
     * @param inputStream the input stream to read primitive types from.
     */
    public DataInputStream(InputStream inputStream) {
        itsInputStream = inputStream;
        // Reads of up to 256 bytes go through this buffer or an array of exactly that size.
        itsTempBuffer = new byte[256];
    }

    /**
     * @return the next unsigned int.
     * @throws IOException when reading the int fails or when <code>this</code>
     * is in a chunk block.
     */
    public int readUnsignedInt() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        return readUnsignedInt(itsInputStream);
    }

    /**
     * @return the next unsigned int.
     * @throws IOException when reading the int fails.
     */
    private static int readUnsignedInt(InputStream inputStream) throws IOException {
        // Seven bits per byte, low bits first; a set top bit means another byte follows. Example:
        // 0xAC 0x02 gives 0x2C | (2 << 7) = 300.
        int b = inputStream.read();

        if (b < 0) {
            throw new EOFException();
        }

        // A first byte below 0x80 is the whole value.
        if (b < 0x80) {
            return b;
        }

        int result = b & 0x7F;
        int c = 7;

        do {
            b = inputStream.read();

            if (b < 0) {
                throw new EOFException();
            }

            // A fifth byte reaches the sign bit, so the result can be negative. The length readers
            // reject negative values.
            result |= (b & 0x7F) << c;
            c += 7;
        } while ((b & 0x80) != 0);

        return result;
    }

    /**
     * Read the bytes into a stream.
     *
     * @return a stream over the next chunked bytes; it must be read to the end
     * or closed before anything else is read from <code>this</code>.
     * @throws IOException when reading the bytes fails or when
     * <code>this</code> is in a chunk block.
     */
    public InputStream readBytesAsStream() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        int len = readUnsignedInt();

        if (len < 0) {
            throw new IOException("Corrupted stream; received a negative number of bytes: " + len);
        }

        // Set before the chunk is returned. Every other read on this stream now fails until the
        // chunk reaches its end and is closed.
        itIsChunking = true;

        if (len == 0) {
            // A stored 0 (null) gives a chunk already at its end, and no terminating zero follows
            // it.
            return new Chunk(this, 0);
        }

        // The first length is stored plus one: 6 means a first chunk of 5 bytes, and 1 (empty)
        // gives a chunk already at its end.
        return new Chunk(this, len - 1);
    }

    /**
     * Read the bytes into memory.
     *
     * @return the next byte[] read; returns <code>null</code> if the stored
     * byte array was <code>null</code>. If the stored byte array was of zero
     * length then an empty, possibly statically allocated, byte array is
     * returned. <b>Do not use reference equality comparison to compare the
     * result with an empty byte array!</b>
     * @throws IOException when reading the bytes fails or when
     * <code>this</code> is in a chunk block.
     */
    public byte[] readBytes() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        int len = readUnsignedInt();

        // 0 stands for null and 1 for an empty array. Any other value is the length plus one.
        if (len == 0) {
            return null;
        }

        if (len == 1) {
            return EMPTY_BYTE_ARRAY;
        }

        if (len < 0) {
            throw new IOException("Corrupted stream; received a negative number of bytes: " + len);
        }

        len -= 1;

        // Read the first chunk.

        byte[] buf = readFully(len);

        // Is there another chunk?

        int chunkSize = readUnsignedInt();

        // writeBytes(byte[]) always writes one chunk followed by 0, so this path returns without
        // copying.
        if (chunkSize == 0) {
            return buf;
        }

        if (chunkSize < 0) {
            throw new IOException("Corrupted stream; received a negative number of bytes: " + chunkSize);
        }

        // There is at least one more chunk; collect all of them.

        ArrayList buffers = new ArrayList();
        buffers.add(buf);
        int bufSize = len;

        do {
            // Written as a subtraction so the test itself cannot overflow. This keeps bufSize
            // within int range.
            if (chunkSize > Integer.MAX_VALUE - bufSize) {
                throw new IOException("Corrupted stream; total number of bytes exceeds " + Integer.MAX_VALUE);
            }

            bufSize += chunkSize;

            buf = readFully(chunkSize);
            buffers.add(buf);

            chunkSize = readUnsignedInt();

            // The loop ends at the terminating 0.
            if (chunkSize < 0) {
                throw new IOException("Corrupted stream; received a negative number of bytes: " + chunkSize);
            }
        } while (chunkSize > 0);

        // Copy all chunks into one big array.

        byte[] result = new byte[bufSize];
        int offset = 0;

        for (int i = 0, n = buffers.size(); i < n; i++) {
            buf = (byte[]) buffers.get(i);
            len = buf.length;
            System.arraycopy(buf, 0, result, offset, len);
            offset += len;
        }

        return result;
    }

    /**
     * Reads exactly <code>len</code> bytes, growing the result only as data
     * actually arrives from the stream.
     */
    private byte[] readFully(int len) throws IOException {
        // Up to 256 bytes are allocated at once. Above that, memory grows only with the bytes
        // actually read, so a large stored length alone allocates nothing.
        if (len <= itsTempBuffer.length) {
            byte[] buf = new byte[len];
            readChunk(buf);
            return buf;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(itsTempBuffer.length);

        while (len > 0) {
            // Goes through this stream's own read, so it throws if a chunk is open.
            int bytesRead = read(itsTempBuffer, 0, Math.min(len, itsTempBuffer.length));

            if (bytesRead < 0) {
                throw new EOFException();
            }

            out.write(itsTempBuffer, 0, bytesRead);
            len -= bytesRead;
        }

        return out.toByteArray();
    }

    private void readChunk(byte[] data) throws IOException {
        int len = data.length;
        int offset = 0;

        while (len > 0) {
            // Loops because a read may return fewer bytes than asked.
            int bytesRead = read(data, offset, len);

            if (bytesRead < 0) {
                throw new EOFException();
            }

            offset += bytesRead;
            len -= bytesRead;
        }
    }

    /**
     * @return the next UTF that was stored.
     * @throws IOException when reading the UTF string fails or when
     * <code>this</code> is in a chunk block.
     */
    public String readUTF() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        // Adjust the number of characters by one to account for that zero was
        // stored as one to indicate that there was something written.

        int len = readUnsignedInt();

        if (len == 0) {
            return null;
        }

        if (len < 0) {
            throw new IOException("Corrupted stream; received a negative number of bytes: " + len);
        }

        // Example: stored 1 is "", stored 4 is three UTF-8 bytes.
        if (--len == 0) {
            // The only thing it could have read is the number of bytes.
            return "";
        }

        byte[] temp;

        // Strings up to 256 bytes are decoded straight from the shared buffer. Its content is only
        // valid until the next read, so the String is built before returning.
        if (itsTempBuffer.length < len) {
            temp = readFully(len);
        } else {
            temp = itsTempBuffer;
            readBytes(temp, 0, len);
        }

        return new String(temp, 0, len, Charsets.UTF_8);
    }

    /**
     * Loops until exactly len bytes are read, filling the buffer from index 0.
     */
    private void readBytes(byte[] buffer, int offset, int len) throws IOException {
        int total = 0;

        while (true) {
            int numberOfBytesRead = read(buffer, total, len);

            if (numberOfBytesRead < 0) {
                throw new EOFException();
            }

            total += numberOfBytesRead;
            len -= numberOfBytesRead;

            if (len == 0) {
                return;
            }
        }
    }

    /**
     * @return the next byte read from the input stream.
     * @throws IOException if the underlying stream threw it or if
     * <code>this</code> is in a chunk block.
     */
    public int read() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        return itsInputStream.read();
    }

    /**
     * @see java.io.InputStream#read(byte[])
     */
    public int read(byte[] buffer) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        return itsInputStream.read(buffer);
    }

    /**
     * @see java.io.InputStream#read(byte[], int, int)
     */
    public int read(byte[] buffer, int offset, int len) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        return itsInputStream.read(buffer, offset, len);
    }

    /**
     * @see java.io.InputStream#skip(long)
     */
    public long skip(long n) throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        return itsInputStream.skip(n);
    }

    /**
     * @see java.io.InputStream#available()
     */
    public int available() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        return itsInputStream.available();
    }

    /**
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
        if (itIsChunking) {
            itIsChunking = false;
            itsInputStream.close();
            throw new IOException("A chunk is still open.");
        }

        itIsChunking = false;
        itsInputStream.close();
    }

    /**
     * @see java.io.InputStream#mark(int)
     */
    public void mark(int length) {
        // Passed through even while a chunk is open; only reset refuses then.
        itsInputStream.mark(length);
    }

    /**
     * @see java.io.InputStream#reset()
     */
    public void reset() throws IOException {
        if (itIsChunking) {
            throw new IOException("A chunk is still open.");
        }

        itsInputStream.reset();
    }

    /**
     * @see java.io.InputStream#markSupported()
     */
    public boolean markSupported() {
        return itsInputStream.markSupported();
    }

    /**
     * itsChunkSize is the number of bytes left in the current chunk. When it reaches zero the next
     * length is read at once, so zero here means the terminator has been consumed, or the value
     * was null or empty.
     */
    private static class Chunk extends InputStream {

        /*
         * itsInputStream duplicates the stream of the enclosing object. Make
         * sure they are in sync.
         */

        private final InputStream itsInputStream;
        private final DataInputStream itsDataInputStream;
        private int itsChunkSize;
        private boolean itIsClosed;

        private Chunk(DataInputStream outerDataInputStream, int chunkSize) {
            itsDataInputStream = outerDataInputStream;
            itsInputStream = outerDataInputStream.itsInputStream;
            itsChunkSize = chunkSize;
        }

        public int read() throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk has been closed.");
            }

            if (itsChunkSize == 0) {
                // Match the API of InputStream which says to return -1 when
                // the end is reached.

                return -1;
            }

            int data = itsInputStream.read();

            checkPrematureEOS(data);

            itsChunkSize--;

            // Reading the next length straight after the last byte consumes the terminator before
            // close unlocks the outer stream. Otherwise the outer stream would read that zero as
            // data.
            if (itsChunkSize == 0) {
                itsChunkSize = readUnsignedInt(itsInputStream);
            }

            return data;
        }

        public int read(byte[] buffer) throws IOException {
            return read(buffer, 0, buffer.length);
        }

        public int read(byte[] buffer, int offset, int len) throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk has been closed.");
            }

            if (itsChunkSize == 0) {
                // Match the API of InputStream which says to return -1 when
                // the end is reached.

                return -1;
            }

            if (buffer == null) {
                throw new IllegalArgumentException();
            }

            if (offset < 0 || len < 0 || len > buffer.length || offset > buffer.length || (len + offset) > buffer.length) {
                throw new IndexOutOfBoundsException();
            }

            // Never reads past the current chunk, so one call returns at most the rest of that
            // chunk.
            int lenToRead = Math.min(len, itsChunkSize);
            int bytesRead = itsInputStream.read(buffer, offset, lenToRead);

            checkPrematureEOS(bytesRead);
            itsChunkSize -= bytesRead;

            if (itsChunkSize == 0) {
                itsChunkSize = readUnsignedInt(itsInputStream);
            }

            return bytesRead;
        }

        public long skip(long n) throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk has been closed.");
            }

            if (itsChunkSize == 0) {
                // Nothing is left to skip once the end is reached.

                return 0;
            }

            if (n < 0) {
                throw new IndexOutOfBoundsException();
            }

            // Don't read more than there is.

            long lenToRead = Math.min(Math.min(n, (long) Integer.MAX_VALUE), itsChunkSize);
            // The underlying skip may skip fewer bytes; only the skipped count is taken off the
            // chunk.
            int bytesRead = (int) itsInputStream.skip(lenToRead);

            itsChunkSize -= bytesRead;

            if (itsChunkSize == 0) {
                itsChunkSize = readUnsignedInt(itsInputStream);
            }

            return bytesRead;
        }

        public int available() throws IOException {
            if (itsChunkSize == 0) {
                // No bytes are left once the end is reached.

                return 0;
            }

            int available = itsInputStream.available();

            // A negative count from the underlying stream is treated as a truncated chunk.
            checkPrematureEOS(available);

            return Math.min(itsChunkSize, available);
        }

        public void close() throws IOException {
            if (itIsClosed) {
                throw new IOException("Chunk is already closed.");
            }

            // Any unread bytes are read to the end first, so the outer stream is left just
            // after the terminator.
            if (itsChunkSize > 0) {
                byte[] rest = new byte[256];
                while (read(rest, 0, rest.length) >= 0) {
                }
            }

            // The only place the outer stream is unlocked.
            itsDataInputStream.itIsChunking = false;
            itIsClosed = true;
        }

        public void mark(int ignore) {
            throw new RuntimeException("Not supported");
        }

        public void reset() throws IOException {
            throw new IOException("Not supported");
        }

        public boolean markSupported() {
            return false;
        }

        private void checkPrematureEOS(int data) throws IOException {
            if (data < 0) {
                throw new IOException("Corrupted chunk; expected at least " + itsChunkSize + " more bytes.");
            }
        }
    }
}
