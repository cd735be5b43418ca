/*
 * Abstract ISettings base that builds typed boolean, int and long getters on top of the string
 * lookups a subclass supplies. A key starting with "!" reads the named key and inverts its boolean
 * value. The array-key variants return the first key that yields a value. Parse failures are not
 * caught and surface as NumberFormatException.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.lg.interceptor.sdk.ISettings;

public abstract class SettingsBaseImpl
    implements ISettings
{
    protected SettingsBaseImpl()
    {
    }

    public boolean getBoolean(String key,
                              boolean defaultValue)
    {
        // A leading "!" is stripped before the lookup, so "!trace" reads the key "trace".
        boolean inverse = key.startsWith("!");
        if (inverse)
        {
            key = key.substring(1);
        }
        String itsValue = getString(key, null);
        if (itsValue == null)
        {
            // The default is returned as given and is not inverted. For example, "!trace" with no
            // value and default true returns true.
            return defaultValue;
        }
        // Boolean.valueOf is true only for "true", ignoring case; any other text, such as "yes" or
        // "1", reads as false.
        boolean value = Boolean.valueOf(itsValue).booleanValue();
        return inverse ? !value : value;
    }

    public boolean getBoolean(String[] keys,
                              boolean defaultValue)
    {
        // Routes through the Boolean overload so each key is tried in turn, with "!" handled per
        // key, before the default is used.
        return getBoolean(keys, defaultValue ? Boolean.TRUE : Boolean.FALSE).booleanValue();
    }

    public Boolean getBoolean(String key,
                              Boolean defaultValue)
    {
        boolean inverse = key.startsWith("!");
        if (inverse)
        {
            key = key.substring(1);
        }
        String itsValue = getString(key, null);
        if (itsValue == null)
        {
            return defaultValue;
        }
        Boolean returnVal = Boolean.valueOf(itsValue);
        if (inverse)
        {
            returnVal = returnVal.booleanValue() ? Boolean.FALSE : Boolean.TRUE;
        }
        return returnVal;
    }

    public Boolean getBoolean(String[] keys,
                              Boolean defaultValue)
    {
        for (String s : keys)
        {
            // A null default makes a missing key come back as null, which moves the loop on to the
            // next key. A key that is present but false stops the search.
            Boolean val = getBoolean(s, null);
            if (val != null)
            {
                return val;
            }
        }
        return defaultValue;
    }

    public int getInteger(String key,
                          int defaultValue)
    {
        String itsValue = getString(key, null);
        if (itsValue == null)
        {
            return defaultValue;
        }
        // A non-numeric value throws NumberFormatException to the caller instead of falling back
        // to the default.
        return Integer.parseInt(itsValue);
    }

    public int getInteger(String[] keys,
                          int defaultValue)
    {
        // The subclass's array lookup picks the first key that has a value; only after that is the
        // value parsed.
        String itsValue = getString(keys, null);
        if (itsValue == null)
        {
            return defaultValue;
        }
        return Integer.parseInt(itsValue);
    }

    public Integer getInteger(String key,
                              Integer defaultValue)
    {
        // The default is turned into text and passed down, so a missing key with default 5 yields
        // "5", which parses back to 5. Null is returned only when the key is missing and the
        // default is null.
        String itsValue = getString(key, defaultValue == null ? null : defaultValue.toString());
        if (itsValue == null)
        {
            return null;
        }
        return new Integer(Integer.parseInt(itsValue));
    }

    public Integer getInteger(String[] keys,
                              Integer defaultValue)
    {
        String itsValue = getString(keys, defaultValue == null ? null : defaultValue.toString());
        if (itsValue == null)
        {
            return null;
        }
        return new Integer(Integer.parseInt(itsValue));
    }

    public long getLong(String key,
                        long defaultValue)
    {
        // Same pattern as getInteger: a missing key gives the default, and a malformed value
        // throws NumberFormatException.
        String itsValue = getString(key, null);
        if (itsValue == null)
        {
            return defaultValue;
        }
        return Long.parseLong(itsValue);
    }

    public long getLong(String[] keys,
                        long defaultValue)
    {
        String itsValue = getString(keys, null);
        if (itsValue == null)
        {
            return defaultValue;
        }
        return Long.parseLong(itsValue);
    }

    public Long getLong(String key,
                        Long defaultValue)
    {
        // As with the Integer overload, a non-null default goes through toString and back through
        // parseLong. Null is returned only when both the value and the default are absent.
        String itsValue = getString(key, defaultValue == null ? null : defaultValue.toString());
        if (itsValue == null)
        {
            return null;
        }
        return new Long(Long.parseLong(itsValue));
    }

    public Long getLong(String[] keys,
                        Long defaultValue)
    {
        String itsValue = getString(keys, defaultValue == null ? null : defaultValue.toString());
        if (itsValue == null)
        {
            return null;
        }
        return new Long(Long.parseLong(itsValue));
    }
}
