/*
 * Holds the optional Usage attribute of the 2002/12 policy namespace, as a QName value or through
 * its OpenUsageType XML view. Each accessor locks the object's monitor and checks that the object
 * is still attached, then finds, adds or removes the attribute under USAGE$0 in the backing store.
 * Both setters create the attribute only on first use. After unsetUsage, the getters return null
 * and isSetUsage returns false until the next set.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML Usage(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class UsageAttributeImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.UsageAttribute {
    private static final long serialVersionUID = 1L;
    
    public UsageAttributeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    /**
     * Every accessor keys the attribute by this name, so a mismatch with the schema would make the
     * attribute look absent everywhere.
     */
    private static final QName USAGE$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
    
    
    /**
     * Gets the "Usage" attribute
     */
    public QName getUsage() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$0);
            // An absent attribute yields null rather than some default QName, so callers must
            // check isSetUsage or test for null.
            if (target == null) {
                return null;
            }
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "Usage" attribute
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage() {
        synchronized (monitor()) {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType target = null;
            // No null check is needed here, because an absent attribute passes through the cast as
            // null.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$0);
            return target;
        }
    }
    
    /**
     * True if has "Usage" attribute
     */
    public boolean isSetUsage() {
        synchronized (monitor()) {
            check_orphaned();
            // This is a presence test only; the attribute's value is never read.
            return get_store().find_attribute_user(USAGE$0) != null;
        }
    }
    
    /**
     * Sets the "Usage" attribute
     */
    public void setUsage(QName usage) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$0);
            // The attribute is added only when missing, so repeated calls overwrite the one
            // attribute instead of stacking duplicates.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(USAGE$0);
            }
            target.setQNameValue(usage);
        }
    }
    
    /**
     * Sets (as xml) the "Usage" attribute
     */
    public void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage) {
        synchronized (monitor()) {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$0);
            if (target == null) {
                target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().add_attribute_user(USAGE$0);
            }
            // XmlObject.set copies the given value into the store's own attribute object, so later
            // changes to the argument do not reach this attribute.
            target.set(usage);
        }
    }
    
    /**
     * Unsets the "Usage" attribute
     */
    public void unsetUsage() {
        synchronized (monitor()) {
            check_orphaned();
            // After this call, isSetUsage returns false and getUsage returns null.
            get_store().remove_attribute(USAGE$0);
        }
    }
}
