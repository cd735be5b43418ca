package com.ixderio.lg.interceptor.internal;

/**
 * Identity over time needs the stamp as well as the id.
 */
public interface ISocketQueueID {
    /**
     * An identifier.  Placed inside the socket and the queue.
     */
    int id();

    /**
     * Used to determine whether an object is the same over a period of time. This is independent
     * on the id.
     */
    long stamp();
}
