/*
 * Wraps an XML document whose root is one TextEncoding element of the 2002/12 policy namespace. It
 * reads, replaces or appends that element in the backing store, and it reads and appends under the
 * object's monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML TextEncoding(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class TextEncodingDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingDocument {
    private static final long serialVersionUID = 1L;
    
    public TextEncodingDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    /**
     * The getter, the setter and the append method all use this name, so it must match the
     * schema's namespace and local name exactly, or the store finds nothing.
     */
    private static final QName TEXTENCODING$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "TextEncoding");
    
    
    /**
     * Gets the "TextEncoding" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion getTextEncoding() {
        synchronized (monitor()) {
            // This check runs before any store access, so a get on an object that is no longer
            // attached to its store fails here instead of reading a detached tree.
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion target = null;
            // Only index 0 is looked up, so when several TextEncoding children exist the first one
            // is returned; null means there is none.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion)get_store().find_element_user(TEXTENCODING$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "TextEncoding" element
     */
    public void setTextEncoding(org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion textEncoding) {
        // Unlike the getter, this method takes no monitor and makes no orphan check itself. It
        // hands index 0 and kind 1 to the inherited helper.
        generatedSetterHelperImpl(textEncoding, TEXTENCODING$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "TextEncoding" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion addNewTextEncoding() {
        synchronized (monitor()) {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion target = null;
            // This appends on every call, even when an element already exists, so a second call
            // leaves two children while getTextEncoding still returns the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion)get_store().add_element_user(TEXTENCODING$0);
            return target;
        }
    }
}
