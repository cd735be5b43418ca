/*
 * Holds two QName-valued attributes of a UsePassword element: an unqualified Type, typed as
 * PasswordTypeEnum, and Usage, qualified by the policy namespace and typed as OpenUsageType. Each
 * attribute has a plain getter and setter that convert through QName, plus an x-prefixed pair that
 * works with the typed XML value. Type can also be tested with isSetType and removed with
 * unsetType, while Usage can only be read and written here. Every method locks the shared monitor
 * and checks attachment before using the store.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * An XML UsePasswordType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class UsePasswordTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType
{
    private static final long serialVersionUID = 1L;
    
    public UsePasswordTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * With an empty namespace, Type is matched only as an unqualified attribute.
     */
    private static final javax.xml.namespace.QName TYPE$0 = 
        new javax.xml.namespace.QName("", "Type");
    /**
     * Unlike Type, Usage is looked up in the policy namespace, so an unprefixed Usage attribute on
     * the element is not found by these accessors.
     */
    private static final javax.xml.namespace.QName USAGE$2 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
    
    
    /**
     * Gets the "Type" attribute
     */
    public javax.xml.namespace.QName getType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                // A missing Type gives null, which lets a caller tell an absent attribute from a
                // present one.
                return null;
            }
            // getQNameValue turns the stored prefixed text into a QName by resolving its prefix
            // against the namespaces in scope.
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "Type" attribute
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum target = null;
            // The cast follows the schema typing of Type; when the attribute is absent, the null
            // passes through unchanged.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum)get_store().find_attribute_user(TYPE$0);
            return target;
        }
    }
    
    /**
     * True if has "Type" attribute
     */
    public boolean isSetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(TYPE$0) != null;
        }
    }
    
    /**
     * Sets the "Type" attribute
     */
    public void setType(javax.xml.namespace.QName type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reuses an existing Type and creates it only on the first set, so the element never
            // holds two Type attributes.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TYPE$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(TYPE$0);
            }
            target.setQNameValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "Type" attribute
     */
    public void xsetType(org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum)get_store().find_attribute_user(TYPE$0);
            // Same find-or-create order as setType, but the value is assigned as a typed
            // PasswordTypeEnum instead of a QName.
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.secext.PasswordTypeEnum)get_store().add_attribute_user(TYPE$0);
            }
            target.set(type);
        }
    }
    
    /**
     * Unsets the "Type" attribute
     */
    public void unsetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, isSetType is false and getType and xgetType return null until Type is
            // set again.
            get_store().remove_attribute(TYPE$0);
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
                return null;
            }
            // Follows the same null-for-absent rule as getType, here reading the Usage attribute
            // text as a QName.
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USAGE$2);
            // Find-or-create keeps a single Usage attribute; with no unset method in this class, a
            // written Usage stays until it is overwritten.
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
    public void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().find_attribute_user(USAGE$2);
            // Typed counterpart of setUsage, using the same find-then-add order.
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType)get_store().add_attribute_user(USAGE$2);
            }
            target.set(usage);
        }
    }
}
