/*
 * An XML document type.
 * Localname: MessagePredicate
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;
/**
 * A document containing one MessagePredicate(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public class MessagePredicateDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument
{
    private static final long serialVersionUID = 1L;
    
    public MessagePredicateDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName MESSAGEPREDICATE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "MessagePredicate");
    
    
    /**
     * Gets the "MessagePredicate" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion getMessagePredicate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)get_store().find_element_user(MESSAGEPREDICATE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "MessagePredicate" element
     */
    public void setMessagePredicate(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion messagePredicate)
    {
        generatedSetterHelperImpl(messagePredicate, MESSAGEPREDICATE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "MessagePredicate" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion addNewMessagePredicate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)get_store().add_element_user(MESSAGEPREDICATE$0);
            return target;
        }
    }
}
