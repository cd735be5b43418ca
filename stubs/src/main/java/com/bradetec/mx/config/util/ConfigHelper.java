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
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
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
}
