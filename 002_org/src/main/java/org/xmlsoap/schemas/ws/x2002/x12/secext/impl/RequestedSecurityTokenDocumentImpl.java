/*
 * Binds a document whose root element, RequestedSecurityToken, wraps a RequestedSecurityTokenType.
 * Callers can read that child, overwrite it from another object, or append an empty one to
 * populate. Reads and appends synchronize on monitor() and call check_orphaned() before touching
 * the store. Every read uses index 0.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType;

public class RequestedSecurityTokenDocumentImpl extends XmlComplexContentImpl implements RequestedSecurityTokenDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestedSecurityTokenDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTEDSECURITYTOKEN$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestedSecurityToken");
    
    
    /**
     * Gets the "RequestedSecurityToken" element
     */
    public RequestedSecurityTokenType getRequestedSecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestedSecurityTokenType target = null;
            target = (RequestedSecurityTokenType)get_store().find_element_user(REQUESTEDSECURITYTOKEN$0, 0);
            if (target == null)
            {
                // Returns null until the element is set or added, so a new document has no
                // requested token.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RequestedSecurityToken" element
     */
    public void setRequestedSecurityToken(RequestedSecurityTokenType requestedSecurityToken)
    {
        // Through the XmlBeans helper with index 0 and mode (short) 1, the first element is reused
        // or created, and the argument's content is copied over it. Repeated calls keep one
        // element.
        generatedSetterHelperImpl(requestedSecurityToken, REQUESTEDSECURITYTOKEN$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "RequestedSecurityToken" element
     */
    public RequestedSecurityTokenType addNewRequestedSecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestedSecurityTokenType target = null;
            // Always adds a fresh empty element. Call it once when building a document, because
            // later calls create extra children that the getter ignores.
            target = (RequestedSecurityTokenType)get_store().add_element_user(REQUESTEDSECURITYTOKEN$0);
            return target;
        }
    }
}
