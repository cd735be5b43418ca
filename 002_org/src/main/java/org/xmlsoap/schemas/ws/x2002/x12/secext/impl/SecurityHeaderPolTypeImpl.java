/*
 * Maps three attributes of the SecurityHeaderPolType complex type onto typed getters and setters
 * over the XMLBeans attribute store. Usage is a QName-valued attribute in the policy namespace;
 * MustPrepend and MustManifestEncryption are unqualified boolean flags. For each attribute, plain
 * get/set convert to Java values while xget/xset work with XML-typed wrappers. The boolean flags
 * also support isSet and unset to tell an absent attribute from an explicit false. Every method
 * locks the store's monitor and checks that the object is still attached before touching the
 * store.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityHeaderPolType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityHeaderPolTypeImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType
{
    private static final long serialVersionUID = 1L;

    public SecurityHeaderPolTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Usage is namespace-qualified with the policy namespace, so an attribute written with the
     * same local name but no namespace would not be found.
     */
    private static final javax.xml.namespace.QName USAGE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
    /**
     * The empty namespace URI makes this an unqualified attribute; the next flag is declared the
     * same way.
     */
    private static final javax.xml.namespace.QName MUSTPREPEND$2 = 
        new javax.xml.namespace.QName("", "MustPrepend");
    private static final javax.xml.namespace.QName MUSTMANIFESTENCRYPTION$4 = 
        new javax.xml.namespace.QName("", "MustManifestEncryption");
    
    
    /**
     * Gets the "Usage" attribute
     */
    public javax.xml.namespace.QName getUsage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Attributes are looked up by name alone, with no index, since an element carries at
            // most one attribute of a given name.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$0);
            if (target == null)
            {
                // An absent Usage reads as null, which is distinct from any QName value.
                return null;
            }
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "Usage" attribute
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType target = null;
            // Returns the live attribute value object, or null when the attribute is absent;
            // nothing is created on read.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$0);
            return target;
        }
    }
    
    /**
     * Sets the "Usage" attribute
     */
    public void setUsage(javax.xml.namespace.QName usage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$0);
            // Find-or-create: the attribute is added only when missing, so repeated sets overwrite
            // one attribute rather than duplicating it.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(USAGE$0);
            }
            // Converts the QName to the attribute's text form in the store.
            target.setQNameValue(usage);
        }
    }
    
    /**
     * Sets (as xml) the "Usage" attribute
     */
    public void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$0);
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().add_attribute_user(USAGE$0);
            }
            // Copies the content of the supplied typed value into the existing or new attribute,
            // rather than attaching the argument object.
            target.set(usage);
        }
    }
    
    /**
     * Gets the "MustPrepend" attribute
     */
    public boolean getMustPrepend()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MUSTPREPEND$2);
            if (target == null)
            {
                // Absent reads as false, so this getter cannot tell "not present" from "present
                // and false"; isSetMustPrepend makes that distinction.
                return false;
            }
            // Parses the stored text as an XML boolean.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "MustPrepend" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetMustPrepend()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(MUSTPREPEND$2);
            return target;
        }
    }
    
    /**
     * True if has "MustPrepend" attribute
     */
    public boolean isSetMustPrepend()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test only; the value itself is not read.
            return get_store().find_attribute_user(MUSTPREPEND$2) != null;
        }
    }
    
    /**
     * Sets the "MustPrepend" attribute
     */
    public void setMustPrepend(boolean mustPrepend)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MUSTPREPEND$2);
            // Adds the attribute on first set; later sets reuse it, so after setMustPrepend(false)
            // isSetMustPrepend returns true.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MUSTPREPEND$2);
            }
            target.setBooleanValue(mustPrepend);
        }
    }
    
    /**
     * Sets (as xml) the "MustPrepend" attribute
     */
    public void xsetMustPrepend(org.apache.xmlbeans.XmlBoolean mustPrepend)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(MUSTPREPEND$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(MUSTPREPEND$2);
            }
            // Writes the content of the typed argument into the attribute.
            target.set(mustPrepend);
        }
    }
    
    /**
     * Unsets the "MustPrepend" attribute
     */
    public void unsetMustPrepend()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Deletes the attribute from the element, after which getMustPrepend reads false and
            // isSetMustPrepend reads false.
            get_store().remove_attribute(MUSTPREPEND$2);
        }
    }
    
    /**
     * Gets the "MustManifestEncryption" attribute
     */
    public boolean getMustManifestEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MUSTMANIFESTENCRYPTION$4);
            if (target == null)
            {
                // Same default as MustPrepend: a missing attribute reads as false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "MustManifestEncryption" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetMustManifestEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(MUSTMANIFESTENCRYPTION$4);
            // Null when absent; the caller gets the store's own value object otherwise.
            return target;
        }
    }
    
    /**
     * True if has "MustManifestEncryption" attribute
     */
    public boolean isSetMustManifestEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True whenever the attribute exists, including when its value is false.
            return get_store().find_attribute_user(MUSTMANIFESTENCRYPTION$4) != null;
        }
    }
    
    /**
     * Sets the "MustManifestEncryption" attribute
     */
    public void setMustManifestEncryption(boolean mustManifestEncryption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MUSTMANIFESTENCRYPTION$4);
            // Creates the attribute only when it is not already present.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MUSTMANIFESTENCRYPTION$4);
            }
            target.setBooleanValue(mustManifestEncryption);
        }
    }
    
    /**
     * Sets (as xml) the "MustManifestEncryption" attribute
     */
    public void xsetMustManifestEncryption(org.apache.xmlbeans.XmlBoolean mustManifestEncryption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(MUSTMANIFESTENCRYPTION$4);
            // Same find-or-create order as the boolean setter, but the value is copied from an
            // XmlBoolean.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(MUSTMANIFESTENCRYPTION$4);
            }
            target.set(mustManifestEncryption);
        }
    }
    
    /**
     * Unsets the "MustManifestEncryption" attribute
     */
    public void unsetMustManifestEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute entirely rather than setting it to false.
            get_store().remove_attribute(MUSTMANIFESTENCRYPTION$4);
        }
    }
}
