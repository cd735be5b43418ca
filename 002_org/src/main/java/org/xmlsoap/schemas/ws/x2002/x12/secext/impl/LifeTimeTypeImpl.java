/*
 * XML Type:  LifeTimeType
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * An XML LifeTimeType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class LifeTimeTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType
{
    private static final long serialVersionUID = 1L;
    
    public LifeTimeTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName CREATED$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Created");
    private static final javax.xml.namespace.QName EXPIRES$2 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Expires");
    
    
    /**
     * Gets the "Created" element
     */
    public org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime getCreated()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime)get_store().find_element_user(CREATED$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "Created" element
     */
    public boolean isSetCreated()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(CREATED$0) != 0;
        }
    }
    
    /**
     * Sets the "Created" element
     */
    public void setCreated(org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime created)
    {
        generatedSetterHelperImpl(created, CREATED$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Created" element
     */
    public org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime addNewCreated()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime)get_store().add_element_user(CREATED$0);
            return target;
        }
    }
    
    /**
     * Unsets the "Created" element
     */
    public void unsetCreated()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(CREATED$0, 0);
        }
    }
    
    /**
     * Gets the "Expires" element
     */
    public org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime getExpires()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime)get_store().find_element_user(EXPIRES$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "Expires" element
     */
    public boolean isSetExpires()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(EXPIRES$2) != 0;
        }
    }
    
    /**
     * Sets the "Expires" element
     */
    public void setExpires(org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime expires)
    {
        generatedSetterHelperImpl(expires, EXPIRES$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Expires" element
     */
    public org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime addNewExpires()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime)get_store().add_element_user(EXPIRES$2);
            return target;
        }
    }
    
    /**
     * Unsets the "Expires" element
     */
    public void unsetExpires()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(EXPIRES$2, 0);
        }
    }
}
