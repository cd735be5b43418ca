/*
 * Binds an element of the SecurityTokenType complex type to an XML store and exposes two optional
 * attributes, an integer Preference and a qualified-name Usage. Each accessor locks the document
 * monitor, checks that the object is still attached, and then reads or writes the attribute
 * through the store. Plain getters convert the attribute text to a Java value. The x-prefixed pair
 * return or accept the typed XML value itself. Setters create the attribute on first use, so no
 * call order is needed; only Preference has an unset.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType;

/**
 * An XML SecurityTokenType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityTokenTypeImpl extends XmlComplexContentImpl implements SecurityTokenType
{
	private static final long serialVersionUID = 1L;

	public SecurityTokenTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Both attribute names are qualified by the policy namespace, not the secext namespace of this
     * type. Attribute names in other namespaces are a different QName and do not match these
     * lookups.
     */
    private static final javax.xml.namespace.QName PREFERENCE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");
    private static final javax.xml.namespace.QName USAGE$2 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
    
    /**
     * Gets the "Preference" attribute
     */
    public int getPreference()
    {
        // Holds the monitor shared with the rest of the document so that the lookup and the
        // conversion see one consistent store.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document instead of acting on a
            // store it no longer belongs to.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREFERENCE$0);
            if (target == null)
            {
                // An absent attribute reads as 0, the same as an explicit Preference of 0. Callers
                // that must tell these apart check isSetPreference first.
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "Preference" attribute
     */
    public org.apache.xmlbeans.XmlInt xgetPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_attribute_user(PREFERENCE$0);
            // Returns null when the attribute is absent, whereas getPreference maps that case to
            // 0.
            return target;
        }
    }
    
    /**
     * True if has "Preference" attribute
     */
    public boolean isSetPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is decided by the lookup alone, and the value is neither read nor
            // converted.
            return get_store().find_attribute_user(PREFERENCE$0) != null;
        }
    }
    
    /**
     * Sets the "Preference" attribute
     */
    public void setPreference(int preference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREFERENCE$0);
            // Find-then-add keeps a single Preference attribute. The first call creates it, and
            // later calls overwrite its value in place.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PREFERENCE$0);
            }
            // The int is written as its decimal lexical form, for example 5 becomes the attribute
            // text "5".
            target.setIntValue(preference);
        }
    }
    
    /**
     * Sets (as xml) the "Preference" attribute
     */
    public void xsetPreference(org.apache.xmlbeans.XmlInt preference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_attribute_user(PREFERENCE$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlInt)get_store().add_attribute_user(PREFERENCE$0);
            }
            // Replaces the stored attribute's value with that of the given XmlInt. The attribute
            // is added first if it is missing.
            target.set(preference);
        }
    }
    
    /**
     * Unsets the "Preference" attribute
     */
    public void unsetPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, isSetPreference returns false and getPreference reads 0 again.
            get_store().remove_attribute(PREFERENCE$0);
        }
    }
    
    /**
     * Gets the "Usage" attribute
     */
    public javax.xml.namespace.QName getUsage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$2);
            if (target == null)
            {
                // A missing Usage yields null rather than a default value, unlike Preference.
                return null;
            }
            // The attribute text is read as a prefixed name and resolved against the namespace
            // declarations in scope at this element.
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "Usage" attribute
     */
    public OpenUsageType xgetUsage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OpenUsageType target = null;
            // Returns null when Usage is absent. There is no isSetUsage, so a null check on this
            // or on getUsage serves that purpose.
            target = (OpenUsageType)get_store().find_attribute_user(USAGE$2);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$2);
            // Usage is created on the first set and overwritten in place afterwards, so the
            // element never holds two Usage attributes.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(USAGE$2);
            }
            target.setQNameValue(usage);
        }
    }
    
    /**
     * Sets (as xml) the "Usage" attribute
     */
    public void xsetUsage(OpenUsageType usage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            OpenUsageType target = null;
            target = (OpenUsageType)get_store().find_attribute_user(USAGE$2);
            if (target == null)
            {
                target = (OpenUsageType)get_store().add_attribute_user(USAGE$2);
            }
            // Writes the value of the given OpenUsageType into the existing or newly added
            // attribute.
            target.set(usage);
        }
    }
}
