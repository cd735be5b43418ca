/*
 * Stand-in for the broker's own key store (com.bradetec.security.cert): a key store file with the
 * broker's default signing alias, from system properties "broker.keystore",
 * "broker.keystore.password", "broker.keystore.alias" and "broker.keystore.keypassword" (defaults
 * to the store password). Null when no key store is configured.
 */
package com.bradetec.security.cert;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

public class BrokerKeyStore
{
    private final KeyStore m_keyStore;
    private final String m_alias;
    private final char[] m_keyPassword;

    private BrokerKeyStore(KeyStore keyStore, String alias, char[] keyPassword)
    {
        m_keyStore = keyStore;
        m_alias = alias;
        m_keyPassword = keyPassword;
    }

    public static BrokerKeyStore getInstance(String type)
    {
        String file = System.getProperty("broker.keystore");
        if (file == null)
            return null;
        String password = System.getProperty("broker.keystore.password", "");
        try (InputStream in = new FileInputStream(file))
        {
            KeyStore ks = KeyStore.getInstance(type);
            ks.load(in, password.toCharArray());
            return new BrokerKeyStore(ks, System.getProperty("broker.keystore.alias"),
                System.getProperty("broker.keystore.keypassword", password).toCharArray());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public KeyStore getKeyStore()
    {
        return m_keyStore;
    }

    public String getDefaultAlias()
    {
        return m_alias;
    }

    public char[] getDefaultKeyPassword()
    {
        return m_keyPassword;
    }
}
