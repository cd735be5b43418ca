/*
 * Wraps a document whose root is a Visibility element and provides get, set and add access to that
 * child. Each accessor checks that this object is still attached and then works on the store under
 * the monitor lock. Get and set address the first Visibility child, while add always appends a new
 * empty one after any existing child.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * A document containing one Visibility(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class VisibilityDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument
{
    private static final long serialVersionUID = 1L;
    
    public VisibilityDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Store lookups match namespace and local name together, so a Visibility element in another
     * namespace stays invisible to these methods.
     */
    private static final javax.xml.namespace.QName VISIBILITY$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Visibility");
    
    
    /**
     * Gets the "Visibility" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType getVisibility()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType)get_store().find_element_user(VISIBILITY$0, 0);
            // A null result means no Visibility child has been created yet, and callers must check
            // for it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Visibility" element
     */
    public void setVisibility(org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType visibility)
    {
        // The singleton kind at index 0 makes this write the same first child that getVisibility
        // returns.
        generatedSetterHelperImpl(visibility, VISIBILITY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Visibility" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType addNewVisibility()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType target = null;
            // Always adds another child, so after two calls getVisibility still sees only the
            // first of two Visibility elements.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType)get_store().add_element_user(VISIBILITY$0);
            return target;
        }
    }
}
