/*
 * Binds a schema simple type whose value is a QName, kept in the inherited QName holder. The
 * public constructor passes false, and the protected one lets subclasses choose the flag.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaQNameHolderEx;
import org.xmlsoap.schemas.ws.x2002.x07.utility.TContextFault;

public class TContextFaultImpl extends JavaQNameHolderEx implements TContextFault {
    private static final long serialVersionUID = 1L;
    
    public TContextFaultImpl(SchemaType sType) {
        super(sType, false);
    }
    
    protected TContextFaultImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
