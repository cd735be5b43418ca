package com.bradetec.ws.security.wss4j;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.ws.security.WSPasswordCallback;

/**
 * Answers WSS4J's password callbacks with the credentials set on it: the password for the user
 * it was given (username token and signature), the key for key-name requests.
 */
public class SonicWSOutboundCallbackImpl implements SonicWSOutboundCallback
{
    private String m_username = null;
    private String m_password = null;
    private byte[] m_key = null;

    public void setPassword(String username, String password)
    {
        m_username = username;
        m_password = password;
    }

    public void setKey(byte[] key)
    {
        m_key = key;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
    {
        for (int i = 0; i < callbacks.length; i++)
        {
            if (!(callbacks[i] instanceof WSPasswordCallback))
                throw new UnsupportedCallbackException(callbacks[i]);
            WSPasswordCallback pwcb = (WSPasswordCallback)callbacks[i];
            if (pwcb.getUsage() == WSPasswordCallback.KEY_NAME)
                pwcb.setKey(m_key);
            else if (m_username != null && m_username.equals(pwcb.getIdentifer()))
                pwcb.setPassword(m_password);
        }
    }
}
