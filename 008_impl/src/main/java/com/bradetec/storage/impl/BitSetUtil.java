package com.bradetec.storage.impl;

import java.util.Arrays;
import java.util.BitSet;

/**
 * A set of 128 bits kept on a page as two longs, bits 0 to 63 in the first.
 */
final class BitSetUtil
{
    private final BitSet m_bits;

    BitSetUtil(long[] words)
    {
        m_bits = BitSet.valueOf(words);
    }

    boolean get(int index)
    {
        return m_bits.get(index);
    }

    void set(int index)
    {
        m_bits.set(index);
    }

    void set(int index, boolean value)
    {
        m_bits.set(index, value);
    }

    int cardinality()
    {
        return m_bits.cardinality();
    }

    int nextClearBit(int fromIndex)
    {
        return m_bits.nextClearBit(fromIndex);
    }

    /**
     * Always two words, as the page stores them.
     */
    long[] getBitArray()
    {
        return Arrays.copyOf(m_bits.toLongArray(), 2);
    }

    public String toString()
    {
        return m_bits.toString() + System.getProperty("line.separator");
    }
}
