/*
 * Map-backed ISettings that stamps each instance with a revision number from a counter shared by
 * all instances. A key is resolved in this order: "override." plus the key in the map, then the
 * JVM system property, then the plain key in the map, then the default.
 */
package com.ixderio.lg.interceptor.internal.config;

import java.util.Map;

class SettingsImpl
    extends SettingsBaseImpl
{
    private static final Object itsCounterMonitor = new Object();
    /**
     * The pre-increment starts the count at 1 for the first instance, which keeps SettingsImpl
     * revisions above the fixed 0 used for system-only settings.
     */
    private static int itsCounter = 0;

    private final Map itsSettings;
    private final int itsRevisionNumber;

    SettingsImpl(Map settings)
    {
        itsSettings = settings;
        itsRevisionNumber = incrementCounter();
    }

    private static int incrementCounter()
    {
        // Locking makes the read and increment one step, so instances built at the same time on
        // different threads still get distinct numbers.
        synchronized (itsCounterMonitor)
        {
            return ++itsCounter;
        }
    }

    /**
     * @inheritDoc
     */
    public int getRevisionNumber()
    {
        return itsRevisionNumber;
    }

    /**
     * @inheritDoc
     */
    public String getString(String key,
                            String defaultValue)
    {
        // Example: with map {override.a=x, a=y} and system property a=z, "a" resolves to x;
        // without the override entry it resolves to z. Map values are cast to String, so a
        // non-String value throws ClassCastException.
        String value = (String) itsSettings.get("override." + key);
        if (value != null)
        {
            return value;
        }
        value = System.getProperty(key);
        if (value != null)
        {
            return value;
        }
        value = (String) itsSettings.get(key);
        if (value != null)
        {
            return value;
        }
        return defaultValue;
    }

    /**
     * @inheritDoc
     */
    public String getString(String[] keys,
                            String defaultValue)
    {
        // Every source is checked for one key before the next key is tried, so an earlier key
        // found only in the map beats a later key set as a system property.
        for (String s : keys)
        {
            String val = getString(s, null);
            if (val != null)
            {
                return val;
            }
        }
        return defaultValue;
    }
}
