/*
 * Stand-in for the config API's attribute error (the maker's client library, which can't be had):
 * an error key and its arguments; the message is the key's text from ConfigErrors.properties with
 * the arguments filled in.
 */
package com.bradetec.mx.config;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ConfigAttributeException extends ConfigServiceException
{
    private String m_errorKey;
    private final Object[] m_errorArgs;

    public ConfigAttributeException(String errorKey, Object[] errorArgs)
    {
        super(errorKey);
        m_errorKey = errorKey;
        m_errorArgs = errorArgs;
    }

    public String getErrorKey()
    {
        return m_errorKey;
    }

    public void setErrorKey(String errorKey)
    {
        m_errorKey = errorKey;
    }

    public Object[] getErrorArgs()
    {
        return m_errorArgs;
    }

    public String getMessage()
    {
        try
        {
            String text = ResourceBundle.getBundle("com.bradetec.mx.config.ConfigErrors").getString(m_errorKey);
            return MessageFormat.format(text, m_errorArgs);
        }
        catch (MissingResourceException e)
        {
            return m_errorKey + " " + Arrays.toString(m_errorArgs);
        }
    }
}
