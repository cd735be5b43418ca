/*
 * Wraps a document whose root is an X509Extension element and gives get, set and add access to
 * that child. Every accessor checks that this object is still attached, then reads or changes the
 * store while holding the monitor lock. Get and set address only the first X509Extension child,
 * and add appends a new empty one regardless of what is already present.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * A document containing one X509Extension(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class X509ExtensionDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument
{
    private static final long serialVersionUID = 1L;
    
    public X509ExtensionDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups need the namespace and local name both to match, so an X509Extension element in any
     * other namespace is not returned.
     */
    private static final javax.xml.namespace.QName X509EXTENSION$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "X509Extension");
    
    
    /**
     * Gets the "X509Extension" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType getX509Extension()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType)get_store().find_element_user(X509EXTENSION$0, 0);
            // Null tells the caller that the document has no X509Extension child yet, and it is
            // passed back unchanged.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "X509Extension" element
     */
    public void setX509Extension(org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType x509Extension)
    {
        // Index 0 with the singleton kind directs this write to the same first child that
        // getX509Extension reads.
        generatedSetterHelperImpl(x509Extension, X509EXTENSION$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "X509Extension" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType addNewX509Extension()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType target = null;
            // Appends without looking for an existing child: a second call leaves two
            // X509Extension elements, and getX509Extension still returns the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType)get_store().add_element_user(X509EXTENSION$0);
            return target;
        }
    }
}
