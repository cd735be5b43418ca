/*
 * Binds a document whose single root element, RequestKeySize in the 2002/12 secext namespace,
 * holds an unsigned int. The value is offered both as a Java long and as an XmlUnsignedInt. Every
 * accessor locks the shared monitor(), calls check_orphaned(), and then works only on the first
 * matching element in the backing store (index 0). Setters add that element only when it is
 * missing, so repeated set calls overwrite one element instead of appending more.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument;

public class RequestKeySizeDocumentImpl extends XmlComplexContentImpl implements RequestKeySizeDocument
{
    private static final long serialVersionUID = 1L;
    
    public RequestKeySizeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every accessor looks elements up by this qualified name. The namespace and local name must
     * match the schema exactly; otherwise find_element_user finds nothing and the getters report
     * the element as absent.
     */
    private static final QName REQUESTKEYSIZE$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "RequestKeySize");
    
    
    /**
     * Gets the "RequestKeySize" element
     */
    public long getRequestKeySize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTKEYSIZE$0, 0);
            // A missing element reads as 0L, the same as an explicit zero. xgetRequestKeySize
            // returns null in that case, so it can tell the two apart.
            if (target == null)
            {
                return 0L;
            }
            // The result is a long because xs:unsignedInt values reach 4294967295, which does not
            // fit in a Java int.
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "RequestKeySize" element
     */
    public XmlUnsignedInt xgetRequestKeySize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_element_user(REQUESTKEYSIZE$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "RequestKeySize" element
     */
    public void setRequestKeySize(long requestKeySize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(REQUESTKEYSIZE$0, 0);
            if (target == null)
            {
                // Without this add, the first set on an empty document would have no node to write
                // into. When the element exists, it is reused, so calling set(512) and then
                // set(1024) leaves one element holding 1024.
                target = (SimpleValue)get_store().add_element_user(REQUESTKEYSIZE$0);
            }
            target.setLongValue(requestKeySize);
        }
    }
    
    /**
     * Sets (as xml) the "RequestKeySize" element
     */
    public void xsetRequestKeySize(XmlUnsignedInt requestKeySize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedInt target = null;
            target = (XmlUnsignedInt)get_store().find_element_user(REQUESTKEYSIZE$0, 0);
            if (target == null)
            {
                target = (XmlUnsignedInt)get_store().add_element_user(REQUESTKEYSIZE$0);
            }
            target.set(requestKeySize);
        }
    }
}
