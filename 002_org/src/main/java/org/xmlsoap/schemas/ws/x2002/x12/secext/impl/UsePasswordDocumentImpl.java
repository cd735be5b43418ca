/*
 * Wraps a document whose root is a UsePassword element and gives get, set and add access to that
 * child. Each accessor checks that this object is still attached and works on the store under the
 * monitor lock. Get and set address only the first UsePassword child, whereas add always appends a
 * fresh empty one after any existing child.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * A document containing one UsePassword(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class UsePasswordDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordDocument
{
    private static final long serialVersionUID = 1L;
    
    public UsePasswordDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups need both namespace and local name to match, so a UsePassword element in any other
     * namespace stays invisible here.
     */
    private static final javax.xml.namespace.QName USEPASSWORD$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "UsePassword");
    
    
    /**
     * Gets the "UsePassword" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType getUsePassword()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType)get_store().find_element_user(USEPASSWORD$0, 0);
            // A null result means no UsePassword child exists yet, and it is passed straight back
            // to the caller.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "UsePassword" element
     */
    public void setUsePassword(org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType usePassword)
    {
        // Index 0 with the singleton kind makes this write the same first child that
        // getUsePassword returns.
        generatedSetterHelperImpl(usePassword, USEPASSWORD$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "UsePassword" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType addNewUsePassword()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType target = null;
            // Always adds a new child: after two calls the document holds two UsePassword
            // elements, and getUsePassword still sees only the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePasswordType)get_store().add_element_user(USEPASSWORD$0);
            return target;
        }
    }
}
