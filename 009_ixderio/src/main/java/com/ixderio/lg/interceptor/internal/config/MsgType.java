/*
 * Enum-like type with exactly three instances, REQUEST, REPLY and FAULT, created through the
 * private constructor. Ordering and equality both come from the index alone.
 */
package com.ixderio.lg.interceptor.internal.config;

class MsgType
    implements Comparable
{
    public static final MsgType REQUEST = new MsgType("REQUEST", 0);
    public static final MsgType REPLY = new MsgType("REPLY", 1);
    public static final MsgType FAULT = new MsgType("FAULT", 2);

    private final String itsName;
    private final int itsIndex;

    private MsgType(String name,
                    int index)
    {
        itsName = name;
        itsIndex = index;
    }

    public String toString()
    {
        return itsName;
    }

    public int compareTo(Object obj)
    {
        // Orders by index difference. For example, REQUEST.compareTo(FAULT) is 0 - 2 = -2. A
        // non-MsgType argument fails the cast with ClassCastException.
        return itsIndex - ((MsgType) obj).itsIndex;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Equality goes through compareTo, so two values are equal exactly when their indices
        // match.
        return compareTo(obj) == 0;
    }

    public int hashCode()
    {
        return 31 * (itsName.hashCode() + itsIndex); // not REALLY ideal...
    }
}
