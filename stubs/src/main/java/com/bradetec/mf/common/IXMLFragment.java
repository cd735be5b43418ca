/*
 * Stand-in for the maker's interface of runtime data that renders itself as an XML fragment.
 */
package com.bradetec.mf.common;

public interface IXMLFragment
{
    String toXMLFragment();
}
