/*
 * Atomic QName value for ValueTypeEnum whose storage and parsing come from JavaQNameHolderEx. The
 * public constructor fixes the base flag to false, while the protected one lets a subclass choose
 * it.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * An XML ValueTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is an atomic QName type.
 */
public class ValueTypeEnumImpl extends org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum
{
    private static final long serialVersionUID = 1L;
    
    public ValueTypeEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected ValueTypeEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
