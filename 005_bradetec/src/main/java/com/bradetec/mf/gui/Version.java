/*
 * Holds the fixed version constants for the management environment and formats them as strings.
 * The static getters return the fields as text, and main prints the major, minor and point numbers
 * and the build number to standard output, one NAME=value pair per line.
 */
package com.bradetec.mf.gui;

public final class Version extends com.bradetec.Version
{
    final static short    MAJOR_VERSION   = 10;
    final static byte    MINOR_VERSION   =  0;
    final static byte   POINT_VERSION   =  0;
    final static String PRODUCT_NAME    = "Sonic Management Environment";
    /**
     * Unlike the numeric fields this one is not final, so its value can be reassigned at run time.
     */
    static String   RELEASE_NAME    = "10.0.0";
    
    public static void main(String[] args)
    {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        System.out.println("MINOR_VERSION=" + MINOR_VERSION);
        System.out.println("POINT_VERSION=" + POINT_VERSION);
		System.out.println("BUILD_NUMBER=" + 122);
		if (!"00000000-0000-0000-0000-000000000000".equals("00000000-0000-0000-0000-000000000000"))
			System.out.println("REVISION=00000000-0000-0000-0000-000000000000");
	}

    public static String getVersionText()
    {
        // With the current values this yields "Release 10.0.0 Build Number 122".
        return "Release " + RELEASE_NAME + " Build Number " + 122;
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
        // The short and byte values are turned into text by string concatenation, so 10 and 0 give
        // "10.0".
        return MAJOR_VERSION+"."+MINOR_VERSION;
    }

    public static String getMajorVersion()
    {
        return MAJOR_VERSION+"";
    }

    public static String getMinorVersion()
    {
        return MINOR_VERSION+"";
    }

    public static String getPointVersion()
    {
        return POINT_VERSION+"";
    }

	public static String getReleaseVersion()
	{
		return "_10.0.8";
	}

	public static String getBuildNumber()
	{
		return Integer.toString(122);
	}
	public static String getRevisionNumber()
	{
		return "00000000-0000-0000-0000-000000000000";
	}

}
