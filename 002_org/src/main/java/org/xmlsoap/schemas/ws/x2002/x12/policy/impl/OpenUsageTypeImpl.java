/*
 * XML Type:  openUsageType
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * An XML openUsageType(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a union type. Instances are of one of the following types:
 *     org.xmlsoap.schemas.ws.x2002.x12.policy.UsageType
 *     org.apache.xmlbeans.XmlQName
 */
public class OpenUsageTypeImpl extends org.apache.xmlbeans.impl.values.XmlUnionImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType, org.xmlsoap.schemas.ws.x2002.x12.policy.UsageType, org.apache.xmlbeans.XmlQName
{
    private static final long serialVersionUID = 1L;
    
    public OpenUsageTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected OpenUsageTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
