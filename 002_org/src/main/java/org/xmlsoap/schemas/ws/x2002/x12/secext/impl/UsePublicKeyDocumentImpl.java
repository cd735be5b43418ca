/*
 * Wraps a document whose root is a UsePublicKey element and gives get, set and add access to that
 * child. Each accessor checks that this object is still attached and then uses the store under the
 * monitor lock. Get and set act only on the first UsePublicKey child, while add appends a new
 * empty one whether or not a child already exists.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * A document containing one UsePublicKey(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class UsePublicKeyDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument
{
    private static final long serialVersionUID = 1L;
    
    public UsePublicKeyDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both namespace and local name must match for a lookup to succeed, so a UsePublicKey element
     * in another namespace is never returned.
     */
    private static final javax.xml.namespace.QName USEPUBLICKEY$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "UsePublicKey");
    
    
    /**
     * Gets the "UsePublicKey" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType getUsePublicKey()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType)get_store().find_element_user(USEPUBLICKEY$0, 0);
            // Null here signals that the document has no UsePublicKey child yet, and callers have
            // to allow for it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "UsePublicKey" element
     */
    public void setUsePublicKey(org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType usePublicKey)
    {
        // The singleton kind at index 0 points this write at the same first child that
        // getUsePublicKey reads.
        generatedSetterHelperImpl(usePublicKey, USEPUBLICKEY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "UsePublicKey" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType addNewUsePublicKey()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType target = null;
            // Appends without replacing anything: if a UsePublicKey child is already present, two
            // exist afterwards and getUsePublicKey keeps returning the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType)get_store().add_element_user(USEPUBLICKEY$0);
            return target;
        }
    }
}
