/*
 * An XML document type.
 * Localname: DelegateTo
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.DelegateToDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one DelegateTo(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class DelegateToDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.DelegateToDocument
{
    private static final long serialVersionUID = 1L;
    
    public DelegateToDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName DELEGATETO$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "DelegateTo");
    
    
    /**
     * Gets the "DelegateTo" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef getDelegateTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef)get_store().find_element_user(DELEGATETO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "DelegateTo" element
     */
    public void setDelegateTo(org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef delegateTo)
    {
        generatedSetterHelperImpl(delegateTo, DELEGATETO$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "DelegateTo" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef addNewDelegateTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef)get_store().add_element_user(DELEGATETO$0);
            return target;
        }
    }
}
