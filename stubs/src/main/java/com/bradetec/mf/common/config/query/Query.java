/*
 * Stand-in for the directory-service query (the maker's library, which can't be had): where to
 * look (From) and what must hold (Where). Evaluated by com.bradetec.standin.ds.DSConfigServer.
 */
package com.bradetec.mf.common.config.query;

public class Query
{
    private From m_from;
    private Where m_where;

    public Query setFrom(From from)
    {
        m_from = from;
        return this;
    }

    public Query setWhere(Where where)
    {
        m_where = where;
        return this;
    }

    public From getFrom()
    {
        return m_from;
    }

    public Where getWhere()
    {
        return m_where;
    }
}
