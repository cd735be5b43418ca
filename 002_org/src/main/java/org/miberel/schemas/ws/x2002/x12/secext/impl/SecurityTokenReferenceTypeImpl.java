/*
 * XML Type:  SecurityTokenReferenceType
 * Namespace: http://schemas.miberel.org/ws/2002/12/secext
 * Java type: org.miberel.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType
 *
 * Automatically generated - do not modify.
 */
package org.miberel.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML SecurityTokenReferenceType(@http://schemas.miberel.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityTokenReferenceTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.miberel.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType
{
    private static final long serialVersionUID = 1L;
    
    public SecurityTokenReferenceTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
}
