/*
 * Part of the domain stand-in (see Domain): a generic component (MF_GENERIC_COMPONENT). Starting
 * it loads the class its configuration names (CLASSNAME); a class that can't be loaded refuses
 * the start.
 */
package com.bradetec.standin.domain;

import com.bradetec.mx.config.IConfigBean;

interface GenericComponentMBean extends ComponentMBean
{
    @Managed(value = "The class the component runs.", attribute = true)
    String getClassname();
}

final class GenericComponent extends HostedComponent implements GenericComponentMBean
{
    GenericComponent(String id, IConfigBean config, ContainerLog log)
    {
        super(id, config, log);
    }

    public String getClassname()
    {
        return (String) m_config.get("CLASSNAME");
    }

    protected void onStart() throws Exception
    {
        if (getClassname() == null || getClassname().isEmpty())
        {
            throw new IllegalStateException("No class configured");
        }
        try
        {
            Class.forName(getClassname());
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException("Class " + getClassname() + " not found");
        }
    }
}
