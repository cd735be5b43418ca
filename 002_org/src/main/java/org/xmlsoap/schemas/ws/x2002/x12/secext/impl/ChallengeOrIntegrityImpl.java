/*
 * Models an element carrying two policy attributes, an int Preference and a QName Usage, both
 * qualified by the policy namespace. Preference has get, xget, isSet, set, xset and unset; Usage
 * has get, xget, set and xset. Each method locks monitor(), runs check_orphaned(), and locates its
 * attribute in the XMLBeans store by QName. Setters reuse the existing attribute when found and
 * add it only when absent, so an element never gets a second copy through these methods.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ChallengeOrIntegrity(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class ChallengeOrIntegrityImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity
{
    private static final long serialVersionUID = 1L;
    
    public ChallengeOrIntegrityImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both attribute names share the policy namespace, unlike the secext namespace of the elements
     * that contain this type.
     */
    private static final QName PREFERENCE$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");
    private static final QName USAGE$2 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
    
    
    /**
     * Gets the "Preference" attribute
     */
    public int getPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PREFERENCE$0);
            if (target == null)
            {
                // An absent Preference reads as 0, the same as an explicit 0, so callers must use
                // isSetPreference to tell the two apart.
                return (int)0;
            }
            // Converts the stored attribute text to an int; this only runs when the attribute
            // exists.
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "Preference" attribute
     */
    public XmlInt xgetPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            // Returns the live XmlInt node or null; unlike getPreference, null here does show that
            // the attribute is absent.
            target = (XmlInt)get_store().find_attribute_user(PREFERENCE$0);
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
            // This presence test is the only way to tell a missing Preference from an explicit 0.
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
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PREFERENCE$0);
            if (target == null)
            {
                // The attribute is created on the first set; for example, setPreference(5) then
                // setPreference(7) leaves one attribute holding 7.
                target = (SimpleValue)get_store().add_attribute_user(PREFERENCE$0);
            }
            target.setIntValue(preference);
        }
    }
    
    /**
     * Sets (as xml) the "Preference" attribute
     */
    public void xsetPreference(XmlInt preference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_attribute_user(PREFERENCE$0);
            if (target == null)
            {
                target = (XmlInt)get_store().add_attribute_user(PREFERENCE$0);
            }
            // Copies the value of the given XmlInt into the document's node.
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
            // After removal getPreference falls back to 0 and isSetPreference returns false.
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
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(USAGE$2);
            if (target == null)
            {
                return null;
            }
            // A missing Usage yields null above; otherwise the text is returned as a QName with
            // its prefix resolved in scope.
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
            // The typed view is an OpenUsageType from the policy schema; null when Usage is
            // absent.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$2);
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
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(USAGE$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(USAGE$2);
            }
            // Writes the QName into the Usage attribute found or just added above.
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
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$2);
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().add_attribute_user(USAGE$2);
            }
            // Copies the value of the given OpenUsageType into the stored Usage attribute.
            target.set(usage);
        }
    }
}
