/*
 * Gives typed access to a document whose root child is the secext SecurityHeader element, typed as
 * SecurityHeaderPolType. Getting returns the first child or null, setting fills or creates the
 * child at index 0, and appending always adds a new one. The store is shared by all three and is
 * guarded by its monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityHeader(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityHeaderDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument
{
    private static final long serialVersionUID = 1L;

    public SecurityHeaderDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Key for every element lookup below; the namespace is the secext one, not the policy
     * namespace used by the child's Usage attribute.
     */
    private static final javax.xml.namespace.QName SECURITYHEADER$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "SecurityHeader");
    
    
    /**
     * Gets the "SecurityHeader" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType getSecurityHeader()
    {
        // Serialises with other readers and writers of the same store.
        synchronized (monitor())
        {
            // Fails fast if this wrapper no longer belongs to a live document.
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType target = null;
            // Index 0 means only the first SecurityHeader child is ever returned here.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType)get_store().find_element_user(SECURITYHEADER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "SecurityHeader" element
     */
    public void setSecurityHeader(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType securityHeader)
    {
        // The inherited helper resolves index 0, adds the element when it is missing, and then
        // writes the value, so a set on an empty document works without a prior addNew.
        generatedSetterHelperImpl(securityHeader, SECURITYHEADER$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "SecurityHeader" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType addNewSecurityHeader()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType target = null;
            // Adds a fresh empty SecurityHeader after any existing ones rather than replacing
            // them.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType)get_store().add_element_user(SECURITYHEADER$0);
            return target;
        }
    }
}
