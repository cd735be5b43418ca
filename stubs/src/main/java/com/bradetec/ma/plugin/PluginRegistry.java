/*
 * Stand-in for the management console's plug-in library (the maker's console, which can't be
 * had): every factory reachable from the root factories, keyed by type, config version and
 * product version; a child factory serves the product versions of its root unless it names its
 * own. For one key the first factory registered wins. It is also the configuration context and
 * the plug-in library. The configurations offered by New are the creatable types and, of each
 * root's own children, those that are no component (shared configurations such as policies) and
 * no setup type. The library's annotation provider (the console's annotation editor) serves every
 * configuration type.
 */
package com.bradetec.ma.plugin;

import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginRegistry implements IConfigContext, IPluginLibrary
{
    private final IConfigServer m_server;
    private final Map<String, IConfigPluginFactory> m_factories = new LinkedHashMap<>();
    private final Map<IPluginFactory, String> m_newable = new LinkedHashMap<>();
    private final Map<IPluginFactory, String> m_others = new LinkedHashMap<>();
    private final Map<IPluginFactory, String> m_shared = new LinkedHashMap<>();
    private List<String> m_setupTypes = new ArrayList<>();
    private final IAnnotationProvider m_annotations = new AnnotationEditor();

    public PluginRegistry(IConfigServer server)
    {
        m_server = server;
    }

    /** Registers a root factory and, recursively, the factories below it. */
    public void registerRoot(AbstractConfigPluginFactory root)
    {
        register(root, (Object[])root.getAttributes().get("PRODUCT_VERSIONS"), true, false);
    }

    private void register(IPluginFactory factory, Object[] productVersions, boolean root, boolean rootChild)
    {
        PluginAttributes a = factory.getAttributes();
        Object[] own = (Object[])a.get("PRODUCT_VERSIONS");
        Object[] versions = own != null ? own : productVersions;
        for (Object pVersion : versions)
        {
            m_factories.putIfAbsent(key(a.getType(), a.getConfigVersion(), (String)pVersion), (IConfigPluginFactory)factory);
        }
        if (!root && !Boolean.FALSE.equals(a.get("CREATABLE")))
        {
            m_newable.putIfAbsent(factory, (String)versions[0]);
        }
        else if (!root)
        {
            m_others.putIfAbsent(factory, (String)versions[0]);
            if (rootChild && !Boolean.TRUE.equals(a.get("COMPONENT")))
            {
                m_shared.putIfAbsent(factory, (String)versions[0]);
            }
        }
        if (factory instanceof AbstractConfigPluginFactory)
        {
            IPluginFactory[] children = ((AbstractConfigPluginFactory)factory).createChildFactories();
            for (IPluginFactory child : children == null ? new IPluginFactory[0] : children)
            {
                if (child != null)
                {
                    register(child, versions, false, root);
                }
            }
        }
    }

    private static String key(String type, String configVersion, String productVersion)
    {
        return type + "|" + configVersion + "|" + productVersion;
    }

    public IConfigPluginFactory getPluginFactory(String type, String configVersion, String productVersion)
    {
        return m_factories.get(key(type, configVersion, productVersion));
    }

    public IConfigPluginFactory getChildConfigPluginFactory(String type, String configVersion, String productVersion)
    {
        return getPluginFactory(type, configVersion, productVersion);
    }

    /** The annotation editor for configurations of the type. */
    public IAnnotationProvider getAnnotationProvider(String type, String configVersion, String productVersion)
    {
        return m_annotations;
    }

    public IConfigServer getConfigServer()
    {
        return m_server;
    }

    /**
     * Names the types the console makes although their factories are not creatable: the
     * configurations a domain's setup makes, which the console's New menu does not offer.
     */
    public void setSetupTypes(List<String> types)
    {
        m_setupTypes = types;
    }

    /** The factories of the setup types, each with its product version. */
    public Map<IPluginFactory, String> getSetupFactories()
    {
        Map<IPluginFactory, String> setup = new LinkedHashMap<>();
        for (Map.Entry<IPluginFactory, String> e : m_others.entrySet())
        {
            if (m_setupTypes.contains(e.getKey().getAttributes().getType()))
            {
                setup.put(e.getKey(), e.getValue());
            }
        }
        return setup;
    }

    /** The factories whose configurations can be made in a folder, each with its product version. */
    public Map<IPluginFactory, String> getCreatableFactories()
    {
        Map<IPluginFactory, String> creatable = new LinkedHashMap<>(m_newable);
        for (Map.Entry<IPluginFactory, String> e : m_shared.entrySet())
        {
            if (!m_setupTypes.contains(e.getKey().getAttributes().getType()))
            {
                creatable.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return creatable;
    }
}
