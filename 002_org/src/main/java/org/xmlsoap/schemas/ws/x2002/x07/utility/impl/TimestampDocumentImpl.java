/*
 * Wraps an XML document whose root is one Timestamp element of the 2002/07 utility namespace.
 * Callers read that element, replace it, or create an empty one to fill, all through the backing
 * XmlBeans store under its monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x07.utility.TimestampDocument;
import org.xmlsoap.schemas.ws.x2002.x07.utility.TimestampType;

/**
 * A document containing one Timestamp(@http://schemas.xmlsoap.org/ws/2002/07/utility) element.
 *
 * This is a complex type.
 */
public class TimestampDocumentImpl extends XmlComplexContentImpl implements TimestampDocument {
    private static final long serialVersionUID = 1L;
    
    public TimestampDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName TIMESTAMP = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Timestamp");
    
    @Override
	public TimestampType getTimestamp() {
        synchronized (monitor()) {
            check_orphaned();
            TimestampType target = null;
            // Index 0 is the single root child; null means no Timestamp has been added yet.
            target = (TimestampType) get_store().find_element_user(TIMESTAMP, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    @Override
	public void setTimestamp(TimestampType timestamp) {
        // Writes into the Timestamp at index 0, the same position getTimestamp reads.
        generatedSetterHelperImpl(timestamp, TIMESTAMP, 0, (short) 1);
    }
    
    @Override
	public TimestampType addNewTimestamp() {
        synchronized (monitor()) {
            check_orphaned();
            TimestampType target = null;
            // Returns the new element's live binding so the caller can fill in Created, Expires
            // and Received on it.
            target = (TimestampType) get_store().add_element_user(TIMESTAMP);
            return target;
        }
    }
}
