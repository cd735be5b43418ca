/*
 * Reads and writes the three unqualified attributes of an XMLBeans complex type directly in the
 * underlying XML store: MatchType (a QName, also reachable as a MatchTypeEnum), OID (a string) and
 * Critical (a boolean). Each accessor locks the store's monitor, rejects detached instances, then
 * finds the attribute by its constant QName. Getters report absence as null (or false for
 * Critical). Setters create the attribute on first write and overwrite it afterwards, and unset
 * removes it. The plain and x-prefixed forms act on the same attribute node, so a value written
 * through one is read back through the other.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType;

/**
 * An XML X509ExtensionType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class X509ExtensionTypeImpl extends XmlComplexContentImpl implements X509ExtensionType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is handed to the complex-content base, which uses it to type this instance's
     * attributes when the store creates them.
     */
    public X509ExtensionTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * The empty namespace makes these unqualified attributes, and every accessor keys its store
     * lookup on these constants, so changing a local part changes which XML attribute is read or
     * written.
     */
    private static final QName MATCH_TYPE$0 = 
        new QName("", "MatchType");
    private static final QName OID$2 = 
        new QName("", "OID");
    private static final QName CRITICAL$4 = 
        new QName("", "Critical");
    
    
    /**
     * Gets the "MatchType" attribute
     */
    public QName getMatchType()
    {
        // Locking on monitor() serializes this call with other access to the same document store;
        // check_orphaned then rejects use of an instance that has been detached from its document.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(MATCH_TYPE$0);
            if (target == null)
            {
                // An absent attribute gives null, which callers can tell apart from any present
                // QName.
                return null;
            }
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "MatchType" attribute
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum xgetMatchType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum target = null;
            // No default lookup is done here: the result is the stored typed attribute object, or
            // null when MatchType is absent.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum)get_store().find_attribute_user(MATCH_TYPE$0);
            return target;
        }
    }
    
    /**
     * True if has "MatchType" attribute
     */
    public boolean isSetMatchType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(MATCH_TYPE$0) != null;
        }
    }
    
    /**
     * Sets the "MatchType" attribute
     */
    public void setMatchType(QName matchType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looking the attribute up before adding it keeps at most one MatchType on the
            // element, so repeated sets overwrite one node instead of adding duplicates.
            target = (SimpleValue)get_store().find_attribute_user(MATCH_TYPE$0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(MATCH_TYPE$0);
            }
            target.setQNameValue(matchType);
        }
    }
    
    /**
     * Sets (as xml) the "MatchType" attribute
     */
    public void xsetMatchType(org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum matchType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum)get_store().find_attribute_user(MATCH_TYPE$0);
            if (target == null)
            {
                target = (org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum)get_store().add_attribute_user(MATCH_TYPE$0);
            }
            // set copies the content of the given enum value into the stored attribute rather than
            // attaching the argument object itself.
            target.set(matchType);
        }
    }
    
    /**
     * Unsets the "MatchType" attribute
     */
    public void unsetMatchType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getMatchType and xgetMatchType return null and isSetMatchType returns
            // false until the attribute is set again.
            get_store().remove_attribute(MATCH_TYPE$0);
        }
    }
    
    /**
     * Gets the "OID" attribute
     */
    public java.lang.String getOID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(OID$2);
            if (target == null)
            {
                return null;
            }
            // The attribute's text is returned as a Java string, and an absent OID yields null.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "OID" attribute
     */
    public org.apache.xmlbeans.XmlString xgetOID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(OID$2);
            return target;
        }
    }
    
    /**
     * Sets the "OID" attribute
     */
    public void setOID(java.lang.String oid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(OID$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(OID$2);
            }
            target.setStringValue(oid);
        }
    }
    
    /**
     * Sets (as xml) the "OID" attribute
     */
    public void xsetOID(org.apache.xmlbeans.XmlString oid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(OID$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(OID$2);
            }
            target.set(oid);
        }
    }
    
    /**
     * Gets the "Critical" attribute
     */
    public boolean getCritical()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CRITICAL$4);
            if (target == null)
            {
                // An absent Critical reads as false, the same as Critical="false"; only
                // isSetCritical separates them, e.g. no attribute gives false/false from
                // getCritical/isSetCritical, while Critical="false" gives false/true.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "Critical" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetCritical()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CRITICAL$4);
            return target;
        }
    }
    
    /**
     * True if has "Critical" attribute
     */
    public boolean isSetCritical()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(CRITICAL$4) != null;
        }
    }
    
    /**
     * Sets the "Critical" attribute
     */
    public void setCritical(boolean critical)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CRITICAL$4);
            // Same find-then-add step as the other setters, so setCritical(false) creates an
            // explicit attribute and isSetCritical becomes true afterwards.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(CRITICAL$4);
            }
            target.setBooleanValue(critical);
        }
    }
    
    /**
     * Sets (as xml) the "Critical" attribute
     */
    public void xsetCritical(org.apache.xmlbeans.XmlBoolean critical)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CRITICAL$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(CRITICAL$4);
            }
            target.set(critical);
        }
    }
    
    /**
     * Unsets the "Critical" attribute
     */
    public void unsetCritical()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(CRITICAL$4);
        }
    }
}
