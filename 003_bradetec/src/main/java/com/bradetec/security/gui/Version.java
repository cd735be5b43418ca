/*
 * Supplies the security GUI's product name, release name and its own 10.0.0 version numbers as
 * strings. Build number, revision and the release triple come from the inherited base constants.
 */
package com.bradetec.security.gui;

public final class Version extends com.bradetec.Version
{

	static final short MAJOR_VERSION = 10;
	static final byte MINOR_VERSION = 0;
	static final byte POINT_VERSION = 0;

    static final String PRODUCT_NAME = "Security";
	/**
	 * Unlike the other fields this one is not final, and getVersion and getVersionText read its
	 * current value.
	 */
	static String RELEASE_NAME = "10.0";

	/**
	 * Hides the base main. The three version lines use this class's own numbers (10, 0, 0), but
	 * BUILD_NUMBER is inherited, giving BUILD_NUMBER=122.
	 */
	public static void main(String[] args)
	{
		System.out.println( "MAJOR_VERSION=" + MAJOR_VERSION );
		System.out.println( "MINOR_VERSION=" + MINOR_VERSION );
		System.out.println( "POINT_VERSION=" + POINT_VERSION );
		System.out.println( "BUILD_NUMBER=" + BUILD_NUMBER );

		if ( !"00000000-0000-0000-0000-000000000000".equals( REVISION_NUMBER ))
			System.out.println( "REVISION=" + REVISION_NUMBER );
	}

    public static String getVersionText()
    {
        // With the values declared here this returns "Release 10.0 Build Number 122".
        return "Release " + RELEASE_NAME + " Build Number " + BUILD_NUMBER;
    }

    public static String getProductName()
    {
        return PRODUCT_NAME;
    }


    public static String getVersion()
    {
        return RELEASE_NAME;
    }
    
	public static String getMajorMinorVersion()
	{
		// Gives "10.0" with the values here.
		return MAJOR_VERSION + "." + MINOR_VERSION;
	}
	public static String getMajorVersion()
	{
		return Short.toString(MAJOR_VERSION);
	}
	public static String getMinorVersion()
	{
		return Byte.toString(MINOR_VERSION);
	}
	public static String getPointVersion()
	{
		return Byte.toString(POINT_VERSION);
	}
	public static String getReleaseVersion()
	{
		// Uses the inherited release numbers rather than this class's own, giving "_10.0.8".
		return "_" + RELEASE_MAJOR_VERSION + "." + RELEASE_MINOR_VERSION + "." + RELEASE_POINT_VERSION;
	}
	public static String getBuildNumber()
	{
		return Integer.toString(BUILD_NUMBER);
	}
    public static String getRevisionNumber()
    {
      return REVISION_NUMBER;
    }
}
