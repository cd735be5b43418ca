package com.bradetec.samples.pass.loginSPI.jaas.impl;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers a JAAS login module's name and password callbacks with the user name and password it
 * was given, and keeps what it answered: getUsername and getPassword return the values handed to
 * the last name and password callbacks.
 */
public class SimpleCallbackHandler implements CallbackHandler {

    private String m_username;
    private char[] m_password;

    public SimpleCallbackHandler(String username, String password) {
        m_username = username;
        m_password = (password == null) ? null : password.toCharArray();
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback) {
                NameCallback nameCallback = (NameCallback) callbacks[i];
                // without a given user name the login module's default name is answered
                if (m_username == null) {
                    m_username = nameCallback.getDefaultName();
                }
                nameCallback.setName(m_username);
            } else if (callbacks[i] instanceof PasswordCallback) {
                ((PasswordCallback) callbacks[i]).setPassword(m_password);
            } else {
                throw new UnsupportedCallbackException(callbacks[i], "Unrecognized callback");
            }
        }
    }

    public String getUsername() {
        return m_username;
    }

    public char[] getPassword() {
        return m_password;
    }
}
