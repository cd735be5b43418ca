/*
 * Represents the RequestTypeOpenEnum union, whose value may be either a RequestTypeEnum member or
 * any QName. That is why the class implements both RequestTypeEnum and XmlQName. Choosing and
 * holding the active member is left to XmlUnionImpl.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.impl.values.XmlUnionImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestTypeEnum;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestTypeOpenEnum;

/**
 * An XML RequestTypeOpenEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a union type.
 */
public class RequestTypeOpenEnumImpl extends XmlUnionImpl implements RequestTypeOpenEnum, RequestTypeEnum, XmlQName
{
    private static final long serialVersionUID = 1L;
    
    public RequestTypeOpenEnumImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the flag to XmlUnionImpl unchanged. The public constructor fixes it to false, and
     * this protected one lets a subclass set it.
     */
    protected RequestTypeOpenEnumImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
