/*
 * Stand-in for the embedded object database's indexed persistent set (com.odi.util): a sorted
 * set whose primary index iterates it in order.
 */
package com.odi.util;

import java.util.Iterator;
import java.util.TreeSet;

public class OSTreeSet extends TreeSet
{
    public Iterator primaryIndexIterator()
    {
        return iterator();
    }
}
