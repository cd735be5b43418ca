/*
 * XML Type:  EncodingTypeEnum
 * Namespace: http://schemas.miberel.org/ws/2002/12/secext
 * Java type: org.miberel.schemas.ws.x2002.x12.secext.EncodingTypeEnum
 *
 * Automatically generated - do not modify.
 */
package org.miberel.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML EncodingTypeEnum(@http://schemas.miberel.org/ws/2002/12/secext).
 *
 * This is an atomic type that is a restriction of org.miberel.schemas.ws.x2002.x12.secext.EncodingTypeEnum.
 */
public class EncodingTypeEnumImpl extends org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements org.miberel.schemas.ws.x2002.x12.secext.EncodingTypeEnum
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
