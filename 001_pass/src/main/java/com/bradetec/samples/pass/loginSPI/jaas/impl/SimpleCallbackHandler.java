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
 * Answers a JAAS login module's name and password callbacks for BasicLogin. The first attempt
 * gets the user name and password the handler was built with (without a user name, the login
 * module's default name); each later attempt (BasicLogin tries three times) asks for them on
 * standard input. getUsername and getPassword return the values handed to the last name and
 * password callbacks.
 */
public class SimpleCallbackHandler implements CallbackHandler
{
    private String m_username;
    private char[] m_password;
    private boolean m_asked;

    public SimpleCallbackHandler(String username, String password)
    {
        m_username = username;
        m_password = (password == null) ? null : password.toCharArray();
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
                NameCallback nameCallback = (NameCallback)callbacks[i];
                if (ask)
                    m_username = readLine(nameCallback.getPrompt());
                else if (m_username == null)
                    m_username = nameCallback.getDefaultName();
                nameCallback.setName(m_username);
            }
            else if (callbacks[i] instanceof PasswordCallback)
            {
                PasswordCallback passwordCallback = (PasswordCallback)callbacks[i];
                if (ask)
                {
                    String line = readLine(passwordCallback.getPrompt());
                    m_password = (line == null) ? null : line.toCharArray();
                }
                passwordCallback.setPassword(m_password);
            }
            else if (callbacks[i] instanceof TextOutputCallback)
            {
                System.out.println(((TextOutputCallback)callbacks[i]).getMessage());
            }
            else
            {
                throw new UnsupportedCallbackException(callbacks[i], "Unrecognized callback");
            }
        }
    }

    public String getUsername()
    {
        return m_username;
    }

    public char[] getPassword()
    {
        return m_password;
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
