/*
 * Stand-in for the maker's console output helper: lines go to standard output.
 */
package com.bradetec.mx.util;

public final class OStream
{
    private OStream()
    {
    }

    public static void println()
    {
        System.out.println();
    }

    public static void println(String line)
    {
        System.out.println(line);
    }
}
