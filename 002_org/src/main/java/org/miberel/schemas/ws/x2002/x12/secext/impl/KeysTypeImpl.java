/*
 * XML Type:  KeysType
 * Namespace: http://schemas.miberel.org/ws/2002/12/secext
 * Java type: org.miberel.schemas.ws.x2002.x12.secext.KeysType
 *
 * Automatically generated - do not modify.
 */
package org.miberel.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML KeysType(@http://schemas.miberel.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class KeysTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.miberel.schemas.ws.x2002.x12.secext.KeysType
{
    private static final long serialVersionUID = 1L;
    
    public KeysTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
}
