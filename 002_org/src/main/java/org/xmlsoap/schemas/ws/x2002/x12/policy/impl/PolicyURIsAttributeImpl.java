/*
 * Reads and writes one list-valued PolicyURIs attribute in the ws/2002/12 policy namespace through
 * the XMLBeans store. Every accessor takes the monitor() lock and calls check_orphaned() so that a
 * detached object fails before the store is touched. It then looks up the attribute by
 * POLICY_URIS_QNAME. Getters return null when the attribute is absent. Setters create the
 * attribute on first use and overwrite it afterwards, so repeated sets never add a second
 * PolicyURIs attribute.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyURIsAttribute;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyURIs;

/**
 * XML-Bean implementation of PolicyURIsAttribute.
 */
public class PolicyURIsAttributeImpl extends XmlComplexContentImpl implements PolicyURIsAttribute{
    public PolicyURIsAttributeImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName POLICY_URIS_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyURIs");
    
    public List getPolicyURIs() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(POLICY_URIS_QNAME);
            if (target == null) {
                return null;
            }
            // getListValue splits the attribute's list text into items, so an attribute holding
            // two URIs yields a two-element List.
            return target.getListValue();
        }
    }
    
    /**
     * Returns the same attribute as the store's own TPolicyURIs object, giving schema-typed access
     * instead of a plain List, or null when absent.
     */
    public TPolicyURIs xgetPolicyURIs() {
        synchronized (monitor()) {
            check_orphaned();
            TPolicyURIs target = null;
            target = (TPolicyURIs)get_store().find_attribute_user(POLICY_URIS_QNAME);
            return target;
        }
    }
    
    public boolean isSetPolicyURIs() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(POLICY_URIS_QNAME) != null;
        }
    }
    
    public void setPolicyURIs(List policyURIs) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(POLICY_URIS_QNAME);
            // The find-then-add order keeps exactly one PolicyURIs attribute, because
            // add_attribute_user runs only when the lookup found none.
            if (target == null) {
                target = (SimpleValue)get_store().add_attribute_user(POLICY_URIS_QNAME);
            }
            target.setListValue(policyURIs);
        }
    }
    
    public void xsetPolicyURIs(TPolicyURIs policyURIs) {
        synchronized (monitor()) {
            check_orphaned();
            TPolicyURIs target = null;
            target = (TPolicyURIs)get_store().find_attribute_user(POLICY_URIS_QNAME);
            if (target == null) {
                target = (TPolicyURIs)get_store().add_attribute_user(POLICY_URIS_QNAME);
            }
            // set copies the given TPolicyURIs value into the store-owned attribute, so the
            // caller's object is not attached to this element.
            target.set(policyURIs);
        }
    }
    
    public void unsetPolicyURIs() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, isSetPolicyURIs reports false and both getters return null until a
            // setter recreates the attribute.
            get_store().remove_attribute(POLICY_URIS_QNAME);
        }
    }
    
    private static final long serialVersionUID = 1L;
}
