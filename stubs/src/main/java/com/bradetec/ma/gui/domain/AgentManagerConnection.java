/*
 * Stand-in for the management console's view of the domain's agent manager (the maker's console,
 * which can't be had). The agent manager names each running component "<domain>.<container>:ID=
 * <component>"; the stand-in finds a runtime id's configuration the way the agent manager knows
 * it: the container configured with that CONTAINER_NAME, and the configuration its component of
 * that name refers to.
 */
package com.bradetec.ma.gui.domain;

import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DSService;

import java.util.Map;

public class AgentManagerConnection
{
    private final DomainConnectionModel m_connection;

    AgentManagerConnection(DomainConnectionModel connection)
    {
        m_connection = connection;
    }

    /** The configuration path of the component (or container) with the runtime id, or null. */
    public String runtimeIDToConfigName(String runtimeId)
    {
        CanonicalName name = new CanonicalName(runtimeId);
        if (!m_connection.getDomainName().equals(name.getDomainName()))
        {
            return null;
        }
        IConfigServer server = m_connection.getConfigServer();
        try
        {
            for (String path : ((DSService)m_connection.getDirectoryService()).getStore().elementsBelow("/"))
            {
                IConfigBean bean = (IConfigBean)server.loadConfigElement(path);
                if (bean.getConfigType().getName().equals("MF_CONTAINER") && name.getContainerName().equals(bean.getAttribute("CONTAINER_NAME")))
                {
                    if (name.getComponentName() == null)
                    {
                        return path;
                    }
                    Object entry = ((Map)bean.getAttribute("COMPONENTS")) == null ? null : ((Map)bean.getAttribute("COMPONENTS")).get(name.getComponentName());
                    Object ref = entry instanceof IAttributeMap ? ((IAttributeMap)entry).getAttribute("CONFIG_REF") : null;
                    return ref instanceof IConfigBean ? ((IConfigBean)ref).getName() : null;
                }
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }

    /** Whether the component of the configuration is deployed and running: the console stand-in watches no running domain, so none is. */
    public boolean activeComponentExists(String configName)
    {
        return false;
    }
}
