package com.bradetec.storage.impl;

/**
 * A dbkey names a slot on a page: the page number in the high bits, the slot in the low byte.
 * Page 0 is the master page, so no object has the dbkey 0.
 */
final class Dbkey
{
    static long createDbkey(long pageNumber, byte slot)
    {
        return (pageNumber << 8) | (slot & 0xFF);
    }

    static long getPageNumber(long dbkey)
    {
        return dbkey >>> 8;
    }

    static byte getSlot(long dbkey)
    {
        return (byte)dbkey;
    }
}
