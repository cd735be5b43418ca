package com.bradetec.mq.gui;

/**
 * Version constants of the MQ console plug-ins. MAJOR/MINOR/POINT are the MQ plug-in version of
 * the release; BUILD_NUMBER and REVISION_NUMBER come from the release Version.
 */
public final class Version extends com.bradetec.Version
{
    static final short MAJOR_VERSION = MQ_PLUGIN_MAJOR_VERSION;
    static final byte MINOR_VERSION = MQ_PLUGIN_MINOR_VERSION;
    static final byte POINT_VERSION = MQ_PLUGIN_POINT_VERSION;

    static final String PRODUCT_NAME = "MQ";

    public static void main(String[] args)
    {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        System.out.println("MINOR_VERSION=" + MINOR_VERSION);
        System.out.println("POINT_VERSION=" + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);

        if (!"00000000-0000-0000-0000-000000000000".equals(REVISION_NUMBER))
            System.out.println("REVISION=" + REVISION_NUMBER);
    }

    public static String getProductName()
    {
        return PRODUCT_NAME;
    }

    public static String getBuildNumber()
    {
        return Integer.toString(BUILD_NUMBER);
    }
}
