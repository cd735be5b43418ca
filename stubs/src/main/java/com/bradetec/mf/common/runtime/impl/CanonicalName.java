/*
 * Stand-in for the maker's canonical runtime name of a container or component:
 * "<domain>.<container>" or "<domain>.<container>:ID=<component>".
 */
package com.bradetec.mf.common.runtime.impl;

public final class CanonicalName
{
    private final String m_domain;
    private final String m_container;
    private final String m_component;

    public CanonicalName(String name)
    {
        int id = name.indexOf(":ID=");
        String container = id < 0 ? name : name.substring(0, id);
        int dot = container.indexOf('.');
        m_domain = dot < 0 ? null : container.substring(0, dot);
        m_container = container.substring(dot + 1);
        m_component = id < 0 ? null : name.substring(id + 4);
    }

    public String getDomainName()
    {
        return m_domain;
    }

    public String getContainerName()
    {
        return m_container;
    }

    /** The component's name, or null for a container's name. */
    public String getComponentName()
    {
        return m_component;
    }
}
