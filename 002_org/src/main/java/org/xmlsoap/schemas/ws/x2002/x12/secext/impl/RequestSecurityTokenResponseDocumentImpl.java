/*
 * Binds a document whose root element, RequestSecurityTokenResponse, wraps a
 * RequestSecurityTokenResponseType. The getter and addNew lock the shared monitor(), confirm that
 * the object is still attached, and then query or extend the store directly. The setter goes
 * through the XmlBeans setter helper. All reads target index 0, so the first response element is
 * the one exposed.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestSecurityTokenResponseDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestSecurityTokenResponseType;

public class RequestSecurityTokenResponseDocumentImpl extends XmlComplexContentImpl implements RequestSecurityTokenResponseDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestSecurityTokenResponseDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTSECURITYTOKENRESPONSE$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestSecurityTokenResponse");
    
    
    /**
     * Gets the "RequestSecurityTokenResponse" element
     */
    public RequestSecurityTokenResponseType getRequestSecurityTokenResponse()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestSecurityTokenResponseType target = null;
            target = (RequestSecurityTokenResponseType)get_store().find_element_user(REQUESTSECURITYTOKENRESPONSE$0, 0);
            if (target == null)
            {
                // Null signals that the document has no response element yet; it is not an empty
                // response object.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RequestSecurityTokenResponse" element
     */
    public void setRequestSecurityTokenResponse(RequestSecurityTokenResponseType requestSecurityTokenResponse)
    {
        // With index 0 and mode (short) 1, the XmlBeans helper finds the first response element or
        // adds it when absent, then copies the given content over it. Existing content is
        // replaced, not merged.
        generatedSetterHelperImpl(requestSecurityTokenResponse, REQUESTSECURITYTOKENRESPONSE$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "RequestSecurityTokenResponse" element
     */
    public RequestSecurityTokenResponseType addNewRequestSecurityTokenResponse()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestSecurityTokenResponseType target = null;
            // This always appends, so use it only to build a response from scratch. Calling it
            // after setRequestSecurityTokenResponse produces two elements, and the getter still
            // returns the first.
            target = (RequestSecurityTokenResponseType)get_store().add_element_user(REQUESTSECURITYTOKENRESPONSE$0);
            return target;
        }
    }
}
