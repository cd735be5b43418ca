/*
 * XML Type:  PasswordTypeEnum
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML PasswordTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is an atomic type that is a restriction of org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum.
 */
public class PasswordTypeEnumImpl extends org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum
{
    private static final long serialVersionUID = 1L;
    
    public PasswordTypeEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected PasswordTypeEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
