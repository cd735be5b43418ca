/*
 * XML Type:  EncodingTypeEnum
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.EncodingTypeEnum
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML EncodingTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is an atomic type that is a restriction of org.xmlsoap.schemas.ws.x2002.x12.secext.EncodingTypeEnum.
 */
public class EncodingTypeEnumImpl extends org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements org.xmlsoap.schemas.ws.x2002.x12.secext.EncodingTypeEnum
{
    private static final long serialVersionUID = 1L;
    
    public EncodingTypeEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected EncodingTypeEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
