/*
 * Gives access to a document whose root is one Challenge element, typed as ChallengeOrIntegrity.
 * The get, set and add-new methods all address that child by the CHALLENGE$0 name in the XMLBeans
 * store. The getter and appender take the monitor() lock and call check_orphaned() before use, so
 * they throw instead of reading from an object cut off from its document.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Challenge(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class ChallengeDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeDocument
{
    private static final long serialVersionUID = 1L;
    
    public ChallengeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName CHALLENGE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Challenge");
    
    
    /**
     * Gets the "Challenge" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity getChallenge()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity target = null;
            // Fetches the first Challenge child at index 0; a document without one makes this and
            // the method return null.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity)get_store().find_element_user(CHALLENGE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Challenge" element
     */
    public void setChallenge(org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity challenge)
    {
        // With the singleton kind the helper fills the child at index 0, adding it first when
        // missing, by copying the given value in.
        generatedSetterHelperImpl(challenge, CHALLENGE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Challenge" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity addNewChallenge()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity target = null;
            // Each call appends another empty Challenge, even if one exists, while getChallenge
            // keeps returning the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity)get_store().add_element_user(CHALLENGE$0);
            return target;
        }
    }
}
