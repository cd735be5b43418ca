package com.bradetec.mq.gui.adminobjs;

/**
 * The stored connection factories, one row each: the lookup name (key) and the factory (value),
 * as StoreManager.list and getNames give them.
 */
public class ConnectionFactoryTable
{
    private final String[] m_keys;
    private final Object[] m_values;

    public ConnectionFactoryTable(String[] keys, Object[] values)
    {
        m_keys = keys;
        m_values = values;
    }

    public String getKey(int row)
    {
        return m_keys[row];
    }

    public Object getValue(int row)
    {
        return m_values[row];
    }
}
