package com.ixderio.lg.interceptor.sdk.helpers;

/**
 * TrustAssertion types
 */
public class TrustAssertionType  {
    /** Use DEFAULT trust mode behaviour */ 
    public static final TrustAssertionType DEFAULT = new TrustAssertionType("DEFAULT");

    /** Use ALWAYS trust mode behaviour */
    public static final TrustAssertionType ALWAYS = new TrustAssertionType("ALWAYS");

    /** Use NEVER trust mode behaviour */
    public static final TrustAssertionType NEVER = new TrustAssertionType("NEVER");

    private String itsName;

    private TrustAssertionType(String name) {
        itsName = name;
    }

    public String toString() {
        return itsName;
    }
}
