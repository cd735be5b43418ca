/*
 * Holds a user name, a password and an optional group list as the credential that
 * LoginSpiImpl.getCredential builds from its stored name and password.
 */
package com.bradetec.samples.pass.extAuthDomain.loginspi;

import com.bradetec.security.pass.client.IPasswordUser;

public final class PasswordUser implements IPasswordUser 
{
    String m_userName;
    String m_password;
    String[] m_groups;
    
    /* default constructor */
    private PasswordUser()
    {
        super();
    }
    
    public PasswordUser(String uid, String pwd)
    {
       m_userName = uid;
       m_password = pwd;
    }  

    public byte[] getPassword()
    {
       byte[] result = null;
        
       if (m_password != null)
       {
          // Encodes with the platform default charset, so the bytes for non-ASCII passwords depend
          // on the platform. A null password gives null rather than an empty array.
          result = m_password.getBytes();
       }
        
       return result;
    }  

    public String[] getGroups()
    {
        return m_groups;
    }  

    public void setGroups(String[] groups)
    {
        m_groups = groups;
    }  

    public String getName()
    {
        return m_userName;
    }  
    
 
}
