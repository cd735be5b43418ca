package com.bradetec.mq.gui.adminobjs;

import java.util.Hashtable;

/**
 * Rows of properties keyed by their label, such as CFPanel.getValues gives; a property a row does
 * not hold is null.
 */
public class PropTable
{
    private final Hashtable[] m_rows;

    public PropTable(Hashtable[] rows)
    {
        m_rows = rows;
    }

    public Object getValue(Object key, int row)
    {
        return m_rows[row].get(key);
    }
}
