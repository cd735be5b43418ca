/*
 * Binds a document whose root element, RequestType, holds a QName typed by the RequestTypeOpenEnum
 * union. It is offered as a plain QName or as the union XML object. Each accessor holds monitor()
 * throughout, checks attachment first, and uses only the first RequestType element. Setters reuse
 * that element or add it once, so the document holds a single request type.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestTypeDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestTypeOpenEnum;

public class RequestTypeDocumentImpl extends XmlComplexContentImpl implements RequestTypeDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestTypeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTTYPE$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestType");
    
    
    /**
     * Gets the "RequestType" element
     */
    public QName getRequestType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTTYPE$0, 0);
            if (target == null)
            {
                // No element means null. Callers must handle a document whose request type has not
                // been set.
                return null;
            }
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "RequestType" element
     */
    public RequestTypeOpenEnum xgetRequestType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestTypeOpenEnum target = null;
            target = (RequestTypeOpenEnum)get_store().find_element_user(REQUESTTYPE$0, 0);
            // The union object is returned as stored, or null when absent. No QName conversion is
            // done on this path.
            return target;
        }
    }
    
    /**
     * Sets the "RequestType" element
     */
    public void setRequestType(QName requestType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTTYPE$0, 0);
            if (target == null)
            {
                // Adding only when absent keeps one RequestType element. Setting QName a and then
                // QName b leaves one element holding b.
                target = (SimpleValue)get_store().add_element_user(REQUESTTYPE$0);
            }
            target.setQNameValue(requestType);
        }
    }
    
    /**
     * Sets (as xml) the "RequestType" element
     */
    public void xsetRequestType(RequestTypeOpenEnum requestType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RequestTypeOpenEnum target = null;
            target = (RequestTypeOpenEnum)get_store().find_element_user(REQUESTTYPE$0, 0);
            if (target == null)
            {
                target = (RequestTypeOpenEnum)get_store().add_element_user(REQUESTTYPE$0);
            }
            target.set(requestType);
        }
    }
}
