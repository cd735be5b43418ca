package com.ixderio.lg.interceptor;

import java.io.IOException;
import java.io.OutputStream;

/** Output stream which counts the bytes it passed through.
 */
public class CounterOutputStream extends OutputStream {
    OutputStream itsOutputStream;
    long itsCounter;

    public CounterOutputStream(final OutputStream out) {
        itsOutputStream = out;
    }
    
    /** Get current counter value. */
    public long getCounter() {
        return itsCounter;
    }
    
    /** Reset the counter to zero. */
    public void resetCounter() {
        itsCounter = 0;
    }
    
    /** Write a byte to the output stream. */
    public void write(final int b) throws IOException {
        // Counted only after the write returns, so a failed write is not counted.
        itsOutputStream.write(b);
        itsCounter++;
    }
    
    /** Write a byte array to the output stream. */
    public void write(final byte[] buffer, final int off, final int count) throws IOException {
        itsOutputStream.write(buffer, off, count);
        itsCounter += count;
    }
    
    /** Flush the output stream. */
    public void flush() throws IOException {
        itsOutputStream.flush();
    }
    
    /** Close the output stream. */
    public void close() throws IOException {
        itsOutputStream.close();
    }
}
