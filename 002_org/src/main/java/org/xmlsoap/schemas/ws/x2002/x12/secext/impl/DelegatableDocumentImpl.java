/*
 * An XML document type.
 * Localname: Delegatable
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.DelegatableDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one Delegatable(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class DelegatableDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.DelegatableDocument
{
    private static final long serialVersionUID = 1L;
    
    public DelegatableDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName DELEGATABLE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Delegatable");
    
    
    /**
     * Gets the "Delegatable" element
     */
    public org.apache.xmlbeans.XmlObject getDelegatable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(DELEGATABLE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Delegatable" element
     */
    public void setDelegatable(org.apache.xmlbeans.XmlObject delegatable)
    {
        generatedSetterHelperImpl(delegatable, DELEGATABLE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Delegatable" element
     */
    public org.apache.xmlbeans.XmlObject addNewDelegatable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(DELEGATABLE$0);
            return target;
        }
    }
}
