/*
 * An XML document type.
 * Localname: OneOrMore
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * A document containing one OneOrMore(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class OneOrMoreDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument
{
    private static final long serialVersionUID = 1L;
    
    public OneOrMoreDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName ONEORMORE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "OneOrMore");
    
    
    /**
     * Gets the "OneOrMore" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor getOneOrMore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor)get_store().find_element_user(ONEORMORE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "OneOrMore" element
     */
    public void setOneOrMore(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor oneOrMore)
    {
        generatedSetterHelperImpl(oneOrMore, ONEORMORE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "OneOrMore" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor addNewOneOrMore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor)get_store().add_element_user(ONEORMORE$0);
            return target;
        }
    }
}
