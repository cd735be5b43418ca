/*
 * Holds fixed release identifiers and exposes them through static getters, a boxed array and a
 * version string, while main prints them as key=value lines. RELEASE_NAME is the only non-final
 * field, so the text methods report whatever value it holds when called.
 */
package com.bradetec.mf.common;

public final class Version {
    static final int BUILD_NUMBER = 117;
    static final short MAJOR_VERSION = 10;
    static final byte MINOR_VERSION = 0;
    static final byte POINT_VERSION = 8;
    static final String PRODUCT_NAME = "Sonic Management 2015";
    static final String REVISION_NUMBER = "00000000-0000-0000-0000-000000000000";
    static String RELEASE_NAME = "10.0.8";
    /**
     * Ordered major, minor, point, build, giving {10, 0, 8, 117} with the current constants.
     */
    public static final Short[] VERSION_INFO = {new Short(MAJOR_VERSION), new Short(MINOR_VERSION), new Short(POINT_VERSION), new Short((short) BUILD_NUMBER)};

    public static void main(String[] args) {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        // Minor and point share one line, printed as "MINOR_VERSION=0.8".
        System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
        if (!REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000")) {
            System.out.println("REVISION=" + REVISION_NUMBER);
        }
    }

    /**
     * Produces "Release 10.0.8 Build Number 117" from the current values.
     */
    public static String getVersionText() {
        return "Release " + RELEASE_NAME + " Build Number " + BUILD_NUMBER;
    }

    public static String getProductName() {
        return PRODUCT_NAME;
    }

    public static short getMajorVersion() {
        return MAJOR_VERSION;
    }

    /**
     * The byte constant widens to short without loss.
     */
    public static short getMinorVersion() {
        return MINOR_VERSION;
    }

    public static short getPointVersion() {
        return POINT_VERSION;
    }

    /**
     * The int constant is narrowed to short, which keeps 117 unchanged because it fits the short
     * range.
     */
    public static short getBuildNumber() {
        return (short) BUILD_NUMBER;
    }

    public static String getRevisionNumber() {
        return REVISION_NUMBER;
    }

    public static String getReleaseName() {
        return RELEASE_NAME;
    }
}
