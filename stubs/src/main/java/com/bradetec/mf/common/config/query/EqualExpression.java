/*
 * Stand-in for the directory-service query's equality (the maker's library, which can't be had):
 * the attribute's value, as text, equals the given text.
 */
package com.bradetec.mf.common.config.query;

import com.bradetec.mx.config.IAttributeMap;

public class EqualExpression extends BooleanExpression
{
    private final AttributeName m_attribute;
    private final String m_value;

    public EqualExpression(AttributeName attribute, String value)
    {
        m_attribute = attribute;
        m_value = value;
    }

    public boolean matches(IAttributeMap bean)
    {
        Object value = m_attribute.valueIn(bean);
        return value != null && value.toString().equals(m_value);
    }
}
