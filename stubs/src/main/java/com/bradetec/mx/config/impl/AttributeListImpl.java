/*
 * Stand-in for the config API's attribute list implementation (the maker's client library, which
 * can't be had): a list that knows the description of its items in its bean's config type.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;

import java.util.ArrayList;
import java.util.Collection;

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

    public IAttributeDescription getAttributeDescription()
    {
        return m_description;
    }

    public void setAttributeDescription(IAttributeDescription description)
    {
        m_description = description;
    }

    public void addAttribute(Object value)
    {
        add(value);
    }

    /** A copy whose nested maps and lists are copies too; referenced beans stay shared. */
    public Object clone()
    {
        AttributeListImpl copy = (AttributeListImpl)super.clone();
        copy.replaceAll(AttributeMapImpl::copyValue);
        return copy;
    }
}
