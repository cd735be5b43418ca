/*
 * An XML document type.
 * Localname: PolicyAttachment
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * A document containing one PolicyAttachment(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class PolicyAttachmentDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument
{
    private static final long serialVersionUID = 1L;
    
    public PolicyAttachmentDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName POLICYATTACHMENT$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyAttachment");
    
    
    /**
     * Gets the "PolicyAttachment" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType getPolicyAttachment()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType)get_store().find_element_user(POLICYATTACHMENT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "PolicyAttachment" element
     */
    public void setPolicyAttachment(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType policyAttachment)
    {
        generatedSetterHelperImpl(policyAttachment, POLICYATTACHMENT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "PolicyAttachment" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType addNewPolicyAttachment()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType)get_store().add_element_user(POLICYATTACHMENT$0);
            return target;
        }
    }
}
