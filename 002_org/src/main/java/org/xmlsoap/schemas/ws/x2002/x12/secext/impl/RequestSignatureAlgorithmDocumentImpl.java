/*
 * Binds a document whose root element, RequestSignatureAlgorithm, holds an xs:anyURI. The value is
 * exposed as a String and as an XmlAnyURI. Every accessor synchronizes on monitor(), calls
 * check_orphaned(), and looks only at the first matching element. Both setters find that element
 * and add it when missing, so the document never gains a second RequestSignatureAlgorithm through
 * them.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestSignatureAlgorithmDocument;

public class RequestSignatureAlgorithmDocumentImpl extends XmlComplexContentImpl implements RequestSignatureAlgorithmDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestSignatureAlgorithmDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The exact namespace and local name for the lookups. A mismatch makes every getter return
     * null and makes every setter add an element under the wrong name.
     */
    private static final QName REQUESTSIGNATUREALGORITHM$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestSignatureAlgorithm");
    
    
    /**
     * Gets the "RequestSignatureAlgorithm" element
     */
    public String getRequestSignatureAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTSIGNATUREALGORITHM$0, 0);
            if (target == null)
            {
                // Absence is reported as null, not an empty string, so callers can tell a missing
                // element from an empty one.
                return null;
            }
            // The URI comes back as its text. No parsing into a URI object happens here.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "RequestSignatureAlgorithm" element
     */
    public XmlAnyURI xgetRequestSignatureAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI)get_store().find_element_user(REQUESTSIGNATUREALGORITHM$0, 0);
            // Returns null when the element is missing. Otherwise it returns the stored XmlAnyURI
            // node found by the lookup.
            return target;
        }
    }
    
    /**
     * Sets the "RequestSignatureAlgorithm" element
     */
    public void setRequestSignatureAlgorithm(String requestSignatureAlgorithm)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTSIGNATUREALGORITHM$0, 0);
            if (target == null)
            {
                // The first set on an empty document needs this add. Afterwards the element is
                // found at index 0, and each set overwrites its text.
                target = (SimpleValue)get_store().add_element_user(REQUESTSIGNATUREALGORITHM$0);
            }
            target.setStringValue(requestSignatureAlgorithm);
        }
    }
    
    /**
     * Sets (as xml) the "RequestSignatureAlgorithm" element
     */
    public void xsetRequestSignatureAlgorithm(XmlAnyURI requestSignatureAlgorithm)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI)get_store().find_element_user(REQUESTSIGNATUREALGORITHM$0, 0);
            if (target == null)
            {
                // Same find-then-add order as the String setter. The value is then copied from the
                // given XmlAnyURI with set.
                target = (XmlAnyURI)get_store().add_element_user(REQUESTSIGNATUREALGORITHM$0);
            }
            target.set(requestSignatureAlgorithm);
        }
    }
}
