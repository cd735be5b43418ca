/*
 * Mutable package-private holder for one String. It starts as null unless a value is given to the
 * constructor, and setResult can replace it at any time.
 */
package com.bradetec.mq.components;

/**
 * utility class to hold a string.
 * 
 */
class StringHolder
{
    private String m_result = null;

    StringHolder()
    {
    }

    StringHolder( String result )
    {
        m_result = result;
    }

    String getResult()
    {
        return m_result;
    }

    void setResult( String s )
    {
        m_result = s;
    }
}
