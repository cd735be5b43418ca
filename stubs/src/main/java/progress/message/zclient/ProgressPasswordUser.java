/*
 * Stand-in for the client runtime's authenticated user (progress.message.zclient): a user name
 * with its password, or (a broker's user) with the SHA-1 hash of its password.
 */
package progress.message.zclient;

public class ProgressPasswordUser
{
    private final String m_name;
    private final String m_password;
    private volatile byte[] m_passwordHash;

    public ProgressPasswordUser(String name, String password)
    {
        m_name = name;
        m_password = password;
    }

    public ProgressPasswordUser(String name, byte[] passwordHash)
    {
        this(name, (String)null);
        m_passwordHash = passwordHash;
    }

    public byte[] getPasswordHash()
    {
        return m_passwordHash;
    }

    public void setPasswordHash(byte[] passwordHash)
    {
        m_passwordHash = passwordHash;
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
