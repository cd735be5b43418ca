/*
 * An XML document type.
 * Localname: LifeTime
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one LifeTime(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class LifeTimeDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument
{
    private static final long serialVersionUID = 1L;
    
    public LifeTimeDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName LIFETIME$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "LifeTime");
    
    
    /**
     * Gets the "LifeTime" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType getLifeTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType)get_store().find_element_user(LIFETIME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "LifeTime" element
     */
    public void setLifeTime(org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType lifeTime)
    {
        generatedSetterHelperImpl(lifeTime, LIFETIME$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "LifeTime" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType addNewLifeTime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType)get_store().add_element_user(LIFETIME$0);
            return target;
        }
    }
}
