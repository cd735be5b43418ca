/*
 * Binds a document whose root element, RequestProofEncryption, carries a
 * SecurityTokenReferenceType. It offers a getter, a replacing setter, and an append that returns a
 * fresh empty child. The getter and the append lock monitor() and check attachment themselves; the
 * setter leaves both to the XmlBeans helper. Reads use index 0 only, so after
 * addNewRequestProofEncryption on a document that already has the element,
 * getRequestProofEncryption still returns the first one.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestProofEncryptionDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType;

public class RequestProofEncryptionDocumentImpl extends XmlComplexContentImpl implements RequestProofEncryptionDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestProofEncryptionDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTPROOFENCRYPTION$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestProofEncryption");
    
    
    /**
     * Gets the "RequestProofEncryption" element
     */
    public SecurityTokenReferenceType getRequestProofEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SecurityTokenReferenceType target = null;
            target = (SecurityTokenReferenceType)get_store().find_element_user(REQUESTPROOFENCRYPTION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RequestProofEncryption" element
     */
    public void setRequestProofEncryption(SecurityTokenReferenceType requestProofEncryption)
    {
        // Index 0 with mode (short) 1 asks the XmlBeans helper to treat the element as
        // single-valued. It updates the first existing element, or adds one if none exists, and
        // then copies the argument's content into it.
        generatedSetterHelperImpl(requestProofEncryption, REQUESTPROOFENCRYPTION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "RequestProofEncryption" element
     */
    public SecurityTokenReferenceType addNewRequestProofEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SecurityTokenReferenceType target = null;
            // This appends without checking for an existing element, unlike the setter, so it can
            // leave more than one RequestProofEncryption child.
            target = (SecurityTokenReferenceType)get_store().add_element_user(REQUESTPROOFENCRYPTION$0);
            return target;
        }
    }
}
