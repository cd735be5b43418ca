/*
 * XML Type:  FaultcodeEnum
 * Namespace: http://schemas.miberel.org/ws/2002/12/secext
 * Java type: org.miberel.schemas.ws.x2002.x12.secext.FaultcodeEnum
 *
 * Automatically generated - do not modify.
 */
package org.miberel.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML FaultcodeEnum(@http://schemas.miberel.org/ws/2002/12/secext).
 *
 * This is an atomic type that is a restriction of org.miberel.schemas.ws.x2002.x12.secext.FaultcodeEnum.
 */
public class FaultcodeEnumImpl extends org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements org.miberel.schemas.ws.x2002.x12.secext.FaultcodeEnum
{
    private static final long serialVersionUID = 1L;
    
    public FaultcodeEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected FaultcodeEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
