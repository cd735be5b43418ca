/*
 * Binds the UsageType schema type to a QName-valued holder from XmlBeans. The public constructor
 * always passes false for the flag, and the protected one lets a subclass choose it.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

/**
 * An XML UsageType(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 */
public class UsageTypeImpl extends org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements org.xmlsoap.schemas.ws.x2002.x12.policy.UsageType {
    private static final long serialVersionUID = 1L;
    
    public UsageTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType, false);
    }
    
    protected UsageTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
        super(sType, b);
    }
}
