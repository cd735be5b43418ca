package com.bradetec.samples.pass.extAuthDomain.loginspi;

import com.bradetec.security.pass.client.ILogin;
import com.bradetec.security.pass.client.IPasswordUser;

/**
 * Login SPI named through setLoginSPI. It holds a user name and password and builds a credential
 * from whatever values were last set.
 */
public final class LoginSpiImpl implements ILogin
{
    private ILogin m_login;
    private String m_username;
    private String m_password;
    
    public LoginSpiImpl()
    {
      super();
      m_login = this;
    }
    
    // Return the credential built from the user name and password.
    public IPasswordUser getCredential()
    {
      // A new credential is built on each call. Either value is null if it was never set.
      return new PasswordUser(m_username, m_password);
    }
      
    // return "this".
    public ILogin getLoginSPI()
    {
      return m_login;
    }
      
    // set the password to the login.
    public void setPassword(String password)
    {
      m_password = password;
    }

    // Always accepts the login.
    public boolean login()
    {
      return true;
    }
    
    // Nothing to do on logout.
    public void logout()
    {
    }
      
    public void setUserName(String username)
    {
      m_username = username;
    }
};
