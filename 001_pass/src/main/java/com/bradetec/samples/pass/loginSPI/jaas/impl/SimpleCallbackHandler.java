package com.bradetec.samples.pass.loginSPI.jaas.impl;

import java.io.IOException;
import java.io.InputStream;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers the JAAS login module's name and password callbacks for BasicLogin. The first attempt
 * gets the user name and password the handler was built with; each later attempt (BasicLogin
 * tries three times) asks for them on standard input. getUsername and getPassword report the
 * values last handed to the module.
 */
public class SimpleCallbackHandler implements CallbackHandler
{
    private String m_username;
    private String m_password;
    private boolean m_asked;

    public SimpleCallbackHandler(String username, String password)
    {
        m_username = username;
        m_password = password;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
    {
        // After the first attempt the given values were refused, so the user is asked.
        boolean ask = m_asked;
        m_asked = true;
        for (int i = 0; i < callbacks.length; i++)
        {
            if (callbacks[i] instanceof NameCallback)
            {
                NameCallback nc = (NameCallback)callbacks[i];
                if (ask || m_username == null)
                    m_username = readLine(nc.getPrompt());
                nc.setName(m_username);
            }
            else if (callbacks[i] instanceof PasswordCallback)
            {
                PasswordCallback pc = (PasswordCallback)callbacks[i];
                if (ask || m_password == null)
                    m_password = readLine(pc.getPrompt());
                pc.setPassword(m_password == null ? null : m_password.toCharArray());
            }
            else if (callbacks[i] instanceof TextOutputCallback)
            {
                System.out.println(((TextOutputCallback)callbacks[i]).getMessage());
            }
            else
            {
                throw new UnsupportedCallbackException(callbacks[i]);
            }
        }
    }

    public String getUsername()
    {
        return m_username;
    }

    public char[] getPassword()
    {
        return m_password == null ? null : m_password.toCharArray();
    }

    /**
     * Reads one line byte by byte, so that nothing after it is taken from standard input (the
     * samples read their messages from it). Null at end of input.
     */
    private static String readLine(String prompt) throws IOException
    {
        System.out.print(prompt);
        System.out.flush();
        InputStream in = System.in;
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
        {
            if (c != '\r')
                line.append((char)c);
        }
        return (c == -1 && line.length() == 0) ? null : line.toString();
    }
}
