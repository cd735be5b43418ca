/*
 * Stand-in for the management console's runtime plug-in library (the maker's console, which can't
 * be had): every runtime factory reachable from the runtime root factories, keyed by type, config
 * version and product version (a child factory serves the product versions of its root); for one
 * key the first factory registered wins. It is the runtime context: the MBean server is the domain
 * connection's.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.domain.DomainConnectionModel;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RuntimeRegistry implements IRuntimeContext
{
    private final Map<String, IRuntimePluginFactory> m_factories = new LinkedHashMap<>();
    private final List<AbstractRuntimePluginFactory> m_roots = new ArrayList<>();
    private DomainConnectionModel m_connection;

    /** Registers a runtime root factory and, recursively, the factories below it. */
    public void registerRoot(AbstractRuntimePluginFactory root)
    {
        m_roots.add(root);
        register(root, (Object[])root.getAttributes().get("PRODUCT_VERSIONS"));
    }

    private void register(IPluginFactory factory, Object[] productVersions)
    {
        PluginAttributes a = factory.getAttributes();
        Object[] own = (Object[])a.get("PRODUCT_VERSIONS");
        Object[] versions = own != null ? own : productVersions;
        for (Object pVersion : versions)
        {
            m_factories.putIfAbsent(a.getType() + "|" + a.getConfigVersion() + "|" + pVersion, (IRuntimePluginFactory)factory);
        }
        if (factory instanceof AbstractRuntimePluginFactory)
        {
            IPluginFactory[] children = ((AbstractRuntimePluginFactory)factory).createChildFactories();
            for (IPluginFactory child : children == null ? new IPluginFactory[0] : children)
            {
                if (child != null)
                {
                    register(child, versions);
                }
            }
        }
    }

    public boolean hasRoots()
    {
        return !m_roots.isEmpty();
    }

    public IRuntimePluginFactory getPluginFactory(String type, String configVersion, String productVersion)
    {
        return m_factories.get(type + "|" + configVersion + "|" + productVersion);
    }

    /** Whether the factory of the type makes nodes of the runtime tree's folders (RUNTIME_ROOT). */
    public boolean isRuntimeRoot(String type, String configVersion, String productVersion)
    {
        IRuntimePluginFactory factory = getPluginFactory(type, configVersion, productVersion);
        return factory != null && Boolean.TRUE.equals(factory.getAttributes().get("RUNTIME_ROOT"));
    }

    public void setConnection(DomainConnectionModel connection)
    {
        m_connection = connection;
    }

    public IRemoteMBeanServer getMBeanServer()
    {
        return m_connection == null ? null : m_connection.getMBeanServer();
    }
}
