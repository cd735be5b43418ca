/*
 * Stand-in for the directory-service query's condition (the maker's library, which can't be
 * had): every expression must hold.
 */
package com.bradetec.mf.common.config.query;

import com.bradetec.mx.config.IAttributeMap;

public class Where
{
    private final BooleanExpression[] m_expressions;

    public Where(BooleanExpression[] expressions)
    {
        m_expressions = expressions;
    }

    public boolean matches(IAttributeMap bean)
    {
        for (BooleanExpression e : m_expressions)
        {
            if (!e.matches(bean))
            {
                return false;
            }
        }
        return true;
    }
}
