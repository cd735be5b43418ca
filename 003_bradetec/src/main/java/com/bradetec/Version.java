/*
 * Keeps the product's release, build and revision numbers and the per-plugin version numbers as
 * compile-time constants, and prints the release numbers from main as NAME=value lines. The
 * security GUI Version class extends this class to reuse these constants.
 */
package com.bradetec;

public class Version 
{

    public static final short RELEASE_MAJOR_VERSION = 10;
    /**
     * Minor and point numbers are bytes, so each must stay within 127.
     */
    public static final byte RELEASE_MINOR_VERSION = 0;
    public static final byte RELEASE_POINT_VERSION = 8;
    public static final int BUILD_NUMBER = 122;
    public final static String REVISION_NUMBER = "00000000-0000-0000-0000-000000000000";

    // MF plugin version information
    public static final short MF_PLUGIN_MAJOR_VERSION = 10;
    public static final byte MF_PLUGIN_MINOR_VERSION = 0;
    public static final byte MF_PLUGIN_POINT_VERSION = 0;

    // MQ plugin version information
    public static final short MQ_PLUGIN_MAJOR_VERSION = 10;
    public static final byte MQ_PLUGIN_MINOR_VERSION = 0;
    public static final byte MQ_PLUGIN_POINT_VERSION = 0;

    // Security plugin version information
    public static final short SECURITY_PLUGIN_MAJOR_VERSION = 10;
    public static final byte SECURITY_PLUGIN_MINOR_VERSION = 0;
    public static final byte SECURITY_PLUGIN_POINT_VERSION = 0;

    public static void main(String[] args)
	{
		// Each printed line has the form NAME=value, e.g. MAJOR_VERSION=10.
		System.out.println( "MAJOR_VERSION=" + RELEASE_MAJOR_VERSION );
		System.out.println( "MINOR_VERSION=" + RELEASE_MINOR_VERSION );
		System.out.println( "POINT_VERSION=" + RELEASE_POINT_VERSION );
		System.out.println( "BUILD_NUMBER=" + BUILD_NUMBER );

		// The REVISION line is printed only when REVISION_NUMBER differs from this literal.
		if ( !"00000000-0000-0000-0000-000000000000".equals( REVISION_NUMBER ))
			System.out.println( "REVISION=" + REVISION_NUMBER );
	}

}
