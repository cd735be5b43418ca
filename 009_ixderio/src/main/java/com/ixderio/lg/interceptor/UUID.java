/*
 * Offers static UUID creation in this package by forwarding both calls to com.ixderio.util.UUID
 * and returning its results directly.
 */
package com.ixderio.lg.interceptor;

/** Delegates UUID creation to com.ixderio.util.UUID. */
public class UUID {
    
    public static String create() {
        return com.ixderio.util.UUID.create();
    }

    public static byte[] createBytes() {
        return com.ixderio.util.UUID.createBytes();
    }

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private UUID() {
    }
}
