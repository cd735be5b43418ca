/*
 * Holds a document whose root is one BinaryNegotiation element, typed as BinarySecurityTokenType,
 * and exposes it through get, set and add-new accessors. All three resolve the child by the
 * BINARYNEGOTIATION$0 name in the XMLBeans store. The getter and the appender hold the object's
 * monitor() lock and run check_orphaned() first, so they fail on an object that has lost its
 * store. The setter hands everything to an inherited helper instead.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one BinaryNegotiation(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class BinaryNegotiationDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.BinaryNegotiationDocument
{
    private static final long serialVersionUID = 1L;
    
    public BinaryNegotiationDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name used for every lookup of the child; the element lives in the secext
     * namespace.
     */
    private static final QName BINARYNEGOTIATION$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "BinaryNegotiation");
    
    
    /**
     * Gets the "BinaryNegotiation" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType getBinaryNegotiation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType target = null;
            // The first matching child is fetched by position 0; a document without one yields
            // null here and from the method.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType)get_store().find_element_user(BINARYNEGOTIATION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "BinaryNegotiation" element
     */
    public void setBinaryNegotiation(org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType binaryNegotiation)
    {
        // With the singleton kind, the helper targets position 0, creates the element when missing
        // and copies the argument's value into it.
        generatedSetterHelperImpl(binaryNegotiation, BINARYNEGOTIATION$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "BinaryNegotiation" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType addNewBinaryNegotiation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType target = null;
            // A new, empty element is appended even when one already exists, which can leave more
            // than one BinaryNegotiation child.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType)get_store().add_element_user(BINARYNEGOTIATION$0);
            return target;
        }
    }
}
