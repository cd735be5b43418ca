/*
 * Stand-in for the management console's path helper (the maker's console, which can't be had): a
 * "/a/b/c" path as its parts.
 */
package com.bradetec.ma.plugin;

import java.util.Arrays;

public class PathWrapper
{
    private final String[] m_parts;

    public PathWrapper(String path)
    {
        m_parts = Arrays.stream(path.split("/")).filter(p -> !p.isEmpty()).toArray(String[]::new);
    }

    public int getSize()
    {
        return m_parts.length;
    }

    /** The parts from begin up to end (exclusive), as a path "/a/b". */
    public PathWrapper subpath(int begin, int end)
    {
        return new PathWrapper("/" + String.join("/", Arrays.copyOfRange(m_parts, begin, end)));
    }

    public String toString()
    {
        return "/" + String.join("/", m_parts);
    }
}
