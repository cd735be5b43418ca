package com.bradetec.mq.components;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The authentication SPI of the broker's external authentication domain: its name, class, class
 * path and settings, as the change handlers last set them; the registrar initializes the SPI
 * from them.
 */
public class ExternalDomainAuthSPIConfig
{
    private String m_authSPIName;
    private String m_className;
    private ArrayList m_classpath;
    private HashMap m_attributeSettings;

    public String getAuthSPIName()
    {
        return m_authSPIName;
    }

    public void setAuthSPIName(String authSPIName)
    {
        m_authSPIName = authSPIName;
    }

    public String getClassName()
    {
        return m_className;
    }

    public void setClassName(String className)
    {
        m_className = className;
    }

    public ArrayList getClasspath()
    {
        return m_classpath;
    }

    public void setClasspath(ArrayList classpath)
    {
        m_classpath = classpath;
    }

    public HashMap getAttributeSettings()
    {
        return m_attributeSettings;
    }

    public void setAttributeSettings(HashMap attributeSettings)
    {
        m_attributeSettings = attributeSettings;
    }
}
