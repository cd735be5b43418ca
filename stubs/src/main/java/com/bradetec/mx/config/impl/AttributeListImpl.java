/*
 * Stand-in for the config API's attribute list implementation (the maker's client library, which
 * can't be had): a list that knows its attribute description, whose items are described by the
 * description's one child.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class AttributeListImpl extends ArrayList implements IAttributeList
{
    private IAttributeDescription m_description;

    public AttributeListImpl()
    {
    }

    public AttributeListImpl(Collection values)
    {
        super(values);
    }

    void describe(IAttributeDescription description)
    {
        if (m_description == null)
        {
            m_description = description;
        }
    }

    public IAttributeDescription getAttributeDescription()
    {
        return m_description;
    }

    public Object getAttribute(int index)
    {
        return get(index);
    }

    public void addAttribute(Object value)
    {
        add(value);
    }

    public Object removeAttribute(int index)
    {
        return remove(index);
    }

    public void removeAttribute(Object value)
    {
        remove(value);
    }

    public IAttributeMap createAttributeMap(String name)
    {
        IAttributeDescription item = null;
        if (m_description != null)
        {
            Set names = m_description.getAttributeNames();
            item = names.size() == 1 ? m_description.getAttributeDescription(ConfigFactory.createConfigPath((String)names.iterator().next())) : null;
        }
        return new AttributeMapImpl(item);
    }

    public Object clone()
    {
        AttributeListImpl copy = (AttributeListImpl)super.clone();
        for (int i = 0; i < copy.size(); i++)
        {
            if (copy.get(i) instanceof AttributeMapImpl && !(copy.get(i) instanceof IConfigBean))
            {
                copy.set(i, ((AttributeMapImpl)copy.get(i)).clone());
            }
        }
        return copy;
    }
}
