package com.ixderio;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets the SDK names, always present in every Java runtime.
 */
public final class Charsets
{
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;
    public static final Charset UTF_16 = StandardCharsets.UTF_16;

    private Charsets()
    {
        // Prevent instantiation.
    }
}
