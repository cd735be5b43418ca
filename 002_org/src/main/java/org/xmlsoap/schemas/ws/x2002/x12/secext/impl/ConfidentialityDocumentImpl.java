/*
 * Exposes a document whose root is one Confidentiality element of the Confidentiality type through
 * get, set and add-new accessors. All three resolve the child in the XMLBeans store by the
 * CONFIDENTIALITY$0 name. The getter and the appender hold the monitor() lock and run
 * check_orphaned() first, so they fail on a detached object; the setter leaves that work to the
 * inherited helper. The objects returned are live children of this document, not copies.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Confidentiality(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class ConfidentialityDocumentImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.ConfidentialityDocument
{
    private static final long serialVersionUID = 1L;
    
    public ConfidentialityDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * One name shared by all three accessors; the element belongs to the secext namespace.
     */
    private static final QName CONFIDENTIALITY$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Confidentiality");
    
    
    /**
     * Gets the "Confidentiality" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality getConfidentiality()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality target = null;
            // Only the first Confidentiality child, at position 0, is read; the store gives null
            // when there is none.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality)get_store().find_element_user(CONFIDENTIALITY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Confidentiality" element
     */
    public void setConfidentiality(org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality confidentiality)
    {
        // Passing the singleton kind makes the helper fill position 0, adding the element if
        // absent, by copying the argument's value.
        generatedSetterHelperImpl(confidentiality, CONFIDENTIALITY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Confidentiality" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality addNewConfidentiality()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality target = null;
            // The store appends a new empty element each time, even beside an existing one, and
            // getConfidentiality keeps returning the first.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality)get_store().add_element_user(CONFIDENTIALITY$0);
            return target;
        }
    }
}
