/*
 * Part of the directory-service stand-in: a file of the directory service's file system loaded
 * through the config API like an element (IConfigBeanFile), with no attributes.
 */
package com.bradetec.standin.ds;

import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBeanFile;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.impl.AttributeMapImpl;

final class DSFile extends AttributeMapImpl implements IConfigBeanFile
{
    private String m_name;
    private final DSConfigServer m_server;

    DSFile(String name, DSConfigServer server)
    {
        m_name = name;
        m_server = server;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public IConfigServer getConfigServer()
    {
        return m_server;
    }

    public byte[] getContents() throws ConfigServiceException
    {
        try
        {
            return m_server.getStore().readFile(m_name);
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("Can't read the file " + m_name, e);
        }
    }
}
