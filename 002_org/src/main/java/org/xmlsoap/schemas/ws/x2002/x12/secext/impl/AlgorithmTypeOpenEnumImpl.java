/*
 * XML Type:  AlgorithmTypeOpenEnum
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmTypeOpenEnum
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML AlgorithmTypeOpenEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a union type. Instances are of one of the following types:
 *     org.apache.xmlbeans.XmlQName
 */
public class AlgorithmTypeOpenEnumImpl extends org.apache.xmlbeans.impl.values.XmlUnionImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmTypeOpenEnum, org.apache.xmlbeans.XmlQName
{
    private static final long serialVersionUID = 1L;
    
    public AlgorithmTypeOpenEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected AlgorithmTypeOpenEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
