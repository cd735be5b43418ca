/*
 * Reads and writes one fragment of a stored object inside a shared byte buffer. Each fragment has
 * a 2-byte total length and a flags byte (lead, last, not initialized), then, depending on the
 * flags, a 4-byte class type, an 8-byte next-fragment dbkey and an 8-byte total object size,
 * followed by data. createHeader writes the length, flags and class type. The constructor decodes
 * the flags and caches the header and data lengths, which the accessors use to locate fields and
 * data. The next dbkey and the object size are written through their own setters.
 */
package com.bradetec.storage.impl;

/**
 * <code>ObjectFragment</code>
 * 
 */
final class ObjectFragment
{
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final short FRAGMENT_SIZE_OFFSET         = 0;
    private static final short FLAGS_OFFSET                 = FRAGMENT_SIZE_OFFSET + 2;
    private static final short CLASS_TYPE_OFFSET            = FLAGS_OFFSET + 1;
    private static final short NEXT_FRAGMENT_OFFSET         = CLASS_TYPE_OFFSET + 4;
    private static final short TOTAL_OBJECT_SIZE_OFFSET     = NEXT_FRAGMENT_OFFSET + 8;

    private static final byte LEAD_FLAG = 1;
    private static final byte LAST_FLAG = 2;
    private static final byte NOT_INITIALIZED_FLAG = 4;

    /**
     * Largest header, 23 bytes: 2 length + 1 flags + 4 class type + 8 next dbkey + 8 total object
     * size, as used by a lead fragment that has followers.
     */
    static final short MAX_HEADER           = TOTAL_OBJECT_SIZE_OFFSET + 8;

    private byte[] m_buffer;
    private short      m_offset;
    private short      m_headerLength;
    private short      m_fragmentLength;
    private boolean  m_lead;
    private boolean  m_last;
    private boolean  m_notInitialized;

    ObjectFragment(byte[] buffer, short offset)
    {
        m_buffer = buffer;
        m_offset = offset;
        byte flags = m_buffer[m_offset + FLAGS_OFFSET];
        m_lead = ((flags & LEAD_FLAG) != 0);
        m_last = ((flags & LAST_FLAG) != 0);
        m_notInitialized = ((flags & NOT_INITIALIZED_FLAG) != 0);
        m_headerLength = calcHeaderLength(m_lead, m_last);
        // Data length is the stored total minus the header; e.g. a lead, non-last fragment with
        // total 100 has a 23-byte header and 77 data bytes.
        m_fragmentLength = (short)(getTotalFragmentLength() - m_headerLength);
    }

    private ObjectFragment()
    {
    }

    String toStringDEBUG(String title)
    {
        String debug = title + " ObjectFragment state START: " + LINE_SEPARATOR;
        debug += "m_offset " + m_offset + LINE_SEPARATOR;
        debug += "m_headerLength " + m_headerLength + LINE_SEPARATOR;
        debug += "m_fragmentLength " + m_fragmentLength + LINE_SEPARATOR;
        debug += "m_lead " + m_lead + LINE_SEPARATOR;
        debug += "m_last " + m_last + LINE_SEPARATOR;
        debug += "m_notInitialized " + m_notInitialized + LINE_SEPARATOR;
        debug += "ObjectFragment state END." + LINE_SEPARATOR + LINE_SEPARATOR;
        return debug;
    }

    /**
     * Copies only the decoded fields; the copy has no buffer, so only cached values such as those
     * printed by toStringDEBUG are usable from it.
     */
    ObjectFragment cloneDEBUG()
    {
        ObjectFragment newObject = new ObjectFragment();
        newObject.m_offset = m_offset;
        newObject.m_headerLength = m_headerLength;
        newObject.m_fragmentLength = m_fragmentLength;
        newObject.m_lead = m_lead;
        newObject.m_last = m_last;
        newObject.m_notInitialized = m_notInitialized;
        return newObject;
    }

    /**
     * Header size depends only on the flags: lead and last 7 (length, flags, class type); neither
     * 15 (class type slot reserved though unwritten, then next dbkey); lead only 23; last only 3
     * (length and flags).
     */
    static short calcHeaderLength(boolean lead, boolean last)
    {
        if (lead && last)
        {
            return NEXT_FRAGMENT_OFFSET;
        }
        else if (!last && !lead)
        {
            return TOTAL_OBJECT_SIZE_OFFSET;
        }
        else if (lead && !last)
        {
            return MAX_HEADER;
        }
        else if (!lead && last)
        {
            return CLASS_TYPE_OFFSET;
        }
        else
        {
            throw new Error();
        }
    }

    static void createHeader(byte[] buffer, short offset, short fragmentLength, 
                              int classType, boolean lead, boolean last, boolean notInitialized)
    {
        // fragmentLength is the total including the header, since it is what
        // getTotalFragmentLength later reads, so the whole fragment must fit in the buffer from
        // offset.
        if (offset + fragmentLength > buffer.length)
        {
            throw new ArrayIndexOutOfBoundsException("Sanity test for Sonic00039190 failed");
        }
        BitUtil.putShort(buffer, offset, fragmentLength);
        // The flag values are distinct bits, so adding them equals OR-ing them; a lead and last
        // fragment that is initialized gets 3.
        buffer[offset + FLAGS_OFFSET] = (byte) ((lead ? LEAD_FLAG : 0) + (last ? LAST_FLAG : 0) + (notInitialized ? NOT_INITIALIZED_FLAG : 0));
        // Non-lead fragments leave the class type bytes untouched; the next dbkey and object size
        // are not written here.
        if (lead)
        {
            BitUtil.putInt(buffer, offset + CLASS_TYPE_OFFSET, classType);
        }
    }

    void setInitialized()
    {
        // Clears the bit in the buffer only; the cached m_notInitialized keeps the value read at
        // construction.
        m_buffer[m_offset + FLAGS_OFFSET] &= (~NOT_INITIALIZED_FLAG);
    }

    boolean isLeadFragment()
    {
        return m_lead;
    }

    boolean notInitialized()
    {
        return m_notInitialized;
    }

    boolean isLastFragment()
    {
        return m_last;
    }

    short getTotalFragmentLength()
    {
        return BitUtil.getShort(m_buffer, m_offset);
    }

    short getFragmentLength()
    {
        return m_fragmentLength;
    }

    void setTotalFragmentLength(short totalFragmentLength)
    {
        BitUtil.putShort(m_buffer, m_offset, totalFragmentLength);
        m_fragmentLength = (short) (totalFragmentLength - m_headerLength);
    }

    short getFragmentHeaderLength()
    {
        return m_headerLength;
    }

    long getObjectLength()
    {
        if (!m_lead)
        {
            throw new Error("Not Lead");
        }
        
        // A single-fragment object (lead and last) stores no total size, so its data length is the
        // object length.
        if (!m_last)
        {
            return BitUtil.getLong(m_buffer, m_offset + TOTAL_OBJECT_SIZE_OFFSET);
        }
        else
        {
            return m_fragmentLength;
        }
    }

    void setObjectLength(long objectLength)
    {
        if (m_lead && !m_last)
        {
            BitUtil.putLong(m_buffer, m_offset + TOTAL_OBJECT_SIZE_OFFSET, objectLength);
        }
        else
        {
            throw new Error("setObjectLength can only be called on a lead of a multiple fragment object. ");
        }
    }

    long getNextFragmentDbkey()
    {
        if (m_last)
        {
            throw new Error("Last fragment");
        }

        return BitUtil.getLong(m_buffer, m_offset + NEXT_FRAGMENT_OFFSET);
    }

    void setNextFragmentDbkey(long dbkey)
    {
        if (m_last)
        {
            throw new Error("Last fragment");
        }
        
        BitUtil.putLong(m_buffer, m_offset + NEXT_FRAGMENT_OFFSET, dbkey);
    }

    int getClassType()
    {
        if (!m_lead)
        {
            throw new Error("Not lead fragment");
        }
        return BitUtil.getInt(m_buffer, m_offset + CLASS_TYPE_OFFSET);
    }

    void updateData (byte[] data, int dataOffset)
    {
        try
        {
            // Copies exactly m_fragmentLength bytes into the data area after the header; on
            // overrun the bounds are printed and the exception rethrown.
            System.arraycopy(data, dataOffset ,m_buffer, m_offset + m_headerLength, m_fragmentLength);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            System.out.println("ArrayIndexOutOfBoundsException at storage.impl.ObjectFragment:"
                               + " src.length " + data.length 
                               + " offset " + dataOffset
                               + " m_buffer.length " + m_buffer.length 
                               + " m_offset " + m_offset 
                               + " m_headerLength " + m_headerLength 
                               + " m_fragmentLength " + m_fragmentLength);
            throw e;
        }
    }

    int getData(byte[] buffer, int bufferOffset)
    {
        // Copies at most the room left in the caller's buffer, so data can be gathered fragment by
        // fragment; a zero or negative count means no bytes moved and is returned as is.
        int bytesToCopy = Storage.MIN((buffer.length - bufferOffset), m_fragmentLength);
        if (bytesToCopy > 0)
        {
            System.arraycopy(m_buffer, m_offset + m_headerLength, buffer, bufferOffset, bytesToCopy);
        }
        return bytesToCopy;
    }
}
