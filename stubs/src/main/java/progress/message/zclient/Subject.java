/*
 * Stand-in for the client runtime's topic subject (progress.message.zclient).
 */
package progress.message.zclient;

public class Subject implements java.io.Serializable
{
    private final String m_subject;

    public Subject(String subject)
    {
        m_subject = subject;
    }

    public String getSubjectString()
    {
        return m_subject;
    }
}
