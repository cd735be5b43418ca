/*
 * Binds a schema simple type whose value is a QName, kept in the inherited QName holder. The
 * public constructor passes false, and the protected one lets subclasses choose the flag.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaQNameHolderEx;
import org.xmlsoap.schemas.ws.x2002.x07.utility.TTimestampFault;

public class TTimestampFaultImpl extends JavaQNameHolderEx implements TTimestampFault {
    private static final long serialVersionUID = 1L;
    
    public TTimestampFaultImpl(SchemaType sType) {
        super(sType, false);
    }
    
    protected TTimestampFaultImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
