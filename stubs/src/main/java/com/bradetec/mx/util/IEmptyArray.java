/*
 * Stand-in for the maker's shared empty arrays.
 */
package com.bradetec.mx.util;

public interface IEmptyArray
{
    String[] EMPTY_STRING_ARRAY = new String[0];
}
