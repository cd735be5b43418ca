/*
 * Stand-in for the config API's factory (the maker's client library, which can't be had): makes
 * attribute paths (a path string is split at '.') and unique identifiers.
 */
package com.bradetec.mx.config;

import java.util.Arrays;
import java.util.UUID;

public final class ConfigFactory
{
    private ConfigFactory()
    {
    }

    public static IConfigPath createConfigPath(String path)
    {
        return new Path(path.length() == 0 ? new String[0] : path.split("\\."));
    }

    public static IConfigPath createConfigPath(IConfigPath path)
    {
        return new Path(path.getComponents());
    }

    /** The empty path. */
    public static IConfigPath createConfigPath()
    {
        return new Path(new String[0]);
    }

    /** A new globally unique identifier, usable as an attribute name. */
    public static String createGUID()
    {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static final class Path implements IConfigPath
    {
        private final String[] m_components;

        Path(String[] components)
        {
            m_components = components;
        }

        public IConfigPath append(String component)
        {
            return append(createConfigPath(component));
        }

        public IConfigPath append(IConfigPath path)
        {
            String[] tail = path.getComponents();
            String[] all = Arrays.copyOf(m_components, m_components.length + tail.length);
            System.arraycopy(tail, 0, all, m_components.length, tail.length);
            return new Path(all);
        }

        public String[] getComponents()
        {
            return m_components.clone();
        }

        public String getLastComponent()
        {
            return m_components.length == 0 ? null : m_components[m_components.length - 1];
        }

        public int size()
        {
            return m_components.length;
        }

        public IConfigPath subPath(int begin, int end)
        {
            return new Path(Arrays.copyOfRange(m_components, begin, end));
        }

        public boolean equals(Object o)
        {
            return o instanceof IConfigPath && Arrays.equals(m_components, ((IConfigPath)o).getComponents());
        }

        public int hashCode()
        {
            return Arrays.hashCode(m_components);
        }

        public String toString()
        {
            return String.join(".", m_components);
        }
    }
}
