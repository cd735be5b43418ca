/*
 * Binds a document whose root element, RequestSecurityToken, wraps a RequestSecurityTokenType.
 * Callers can read that child, replace it from another object, or append a new empty one to fill
 * in. Reads and appends run under monitor() after check_orphaned(). Only the first matching
 * element (index 0) is ever read.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestSecurityTokenDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestSecurityTokenType;

public class RequestSecurityTokenDocumentImpl extends XmlComplexContentImpl implements RequestSecurityTokenDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestSecurityTokenDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTSECURITYTOKEN$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestSecurityToken");
    
    
    /**
     * Gets the "RequestSecurityToken" element
     */
    public RequestSecurityTokenType getRequestSecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestSecurityTokenType target = null;
            target = (RequestSecurityTokenType)get_store().find_element_user(REQUESTSECURITYTOKEN$0, 0);
            if (target == null)
            {
                // An absent element gives null, so a freshly created document returns null here
                // until a child is set or added.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RequestSecurityToken" element
     */
    public void setRequestSecurityToken(RequestSecurityTokenType requestSecurityToken)
    {
        // Mode (short) 1 with index 0 makes the XmlBeans helper reuse the first element or create
        // it, then copy the argument in. Calling it twice therefore still leaves one element.
        generatedSetterHelperImpl(requestSecurityToken, REQUESTSECURITYTOKEN$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "RequestSecurityToken" element
     */
    public RequestSecurityTokenType addNewRequestSecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestSecurityTokenType target = null;
            // The append always creates a new node, even when one exists. A second call adds a
            // second child that getRequestSecurityToken does not return.
            target = (RequestSecurityTokenType)get_store().add_element_user(REQUESTSECURITYTOKEN$0);
            return target;
        }
    }
}
