/*
 * Binds a document whose root element, RequestedProofToken, reuses RequestedSecurityTokenType as
 * its content type. It exposes a getter, a replacing setter, and an append. The getter and the
 * append lock monitor() and verify attachment; the setter relies on the XmlBeans helper for the
 * same. Only index 0 is read, so the first proof-token element is the one exposed.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType;

public class RequestedProofTokenDocumentImpl extends XmlComplexContentImpl implements RequestedProofTokenDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestedProofTokenDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTEDPROOFTOKEN$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestedProofToken");
    
    
    /**
     * Gets the "RequestedProofToken" element
     */
    public RequestedSecurityTokenType getRequestedProofToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestedSecurityTokenType target = null;
            target = (RequestedSecurityTokenType)get_store().find_element_user(REQUESTEDPROOFTOKEN$0, 0);
            if (target == null)
            {
                // Null means no proof token is present. Callers must distinguish this from a
                // present but empty token.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RequestedProofToken" element
     */
    public void setRequestedProofToken(RequestedSecurityTokenType requestedProofToken)
    {
        // Index 0 and mode (short) 1 make the XmlBeans helper update the single first element,
        // creating it when missing, and copy the argument's content into it.
        generatedSetterHelperImpl(requestedProofToken, REQUESTEDPROOFTOKEN$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "RequestedProofToken" element
     */
    public RequestedSecurityTokenType addNewRequestedProofToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestedSecurityTokenType target = null;
            // Appends unconditionally. On a document that already has a proof token, this adds a
            // second element that the getter does not return.
            target = (RequestedSecurityTokenType)get_store().add_element_user(REQUESTEDPROOFTOKEN$0);
            return target;
        }
    }
}
