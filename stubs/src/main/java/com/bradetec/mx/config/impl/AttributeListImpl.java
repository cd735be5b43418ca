/*
 * Stand-in for the config API's attribute list implementation (the maker's client library, which
 * can't be had).
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.IAttributeList;

import java.util.ArrayList;
import java.util.Collection;

public class AttributeListImpl extends ArrayList implements IAttributeList
{
    public AttributeListImpl()
    {
    }

    public AttributeListImpl(Collection values)
    {
        super(values);
    }
}
