/*
 * Stand-in for the maker's X.500 name (its security library, which can't be had): a
 * distinguished name as written ("CN=alice, OU=Sales, O=Acme"), parsed by the JDK's LDAP name.
 */
package progress.message.security.cert;

import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class X500Name
{
    private final List<Rdn> m_rdns;

    public X500Name(String name)
    {
        try
        {
            m_rdns = new LdapName(name).getRdns();
        }
        catch (InvalidNameException e)
        {
            throw new IllegalArgumentException("Not a distinguished name: " + name, e);
        }
    }

    /** The value of the index-th name part in written order, counting from 1 (so 1 is the CN of "CN=alice, O=Acme"). */
    public String getRDN(int index)
    {
        return m_rdns.get(m_rdns.size() - index).getValue().toString();
    }
}
