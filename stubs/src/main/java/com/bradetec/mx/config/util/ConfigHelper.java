/*
 * Stand-in for the config API's helper functions (the maker's client library, which can't be
 * had), written from their callers. Several take a collection attribute that is a map or a list:
 * a map's entries are iterated by key, a list's in order; a value added without a key gets a new
 * unique key (ConfigFactory.createGUID) in a map and goes to the end of a list.
 */
package com.bradetec.mx.config.util;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.impl.ConfigBeanImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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

    /** The child path name under the folder path, with one '/' between. */
    public static String buildPath(String path, String name)
    {
        return (path.endsWith("/") ? path : path + "/") + name;
    }

    /**
     * A new bean of the type at the path, with the type's defaults and the meta attributes TYPE,
     * CONFIG_VERSION, PRODUCT_VERSION (and TEMPLATE_TYPE "prototype" for a template).
     */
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

    /** A new instance of the template at the path: a copy of its attributes that names it as template. */
    public static IConfigBean createInstanceBean(IConfigPrototype prototype, String path) throws ConfigServiceException
    {
        return ((ConfigBeanImpl)prototype).createInstance(path);
    }

    /** True when the bean is an instance of the template. */
    public static boolean isInstanceOf(IConfigBean bean, IConfigBean template)
    {
        IConfigPrototype prototype = bean.getPrototype();
        return prototype != null && template != null && prototype.getName().equals(template.getName());
    }

    public static IConfigBean[] getBeanInstancesOf(IConfigPrototype prototype) throws ConfigServiceException
    {
        Collection instances = prototype.getPrototypeInstances();
        return (IConfigBean[])instances.toArray(new IConfigBean[0]);
    }

    /** Iterates a map's keys or a list's items (as they were when it began); getNextAttribute gives the values; remove() takes the last one out of the collection. */
    public static Iterator getAttributeIterator(Object collection)
    {
        if (collection instanceof Map)
        {
            return new SnapshotIterator(collection, new ArrayList(((Map)collection).keySet()));
        }
        return collection instanceof List ? new SnapshotIterator(collection, new ArrayList((List)collection)) : Collections.emptyIterator();
    }

    private static final class SnapshotIterator implements Iterator
    {
        private final Object m_collection;
        private final List m_items;
        private int m_next;
        private int m_removed;

        SnapshotIterator(Object collection, List items)
        {
            m_collection = collection;
            m_items = items;
        }

        public boolean hasNext()
        {
            return m_next < m_items.size();
        }

        public Object next()
        {
            return m_items.get(m_next++);
        }

        public void remove()
        {
            if (m_collection instanceof Map)
            {
                ((Map)m_collection).remove(m_items.get(m_next - 1));
            }
            else
            {
                ((List)m_collection).remove(m_next - 1 - m_removed++);
            }
        }
    }

    public static Object getNextAttribute(Object collection, Iterator iterator)
    {
        Object next = iterator.next();
        return collection instanceof Map ? ((Map)collection).get(next) : next;
    }

    /** The key (map) or index (list) of the value, or null. */
    public static Object getAttributeKey(Object collection, Object value)
    {
        if (collection instanceof Map)
        {
            for (Object e : ((Map)collection).entrySet())
            {
                if (Objects.equals(((Map.Entry)e).getValue(), value))
                {
                    return ((Map.Entry)e).getKey();
                }
            }
            return null;
        }
        int index = ((List)collection).indexOf(value);
        return index < 0 ? null : Integer.valueOf(index);
    }

    /** Sets the value under the key (map) or at the index (list); a null key adds it. */
    public static void setAttribute(Object collection, Object key, Object value)
    {
        if (collection instanceof Map)
        {
            ((Map)collection).put(key == null ? ConfigFactory.createGUID() : key, value);
        }
        else if (key == null)
        {
            ((List)collection).add(value);
        }
        else
        {
            ((List)collection).set(((Integer)key).intValue(), value);
        }
    }

    public static void addAttribute(Object collection, Object value)
    {
        setAttribute(collection, null, value);
    }

    /** Removes the value from the map or list. */
    public static void deleteAttribute(Object collection, Object value)
    {
        Object key = getAttributeKey(collection, value);
        if (collection instanceof Map)
        {
            ((Map)collection).remove(key);
        }
        else if (key != null)
        {
            ((List)collection).remove(((Integer)key).intValue());
        }
    }
}
