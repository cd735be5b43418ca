/*
 * Wraps a document whose root is a UsernameToken element and provides get, set and add access to
 * that child. Each accessor confirms that this object is still attached to its tree, then reads or
 * changes the store under the monitor lock. Get and set refer to the first UsernameToken child
 * only, while add always appends a fresh empty element.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * A document containing one UsernameToken(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class UsernameTokenDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument
{
    private static final long serialVersionUID = 1L;
    
    public UsernameTokenDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups compare namespace and local name together, so a UsernameToken element in any other
     * namespace is not matched.
     */
    private static final javax.xml.namespace.QName USERNAMETOKEN$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "UsernameToken");
    
    
    /**
     * Gets the "UsernameToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType getUsernameToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType)get_store().find_element_user(USERNAMETOKEN$0, 0);
            // Null means the document holds no UsernameToken yet, and it is returned as-is for the
            // caller to handle.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "UsernameToken" element
     */
    public void setUsernameToken(org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType usernameToken)
    {
        // Index 0 with the singleton kind aims this write at the same first child that
        // getUsernameToken reads.
        generatedSetterHelperImpl(usernameToken, USERNAMETOKEN$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "UsernameToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType addNewUsernameToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType target = null;
            // Does not check for an existing child: calling this twice leaves two UsernameToken
            // elements, and getUsernameToken still returns the first one.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType)get_store().add_element_user(USERNAMETOKEN$0);
            return target;
        }
    }
}
