/*
 * XML Type:  KeyOpenEnum
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.KeyOpenEnum
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML KeyOpenEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a union type. Instances are of one of the following types:
 *     org.xmlsoap.schemas.ws.x2002.x12.secext.KeyEnum
 *     org.apache.xmlbeans.XmlQName
 */
public class KeyOpenEnumImpl extends org.apache.xmlbeans.impl.values.XmlUnionImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.KeyOpenEnum, org.xmlsoap.schemas.ws.x2002.x12.secext.KeyEnum, org.apache.xmlbeans.XmlQName
{
    private static final long serialVersionUID = 1L;
    
    public KeyOpenEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected KeyOpenEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
