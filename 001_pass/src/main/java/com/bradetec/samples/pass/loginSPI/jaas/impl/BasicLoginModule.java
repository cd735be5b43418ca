package com.bradetec.samples.pass.loginSPI.jaas.impl;

import com.bradetec.samples.pass.loginSPI.jaas.IConstant;
import com.sun.security.auth.UserPrincipal;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The JAAS login module of the configuration entry "BasicLogin" (BasicLogin.config): it accepts
 * the one sample user, IConstant.VALID_JAAS_USERNAME with IConstant.VALID_JAAS_PWD.
 */
public class BasicLoginModule implements LoginModule, IConstant
{
    private Subject m_subject;
    private CallbackHandler m_handler;
    private UserPrincipal m_principal;
    private String m_username;

    public void initialize(Subject subject, CallbackHandler handler, Map sharedState, Map options)
    {
        m_subject = subject;
        m_handler = handler;
    }

    public boolean login() throws LoginException
    {
        NameCallback name = new NameCallback("user name: ");
        PasswordCallback password = new PasswordCallback("password: ", false);
        try
        {
            m_handler.handle(new Callback[] {name, password});
        }
        catch (IOException | UnsupportedCallbackException e)
        {
            throw new LoginException(e.toString());
        }
        char[] given = password.getPassword();
        password.clearPassword();
        if (!VALID_JAAS_USERNAME.equals(name.getName()) || given == null || !VALID_JAAS_PWD.equals(new String(given)))
            throw new FailedLoginException("Wrong user name or password");
        m_username = name.getName();
        return true;
    }

    public boolean commit()
    {
        if (m_username == null)
            return false;
        m_principal = new UserPrincipal(m_username);
        m_subject.getPrincipals().add(m_principal);
        return true;
    }

    public boolean abort()
    {
        m_username = null;
        return true;
    }

    public boolean logout()
    {
        if (m_principal != null)
            m_subject.getPrincipals().remove(m_principal);
        m_principal = null;
        m_username = null;
        return true;
    }
}
