/*
 * An XML document type.
 * Localname: DerivedKeyToken
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.DerivedKeyTokenDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one DerivedKeyToken(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class DerivedKeyTokenDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.DerivedKeyTokenDocument
{
    private static final long serialVersionUID = 1L;
    
    public DerivedKeyTokenDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName DERIVEDKEYTOKEN$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "DerivedKeyToken");
    
    
    /**
     * Gets the "DerivedKeyToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.Key getDerivedKeyToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.Key target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.Key)get_store().find_element_user(DERIVEDKEYTOKEN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "DerivedKeyToken" element
     */
    public void setDerivedKeyToken(org.xmlsoap.schemas.ws.x2002.x12.secext.Key derivedKeyToken)
    {
        generatedSetterHelperImpl(derivedKeyToken, DERIVEDKEYTOKEN$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "DerivedKeyToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.Key addNewDerivedKeyToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.Key target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.Key)get_store().add_element_user(DERIVEDKEYTOKEN$0);
            return target;
        }
    }
}
