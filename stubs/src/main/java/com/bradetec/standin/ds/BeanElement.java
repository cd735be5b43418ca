/*
 * Part of the directory-service stand-in: a stored element (a config bean loaded through
 * DSConfigServer) as the management framework's element API shows it to triggers and components.
 * Nested maps are attribute sets, lists attribute lists, references to other elements References
 * by path; changes made through them change the bean, which doneUpdate hands back for storing.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaElement;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.Reference;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mx.config.IConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BeanElement implements IDirElement, IDeltaElement
{
    private final IConfigBean m_bean;

    public BeanElement(IConfigBean bean)
    {
        m_bean = bean;
    }

    public IConfigBean getBean()
    {
        return m_bean;
    }

    public IElementIdentity getIdentity()
    {
        return new ElementIdentity(m_bean.getName(), m_bean.getConfigType().getName(), m_bean.getConfigType().getVersion());
    }

    public IAttributeSet getAttributes()
    {
        return new Attributes(m_bean);
    }

    public IDeltaElement doneUpdate()
    {
        return this;
    }

    /** The value as the element API shows it. */
    static Object view(Object value)
    {
        if (value instanceof IConfigBean)
        {
            return new Reference(((IConfigBean)value).getName());
        }
        if (value instanceof Map)
        {
            return new Attributes((Map)value);
        }
        if (value instanceof List)
        {
            return new Items((List)value);
        }
        return value;
    }

    private static final class Attributes implements IAttributeSet
    {
        private final Map m_map;

        Attributes(Map map)
        {
            m_map = map;
        }

        public HashMap getAttributes()
        {
            HashMap attributes = new HashMap();
            for (Object e : m_map.entrySet())
            {
                attributes.put(((Map.Entry)e).getKey(), view(((Map.Entry)e).getValue()));
            }
            return attributes;
        }

        public Object getAttribute(String name)
        {
            return view(m_map.get(name));
        }

        public void deleteAttribute(String name)
        {
            m_map.remove(name);
        }
    }

    private static final class Items implements IAttributeList
    {
        private final List m_list;

        Items(List list)
        {
            m_list = list;
        }

        public int getCount()
        {
            return m_list.size();
        }

        public Object getItem(int index)
        {
            return view(m_list.get(index));
        }

        public ArrayList getItems()
        {
            ArrayList items = new ArrayList();
            for (Object item : m_list)
            {
                items.add(view(item));
            }
            return items;
        }

        public void deleteAttributeItem(int index)
        {
            m_list.remove(index);
        }
    }
}
