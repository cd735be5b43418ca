/*
 * Stand-in for the config API's helper functions (the maker's client library, which can't be
 * had), written from their callers.
 */
package com.bradetec.mx.config.util;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigHelper
{
    private ConfigHelper()
    {
    }

    /**
     * The names of the elements in a folder, after the given first entry; just that entry when
     * the folder can't be listed.
     */
    public static String[] buildGroupNamesList(IConfigServer server, String folderPath, String firstEntry)
    {
        List<String> names = new ArrayList<>();
        names.add(firstEntry);
        try
        {
            for (Object entry : server.list(folderPath))
            {
                IElementIdentity id = (IElementIdentity)((Map)entry).get("_ELEMENT_IDENTITY");
                if (id != null)
                {
                    String[] parts = id.getNameComponents();
                    names.add(parts[parts.length - 1]);
                }
            }
        }
        catch (ConfigServiceException e)
        {
            // no such folder: only the first entry
        }
        return names.toArray(new String[0]);
    }

    /** True when no element in the folder has the given value at the attribute path. */
    public static boolean isAttrValueUniqueWithinFolder(IConfigServer server, String folderPath, IConfigPath attribute, String value)
        throws ConfigServiceException
    {
        for (Object entry : server.list(folderPath))
        {
            IElementIdentity id = (IElementIdentity)((Map)entry).get("_ELEMENT_IDENTITY");
            if (id != null)
            {
                IConfigBean bean = (IConfigBean)server.loadConfigElement(id.getName());
                if (value != null && value.equals(bean.getAttribute(attribute)))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /** Makes an empty map at the path (whose parents must exist) and returns it. */
    public static IAttributeMap createChild(IAttributeMap parent, IConfigPath path)
    {
        String[] names = path.getComponents();
        IAttributeMap map = parent;
        for (int i = 0; i < names.length - 1; i++)
        {
            map = (IAttributeMap)map.getAttribute(names[i]);
        }
        IAttributeMap child = map.createAttributeMap(names[names.length - 1]);
        map.put(names[names.length - 1], child);
        return child;
    }

    /** A new bean at the path with the meta attributes of its type and versions (a template when asked). */
    public static IConfigBean createBean(IConfigServer server, String path, String type, String configVersion, String productVersion,
                                         boolean template) throws ConfigServiceException
    {
        IConfigBean bean = server.createConfigBean(path, type, configVersion, template);
        HashMap meta = new HashMap();
        meta.put("TYPE", type);
        meta.put("CONFIG_VERSION", configVersion);
        meta.put("PRODUCT_VERSION", productVersion);
        if (template)
        {
            meta.put("TEMPLATE_TYPE", "prototype");
        }
        bean.setMetaAttributes(meta);
        return bean;
    }

    /**
     * A new instance of the template at the path: a copy of its attributes, with its meta
     * attributes marked TEMPLATE_TYPE "instance" and PROTOTYPE naming the template.
     */
    public static IConfigBean createInstanceBean(IConfigPrototype prototype, String path) throws ConfigServiceException
    {
        IConfigBean bean = prototype.getConfigServer().createConfigBean(path, prototype.getConfigType().getName(),
                                                                        prototype.getConfigType().getVersion(), false);
        for (Object e : ((Map)prototype.clone()).entrySet())
        {
            bean.put(((Map.Entry)e).getKey(), ((Map.Entry)e).getValue());
        }
        HashMap meta = prototype.getMetaAttributes();
        meta.put("TEMPLATE_TYPE", "instance");
        meta.put("PROTOTYPE", prototype.getName());
        bean.setMetaAttributes(meta);
        return bean;
    }

    /** The path of the name in the folder. */
    public static String buildPath(String folder, String name)
    {
        return folder.endsWith("/") ? folder + name : folder + "/" + name;
    }
}
