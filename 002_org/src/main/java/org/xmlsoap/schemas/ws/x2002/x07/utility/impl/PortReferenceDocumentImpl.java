/*
 * Wraps an XML document whose root is one PortReference element in the 2002/07 utility namespace,
 * letting callers read, replace or create that element through the XmlBeans store behind this
 * object. Each accessor takes the store's monitor and checks that this object is still attached
 * before it touches the store.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument;
import org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType;

/**
 * A document containing one PortReference(@http://schemas.xmlsoap.org/ws/2002/07/utility) element.
 *
 * This is a complex type.
 */
public class PortReferenceDocumentImpl extends XmlComplexContentImpl implements PortReferenceDocument {
    private static final long serialVersionUID = 1L;
    
    public PortReferenceDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName PORTREFERENCE = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility",
            "PortReference");
    
    @Override
	public PortReferenceType getPortReference() {
        synchronized (monitor()) {
            check_orphaned();
            PortReferenceType target = null;
            // Looks up the first PortReference child. Null means the document holds none yet, and
            // callers then create one with addNewPortReference.
            target = (PortReferenceType) get_store().find_element_user(PORTREFERENCE, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    @Override
	public void setPortReference(PortReferenceType portReference) {
        generatedSetterHelperImpl(portReference, PORTREFERENCE, 0, (short) 1);
    }
    
    @Override
	public PortReferenceType addNewPortReference() {
        synchronized (monitor()) {
            check_orphaned();
            PortReferenceType target = null;
            // Appends a new empty element and returns the live object bound to it, so later
            // changes made on it go straight into the document.
            target = (PortReferenceType) get_store().add_element_user(PORTREFERENCE);
            return target;
        }
    }
}
