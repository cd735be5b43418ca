/*
 * Stand-in for the client runtime's authenticated user (progress.message.zclient): a user name
 * with its password.
 */
package progress.message.zclient;

public class ProgressPasswordUser
{
    private final String m_name;
    private final String m_password;

    public ProgressPasswordUser(String name, String password)
    {
        m_name = name;
        m_password = password;
    }

    public String getName()
    {
        return m_name;
    }

    public String getPassword()
    {
        return m_password;
    }
}
