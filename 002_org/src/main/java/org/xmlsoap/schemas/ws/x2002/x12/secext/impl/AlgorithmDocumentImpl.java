/*
 * An XML document type.
 * Localname: Algorithm
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmDocument
 *
 * Automatically generated - do not modify.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;
/**
 * A document containing one Algorithm(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public class AlgorithmDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmDocument
{
    private static final long serialVersionUID = 1L;
    
    public AlgorithmDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName ALGORITHM$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Algorithm");
    
    
    /**
     * Gets the "Algorithm" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType getAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType)get_store().find_element_user(ALGORITHM$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "Algorithm" element
     */
    public void setAlgorithm(org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType algorithm)
    {
        generatedSetterHelperImpl(algorithm, ALGORITHM$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "Algorithm" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType addNewAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.AlgorithmType)get_store().add_element_user(ALGORITHM$0);
            return target;
        }
    }
}
