/*
 * Holds the configured provider filters and the primitive factories they use, and dumps both as
 * script: the primitives first, then each filter followed by an empty line.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.il.ILScriptOutputCtx;

import java.util.Map;

public class ProviderFilters {
    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------

    public void dump(ILScriptOutputCtx scriptOutputCtx)
        throws Exception
    {
	// With no filters nothing is written, not even the primitives.
	if (itsProviderFilters == null || itsProviderFilters.length == 0)
	    return;
        if (itsPrimitives != null) {
            scriptOutputCtx.dump(itsPrimitives.values());
        }
	int numFilters = itsProviderFilters.length;
	for (int i=0;i<numFilters; i++)  {
	    itsProviderFilters[i].writeAsScript(scriptOutputCtx);
	    scriptOutputCtx.println("");
	}
    }

    // -------------------------------------------------------------------------
    // Public data
    // -------------------------------------------------------------------------

    public ProviderFilter [] itsProviderFilters;
    /**
     * Both fields are public and are filled by whoever builds this object; dump tolerates a null
     * primitives map.
     */
    public Map<String,ILPrimitiveFactory> itsPrimitives;
}
