/*
 * An XML document type.
 * Localname: AppliesTo
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesToDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * A document containing one AppliesTo(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class AppliesToDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesToDocument
{
    private static final long serialVersionUID = 1L;
    
    public AppliesToDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName APPLIESTO$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "AppliesTo");
    
    
    /**
     * Gets the "AppliesTo" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo getAppliesTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo)get_store().find_element_user(APPLIESTO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "AppliesTo" element
     */
    public void setAppliesTo(org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo appliesTo)
    {
        generatedSetterHelperImpl(appliesTo, APPLIESTO$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "AppliesTo" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo addNewAppliesTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo)get_store().add_element_user(APPLIESTO$0);
            return target;
        }
    }
}
