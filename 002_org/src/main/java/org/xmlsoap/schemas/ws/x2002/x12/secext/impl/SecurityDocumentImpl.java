/*
 * Gives typed access to a document whose root child is the secext Security element, holding a
 * SecurityHeaderType value. Reads, replaces and appends all work on the same underlying store,
 * under its monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML Security(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityDocument
{
    private static final long serialVersionUID = 1L;

    public SecurityDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * This QName is the only key the accessors use to find the Security child, so its namespace
     * and local name must match the schema exactly.
     */
    private static final javax.xml.namespace.QName SECURITY$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Security");
    
    
    /**
     * Gets the "Security" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType getSecurity()
    {
        synchronized (monitor())
        {
            // Rejects use once this object has been removed from its document.
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType target = null;
            // Takes the first Security child, or null when the document has none.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType)get_store().find_element_user(SECURITY$0, 0);
            if (target == null)
            {
                // A missing element is reported as null, not as an exception.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Security" element
     */
    public void setSecurity(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType security)
    {
        // Writes into the element at index 0, creating it first when absent, through the inherited
        // helper in its single-element mode.
        generatedSetterHelperImpl(security, SECURITY$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "Security" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType addNewSecurity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType target = null;
            // Appends a new empty child even if one is present, so repeated calls duplicate the
            // element.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType)get_store().add_element_user(SECURITY$0);
            return target;
        }
    }
}
