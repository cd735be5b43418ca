/*
 * Stand-in for the management console's base of plug-in factories (the maker's console, which
 * can't be had), shared by the configuration and runtime bases. createPlugin calls newInstance and
 * then gives the plug-in the factory's attributes it lacks and the product version; a type with
 * child factories can have children (CHILD_BEARING) unless the factory or plug-in says otherwise.
 */
package com.bradetec.ma.plugin;

import java.util.Map;

public abstract class AbstractPluginFactory implements IPluginFactory
{
    private final PluginAttributes m_attributes = new PluginAttributes();

    public PluginAttributes getAttributes()
    {
        return m_attributes;
    }

    /** The factories of the types below this one; the console registers them too. */
    protected IPluginFactory[] createChildFactories()
    {
        return new IPluginFactory[0];
    }

    public IPlugin newInstance(IPluginContext context, String name, Map data) throws Exception
    {
        throw new UnsupportedOperationException("No plug-in of type " + m_attributes.getType());
    }

    public IPlugin createPlugin(IPluginContext context, String name, String productVersion, Map data) throws Exception
    {
        IPlugin plugin = newInstance(context, name, data);
        for (Object key : m_attributes.keySet())
        {
            plugin.getAttributes().putIfAbsent(key, m_attributes.get(key));
        }
        plugin.getAttributes().putIfAbsent("CHILD_BEARING", createChildFactories().length > 0);
        if (productVersion != null)
        {
            plugin.getAttributes().set("PRODUCT_VERSION", productVersion);
        }
        return plugin;
    }
}
