/*
 * Wraps a document whose content is a single PolicyReference element and lets callers read it,
 * overwrite it or add it through the XMLBeans store. Direct store access is done under the
 * monitor() lock after check_orphaned(), so a detached object fails before the store is touched.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one PolicyReference(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class PolicyReferenceDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceDocument
{
    private static final long serialVersionUID = 1L;
    
    public PolicyReferenceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Full name, namespace included, used to find the PolicyReference element in the store.
     */
    private static final QName POLICYREFERENCE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyReference");
    
    /**
     * Gets the "PolicyReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType getPolicyReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType target = null;
            // Position 0 is the only PolicyReference element; null is returned when the document
            // does not yet hold one.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType)get_store().find_element_user(POLICYREFERENCE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "PolicyReference" element
     */
    public void setPolicyReference(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType policyReference)
    {
        // The singleton helper copies the value into the existing element, or creates the element
        // first when absent, so repeated calls keep exactly one.
        generatedSetterHelperImpl(policyReference, POLICYREFERENCE_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "PolicyReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType addNewPolicyReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType target = null;
            // add_element_user always appends a new empty element; calling this when one already
            // exists leaves two in the store.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType)get_store().add_element_user(POLICYREFERENCE_QNAME);
            return target;
        }
    }
}
