package com.ixderio.lg.interceptor.internal;

/**
* A value object for each field in a serializable type, 
* holding the bit position to set in order to indicate
* the field is serializable: the nature of which fields
* are to be written depends upon the serialization intent,
* which is indicated by the selector
*/
public final class FieldID {
	
	interface IBitFieldGetter {
		boolean isBitSet(long bit, byte selector);
	}
	
	interface IBitFieldSetter {
		void bitSet(long bit, byte selector);
	}
	
	
    private long        itsBit;
    private byte        itsSelector;
    
    /**
     * The selector picks which bitfield the bit is tested against. FieldValueDeserializer accepts
     * only 1, 2 and 3 and rejects any other selector.
     */
    public FieldID(long bit, byte selector) {
        itsBit = bit;
        itsSelector = selector;
    } /* FieldID(long, byte) */
    
    public void bitSet(IBitFieldSetter setter) {
    	setter.bitSet(itsBit, itsSelector);
    } /* bitSet(IBitFieldSetter) */
    
    public boolean isBitSet(IBitFieldGetter getter) {
    	return getter.isBitSet(itsBit, itsSelector); 
    } /* isBitSet(IBitFieldGetter) */
} /* Class FieldID */
