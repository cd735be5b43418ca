/*
 * Stand-in for the maker's container utilities: the setup properties of a container's boot
 * configuration. The stand-in writes each plain attribute of the container's configuration (nested
 * ones as PARENT.NAME), in the configuration's own names and values.
 */
package com.bradetec.mf.common.util;

import com.bradetec.mf.common.config.IElement;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public final class Container
{
    private Container()
    {
    }

    public static void bootConfigurationToSetupProp(IElement element, Properties properties)
    {
        put("", element.getAttributes().getAttributes(), properties);
    }

    private static void put(String prefix, Map attributes, Properties properties)
    {
        for (Object e : attributes.entrySet())
        {
            Map.Entry entry = (Map.Entry)e;
            Object value = entry.getValue();
            String name = prefix + entry.getKey();
            if (value instanceof Map)
            {
                put(name + ".", (Map)value, properties);
            }
            else if (value instanceof Collection)
            {
                properties.setProperty(name, String.join(",", ((Collection<?>)value).stream().map(String::valueOf).toArray(String[]::new)));
            }
            else if (value instanceof String || value instanceof Number || value instanceof Boolean)
            {
                properties.setProperty(name, value.toString());
            }
        }
    }
}
