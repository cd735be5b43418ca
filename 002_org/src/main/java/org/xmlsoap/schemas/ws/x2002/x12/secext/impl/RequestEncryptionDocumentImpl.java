/*
 * An XML document type.
 * Localname: RequestEncryption
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one RequestEncryption(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class RequestEncryptionDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestEncryptionDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName REQUESTENCRYPTION$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestEncryption");
    
    
    /**
     * Gets the "RequestEncryption" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType getRequestEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().find_element_user(REQUESTENCRYPTION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RequestEncryption" element
     */
    public void setRequestEncryption(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType requestEncryption)
    {
        generatedSetterHelperImpl(requestEncryption, REQUESTENCRYPTION$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "RequestEncryption" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType addNewRequestEncryption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().add_element_user(REQUESTENCRYPTION$0);
            return target;
        }
    }
}
