/*
 * Reads and writes the namespace-qualified PolicyRefs attribute, whose value is an XML list type.
 * getPolicyRefs and setPolicyRefs convert between the attribute and a java.util.List, one entry
 * per list item. xgetPolicyRefs and xsetPolicyRefs work with the TPolicyRefs value object instead.
 * Every accessor takes the monitor() lock and calls check_orphaned() before using the XMLBeans
 * store.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs;

/**
 * A document containing one PolicyRefs(@http://schemas.xmlsoap.org/ws/2002/12/policy) attribute.
 *
 * This is a complex type.
 */
public class PolicyRefsAttributeImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute
{
    private static final long serialVersionUID = 1L;
    
    public PolicyRefsAttributeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Unlike the reference element's attributes, this one is qualified with the policy namespace,
     * and lookups must match that namespace.
     */
    private static final QName POLICYREFS_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyRefs");
    
    /**
     * Gets the "PolicyRefs" attribute
     */
    public List getPolicyRefs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Null from the store means the attribute is absent, reported to the caller as a null
            // list rather than an empty one.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(POLICYREFS_QNAME);
            if (target == null)
            {
                return null;
            }
            // getListValue splits the list-typed text into items; the Java type of each item
            // follows from the TPolicyRefs item type.
            return target.getListValue();
        }
    }
    
    /**
     * Gets (as xml) the "PolicyRefs" attribute
     */
    public TPolicyRefs xgetPolicyRefs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs target = null;
            // Null when absent, otherwise the store's TPolicyRefs object for the attribute.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs)get_store().find_attribute_user(POLICYREFS_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "PolicyRefs" attribute
     */
    public boolean isSetPolicyRefs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test; an attribute holding an empty list still counts as set.
            return get_store().find_attribute_user(POLICYREFS_QNAME) != null;
        }
    }
    
    /**
     * Sets the "PolicyRefs" attribute
     */
    public void setPolicyRefs(List policyRefs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create keeps a single PolicyRefs attribute however often this is called.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(POLICYREFS_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(POLICYREFS_QNAME);
            }
            // setListValue turns each list entry into one item of the attribute's list text.
            target.setListValue(policyRefs);
        }
    }
    
    /**
     * Sets (as xml) the "PolicyRefs" attribute
     */
    public void xsetPolicyRefs(org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs policyRefs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs target = null;
            // Looks up the existing attribute so its value can be overwritten in place.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs)get_store().find_attribute_user(POLICYREFS_QNAME);
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs)get_store().add_attribute_user(POLICYREFS_QNAME);
            }
            // Copies the given TPolicyRefs content into the attribute held in the store.
            target.set(policyRefs);
        }
    }
    
    /**
     * Unsets the "PolicyRefs" attribute
     */
    public void unsetPolicyRefs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute, so getPolicyRefs then returns null.
            get_store().remove_attribute(POLICYREFS_QNAME);
        }
    }
}
