/*
 * Stand-in for the config API's attribute path (the maker's client library, which can't be had):
 * attribute names from the bean down, written "A.B.C". append adds to the path itself and returns it.
 */
package com.bradetec.mx.config;

public interface IConfigPath
{
    IConfigPath append(String component);

    IConfigPath append(IConfigPath path);

    /** The path with the names added at its end. */
    IConfigPath append(String[] components);

    String[] getComponents();

    /** The last attribute name, or null for the empty path. */
    String getLastComponent();

    /** The number of attribute names. */
    int size();

    /** The names from begin up to end (exclusive). */
    IConfigPath subPath(int begin, int end);
}
