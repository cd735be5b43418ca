/*
 * An XML document type.
 * Localname: Integrity
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.IntegrityDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one Integrity(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class IntegrityDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.IntegrityDocument
{
    private static final long serialVersionUID = 1L;
    
    public IntegrityDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName INTEGRITY$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Integrity");
    
    
    /**
     * Gets the "Integrity" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity getIntegrity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity)get_store().find_element_user(INTEGRITY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Integrity" element
     */
    public void setIntegrity(org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity integrity)
    {
        generatedSetterHelperImpl(integrity, INTEGRITY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Integrity" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity addNewIntegrity()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity)get_store().add_element_user(INTEGRITY$0);
            return target;
        }
    }
}
