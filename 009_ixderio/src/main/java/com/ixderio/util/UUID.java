package com.ixderio.util;

import java.util.Base64;

/**
 * Unique IDs for interactions and flows: 16 random bytes, given as 22 URL-safe Base64 characters
 * (within the 24-character ID limit, and free of the header separators ';' and '=').
 */
public final class UUID
{
    private UUID()
    {
        // Prevent instantiation.
    }

    public static String create()
    {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(createBytes());
    }

    public static byte[] createBytes()
    {
        byte[] bytes = new byte[16];
        SecureRandom.instance().nextBytes(bytes);
        return bytes;
    }
}
