package com.ixderio.net;

/**
 * Address helpers.
 */
public final class NetUtil
{
    private NetUtil()
    {
        // Prevent instantiation.
    }

    /** True for a dotted quad of four decimal parts, each 0 to 255 ("10.0.0.1"). */
    public static boolean isValidIPv4(String s)
    {
        if (s == null) {
            return false;
        }
        String[] parts = s.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
