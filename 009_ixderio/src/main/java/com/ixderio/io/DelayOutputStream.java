package com.ixderio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 *    DelayOutputStream buffers the contents of a stream and writes them only once hasSucceeded() is called
 *    or the buffer cannot hold more data. Until then, no bytes reach the underlying stream.
 */
public final class DelayOutputStream extends FilterOutputStream {

    /**
     * Default size of buffer used before sending data to the underlying OutputStream.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    
    private final byte[] itsBuffer;
    private int itsCount;
    /**
     * Once set, every later write bypasses the buffer and goes straight to out.
     */
    private boolean itsHasWrittenBytesAlready;
    private boolean itHasSucceeded;

    /**
     * Create a DelayOutputStream which will decide whether to output bytes to the underlying output stream
     * according to the results of a call to hasSucceeded();
     *
     * @param out The actual output stream.
     */
    public DelayOutputStream(final OutputStream out) {
        this(out, DEFAULT_BUFFER_SIZE);
    }
    
    /**
     * Create a DelayOutputStream which will decide whether to output bytes to the underlying output stream
     * according to the results of a call to hasSucceeded();
     *
     * @param out The actual output stream.
     * @param size Size of buffer before flushing.
     */
    public DelayOutputStream(final OutputStream out, final int size) {
        super(out);
        if (size <= 0) {
            throw new IllegalArgumentException("Buffer size <= 0");
        }
        itsBuffer = new byte [size];
    }

    /**
     * Mark a call as having succeeded. This is useful to decide whether bytes should be written or not.
     * Until hasSucceeded() is called, bytes will not be output to the underlying stream.
     * @throws IOException
     */
    public synchronized void hasSucceeded() throws IOException  {
        itHasSucceeded = true;
        // Writes the held bytes and then flushes out.
        flush();
    }

    /**
     * Writes the specified byte to this output stream. The general 
     * contract for <code>write</code> is that one byte is written 
     * to the output stream. The byte to be written is the eight 
     * low-order bits of the argument <code>b</code>. The 24 
     * high-order bits of <code>b</code> are ignored.
     * <p>
     * 
     * @param b - the <code>byte</code>.
     * 
     * @exception IOException if an I/O error occurs. In particular, 
     * an <code>IOException</code> may be thrown if the output 
     * stream has been closed.
     */
    public synchronized void write(int b) throws IOException {
        if (itsHasWrittenBytesAlready) { 
            out.write(b);
        } else if (itsCount >= itsBuffer.length) {
            flushBuffer();
            out.write(b);
        } else {
            itsBuffer[itsCount++] = (byte)b;                
        }
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array 
     * starting at offset <code>off</code> to this output stream. 
     * The general contract for <code>write(b, off, len)</code> is 
     * that some of the bytes in the array <code>b</code> are 
     * written to the output stream in order; element 
     * <code>b[off]</code> is the first byte written and 
     * <code>b[off+len-1]</code> is the last byte written by this operation.
     * <p>
     *
     * @param      b     the data.
     * @param      off   the start offset in the data.
     * @param      len   the number of bytes to write.
     * @exception  IOException  if an I/O error occurs. In particular, 
     * an <code>IOException</code> is thrown if the output stream is 
     * closed.
     */
    public synchronized void write(byte b[], int off, int len) throws IOException {
        if (itsHasWrittenBytesAlready) {
            out.write(b, off, len);
        } else if (len > itsBuffer.length) {
            flushBuffer();
            out.write(b, off, len);
        } else if (len > itsBuffer.length - itsCount) {
            flushBuffer();
            out.write(b, off, len);
        } else {
            System.arraycopy(b, off, itsBuffer, itsCount, len);
            itsCount += len;                
        }
    }

    /**
     * Flushes this output stream once the call has succeeded or bytes
     * have already been written. This forces any buffered 
     * output bytes to be written out to the stream. 
     * <p>
     * The <code>flush</code> method of <code>DelayOutputStream</code> 
     * then calls the <code>flush</code> method of its underlying output 
     * stream.
     *
     * @exception  IOException  if an I/O error occurs.
     * @see        java.io.FilterOutputStream#out
     */
    public synchronized void flush() throws IOException {
        // Before success and before any overflow this does nothing, so no bytes reach out.
        if (itHasSucceeded || itsHasWrittenBytesAlready) {
            flushBuffer();
            super.flush();
        }
    }

    /**
     * Close the stream.
     *
     * @exception  IOException  if an I/O error occurs.
     */
    public synchronized void close() throws IOException {
        // In that same state, out stays open and the buffered bytes are dropped.
        if (itHasSucceeded || itsHasWrittenBytesAlready) {
            super.close();
        }
    }
    
    private void flushBuffer() throws IOException {
        // Set before the emptiness check, so even an empty buffer switches the stream to
        // pass-through mode.
        itsHasWrittenBytesAlready = true;
        if (itsCount > 0) {
            out.write(itsBuffer, 0, itsCount);
            itsCount = 0;
        }
    }
}
