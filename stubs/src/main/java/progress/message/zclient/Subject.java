/*
 * Stand-in for the maker's message subject (a destination name) made from its UTF-8 bytes.
 */
package progress.message.zclient;

import java.nio.charset.StandardCharsets;

public final class Subject
{
    private final String m_name;

    private Subject(String name)
    {
        m_name = name;
    }

    public static Subject createFromBytes(byte[] bytes)
    {
        return (bytes == null) ? null : new Subject(new String(bytes, StandardCharsets.UTF_8));
    }

    public String getSubjectString()
    {
        return m_name;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
