/*
 * Binds a document whose root element, RequestKeyType, holds a QName constrained by KeyOpenEnum.
 * The value is offered as a plain QName or as the KeyOpenEnum XML object. Each accessor holds
 * monitor() for the whole lookup and update, checks that the object is still attached, and touches
 * only the first RequestKeyType element. Setters reuse that element when present and add it
 * otherwise, so the document keeps one value however many times it is set.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.KeyOpenEnum;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument;

public class RequestKeyTypeDocumentImpl extends XmlComplexContentImpl implements RequestKeyTypeDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestKeyTypeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName REQUESTKEYTYPE$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestKeyType");
    
    
    /**
     * Gets the "RequestKeyType" element
     */
    public QName getRequestKeyType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTKEYTYPE$0, 0);
            if (target == null)
            {
                // A missing element yields null rather than a default QName, so callers must
                // null-check the result.
                return null;
            }
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "RequestKeyType" element
     */
    public KeyOpenEnum xgetRequestKeyType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            KeyOpenEnum target = null;
            target = (KeyOpenEnum)get_store().find_element_user(REQUESTKEYTYPE$0, 0);
            // No default is supplied here either: the result is null when the element is missing,
            // and no QName conversion takes place.
            return target;
        }
    }
    
    /**
     * Sets the "RequestKeyType" element
     */
    public void setRequestKeyType(QName requestKeyType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTKEYTYPE$0, 0);
            if (target == null)
            {
                // The element is created on first use because setQNameValue writes into an
                // existing node. Later calls find it at index 0 and overwrite it.
                target = (SimpleValue)get_store().add_element_user(REQUESTKEYTYPE$0);
            }
            target.setQNameValue(requestKeyType);
        }
    }
    
    /**
     * Sets (as xml) the "RequestKeyType" element
     */
    public void xsetRequestKeyType(KeyOpenEnum requestKeyType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            KeyOpenEnum target = null;
            target = (KeyOpenEnum)get_store().find_element_user(REQUESTKEYTYPE$0, 0);
            if (target == null)
            {
                // The same find-then-add order as the plain setter. The argument is copied into
                // the node with set, so the KeyOpenEnum constraints of the target type apply.
                target = (KeyOpenEnum)get_store().add_element_user(REQUESTKEYTYPE$0);
            }
            target.set(requestKeyType);
        }
    }
}
