/*
 * Wraps a document whose root is a single Claims element whose content is untyped, so each
 * accessor deals in plain XmlObject. Access goes through the XMLBeans store by the CLAIMS$0 name;
 * the getter and appender lock monitor() and call check_orphaned() before reading or appending.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Claims(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class ClaimsDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.ClaimsDocument
{
    private static final long serialVersionUID = 1L;
    
    public ClaimsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName CLAIMS$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Claims");
    
    
    /**
     * Gets the "Claims" element
     */
    public org.apache.xmlbeans.XmlObject getClaims()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // The first Claims child is taken at index 0; with none present, null is returned.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(CLAIMS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Claims" element
     */
    public void setClaims(org.apache.xmlbeans.XmlObject claims)
    {
        // Singleton mode makes the helper overwrite the child at index 0, or add it when missing,
        // with a copy of the given object.
        generatedSetterHelperImpl(claims, CLAIMS$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Claims" element
     */
    public org.apache.xmlbeans.XmlObject addNewClaims()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // A fresh empty Claims child is appended on each call, so repeated calls can leave
            // several.
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(CLAIMS$0);
            return target;
        }
    }
}
