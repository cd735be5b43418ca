package com.bradetec.mq.gui.adminobjs;

import java.lang.reflect.Array;
import java.util.Arrays;

abstract public class AdministeredObjectDescr{
    
    /**
     * Resolved once, at class initialisation, through prAccessor.getString. The constant is also
     * the property-name column of every table row that uses it.
     */
    public static final String LOOKUP_NAME_LABEL =
        prAccessor.getString("Lookup Name:");

    /**
     * Returns a new array on each call. Its single lookup-name row is what getTableProps and
     * getGeneralProps put ahead of their own rows. Column order: name, choice list, hidden, image,
     * case-sensitive, editable, tab.
     */
    public static Object[][]  getPropList(){
        return new Object[][]{
             //{ PROPNAME, PROPARRAY, HIDDEN, IMGNAME, CASESEN, CANEDIT, TABNAME},
             { LOOKUP_NAME_LABEL, null, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE, 
                "Administration"}
            };
    }

    /**
     * Returns null for null input. The copy has the same runtime component type as the original.
     * Each row is copied at its own length, so ragged rows (say 7 and 6 entries) stay 7 and 6, and
     * null rows stay null. The copy is shallow: row elements such as the choice Vectors are
     * shared.
     */
    public static <T>  T[][] arrayCopy2D(T[][] original) {
    	if(original == null) return null;
    	T[][] _copy;
    	if(original.length == 0)
    		_copy = (T[][]) Array.newInstance(original.getClass().getComponentType().getComponentType(), original.length,0);
    	else
    		_copy = (T[][]) Array.newInstance(original.getClass().getComponentType(), original.length);
    	for (int i=0; i<original.length; i++) {
    		if(original[i] == null) _copy[i] = null;
    		else {
    			_copy[i] = Arrays.copyOf(original[i],original[i].length);
    		}
    	}
    	return _copy;
    }
    
}
