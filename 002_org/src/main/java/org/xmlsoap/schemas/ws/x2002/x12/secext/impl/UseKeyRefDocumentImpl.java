/*
 * Wraps a document whose root is a UseKeyRef element and gives get, set and add access to that
 * child. Each accessor works on the shared store under the monitor lock, after checking that this
 * object is still attached to its tree. Get and set both address the first UseKeyRef child, while
 * add always appends a new empty one.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * A document containing one UseKeyRef(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class UseKeyRefDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefDocument
{
    private static final long serialVersionUID = 1L;
    
    public UseKeyRefDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Store lookups match namespace and local name together, so a UseKeyRef child in any other
     * namespace is not found by these accessors.
     */
    private static final javax.xml.namespace.QName USEKEYREF$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "UseKeyRef");
    
    
    /**
     * Gets the "UseKeyRef" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType getUseKeyRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType)get_store().find_element_user(USEKEYREF$0, 0);
            // Null here means the document has no UseKeyRef child yet, so callers must test the
            // result before using it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "UseKeyRef" element
     */
    public void setUseKeyRef(org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType useKeyRef)
    {
        // Passes index 0 with the singleton kind, so the write targets the same first child that
        // getUseKeyRef reads.
        generatedSetterHelperImpl(useKeyRef, USEKEYREF$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "UseKeyRef" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType addNewUseKeyRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType target = null;
            // Appends without looking for an existing child: calling this when UseKeyRef is
            // present leaves two, and getUseKeyRef still returns the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType)get_store().add_element_user(USEKEYREF$0);
            return target;
        }
    }
}
