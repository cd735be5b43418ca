/*
 * Represents a document whose root is a single BinarySecurityToken element of
 * BinarySecurityTokenType. Reading, replacing and appending that element all go through the
 * XMLBeans store using the BINARYSECURITYTOKEN$0 name. getBinarySecurityToken and
 * addNewBinarySecurityToken synchronize on monitor() and call check_orphaned() before using
 * get_store(), so they throw on a detached object. setBinarySecurityToken relies on the inherited
 * setter helper for the same work, and the returned token object is the live child in the
 * document.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one BinarySecurityToken(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class BinarySecurityTokenDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenDocument
{
    private static final long serialVersionUID = 1L;
    
    public BinarySecurityTokenDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The same name drives the find, set and add calls, so changing it changes which child all
     * three methods see.
     */
    private static final javax.xml.namespace.QName BINARYSECURITYTOKEN$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "BinarySecurityToken");
    
    
    /**
     * Gets the "BinarySecurityToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType getBinarySecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType target = null;
            // Position 0 means the first BinarySecurityToken child; with none present the store
            // gives back null, which is returned as is.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType)get_store().find_element_user(BINARYSECURITYTOKEN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "BinarySecurityToken" element
     */
    public void setBinarySecurityToken(org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType binarySecurityToken)
    {
        // The singleton mode makes the helper reuse the existing child at position 0, or add one
        // if there is none, before copying the value in.
        generatedSetterHelperImpl(binarySecurityToken, BINARYSECURITYTOKEN$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "BinarySecurityToken" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType addNewBinarySecurityToken()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType target = null;
            // The store appends a fresh empty child on each call, so calling this after a token
            // already exists produces a second one.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType)get_store().add_element_user(BINARYSECURITYTOKEN$0);
            return target;
        }
    }
}
