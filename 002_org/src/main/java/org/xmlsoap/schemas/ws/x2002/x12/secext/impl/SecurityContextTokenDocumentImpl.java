/*
 * Gives typed access to a document whose root child is the secext SecurityContextToken element,
 * stored in the XMLBeans store behind this object. Every accessor either locks the store's monitor
 * itself or hands the work to a base-class helper, so callers need no locking of their own.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityContextToken(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityContextTokenDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument
{
    private static final long serialVersionUID = 1L;

    public SecurityContextTokenDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Every store lookup in this class is keyed by this namespace and local name, so changing
     * either part stops the accessors from finding existing elements.
     */
    private static final javax.xml.namespace.QName SECURITYCONTEXTTOKEN$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "SecurityContextToken");
    
    
    /**
     * Gets the "SecurityContextToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType getSecurityContextToken()
    {
        // Holding the monitor keeps a concurrent writer from changing the store between the lookup
        // and the return.
        synchronized (monitor())
        {
            // Throws if this wrapper has been detached from its document, so a stale wrapper fails
            // instead of reading a dead store.
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType target = null;
            // Index 0 selects the first matching child, and the store yields null when none
            // exists.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType)get_store().find_element_user(SECURITYCONTEXTTOKEN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "SecurityContextToken" element
     */
    public void setSecurityContextToken(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType securityContextToken)
    {
        // The base helper finds the element at index 0, adds it when absent, and writes the value
        // into it. Kind 1 selects this single-element behaviour, so no addNew call is needed
        // first.
        generatedSetterHelperImpl(securityContextToken, SECURITYCONTEXTTOKEN$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "SecurityContextToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType addNewSecurityContextToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType target = null;
            // Appends after any existing children, so calling this when one already exists leaves
            // two elements.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType)get_store().add_element_user(SECURITYCONTEXTTOKEN$0);
            return target;
        }
    }
}
