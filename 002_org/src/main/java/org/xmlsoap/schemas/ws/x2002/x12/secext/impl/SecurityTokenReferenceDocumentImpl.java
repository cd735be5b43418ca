/*
 * Gives typed access to a document whose root child is the secext SecurityTokenReference element.
 * The getter reads the first matching child, the setter fills or creates the child at index 0, and
 * addNew appends an empty one for the caller to populate. All three share the store behind this
 * object, guarded by its monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityTokenReference(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityTokenReferenceDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceDocument
{
    private static final long serialVersionUID = 1L;

    public SecurityTokenReferenceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Every lookup in this class matches children by this exact namespace and local name.
     */
    private static final javax.xml.namespace.QName SECURITYTOKENREFERENCE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "SecurityTokenReference");
    
    
    /**
     * Gets the "SecurityTokenReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType getSecurityTokenReference()
    {
        // The monitor guards the shared store against concurrent modification during the lookup.
        synchronized (monitor())
        {
            // Refuses to operate once this wrapper has been orphaned from its document.
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            // Index 0 takes the first match; the store returns null when no SecurityTokenReference
            // child exists.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().find_element_user(SECURITYTOKENREFERENCE$0, 0);
            if (target == null)
            {
                // An absent element yields null instead of an exception.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "SecurityTokenReference" element
     */
    public void setSecurityTokenReference(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType securityTokenReference)
    {
        // Writes the value into the element at index 0 through the inherited helper, creating the
        // element first if the document has none.
        generatedSetterHelperImpl(securityTokenReference, SECURITYTOKENREFERENCE$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "SecurityTokenReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType addNewSecurityTokenReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            // Adds a new empty child after any existing ones, so a second call yields two
            // elements.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().add_element_user(SECURITYTOKENREFERENCE$0);
            return target;
        }
    }
}
