/*
 * An XML document type.
 * Localname: ExactlyOne
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * A document containing one ExactlyOne(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class ExactlyOneDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument
{
    private static final long serialVersionUID = 1L;
    
    public ExactlyOneDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName EXACTLYONE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "ExactlyOne");
    
    
    /**
     * Gets the "ExactlyOne" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor getExactlyOne()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor)get_store().find_element_user(EXACTLYONE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "ExactlyOne" element
     */
    public void setExactlyOne(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor exactlyOne)
    {
        generatedSetterHelperImpl(exactlyOne, EXACTLYONE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "ExactlyOne" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor addNewExactlyOne()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor)get_store().add_element_user(EXACTLYONE$0);
            return target;
        }
    }
}
