package com.ixderio.util;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Base64 helpers over java.util.Base64.
 */
public final class B64Code
{
    private B64Code()
    {
        // Prevent instantiation.
    }

    /** Standard alphabet, padded. */
    public static char[] encode(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data).toCharArray();
    }

    /**
     * URL- and header-safe alphabet ('-' and '_' for '+' and '/'), padded; callers drop the
     * padding themselves.
     */
    public static String encodeForKeyIDs(byte[] data)
    {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** Decodes standard Base64 text and reads the bytes in the given character set. */
    public static String decode(String b64, Charset charset)
    {
        return new String(Base64.getDecoder().decode(b64), charset);
    }
}
