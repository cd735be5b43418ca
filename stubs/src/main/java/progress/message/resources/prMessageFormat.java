/*
 * Stand-in for the maker's message formatter (progress.message.resources): a bundle text with its
 * {0}, {1} markers filled in by argument position (java.text.MessageFormat).
 */
package progress.message.resources;

import java.text.MessageFormat;

public final class prMessageFormat
{
    private prMessageFormat()
    {
    }

    public static String format(String pattern, Object[] arguments)
    {
        return MessageFormat.format(pattern, arguments);
    }
}
