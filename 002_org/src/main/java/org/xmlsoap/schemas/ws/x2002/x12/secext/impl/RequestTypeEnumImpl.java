/*
 * Holds a QName value of the RequestTypeEnum schema type. Storage of the QName is inherited from
 * JavaQNameHolderEx, which is built against the given schema type.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaQNameHolderEx;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestTypeEnum;

/**
 * An XML RequestTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 */
public class RequestTypeEnumImpl extends JavaQNameHolderEx implements RequestTypeEnum
{
    private static final long serialVersionUID = 1L;
    
    public RequestTypeEnumImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the flag through unchanged. The public constructor always passes false, so only a
     * subclass can choose true.
     */
    protected RequestTypeEnumImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
