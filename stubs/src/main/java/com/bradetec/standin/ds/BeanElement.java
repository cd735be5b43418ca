/*
 * Part of the directory-service stand-in: a stored element (a config bean loaded through
 * DSConfigServer) as the management framework's element API shows it to triggers and components.
 * Nested maps are attribute sets, lists attribute lists, references to other elements References
 * by path; changes made through them change the bean, which doneUpdate hands back for storing. An
 * element a component registered follows its changes (see ComponentConfiguration); each attribute
 * set knows where in which element it is, so handlers can be bound to it.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaElement;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.Reference;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mx.config.IConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BeanElement implements IDirElement, IDeltaElement
{
    private volatile IConfigBean m_bean;

    public BeanElement(IConfigBean bean)
    {
        m_bean = bean;
    }

    public IConfigBean getBean()
    {
        return m_bean;
    }

    void update(IConfigBean bean)
    {
        m_bean = bean;
    }

    public IElementIdentity getIdentity()
    {
        return new ElementIdentity(m_bean.getName(), m_bean.getConfigType().getName(), m_bean.getConfigType().getVersion());
    }

    public IAttributeSet getAttributes()
    {
        return new Attributes(m_bean, m_bean.getName(), Collections.<String>emptyList());
    }

    public IDeltaElement doneUpdate()
    {
        return this;
    }

    /** The attribute the name leads to, as the element API shows it (handlers bind to getAttributes()). */
    public Object getAttribute(AttributeName name)
    {
        return view(name.valueIn(m_bean), m_bean.getName(), Collections.<String>emptyList());
    }

    /** The value (at the path in the element) as the element API shows it. */
    static Object view(Object value, String element, List<String> path)
    {
        if (value instanceof IConfigBean)
        {
            return new Reference(((IConfigBean)value).getName());
        }
        if (value instanceof Map)
        {
            return new Attributes((Map)value, element, path);
        }
        if (value instanceof List)
        {
            return new Items((List)value, element, path);
        }
        return value;
    }

    static List<String> append(List<String> path, String name)
    {
        List<String> longer = new ArrayList<>(path);
        longer.add(name);
        return longer;
    }

    static final class Attributes implements IAttributeSet
    {
        private final Map m_map;
        final String m_element;
        final List<String> m_path;

        Attributes(Map map, String element, List<String> path)
        {
            m_map = map;
            m_element = element;
            m_path = path;
        }

        public HashMap getAttributes()
        {
            HashMap attributes = new HashMap();
            for (Object e : m_map.entrySet())
            {
                attributes.put(((Map.Entry)e).getKey(), view(((Map.Entry)e).getValue(), m_element, append(m_path, ((Map.Entry)e).getKey().toString())));
            }
            return attributes;
        }

        public Object getAttribute(String name)
        {
            return view(m_map.get(name), m_element, append(m_path, name));
        }

        public void deleteAttribute(String name)
        {
            m_map.remove(name);
        }
    }

    private static final class Items implements IAttributeList
    {
        private final List m_list;
        private final String m_element;
        private final List<String> m_path;

        Items(List list, String element, List<String> path)
        {
            m_list = list;
            m_element = element;
            m_path = path;
        }

        public int getCount()
        {
            return m_list.size();
        }

        public Object getItem(int index)
        {
            return view(m_list.get(index), m_element, append(m_path, String.valueOf(index)));
        }

        public ArrayList getItems()
        {
            ArrayList items = new ArrayList();
            for (int i = 0; i < m_list.size(); i++)
            {
                items.add(getItem(i));
            }
            return items;
        }

        public void deleteAttributeItem(int index)
        {
            m_list.remove(index);
        }
    }
}
