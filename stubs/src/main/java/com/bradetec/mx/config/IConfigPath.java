/*
 * Stand-in for the config API's attribute path (the maker's client library, which can't be had):
 * attribute names from the bean down, written "A.B.C".
 */
package com.bradetec.mx.config;

public interface IConfigPath
{
    IConfigPath append(String component);

    IConfigPath append(IConfigPath path);

    String[] getComponents();

    /** The last attribute name of the path. */
    String getLastComponent();
}
