/*
 * XML Type:  appliesTo
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * An XML appliesTo(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class AppliesToImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo
{
    private static final long serialVersionUID = 1L;
    
    public AppliesToImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
}
