/*
 * Gives typed access to a document whose root child is the secext SecurityToken element. Reads
 * return the first such child or null, a set writes into the child at index 0 and creates it when
 * needed, and addNew always appends. All of these act on one store under its monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityToken(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityTokenDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenDocument
{
    private static final long serialVersionUID = 1L;

    public SecurityTokenDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Namespace and local name used for every SecurityToken lookup in this class.
     */
    private static final javax.xml.namespace.QName SECURITYTOKEN$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "SecurityToken");
    
    
    /**
     * Gets the "SecurityToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType getSecurityToken()
    {
        // Lock the store so the find and return see a consistent tree.
        synchronized (monitor())
        {
            // Throws once this object has been detached from its document.
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType target = null;
            // The store hands back the first SecurityToken child, or null when the document has
            // none.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType)get_store().find_element_user(SECURITYTOKEN$0, 0);
            if (target == null)
            {
                // Callers must handle null; no element is created on read.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "SecurityToken" element
     */
    public void setSecurityToken(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType securityToken)
    {
        // Single-element mode of the inherited helper: locate index 0, add it if absent, then
        // write the value.
        generatedSetterHelperImpl(securityToken, SECURITYTOKEN$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "SecurityToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType addNewSecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType target = null;
            // Always adds a new empty child at the end, even if a SecurityToken already exists.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType)get_store().add_element_user(SECURITYTOKEN$0);
            return target;
        }
    }
}
