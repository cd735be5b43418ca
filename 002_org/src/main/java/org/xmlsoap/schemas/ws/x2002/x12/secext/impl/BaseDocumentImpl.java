/*
 * Wraps an XML document whose root is a single Base element holding a SecurityTokenReferenceType.
 * Every accessor reaches that child through the BASE$0 name in the underlying XMLBeans store:
 * getBase reads the first match, setBase writes into it, and addNewBase appends a new one. The
 * reading and appending methods lock on monitor() and call check_orphaned() before touching the
 * store, so a detached object fails before any data is read or written.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Base(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class BaseDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.BaseDocument
{
    private static final long serialVersionUID = 1L;
    
    public BaseDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName BASE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Base");
    
    
    /**
     * Gets the "Base" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType getBase()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            // Index 0 picks the first Base child, and the store returns null when the document has
            // none.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().find_element_user(BASE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Base" element
     */
    public void setBase(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType base)
    {
        // The singleton helper works on the child at index 0, creating it if absent, and copies
        // the given value into it.
        generatedSetterHelperImpl(base, BASE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Base" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType addNewBase()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            // This appends every time it is called, so a second call leaves two Base children
            // while getBase still returns only the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().add_element_user(BASE$0);
            return target;
        }
    }
}
