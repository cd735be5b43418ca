package com.bradetec.storage.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Page layout, relative to the start offset:
 *   flag byte, transaction number (long), slot bits (2 longs),
 *   pending delete bits (2 longs), 127 object pointers (shorts), then the objects.
 */
final class ObjectsBuffer
{
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");  // for debug output

    // max number of slots on all pages is 127
    private static final short NUM_SLOTS = 127;

    // special debugging stuff
    private static final boolean CHECK_INTEGRITY = false;
    private static final boolean  DEBUG = false;
    private static final byte NEEDS_REORG_FLAG = 0x1;


    // order is important here -- defined in ondisk format
    private static final short FLAG_OFFSET = 0; // type byte
    private static final short TRANSACTION_NUM_OFFSET = 1; // type long
    /**
     * Two 64-bit words give 128 bits, enough for the 127 slots.
     */
    private static final short SLOTS_OFFSET = 9;  // holds 2 longs, 128 bits
    private static final short SLOTS_PENDING_DELETE_OFFSET = 25;  // holds 2 longs, 128 bits
    /**
     * 127 pointers of 2 bytes take 254 bytes, so objects start at 41 + 254 = 295.
     */
    private static final short OBJECT_POINTERS_OFFSET = 41;       // starts at byte 41, and holds upto 127 shorts 

    //  objects start right after the pointer array, which ends at byte 294
    private static final short OBJECTS_OFFSET = OBJECT_POINTERS_OFFSET + ((short)NUM_SLOTS)*2;  




    private byte[] m_buffer;    // pointer to the object data. It is owned by the caller

    //  keep track of where the objects buffer starts
    //   Warning !! m_total_available IS NOT THE SPACE AVAILABLE!! DOES NOT TAKE INTO CONSIDERATION OVERHEADS
    private short m_total_available;                          // The total number of bytes available in the buffer -- not minus stuff, dumb name

    private short m_offset_start;                             // starting offset of the storage area


    /**
     * Absolute indexes into m_buffer: the layout constants plus m_offset_start.
     */
    private short m_flags_offset;
    private short m_transaction_num_offset;
    private short m_slots_offset;
    private short m_slots_pending_delete_offset;
    private short m_objects_pointers_offset;
    private short m_objects_offset;              // not absolute since m_offset_start is involved


    private boolean m_blobObjects;               // because then we don't have to really delete until reorg

    private long m_transactionNum;                            // this page's transaction number
    private long m_pageNum;                                   // page number.  

    private Logger m_logger;                                   // a reference to the file logger
 
    private BitSetUtil m_slots;                                    // this object is pseudo updated when getting/setting the slots on the buffer

    private BitSetUtil m_slots_pending_delete;
    private short[] m_objectOffsets;                          // updated just like the above
    /**
     * One entry per set slot bit, pending delete included, in ascending offset order.
     */
    private ArrayList m_sortedOffsets;                        // a sorted copy of m_objectOffsets 
    /**
     * Sum of total fragment lengths, headers included, over slots not pending delete.
     */
    private short m_spaceUsed;





    // write once objects
    RecentTransactionNote m_transactionNote;
    /**
     * Created once in the constructor and reinitialized before every write.
     */
    DeleteNote m_deleteNote;
    DeleteBlobNote m_deleteBlobNote;
    CreateNote m_createNote;
    ReplaceNote m_replaceNote;


    void setBlobObjectsFlag(boolean flag)
    {
        m_blobObjects = flag;
    }


    private void calcOffsets()
    {
        m_flags_offset = (short)(m_offset_start + FLAG_OFFSET);
        m_transaction_num_offset = (short)(m_offset_start + TRANSACTION_NUM_OFFSET);
        m_slots_offset = (short)(m_offset_start + SLOTS_OFFSET);
        m_slots_pending_delete_offset = (short)(m_offset_start + SLOTS_PENDING_DELETE_OFFSET);
        m_objects_pointers_offset = (short)(m_offset_start + OBJECT_POINTERS_OFFSET); 
        m_objects_offset = (short)(m_offset_start + OBJECTS_OFFSET);
    }



    // pass low word first and high word second
    private void storeSlotBits(long w1, long w2)
    {
        // Low word in the first 8 bytes, high word in the next 8; retrieveSlotBits reads them back
        // in the same order.
        BitUtil.putLong(m_buffer, m_slots_offset, w1);
        BitUtil.putLong(m_buffer, m_slots_offset+8, w2);
    }

    //  controls blob deletes
    private void storeSlotPendingDeleteBits(long w1, long w2)
    {
        BitUtil.putLong(m_buffer, m_slots_pending_delete_offset, w1);
        BitUtil.putLong(m_buffer, m_slots_pending_delete_offset+8, w2);
    }


    private void storeSlotBits()
    {
        long a[] = m_slots.getBitArray();
        storeSlotBits(a[0], a[1]);
    }

    //  for blob objects
    private void storeSlotPendingDeleteBits()
    {
        long a[] = m_slots_pending_delete.getBitArray();
        storeSlotPendingDeleteBits(a[0], a[1]);
    }


    void retrieveSlotBits()
    {
        long long_array[] = new long[2];
        long_array[0] = BitUtil.getLong(m_buffer, m_slots_offset);
        long_array[1] = BitUtil.getLong(m_buffer, m_slots_offset + 8);

        m_slots = new BitSetUtil(long_array);
    }


    //  For blob objects
    void retrieveSlotPendingDeleteBits()
    {
        long long_array[] = new long[2];
        long_array[0] = BitUtil.getLong(m_buffer, m_slots_pending_delete_offset);
        long_array[1] = BitUtil.getLong(m_buffer, m_slots_pending_delete_offset + 8);

        m_slots_pending_delete = new BitSetUtil(long_array);
    }





    /**
     * Only bit 0x1 of the flag byte changes; other bits are kept.
     */
    private void setNeedsReorg(boolean flag)
    {
        if (flag)
            m_buffer[m_flags_offset] |= NEEDS_REORG_FLAG;
        else
            m_buffer[m_flags_offset] &= ~NEEDS_REORG_FLAG;
    }

    /**
     * True only when this page's transaction number is below the given one; equal numbers give
     * false.
     */
    boolean canReorg(long transaction_num)
    {
        if (m_transactionNum < transaction_num)
        {
            return true;
        }
        else 
        {
            return false;
        }
    }




    boolean getNeedsReorg()
    {
        return ((m_buffer[m_flags_offset] & NEEDS_REORG_FLAG) != 0);
    }





    //  init slots to 0, offsets to 0, and make sure flag is not set
    private void initValues()
    {
        // Only the header is cleared; object bytes are left, and with every slot bit at 0 none of
        // them can be reached.
        m_buffer[m_flags_offset] = 0;
   
        BitUtil.putLong(m_buffer, m_transaction_num_offset, 0);

        storeSlotBits(0,0);
        storeSlotPendingDeleteBits(0,0);

        for (int i = 0; i < NUM_SLOTS; i++)
        {
            BitUtil.putShort(m_buffer, m_objects_pointers_offset + 2*i, (short)0);
        }
    }




    //  run through list of slots pending deleted and call delete
    void  doReorg() throws IOException
    {
        //  calling delete shrinks the size of the m_sortedOffsets list.
        int numUsedSlots = getNumUsedSlots(true);

        //  go backwards through the slots and delete each on 
        //  such that there is no need to keep re- reordering the m_sortedOffsets stuff
        for (int i = numUsedSlots -1 ; i >= 0; --i)
        {
            // Going from the highest offset down, each removal shifts only fragments already
            // handled and drops entries at or after i from m_sortedOffsets, so the indexes still
            // to visit stay valid; a forward loop would skip entries. Slots no longer pending
            // delete are passed over by delete itself.
            byte slot = ((ObjectOffset)m_sortedOffsets.get(i)).m_slotNum;

            //  delete the object and don't write the note, and don't check for pending stuff
            delete(slot, false, true);
        }

        setNeedsReorg(false);
    }


    // sums the lengths of all fragments that are not pending delete
    short calculateSpaceUsed()
    {
        int numUsedSlots = getNumUsedSlots(true);         // get all the slots

        short used_space = 0;

        for (int i = 0; i < numUsedSlots; i++)
        {
            byte slotNum = ((ObjectOffset)m_sortedOffsets.get(i)).m_slotNum;

            // Pending slots are skipped both because their space is not counted and because
            // getObjectFragment returns null for them.
            if (! m_slots_pending_delete.get(slotNum))
                used_space += this.getObjectFragment(slotNum).getTotalFragmentLength();
        }

        return used_space;
    }


    private String objLengthsString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(" LENGTHS START ").append(LINE_SEPARATOR);

        int numUsedSlots = getNumUsedSlots(true);         // get all the slots

        for (int i = 0; i < numUsedSlots; i++)
        {
            byte slotNum = ((ObjectOffset)m_sortedOffsets.get(i)).m_slotNum;
    
            ObjectFragment objectFragment = new ObjectFragment(m_buffer, ((ObjectOffset)m_sortedOffsets.get(i)).m_offset);     

            sb.append(i).append("{slot ").append(slotNum).append("} = ").append(objectFragment.getTotalFragmentLength()).append(LINE_SEPARATOR);
        }

        sb.append(" LENGTHS END").append(LINE_SEPARATOR);

        return sb.toString();
    }



    private String toStringDEBUG(short newLength, short lastSlot, short lastOffset, short newOffset)
    {
        String toReturn = "ObjectsBuffer state START: " + LINE_SEPARATOR;

        toReturn += ("m_pageNum " + m_pageNum) + LINE_SEPARATOR;
        toReturn += ("m_transactionNum " + m_transactionNum) + LINE_SEPARATOR;
        toReturn += ("getNeedsReorg() " + this.getNeedsReorg())+ LINE_SEPARATOR;
        toReturn += ("getFreeSpace() " + this.getFreeSpace())+ LINE_SEPARATOR;
        toReturn += ("m_spaceUsed " + m_spaceUsed)+ LINE_SEPARATOR;

        toReturn += ("m_slots_pending_delete.cardinality() " + m_slots_pending_delete.cardinality())+ LINE_SEPARATOR;

 
        toReturn += ("numUsedSlots " + this.getNumUsedSlots(true)) + LINE_SEPARATOR;
        toReturn += ("m_sortedOffsets.size() " + m_sortedOffsets.size()) + LINE_SEPARATOR;
      
        toReturn += ("new fragmentSize " + newLength) + LINE_SEPARATOR;

        toReturn += ("lastSlot: ") + lastSlot + LINE_SEPARATOR;
        toReturn += ("lastFragStart: ") + lastOffset + LINE_SEPARATOR;
        toReturn += ("newFragmentStart: ") + newOffset + LINE_SEPARATOR;
        
      
        toReturn += "ObjectsBuffer state END." + LINE_SEPARATOR;

        return toReturn;
    }



    String toStringDEBUG(String desc)
    {
        StringBuffer sb = new StringBuffer();

        sb.append(("ObjectsBuffer state START " + desc + ": ")) .append(LINE_SEPARATOR);
        sb.append(("m_pageNum " + m_pageNum)).append(LINE_SEPARATOR);
        sb.append(("m_transactionNum " + m_transactionNum)).append(LINE_SEPARATOR);
        sb.append(("getNeedsReorg() " + this.getNeedsReorg())).append(LINE_SEPARATOR);
        sb.append(("getFreeSpace() " + this.getFreeSpace())).append(LINE_SEPARATOR);
        sb.append(("m_spaceUsed " + m_spaceUsed)).append(LINE_SEPARATOR);
        sb.append(("m_total_available " + m_total_available)).append(LINE_SEPARATOR);
        sb.append(("m_offset_start " + m_offset_start)).append(LINE_SEPARATOR);
                      
        if (m_sortedOffsets != null)
        {
            sb.append(ObjectOffset.sortedOffsetsToString(m_sortedOffsets)).append(LINE_SEPARATOR);
            sb.append(objLengthsString()).append(LINE_SEPARATOR);
        }
      
        if (m_slots_pending_delete != null)
            sb.append("m_slots_pending_delete START").append(LINE_SEPARATOR).append(m_slots_pending_delete.toString()).append("m_slots_pending_delete END").append(LINE_SEPARATOR);
       
        if (m_slots != null)
            sb.append("m_slots START").append(LINE_SEPARATOR).append(m_slots.toString()).append("m_slots END").append(LINE_SEPARATOR);
        
        sb.append("ObjectsBuffer state END.").append(LINE_SEPARATOR).append(LINE_SEPARATOR);

        return sb.toString();
    }



    /**
     * Shares the buffer, sorted list and bit sets with this object rather than copying them;
     * offsets other than the flag offset stay 0.
     */
    ObjectsBuffer cloneDEBUG()
    {
         ObjectsBuffer other = new ObjectsBuffer();

         other.m_flags_offset = m_flags_offset;
         other.m_buffer = m_buffer;
         other.m_pageNum =  m_pageNum;
         other.m_spaceUsed = m_spaceUsed;
         other.m_total_available = m_total_available;
         other.m_offset_start = m_offset_start;
  

         other.m_sortedOffsets = m_sortedOffsets ;
         other.m_slots = m_slots;
         other.m_slots_pending_delete = m_slots_pending_delete;

         return other;
    }


    static String getThrowableStackDEBUG(Throwable t)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintWriter            pw = new PrintWriter(os);
        t.printStackTrace(pw);
        // Closing the writer flushes it into os before toString.
        pw.close();
        return os.toString();
    }



    /**
     * Invariants checked: pending bits imply the reorg flag, one sorted entry per set slot bit,
     * the first fragment at m_objects_offset, and each later one starting exactly where the
     * previous ends.
     */
    private void checkIntegrityDEBUG()
    {
        //   just serious debug stuff -- checks against the actual memory

        //  check for invalid state of needs REorg flag.
        if (this.getNeedsReorg() == false && m_slots_pending_delete.cardinality() > 0)
        {
            throw new Error("getNeedsReorg() is false but there are pending deletes");
        }

        int numUsedSlots = getNumUsedSlots(true);         // get all the slots

        if (numUsedSlots != m_sortedOffsets.size())
            throw new Error("checkIntegrity ");

        short[] lengths = new short[numUsedSlots];
        
        for (int i = 0; i < numUsedSlots; i++)
        {
            byte slotNum = ((ObjectOffset)m_sortedOffsets.get(i)).m_slotNum;

            if (m_objectOffsets[slotNum] != ((ObjectOffset)m_sortedOffsets.get(i)).m_offset)
                throw new Error("checkIntegrity ");
    
            ObjectFragment objectFragment = new ObjectFragment(m_buffer, ((ObjectOffset)m_sortedOffsets.get(i)).m_offset);     

            lengths[i] = objectFragment.getTotalFragmentLength();
        }

        for (int i = 0; i < numUsedSlots; i++)
        {
            //  see if we're starting the first object's offset at the beginning of the object, not the end of
            //  free space.

            if (i == 0)
            {
                if (((ObjectOffset)m_sortedOffsets.get(i)).m_offset != m_objects_offset)
                    throw new Error("checkIntegrity ");
            }
            else
            {
                if (((ObjectOffset)m_sortedOffsets.get(i)).m_offset != ((ObjectOffset)m_sortedOffsets.get(i-1)).m_offset + lengths[i-1])
                    throw new Error("checkIntegrity ");
            }
        }
      
        checkMemoryIntegrityDEBUG();     // check for consistency
    }


    //  compares the in-memory state with what is stored in the buffer
    private void checkMemoryIntegrityDEBUG()
    {
        long transaction_num = BitUtil.getLong(m_buffer, m_transaction_num_offset);


        long slots[] = new long[2];
        slots[0] = BitUtil.getLong(m_buffer, m_slots_offset);
        slots[1] = BitUtil.getLong(m_buffer, m_slots_offset+8);

        BitSetUtil slotSet = new BitSetUtil(slots);

        short[] objectOffsets = new short[NUM_SLOTS];

        for (int i = 0; i < NUM_SLOTS; i++)
        {
            objectOffsets[i] = BitUtil.getShort(m_buffer, m_objects_pointers_offset + 2*i);
        }

        ObjectOffset[] objectArray = new ObjectOffset[slotSet.cardinality()];
        int index = 0;

        for (int i = 0; i < NUM_SLOTS; i++)
        {
            if (slotSet.get(i))
            {
                objectArray[index++] = new ObjectOffset((byte)i, objectOffsets[i]);
            }
        }
        Arrays.sort(objectArray);
        ArrayList sortedOffsets = new ArrayList(objectArray.length);

        for (int i =0 ; i < objectArray.length; i++)
            sortedOffsets.add(objectArray[i]);

        if (getNumUsedSlots(true) != slotSet.cardinality())
            throw new Error("checkIntegrity ");

        if (transaction_num != m_transactionNum)
            throw new Error("checkIntegrity ");

        for (int i = 0; i < NUM_SLOTS; i++)
            if (objectOffsets[i] != m_objectOffsets[i])
                throw new Error("checkIntegrity ");


        if (m_sortedOffsets.size() != sortedOffsets.size())
            throw new Error("checkIntegrity ");

        int numUsedSlots = getNumUsedSlots(true);

        for (int i = 0; i < numUsedSlots; i++)
        if (((ObjectOffset)m_sortedOffsets.get(i)).m_offset != ((ObjectOffset)sortedOffsets.get(i)).m_offset)
        {
            throw new Error("checkIntegrity ");
        }
    }


    //  call this to get the array stored in the buffer copied to the memory
    //  for storage of retrieval of free space
    private void updateMemory()
    {
        // get the transaction num
        this.m_transactionNum = BitUtil.getLong(this.m_buffer, this.m_transaction_num_offset);

        // Slot bits must be loaded before getNumUsedSlots sizes the array below, and pending bits
        // before calculateSpaceUsed runs.
        this.retrieveSlotBits();        // get bit slots


        this.retrieveSlotPendingDeleteBits();

        //  update object offsets
        m_objectOffsets = new short[NUM_SLOTS];

        for (int i = 0; i < NUM_SLOTS; i++)
           m_objectOffsets[i] = BitUtil.getShort(m_buffer, m_objects_pointers_offset + 2*i);


        //  have array to copy to list
        ObjectOffset[] objectArray = new ObjectOffset[getNumUsedSlots(true)];
        int index = 0;

        for (int i = 0; i < NUM_SLOTS; i++)
        {
            if (m_slots.get(i))
            {
                objectArray[index++] = new ObjectOffset((byte)i, m_objectOffsets[i]);
            }
        }

        // sort by offsets, not by slot #'s
        Arrays.sort(objectArray);

        
        // Index order matches placement on the page, which allocate, shiftFollowers and doReorg
        // rely on.
        m_sortedOffsets = new ArrayList(objectArray.length);

        for (int i = 0; i < objectArray.length; i++)
            m_sortedOffsets.add(objectArray[i]);


        m_spaceUsed = this.calculateSpaceUsed();
   

    }

    // moves all fragments that follow the given slot by moveOffset bytes
    // (back for a removal or shrink, forward for a grow)
    private byte shiftFollowers(byte slotNum, short moveOffset)
    {
        // figure out where to start moving things, starting next to the given slot
        //
        byte remove_location = ObjectOffset.findSlot(m_sortedOffsets, slotNum);

        // we don't need to shift anything if the slot is the last one
        if (remove_location+1 >= m_sortedOffsets.size())
            return remove_location;

        // to adjust the offsets of all that follow
        short oldOffset = ((ObjectOffset)m_sortedOffsets.get(remove_location+1)).m_offset;
        short newOffset = (short)(oldOffset+moveOffset);  // we are moving back or forward

        //  how much do we need to copy: up to the end of the last fragment
        byte lastSlot = ((ObjectOffset)m_sortedOffsets.get(m_sortedOffsets.size()-1)).m_slotNum;

        short lastSlotOffset = m_objectOffsets[lastSlot];

        ObjectFragment objectFragment = new ObjectFragment(m_buffer, lastSlotOffset);

        // get the offset + frag length - 1
        short endOffset = (short)(lastSlotOffset + objectFragment.getTotalFragmentLength()-1);

        //  length of the bytes we're copying
        short copyLength = (short)(endOffset - oldOffset + 1);

        // Fragments are packed end to end, so one copy moves every follower. The ranges overlap,
        // and System.arraycopy copies as if through a temporary array, so either direction works.
        // Example: followers from 400 to the end of a 50-byte fragment at 500 give endOffset 549
        // and copyLength 150; a moveOffset of -30 lands them at 370.
        System.arraycopy(m_buffer, oldOffset, m_buffer, newOffset, copyLength);

        // fix offsets of objects that follow the object that is moved
        for (int i = remove_location+1; i < m_sortedOffsets.size(); i++)
        {
            // Every follower moves by the same amount, so m_sortedOffsets stays in offset order.
            // The offset lives in three places that must agree: m_objectOffsets, the sorted list
            // and the pointer on the page.
            byte slotNum_i = ((ObjectOffset)m_sortedOffsets.get(i)).m_slotNum;
            
            //   add move offset 
            short newPos = (short)(((ObjectOffset)m_sortedOffsets.get(i)).m_offset + moveOffset);

            m_objectOffsets[slotNum_i] = newPos;
            ((ObjectOffset)m_sortedOffsets.get(i)).m_offset = newPos;

            BitUtil.putShort(m_buffer, m_objects_pointers_offset + 2*slotNum_i, newPos);

        }

        // let the caller remove it from the list of sorted slots
        // by passing the position of the given slot
        return remove_location;
    }








    // this makes an empty buffer
    private ObjectsBuffer()
    {
    }


    /**
     * The caller owns buffer; this object reads and writes it in place from offset_start. With
     * initialize true the header is zeroed first; otherwise state is read from what the page
     * already holds.
     */
    ObjectsBuffer(byte[] buffer, long pageNum, short offset_start, short total_available, Logger logger, boolean blobObjects, boolean initialize)
    {
        m_buffer = buffer;
        m_pageNum = pageNum;
        m_total_available = total_available;
        m_offset_start = offset_start;
        m_logger = logger;
        m_blobObjects = blobObjects;

        m_transactionNote = new RecentTransactionNote();
        m_deleteNote = new DeleteNote();
        m_deleteBlobNote = new DeleteBlobNote();

        m_createNote = new CreateNote();
        m_replaceNote = new ReplaceNote();
        
        // Offsets must exist before initValues or updateMemory touch the buffer.
        calcOffsets();                // init vars

        if (initialize)
            initValues();

        updateMemory();             // sets the free space and copies transaction num
    }

    //  supply the transaction number and write a note
    void setTransactionNum(long num) throws IOException
    {
        setTransactionNum(num, true);
    }


    //  takes a boolean whether to write a note or not
    //
    void setTransactionNum(long num, boolean writeNote) throws IOException
    {
        // Nothing happens, and no note is written, when the number is unchanged.
        if (num != m_transactionNum)
        {
            //  dont write a note when undoing
            if (writeNote)
            {
                // The note carries the old number, read before m_transactionNum is overwritten
                // below, so it can be restored.
                m_transactionNote.initNote(m_pageNum, m_transactionNum);
                m_logger.writeNote(m_transactionNote);
            }

            //  update this pages transaction number
            m_transactionNum = num;
            BitUtil.putLong(m_buffer, m_transaction_num_offset, m_transactionNum);
        }
    }



    // get the fragment in the slot, or null if the slot is free or pending delete
    ObjectFragment getObjectFragment(byte slotNum)
    {
        // must be a valid slot to get the offset
        if (!m_slots.get(slotNum) || m_slots_pending_delete.get(slotNum))
            return null;

        else 
            return new ObjectFragment(m_buffer, m_objectOffsets[slotNum]);
    }





    /**
     * The slot must hold a live fragment; getObjectFragment returns null for a free or already
     * pending slot. In blob mode the bytes stay on the page until doReorg, m_spaceUsed drops now
     * so getFreeSpace reflects the delete, and the reorg flag blocks allocate until then.
     */
    void delete(byte slotNum) throws IOException
    {
       //  blob objects are only marked here, they are removed on reorg
       if (m_blobObjects)
       {
           //  get the objects -- the object know how long it is
           ObjectFragment objectFragment = this.getObjectFragment(slotNum);
           m_spaceUsed -= objectFragment.getTotalFragmentLength();
          
           //  set the slot pending delete bit
           m_slots_pending_delete.set(slotNum, true);
           // The flag is set together with the pending bit; checkIntegrityDEBUG treats pending
           // bits without the flag as corrupt.
           storeSlotPendingDeleteBits();

            // set needs reorg.
           setNeedsReorg(true);

           // write the note
           m_deleteBlobNote.initNote(Dbkey.createDbkey(m_pageNum, slotNum));
           m_logger.writeNote(m_deleteBlobNote);
       }
       else
       {
          delete(slotNum, true, false);
       }
    }



    /**
     * Removes a fragment for real: shifts its followers back, clears its slot bit and pointer, and
     * drops it from m_sortedOffsets. With reorg true it only acts on slots still pending delete
     * and leaves m_spaceUsed alone, since that was lowered when the slot was marked.
     */
    private void delete(byte slotNum, boolean shouldWriteNote, boolean reorg) throws IOException
    {
        //  if we are reorging and this slot is not really pending delete, then must have been deleted already
        //  by a undoDelete.  Do nothing
        if (reorg && ! m_slots_pending_delete.get(slotNum))
            return;

        //   if not doing reorg and this slot has pending delete flag -- undeleted.
        if (!reorg && m_slots_pending_delete.get(slotNum))
            throw new Error("Has pending delete flag");

         //  clear this flag if reorging.
        if (reorg)
        {
            m_slots_pending_delete.set(slotNum, false);
            storeSlotPendingDeleteBits();
        }

        // get the object
        ObjectFragment objectFragment = new ObjectFragment(m_buffer, m_objectOffsets[slotNum]);

        if (shouldWriteNote)
        {
            // The note keeps the old data and header fields so undoDelete can rebuild the
            // fragment. Class type and object length only apply to a lead fragment and the next
            // dbkey only to a non-last one; otherwise 0 is stored.
            m_deleteNote.initNote(Dbkey.createDbkey(m_pageNum, slotNum), 
            		m_buffer, m_objectOffsets[slotNum]+objectFragment.getFragmentHeaderLength(), 
            		objectFragment.getFragmentLength(), 
            		objectFragment.isLeadFragment(), 
            		objectFragment.isLastFragment(), 
            		objectFragment.isLeadFragment() ? 
            				objectFragment.getClassType() : 0,
            		objectFragment.isLeadFragment() ? 
            				objectFragment.getObjectLength() : 0, 
            		!objectFragment.isLastFragment() ? 
            				objectFragment.getNextFragmentDbkey() : 0);


           
            m_logger.writeNote(m_deleteNote);
        }

        // shiftFollowers looks the slot up in m_sortedOffsets, so the entry is removed only after
        // it, using the position it returns.
        short fragmentTotalLength = objectFragment.getTotalFragmentLength();

        // change positions of the rest. We are taking frag free space from the start, moving towartds the end
        byte slotsShifted = shiftFollowers(slotNum, (short)-fragmentTotalLength);
        
        // clear the bit in the slots
        m_slots.set(slotNum, false);
        storeSlotBits();

        // clear the bit in the object pointers
        BitUtil.putShort(m_buffer, m_objects_pointers_offset + 2*slotNum, (short)0);  

        m_objectOffsets[slotNum] = 0;


        // remove from sorted offsets
        m_sortedOffsets.remove(slotsShifted);

        // increase free space; pending deletes were already counted when marked
        if (!reorg)
            m_spaceUsed -= fragmentTotalLength;
    }


    //  usePending: whether slots pending delete are counted as used
    private int getNumUsedSlots(boolean usePending)
    {
        // Counting pending slots gives the size of m_sortedOffsets; without them it is the live
        // count.
        int usedSlots = m_slots.cardinality(); 

        if (usePending)
            return usedSlots;
        
        usedSlots -= m_slots_pending_delete.cardinality();       //  subtract pending slots from count
        
        return usedSlots;
    }


    /**
     * Pending-delete slots count as free here, though their bits stay set until doReorg.
     */
    boolean hasFreeSlots()
    {
        return getNumUsedSlots(false) < NUM_SLOTS;
    }

  
    boolean hasUsedSlots()
    {
        return getNumUsedSlots(false) > 0;
    }


    // return the space that can be used for new objects, keeping 23 bytes in reserve
    short getFreeSpace()
    {
        // Example: m_total_available 4096 and m_spaceUsed 1000 give 4096 - 295 - 1000 - 23 = 2778.
        // Pending-delete bytes are not counted, so on a page that needs reorg this can exceed the
        // room after the last fragment.
        return (short)(m_total_available-OBJECTS_OFFSET-m_spaceUsed-23);
    }


    /**
     * Checks that newLength more bytes fit. m_spaceUsed leaves out pending-delete bytes that still
     * sit on the page, so with considerPendingDelete on a page that needs reorg it measures from
     * the real end of the last fragment instead. Example with m_offset_start 0 and
     * m_total_available 4096: a last fragment at 1000 of length 200 gives endOffset 905, leaving
     * 4096 - 295 - 905 = 2896 bytes.
     */
    private boolean hasRoom(short newLength, boolean considerPendingDelete)
    {        
        //  m_spaceUsed does not count pending delete space, but that space is still
        //  occupied until reorg, so when asked use the real end of the last fragment
        if (getNeedsReorg() && considerPendingDelete && m_sortedOffsets.size() > 0)
        {
            //  find the sorted entry for the last slot #
            byte lastSlot_i = ((ObjectOffset)m_sortedOffsets.get(m_sortedOffsets.size()-1)).m_slotNum;

            // what is the offset of last slot
            short lastSlotOffset = m_objectOffsets[lastSlot_i];

            // get at length of the bytes to arrive at new offset
            ObjectFragment objectFragment = new ObjectFragment(m_buffer, lastSlotOffset);
            
            // end of the last fragment, relative to the start of the objects
            int endOffset = lastSlotOffset + objectFragment.getTotalFragmentLength() - m_objects_offset;

            //  what is the real available space now?
            return (int)(m_total_available-OBJECTS_OFFSET-endOffset-newLength) >= 0;
        }
        else
            return (int)(m_total_available-OBJECTS_OFFSET-m_spaceUsed-newLength) >= 0;

    }



    //  puts a new fragment at the end of the page, in a new slot or in the given one,
    //  and writes a class-type and length into the header
    //
    byte allocate(short dataLength, int classType, boolean isLeadFragment, boolean isLastFragment, boolean usePreviousSlot, 
                      byte prevSlot, boolean prevSlotIsDeleted) throws IOException
    {
        return allocate(dataLength, classType, isLeadFragment, isLastFragment, usePreviousSlot, prevSlot, true, prevSlotIsDeleted);
    }




    /**
     * Appends a fragment right after the last one in offset order, so the objects area stays
     * packed from m_objects_offset with no gaps. With writeNote false (undo) it checks for room
     * and throws UndoFailure instead of an Error.
     */
    private  byte   allocate(short dataLength, int classType, boolean isLeadFragment, boolean isLastFragment, boolean usePreviousSlot, 
                      byte prevSlot, boolean writeNote, boolean prevSlotIsDeleted) throws IOException
    {
        //  set by array index exception -- this is just for debugging the exception
        short debugLastSlot = 0;
        // Declared outside the try so the catch can report them; they stay 0 if the failure comes
        // before they are set.
        short debugLastOffset = 0;
        short newOffset = 0;

        // dont allocate if we need to reorg first
        try
        {
            if (getNeedsReorg())
            {
                // m_spaceUsed leaves out pending-delete bytes still on the page, so free space
                // would be overstated; a normal caller must reorg first, while undo gives up with
                // UndoFailure.
                if (writeNote)       //  allocate not called for undo ...so this indicates serious prob
                    throw new Error("Cannot allocate a fragment in a page that needs reorganization");
                else 
                    throw new UndoFailure();
            }

        
            // make sure there is room if not going to reorg
            short cumulativeLength = (short)(ObjectFragment.calcHeaderLength(isLeadFragment, isLastFragment) + dataLength);
        
            //  only check for room when undoing, without considering pending delete
            if (!writeNote && !hasRoom(cumulativeLength, false))
                throw new UndoFailure();
   
            byte slot = 0;
            // -1 marks an empty page; the first fragment then goes at m_objects_offset.
            byte lastSlot = -1;

            // don't do this if there are no sorted offsets
            if (m_sortedOffsets.size() > 0)
                lastSlot = ((ObjectOffset)m_sortedOffsets.get(m_sortedOffsets.size()-1)).m_slotNum;

            //  sum m_offset_start to objects offset, since offset_start now points to where page structure lives
            newOffset = m_objects_offset;

            // update the new offset
            if (lastSlot != -1)
            {
                // get at length of the bytes to arrive at new offset
                ObjectFragment objectFragment = new ObjectFragment(m_buffer, m_objectOffsets[lastSlot]);
            
                // The new offset is past every other, so appending its ObjectOffset below keeps
                // m_sortedOffsets sorted.
                newOffset = (short)(m_objectOffsets[lastSlot]+objectFragment.getTotalFragmentLength());


                debugLastSlot = lastSlot;
                debugLastOffset = m_objectOffsets[lastSlot];
            
                
            }
            else
            {
                debugLastSlot = -1;
                debugLastOffset = -1;
            }

            // uses bitutil's method find next clear bit...
            if (usePreviousSlot) 
                slot = prevSlot;
            else
                slot = (byte)m_slots.nextClearBit(0);  

             //  write the create note
            if (writeNote)
            {   
                // The create note is written before the page changes. The chosen slot must be free
                // and below 127, as it indexes the 127-entry pointer array.
                m_createNote.initNote(Dbkey.createDbkey(m_pageNum, slot));
                m_logger.writeNote(m_createNote);
            }
        
            // adjust the bit in the slots both memory and buffer
            m_slots.set(slot);
            storeSlotBits();

            // adjust the list of sorted offsets
            m_sortedOffsets.add(new ObjectOffset(slot, newOffset));

            // now able to index the object the buffer
            m_objectOffsets[slot] = newOffset;        
            BitUtil.putShort(m_buffer, m_objects_pointers_offset + 2*slot, newOffset);      
            
            // Counts header plus data, matching getTotalFragmentLength.
            m_spaceUsed += cumulativeLength;
            
            ObjectFragment.createHeader(m_buffer, newOffset, cumulativeLength, classType, isLeadFragment, isLastFragment, prevSlotIsDeleted);

            return slot;      
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
           //  send message so that its maybe visible, while going as high as possible ....
             String m = LINE_SEPARATOR + "************************ Sonic00039190 DIAGNOSTICS START ******************************" + LINE_SEPARATOR;
             // The original trace goes into the message because the new exception does not carry
             // it as a cause.
             m += getThrowableStackDEBUG(e) + LINE_SEPARATOR;     
             m += this.toStringDEBUG(dataLength, debugLastSlot, debugLastOffset, newOffset);
             m += "*********************** Sonic00039190 DIAGNOSTICS END ********************************" ;
         
            throw new ArrayIndexOutOfBoundsException(m);

        }

    }


 
    // takes boolean writeNote, so that for an undoReplace
    //  we don't  write a note
    //
    void replace (byte slot, byte[] dataBuffer, int offset, short newLength, boolean writeNote, boolean considerPendingDelete) throws IOException
    {
        // get the object to replace. We could do delete and then allocate but that would mean two
        // entries in the log
        try {

            ObjectFragment objectFragment = new ObjectFragment(m_buffer, m_objectOffsets[slot]);


            if (writeNote)
            {
                // The note captures the old data before anything changes; undoReplace writes it
                // back.
                m_replaceNote.initNote(Dbkey.createDbkey(m_pageNum, slot), m_buffer, m_objectOffsets[slot]+objectFragment.getFragmentHeaderLength(), objectFragment.getFragmentLength());
                m_logger.writeNote(m_replaceNote);
            }
            // adjust the length by how much the new one is different
            short currentLength = objectFragment.getFragmentLength();
            short newTotalLength = (short)(objectFragment.getFragmentHeaderLength() + newLength);

        
            // Only the data length changes and the header length stays, so followers move by the
            // difference. Example: 100 data bytes replaced by 60 give moveBytes -40, and every
            // follower moves 40 bytes back. Followers are shifted before the new data is written
            // so a longer value does not overwrite them.
            short moveBytes = (short)(newLength - currentLength);

            // Only the undo path checks room here, using the size change; a normal replace does no
            // room check.
            if (!writeNote && !hasRoom((short)moveBytes, considerPendingDelete))
                throw new UndoFailure();

        

        // change positions of the rest if the length changes
            if (moveBytes != 0)
                shiftFollowers(slot, (short)moveBytes);          // shifts all that follow this frag

        
            // change the length in the fragment header
            objectFragment.setTotalFragmentLength(newTotalLength);
                
            // insert the it
            objectFragment.updateData(dataBuffer, offset);


            m_spaceUsed += moveBytes;
        
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
           //  send message so that its maybe visible, while going as high as possible ....
             String m = LINE_SEPARATOR + "************************ Sonic00039190 DIAGNOSTICS START ******************************" + LINE_SEPARATOR;
             m += getThrowableStackDEBUG(e) + LINE_SEPARATOR;     
             m += this.toStringDEBUG("");
             m += "*********************** Sonic00039190 DIAGNOSTICS END ********************************" ;
         
            throw new ArrayIndexOutOfBoundsException(m);

        }

    }





    //  returns the used slots that are not pending delete, optionally only lead fragments
    byte[] getUsedSlots(boolean leadOnly)
    {
        // Sized for every live slot; with leadOnly fewer may be filled, so the array is trimmed
        // below.
        byte[] usedSlots = new byte[getNumUsedSlots(false)];      // take off pending slots
        int index = 0;

        for (int i = 0; i < NUM_SLOTS; i++)
        {
            if (m_slots.get(i) && !m_slots_pending_delete.get(i))
            {   
                // if a lead position and the frag is not lead fragment return
                boolean save = false;

                if (!leadOnly)
                    save = true;
                else
                {
                    ObjectFragment objectFragment = new ObjectFragment(m_buffer, m_objectOffsets[i]);
                    if (objectFragment.isLeadFragment())
                        save = true;
                }
                if (save == true)
                    usedSlots[index++] = (byte)i;

            }
        }

        if (leadOnly)
        {
            byte newArray[] = new byte[index];
            for (int i = 0; i < newArray.length; i++)
                newArray[i] = usedSlots[i];

            usedSlots = newArray;
        }

        return usedSlots;
    }





    /**
     * Reverts one note. Most undo methods check the slot first and return when the change is not
     * on the page.
     */
    public void undo(IObjectsBufferNote note) throws IOException
    {
        byte slot = note.getSlotNum();

        if (note instanceof CreateNote)                          // just delete the object
        {
            undoCreate(slot);
        }
        else if (note instanceof DeleteBlobNote)
        {
            undoDeleteBlob(slot);
        }
        else if (note instanceof ReplaceNote)
        {
            undoReplace(slot, ((ReplaceNote)note).m_oldValue, ((ReplaceNote)note).m_offset, ((ReplaceNote)note).m_length);
        }
        else if (note instanceof DeleteNote)
        {
            undoDelete(slot, ((DeleteNote)note).m_oldValue, ((DeleteNote)note).m_offset, ((DeleteNote)note).m_length, 
                      ((DeleteNote)note).m_lead, ((DeleteNote)note).m_last, ((DeleteNote)note).m_classType, 
                       ((DeleteNote)note).m_totalObjectLength, ((DeleteNote)note).m_nextFragmentDbkey);
        }
        else
        {
            throw new Error("Unknown note");
        }
        
        return;
    }



  
    //  this will only be called if the delete had been previously done -- 
    //  
    private void undoDelete(byte slot, byte[] value, int offset, short length, boolean leadFrag, boolean lastFrag,
                    int classType, long totalObjectLength, long nextFragmentDbkey) throws IOException
    {
        // if the slot is in use, the fragment is already here
        if (m_slots.get(slot))
            return;

        // allocate sizes the fragment to the old length, so the replace that follows moves nothing
        // and only copies the old bytes in; allocate writes just the header.
        try {
            // now make it again
            allocate(length, classType, leadFrag, lastFrag, true, slot, false, false);
            // insert it
            replace(slot, value, offset, length, false, true);

            // now set the length and the next frag
            ObjectFragment objectFragment = this.getObjectFragment(slot);

            // Only a non-last fragment links to a next one, and only the lead of a multi-fragment
            // object gets its total length set here.
            if (!lastFrag)
                objectFragment.setNextFragmentDbkey(nextFragmentDbkey);
        
            if (leadFrag && !lastFrag)
                objectFragment.setObjectLength(totalObjectLength);

        }
        catch (UndoFailure e)
        {
            return;   // object is in the old version take the old one
        }

        return;
    }



    private void undoReplace(byte slot, byte[] value, int offset, short length) throws IOException
    {
        if (!m_slots.get(slot))       // object not here
            return;
        try 
        {
            replace(slot, value, offset, length, false, true);
        }
        catch (UndoFailure e)
        {
            return;   // object is in the old version take the old one
        }


    }
    



    /**
     * The fragment is left in place while the page needs reorg.
     */
    private void undoCreate(byte slot) throws IOException
    {
        // don't delete if the page needs reorganization
        if (m_slots.get(slot) && !getNeedsReorg())
            delete(slot, false, false);
    }



    private void undoDeleteBlob(byte slot) throws IOException
    {
        if (!m_slots.get(slot))            // slot has no frag
            return;

        if (!m_slots_pending_delete.get(slot))                 // frag is not pending delete
            return;


        // modify pending delete list and space used
        m_slots_pending_delete.set(slot, false);
        storeSlotPendingDeleteBits();
        
        
        // The pending bit is cleared first because getObjectFragment returns null for a pending
        // slot.
        ObjectFragment objectFragment = this.getObjectFragment(slot);
        m_spaceUsed += objectFragment.getTotalFragmentLength();

        // no more pending deletes, so no reorg needed
        if (m_slots_pending_delete.cardinality() == 0)
        {
            // Clearing the flag once no pending bits remain keeps flag and bits consistent.
            setNeedsReorg(false);
        }
    }







    // aux class for keeping track of object offsets and slots
    private static class ObjectOffset implements Comparable
    {
        /**
         * At most 127 slots, numbered 0 to 126, so a byte holds any slot number.
         */
        byte m_slotNum;
        short m_offset;

        ObjectOffset(byte slotNum, short offset)
        {
            m_slotNum = slotNum;
            m_offset = offset;
        }


        /**
         * Linear search over at most 127 entries, so the index fits in a byte. A missing slot
         * raises an Error rather than returning -1.
         */
        static byte findSlot(ArrayList offsets, byte slot) 
        {
            for (int i = 0; i < offsets.size(); i++)
                if (((ObjectOffset)offsets.get(i)).m_slotNum == slot)
                    return (byte)i;

            throw new Error("Slot not found.");
        }

        // sort by offset
        public int compareTo(Object o)
        {
            if (m_offset < ((ObjectOffset)o).m_offset)
                return -1;

            else if (m_offset > ((ObjectOffset)o).m_offset)
                return 1;
            else
                return 0;
        }

        public String toString()
        {
           return (new Integer(m_slotNum)).toString() + " = " + (new Integer(m_offset)).toString();
        }




        static String sortedOffsetsToString(ArrayList offsets) 
        {
            StringBuffer sb = new StringBuffer();

            sb.append(" OFFSETS START").append(LINE_SEPARATOR);

            for (int i = 0; i < offsets.size(); i++)
                sb.append(((ObjectOffset)offsets.get(i)).toString()).append(LINE_SEPARATOR);

           sb.append(" OFFSETS END")  .append(LINE_SEPARATOR);

           return sb.toString();
        }
    }





}
