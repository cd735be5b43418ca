/*
 * Stand-in for the directory-service query's type source (the maker's library, which can't be
 * had): every element of one config type.
 */
package com.bradetec.mf.common.config.query;

public class FromElementType extends From
{
    private final String m_type;

    public FromElementType(String type)
    {
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }
}
