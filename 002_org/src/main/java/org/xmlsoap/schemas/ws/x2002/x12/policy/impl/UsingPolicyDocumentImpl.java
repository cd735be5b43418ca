/*
 * Wraps a document whose root is one UsingPolicy element in the 2002/12 policy namespace. It reads
 * the first such child, replaces it, or appends a new one in the backing store. The nested
 * UsingPolicyImpl is that element's type and declares no content accessors of its own.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.UsingPolicyDocument;

/**
 * An XML UsingPolicy(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class UsingPolicyDocumentImpl extends XmlComplexContentImpl implements UsingPolicyDocument {
    private static final long serialVersionUID = 1L;

    public UsingPolicyDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    private static final QName USINGPOLICY$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "UsingPolicy");


    /**
     * Gets the "UsingPolicy" element
     */
    public UsingPolicyDocument.UsingPolicy getUsingPolicy() {
        synchronized (monitor()) {
            check_orphaned();
            UsingPolicyDocument.UsingPolicy target = null;
            // Only the first UsingPolicy child is read; when there is none, the method returns
            // null.
            target = (UsingPolicyDocument.UsingPolicy)get_store().find_element_user(USINGPOLICY$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "UsingPolicy" element
     */
    public void setUsingPolicy(UsingPolicyDocument.UsingPolicy usingPolicy) {
        // Slot 0 is written through the inherited helper, with kind 1; no monitor block is taken
        // here, unlike in the getter.
        generatedSetterHelperImpl(usingPolicy, USINGPOLICY$0, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "UsingPolicy" element
     */
    public UsingPolicyDocument.UsingPolicy addNewUsingPolicy() {
        synchronized (monitor()) {
            check_orphaned();
            UsingPolicyDocument.UsingPolicy target = null;
            // Each call appends another UsingPolicy child without checking for an existing one, so
            // two calls leave two elements.
            target = (UsingPolicyDocument.UsingPolicy)get_store().add_element_user(USINGPOLICY$0);
            return target;
        }
    }
    /**
     * An XML UsingPolicy(@http://schemas.xmlsoap.org/ws/2002/12/policy).
     *
     * This is a complex type.
     */
    public static class UsingPolicyImpl extends XmlComplexContentImpl implements UsingPolicy {
        private static final long serialVersionUID = 1L;

        /**
         * Only the schema type is passed on; everything the element can do comes from the
         * inherited complex-content base and XmlObject.
         */
        public UsingPolicyImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

    }
}
