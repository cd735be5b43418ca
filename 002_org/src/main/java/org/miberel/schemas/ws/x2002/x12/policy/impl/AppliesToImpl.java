/*
 * XML Type:  appliesTo
 * Namespace: http://schemas.miberel.org/ws/2002/12/policy
 * Java type: org.miberel.schemas.ws.x2002.x12.policy.AppliesTo
 *
 * Automatically generated - do not modify.
 */
package org.miberel.schemas.ws.x2002.x12.policy.impl;
/**
 * An XML appliesTo(@http://schemas.miberel.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class AppliesToImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.miberel.schemas.ws.x2002.x12.policy.AppliesTo
{
    private static final long serialVersionUID = 1L;
    
    public AppliesToImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
}
