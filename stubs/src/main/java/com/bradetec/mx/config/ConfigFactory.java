/*
 * Stand-in for the config API's factory (the maker's client library, which can't be had): makes
 * attribute paths and unique identifiers. A path string is split at '.'; a path is the vector of
 * its names; append adds names to the path itself and returns it (callers copy a path with
 * createConfigPath before they append to it).
 */
package com.bradetec.mx.config;

import java.util.Arrays;
import java.util.UUID;
import java.util.Vector;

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

    /** A path: its attribute names as the elements of a vector. */
    private static final class Path extends Vector<String> implements IConfigPath
    {
        Path(String[] components)
        {
            super(Arrays.asList(components));
        }

        public IConfigPath append(String component)
        {
            return append(createConfigPath(component));
        }

        public IConfigPath append(String[] components)
        {
            return append(new Path(components.clone()));
        }

        public IConfigPath append(IConfigPath path)
        {
            addAll(Arrays.asList(path.getComponents()));
            return this;
        }

        public String[] getComponents()
        {
            return toArray(new String[0]);
        }

        public String getLastComponent()
        {
            return isEmpty() ? null : lastElement();
        }

        public IConfigPath subPath(int begin, int end)
        {
            return new Path(Arrays.copyOfRange(getComponents(), begin, end));
        }

        public String toString()
        {
            return String.join(".", this);
        }
    }
}
