/*
 * Holds the release and per-plug-in version numbers as constants and, when run as a program,
 * prints the release numbers as KEY=VALUE lines. Each numeric constant is a compile-time constant,
 * so classes that read it get the value inlined and must be recompiled after a change.
 */
package com.bradetec;

/**
 * Not final, because the MQ console Version class extends it to use these constants without
 * qualifying them.
 */
public class Version {

    /** Major version number. 
    */
    public static final short RELEASE_MAJOR_VERSION = 10;

    /** Minor version number. 
    */
    public static final byte RELEASE_MINOR_VERSION = 0;

    /**
    * Point release version number.
    */
    public static final byte RELEASE_POINT_VERSION = 8;

    /**
    * Build number.
    */
    public static final int BUILD_NUMBER = 122;
	
    /** Revision number.
    */
    public static final String REVISION_NUMBER = "00000000-0000-0000-0000-000000000000";

    //////////////////////////////////
    // MF Plugin Version Information
    //////////////////////////////////
	
    public static final short MF_PLUGIN_MAJOR_VERSION = 8;
    public static final byte MF_PLUGIN_MINOR_VERSION = 5;
    public static final byte MF_PLUGIN_POINT_VERSION = 0;

    //////////////////////////////////
    // MQ Plugin Version Information
    //////////////////////////////////

    public static final short MQ_PLUGIN_MAJOR_VERSION = 8;
    public static final byte MQ_PLUGIN_MINOR_VERSION = 5;
    public static final byte MQ_PLUGIN_POINT_VERSION = 0;

    //////////////////////////////////
    // Security Plugin Version Information
    //////////////////////////////////

    public static final short SECURITY_PLUGIN_MAJOR_VERSION = 8;
    public static final byte SECURITY_PLUGIN_MINOR_VERSION = 5;
    public static final byte SECURITY_PLUGIN_POINT_VERSION = 0;

	public static void main(String[] args)
	{
		// Each line has the form NAME=value, for example MAJOR_VERSION=10 then MINOR_VERSION=0,
		// and byte and short values print as plain decimals.
		System.out.println("MAJOR_VERSION=" + RELEASE_MAJOR_VERSION );
		System.out.println("MINOR_VERSION=" + RELEASE_MINOR_VERSION );
		System.out.println("POINT_VERSION=" + RELEASE_POINT_VERSION );
		System.out.println("BUILD_NUMBER=" + BUILD_NUMBER );
		// The REVISION line is printed only when REVISION_NUMBER differs from this literal, so
		// with the current value it is left out.
		if ( ! REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000") )
			System.out.println("REVISION="+REVISION_NUMBER);
	}
}
