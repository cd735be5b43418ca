/*
 * Stand-in for the maker's broker security bean (progress.message.broker), which can't be had: the
 * broker's users (names with '.' as '$') and the SHA-1 hashes of their passwords, as the directory
 * service keeps them.
 */
package progress.message.broker;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import progress.message.zclient.ProgressPasswordUser;

public class SecurityBean
{
    private final Map<String, ProgressPasswordUser> m_users = new ConcurrentHashMap<>();
    private final Consumer<String> m_log;

    SecurityBean(Consumer<String> log)
    {
        m_log = log;
    }

    public void setUser(ProgressPasswordUser user) throws IOException
    {
        m_users.put(user.getName(), user);
        m_log.accept("User " + user.getName() + " set");
    }

    public void delUser(String name) throws IOException
    {
        if (m_users.remove(name) != null)
        {
            m_log.accept("User " + name + " removed");
        }
    }

    /** True when the user is known and the password's hash is the user's. */
    boolean authenticate(String name, String password) throws Exception
    {
        ProgressPasswordUser user = name == null ? null : m_users.get(name.replace('.', '$'));
        return user != null && password != null
            && Arrays.equals(user.getPasswordHash(), MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8)));
    }
}
