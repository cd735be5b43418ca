/*
 * XML Type:  Confidentiality
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML Confidentiality(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class ConfidentialityImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality
{
    private static final long serialVersionUID = 1L;
    
    public ConfidentialityImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName ACTOR$0 = 
        new javax.xml.namespace.QName("", "Actor");
    private static final javax.xml.namespace.QName PREFERENCE$2 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");
    private static final javax.xml.namespace.QName USAGE$4 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
    
    
    /**
     * Gets the "Actor" attribute
     */
    public java.lang.String getActor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ACTOR$0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "Actor" attribute
     */
    public org.apache.xmlbeans.XmlAnyURI xgetActor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(ACTOR$0);
            return target;
        }
    }
    
    /**
     * True if has "Actor" attribute
     */
    public boolean isSetActor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ACTOR$0) != null;
        }
    }
    
    /**
     * Sets the "Actor" attribute
     */
    public void setActor(java.lang.String actor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ACTOR$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ACTOR$0);
            }
            target.setStringValue(actor);
        }
    }
    
    /**
     * Sets (as xml) the "Actor" attribute
     */
    public void xsetActor(org.apache.xmlbeans.XmlAnyURI actor)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(ACTOR$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlAnyURI)get_store().add_attribute_user(ACTOR$0);
            }
            target.set(actor);
        }
    }
    
    /**
     * Unsets the "Actor" attribute
     */
    public void unsetActor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(ACTOR$0);
        }
    }
    
    /**
     * Gets the "Preference" attribute
     */
    public int getPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREFERENCE$2);
            if (target == null)
            {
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
            target = (org.apache.xmlbeans.XmlInt)get_store().find_attribute_user(PREFERENCE$2);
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
            return get_store().find_attribute_user(PREFERENCE$2) != null;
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PREFERENCE$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PREFERENCE$2);
            }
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
            target = (org.apache.xmlbeans.XmlInt)get_store().find_attribute_user(PREFERENCE$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlInt)get_store().add_attribute_user(PREFERENCE$2);
            }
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
            get_store().remove_attribute(PREFERENCE$2);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$4);
            if (target == null)
            {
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
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$4);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(USAGE$4);
            }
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
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$4);
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().add_attribute_user(USAGE$4);
            }
            target.set(usage);
        }
    }
}
