package com.ixderio.util;

import java.util.Comparator;

/**
 * Utilities for {@link String}.
 */
public final class StringUtil
{
    /**
     * These come to 19 for Long.MAX_VALUE and 10 for Integer.MAX_VALUE and fix the padded widths.
     */
    private static final int LONG_INTEGER_MAX_DIGITS = nbDigits(Long.MAX_VALUE);

    private static final int INTEGER_MAX_DIGITS = nbDigits(Integer.MAX_VALUE);

    /**
     * Natural string comparator using {@linkplain #naturalCompare(String, String) naturalCompare(String, String)}.
     */
    public static final Comparator<String> NATURAL_STRING_COMPARATOR = new Comparator<String>()
    {
        // @see Comparator#compare(Object, Object)
        public int compare(String s1, String s2)
        {
            return naturalCompare(s1, s2);
        }
    };
    
    /**
     * Private constructor
     */
    private StringUtil()
    {
        // Prevent instanaition
    }

    /**
     * Natural compare between strings including null values.
     * 
     * @param left
     *            the left operand
     * @param right
     *            the right operand
     * @return a negative value, 0 or a positive value depending on comparison
     *         result.
     */
    public static int naturalCompare(String left, String right)
    {
        // Null sorts before any string, and two nulls are equal.
        if (left == null)
        {
            return (right == null) ? 0 : -1;
        }
        if (right == null)
        {
            return 1;
        }

        // Non-null comparison.
        // First use case-insensitive comparison to have case-sensitive case last.

        int comparison = left.compareToIgnoreCase(right);
        if (comparison != 0)
        {
            return comparison;
        }

        // Ties ignoring case are broken by char values, so uppercase comes first. Example: "b",
        // "a", "A" sort as "A", "a", "b".
        return left.compareTo(right);
    }

    /**
     * Compare two strings ignoring the case and considering that a null string
     * and a string that is empty (if not null) compares as 0.
     * 
     * I.e.:<br>
     * compareIgnoreCase(null, null) == 0<br>
     * compareIgnoreCase(null, "") == 0<br>
     * compareIgnoreCase("", null) == 0
     * 
     * @param s1
     *            the left compared string
     * @param s2
     *            the right compared string
     * @return 0 if strings are equal ignoring case (or are empty or null).
     *         Else the standard behavior of String.compareToIgnoreCase
     *         fallout.
     */
    public static int compareIgnoreCase(String s1, String s2)
    {
        // Null and the empty string count as equal here; a null against a non-empty string gives
        // -1, and the reverse gives 1.
        if (s1 == null)
        {
            if (s2 == null)
            {
                return 0;
            }

            if (s2.length() == 0)
            {
                return 0;
            }

            return -1;
        }

        if (s2 == null)
        {
            if (s1.length() == 0)
            {
                return 0;
            }

            return 1;
        }

        return s1.compareToIgnoreCase(s2);
    }

    /**
     * Is it the same string ignoring case (null is same as ''). See more at
     * compareIgnoreCase
     * 
     * @param s1
     *            String to be compared
     * @param s2
     *            String to be compared
     * @return true if both are same but ignoring case.
     */
    public static boolean equalsIgnoreCase(String s1, String s2)
    {
        return (compareIgnoreCase(s1, s2) == 0);
    }

    /**
     * Transforms the object into a string. The null(Object) to string
     * conversion is defencive itself.
     * 
     * @param o
     *            object to be converted.
     * 
     * @return a null safe string built from the passed object.
     */
    public static String toNonNullString(Object o)
    {
        if (o == null)
        {
            return "";
        }

        // Goes through the String overload because toString may itself return null.
        return toNonNullString(o.toString());
    }

    /**
     * Transforms the passed string into a null safe string.
     * 
     * @param aString
     *            a null or not null string
     * 
     * @return a null safe string built from the passed object.
     */
    public static String toNonNullString(String aString)
    {
        if (aString == null)
        {
            return "";
        }

        return aString;
    }

    /**
     * Concatenate a sequence of values.
     * 
     * @param values
     *            sequence of objects which will be textually concatenated,
     *            empty or null concatenate to "".
     * @return result of concatenation.
     */
    public static String concat(Object... values)
    {
        if (values == null || values.length == 0)
        {
            return "";
        }

        String[] strings = new String[values.length];
        int i = 0;
        
        for (Object value : values)
        {
            // Null elements stay null and come out as "null" in the result.
            strings[i++] = (value == null) ? null : value.toString();
        }

        return concat(strings);
    }

    /**
     * Concatenate a sequence of strings as produced by Builder-like methods.
     * 
     * @param strings
     *            sequence of strings which will be concatenated, empty or null
     *            concatenate to "".
     * @return result of concatenation.
     */
    public static String concat(String... strings)
    {
        if (strings == null || strings.length == 0)
        {
            return "";
        }

        // Evalute resulting buffer capacity & create it.
        int capacity = 0;
        for (String str : strings)
        {
            if (str == null)
            {
                capacity += 4; // "null".length()
            }
            else
            {
                capacity += str.length();
            }

        }

        // Presized to the exact total so the builder never grows; appending a null String adds
        // "null", which is why 4 was counted.
        StringBuilder sb = new StringBuilder(capacity);
        for (String str : strings)
        {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Fill a String builder with a sequence of strings.
     * 
     * The string builder is returned.
     * 
     * @param sb
     *            the builder to fill.
     * @param what
     *            the string to append.
     * @param count
     *            the number of append operations.
     * @return the given builder.
     */
    public static StringBuilder fill(StringBuilder sb,
                                     final String what,
                                     int count)
    {
        // A count of zero or less appends nothing.
        while (count-- > 0)
        {
            sb.append(what);
        }

        return sb;
    }

    /**
     * Primitive un-escaping using rules identical to Java.
     * Does not handle unicode escape or octal escape of bytes and thus is faster.
     * 
     * @param s
     *            is the string to unescape
     * @return the unescaped string
     */
    public static String primitiveUnescape(String s)
    {
        // s must not be null.
        int length = s.length();
        StringBuilder output = new StringBuilder(length);
        for (int i = 0; i < length; i++)
        {
            char ch = s.charAt(i);
            if (ch == '\\')
            {
                i++;
                if (i >= length)
                {
                    // A trailing lone backslash is dropped.
                    break;
                }
                ch = s.charAt(i);
                switch (ch)
                {
                    case 'b':
                        ch = '\b';
                        break;
                    case 't':
                        ch = '\t';
                        break;
                    case 'n':
                        ch = '\n';
                        break;
                    case 'f':
                        ch = '\f';
                        break;
                    case 'r':
                        ch = '\r';
                        break;
                    case '"':
                        ch = '"';
                        break;
                    case '\'':
                        ch = '\'';
                        break;
                    case '\\':
                        ch = '\\';
                        break;
                    default:
                        break;
                }
            }
            output.append(ch);
        }
        return output.toString();
    }

    /**
     * Adds leading zeros to the string computed from the given integer, such
     * as the length of the resulting string is always equal to the string
     * computed from the maximum long integer value (9223372036854775807).<br>
     * 
     * The objective of this method is to be able to compare strings/use memcmp
     * as a way to sort differently formated integers.
     * 
     * @param i
     *            long integer that returned string is derived from
     * @return the computed string
     */
    public static String toLeadingZeroString(long i)
    {
        return toLeadingZeroString(LONG_INTEGER_MAX_DIGITS, i);
    }

    /**
     * Adds leading zeros to the string computed from the given integer, such
     * as the length of the resulting string is always equal to the string
     * computed from the maximum integer value (2147483647).<br>
     * 
     * The objective of this method is to be able to compare strings/use memcmp
     * as a way to sort differently formated integers.
     * 
     * @param i
     *            integer that returned string is derived from
     * @return the computed string
     */
    public static String toLeadingZeroString(int i)
    {
        return toLeadingZeroString(INTEGER_MAX_DIGITS, i);
    }

    /**
     * Adds leading zeros to the string computed from the given integer such
     * as the length of the resulting string is the given maximum number of digits.
     * If the integer has a greater number of digits, the string length is not
     * limited.
     * 
     * @param maxNbDigits
     *            the number of digits of the resulting string
     * @param i
     *            long integer that returned string is derived from
     * @return the computed string
     */
    private static String toLeadingZeroString(int maxNbDigits, long i)
    {
        // Only non-negative values are expected, checked only when assertions are enabled.
        // Example: with width 10, 42 becomes "0000000042"; a value wider than the width is kept
        // whole.
        assert (i >= 0);
        StringBuilder buf = new StringBuilder(maxNbDigits);
        int nbDigits = nbDigits(i);
        while (nbDigits < maxNbDigits)
        {
            buf.append('0');
            nbDigits++;
        }
        buf.append(i);
        return buf.toString();
    }
    
    /**
     * Gets the number of digits of an integer
     * 
     * @param i
     *            long integer whose digits are counted
     * @return number of digits
     */
    private static int nbDigits(long i)
    {
        if (i == 0)
        {
            return 1;
        }
        // The floor of log10 plus one is the digit count: 999 gives 2, so 3, and 1000 gives 3, so
        // 4. A negative value counts its minus sign as one more.
        int digits = (int)Math.log10(Math.abs(i));
        if (i < 0)
        {
            digits++;
        }
        return digits + 1;
    }

    /**
     * Makes string left padded with a given char until a maximum length is reached.
     *
     * @param string the string that must be lpadded
     * @param len the final length of the string
     * @param pad the character used for padding the string
     * @return the padded string, or <code>null</code> if the string is <code>null</code>
     */
    public static String lpad(String string, int len, char pad)
    {
        if (string == null)
        {
            return string;
        }
        StringBuilder buf = new StringBuilder();
        int current = string.length();
        // A string already at or above len comes back with the same content, never truncated.
        while (current < len)
        {
            buf.append(pad);
            current++;
        }
        buf.append(string);
        return buf.toString();
    }

}
