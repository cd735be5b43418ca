/*
 * Wraps an XML document whose root is one Received element in the 2002/07 utility namespace,
 * giving read, replace and create access to it through the backing XmlBeans store. Every accessor
 * locks the store's monitor and checks attachment first.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument;
import org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedType;

/**
 * A document containing one Received(@http://schemas.xmlsoap.org/ws/2002/07/utility) element.
 *
 * This is a complex type.
 */
public class ReceivedDocumentImpl extends XmlComplexContentImpl implements ReceivedDocument {
    private static final long serialVersionUID = 1L;
    
    public ReceivedDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName RECEIVED = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Received");
    
    @Override
	public ReceivedType getReceived() {
        synchronized (monitor()) {
            check_orphaned();
            ReceivedType target = null;
            // Returns the element at index 0, or null while the document is still empty.
            target = (ReceivedType) get_store().find_element_user(RECEIVED, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    @Override
	public void setReceived(ReceivedType received) {
        generatedSetterHelperImpl(received, RECEIVED, 0, (short) 1);
    }
    
    @Override
	public ReceivedType addNewReceived() {
        synchronized (monitor()) {
            check_orphaned();
            ReceivedType target = null;
            // Creates an empty Received element and hands back its live binding for the caller to
            // fill in.
            target = (ReceivedType) get_store().add_element_user(RECEIVED);
            return target;
        }
    }
}
