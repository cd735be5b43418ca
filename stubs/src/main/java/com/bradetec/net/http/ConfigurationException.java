/*
 * Stand-in for the broker HTTP framework's configuration error (com.bradetec.net.http): names the
 * configuration key at fault, or none.
 */
package com.bradetec.net.http;

public class ConfigurationException extends Exception
{
    private final String m_configKey;

    public ConfigurationException(String message, String configKey)
    {
        super(message);
        m_configKey = configKey;
    }

    public String getConfigKey()
    {
        return m_configKey;
    }
}
