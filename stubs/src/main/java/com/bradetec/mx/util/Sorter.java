/*
 * Stand-in for the maker's sort helper: sorts the array in place (natural order) and returns it,
 * so the result keeps the argument's runtime type.
 */
package com.bradetec.mx.util;

import java.util.Arrays;

public final class Sorter
{
    private Sorter()
    {
    }

    public static Object[] sort(Object[] values)
    {
        Arrays.sort(values);
        return values;
    }
}
