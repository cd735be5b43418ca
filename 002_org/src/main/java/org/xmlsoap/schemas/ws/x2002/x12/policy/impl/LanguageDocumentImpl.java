/*
 * An XML document type.
 * Localname: Language
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * A document containing one Language(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class LanguageDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument
{
    private static final long serialVersionUID = 1L;
    
    public LanguageDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName LANGUAGE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Language");
    
    
    /**
     * Gets the "Language" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion getLanguage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion)get_store().find_element_user(LANGUAGE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Language" element
     */
    public void setLanguage(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion language)
    {
        generatedSetterHelperImpl(language, LANGUAGE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Language" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion addNewLanguage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion)get_store().add_element_user(LANGUAGE$0);
            return target;
        }
    }
}
