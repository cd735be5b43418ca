package com.ixderio.lg.interceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Input stream which counts the bytes it passed through.
 */
public class CounterInputStream extends InputStream {
    private InputStream itsInputStream;
    private long itsCounter;
    private long itsMarkPos;
    private int itsReadLimit;
    private List itsIncidents;
    
    public CounterInputStream(final InputStream in) {
        itsInputStream = in;
    }
    
    /** Get current counter value. */
    public long getCounter() {
        return itsCounter;
    }
    
    /** Read a byte from the input stream. */
    public int read() throws IOException {
        final int c = itsInputStream.read();
        // Neither end of stream nor a zero-length read changes the count.
        if (c >= 0) {
            itsCounter++;
        }
        return c;
    }
    
    /** Read a byte array from the input stream. */
    public int read(final byte[] b) throws IOException {
        final int n = itsInputStream.read(b);
        if (n > 0) {
            itsCounter += n;
        }
        return n;
    }
    
    /** Read a byte array from the input stream. */
    public int read(final byte[] b, final int off, final int len) throws IOException {
        final int n = itsInputStream.read(b, off, len);
        if (n > 0) {
            itsCounter += n;
        }
        return n;
    }

    /** Skip n number of bytes in the input stream. */
    public long skip(final long n) throws IOException {
        final long nSkipped = itsInputStream.skip(n);
        if (nSkipped > 0) {
            itsCounter += nSkipped;
        }
        return nSkipped;
    }

    /** Get number of bytes available in input stream. */
    public int available() throws IOException {
        return itsInputStream.available();
    }

    /** Close the input stream. */
    public void close() throws IOException {
        itsInputStream.close();
    }
    
    /** Mark the current byte position of the input stream. */
    public void mark(final int readLimit) {
        // The counter value is saved so reset can rewind it along with the stream.
        itsMarkPos = itsCounter;
        itsReadLimit = readLimit;
        itsInputStream.mark(readLimit);
    }
    
    /** Reset buffer to previously marked byte position. */
    public void reset() throws IOException {
        // The underlying reset runs first; if it throws, the counter is left unchanged.
        itsInputStream.reset();
        // Records an incident when more than readLimit bytes were read since mark. For example,
        // mark(100) at 50 followed by reading 120 bytes gives 170 - 50 = 120 > 100.
        if (itsCounter - itsMarkPos > itsReadLimit) {
            if (itsIncidents == null) {
                itsIncidents = new ArrayList(4);
            }
            itsIncidents.add(new Throwable("reset() exceeded the read limit"));
        }
        itsCounter = itsMarkPos;
    }

    /** Test whether mark() and reset() are supported. */
    public boolean markSupported() {
        return itsInputStream.markSupported();
    }
}
