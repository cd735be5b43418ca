/*
 * Wraps a document whose content is a single Policy element in the policy namespace, and lets
 * callers read it, overwrite it or add it through the XMLBeans store. Each method that touches the
 * store directly takes the monitor() lock and calls check_orphaned() before doing so.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Policy(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class PolicyDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyDocument
{
    private static final long serialVersionUID = 1L;
    
    public PolicyDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName POLICY_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Policy");
    
    /**
     * Gets the "Policy" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression getPolicy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression target = null;
            // Index 0 is the single Policy element; the store gives null when the document has
            // none yet.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression)get_store().find_element_user(POLICY_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Policy" element
     */
    public void setPolicy(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression policy)
    {
        // Overwrites the existing Policy element in place, or creates it when absent, so a
        // document never gains a second one this way.
        generatedSetterHelperImpl(policy, POLICY_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Policy" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression addNewPolicy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression target = null;
            // Appends a new empty Policy element without checking for an existing one; setPolicy
            // replaces instead.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression)get_store().add_element_user(POLICY_QNAME);
            return target;
        }
    }
}
