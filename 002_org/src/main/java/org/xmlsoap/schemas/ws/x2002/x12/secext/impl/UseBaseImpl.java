/*
 * Bare complex-content value for UseBase that declares no accessors of its own, so all content
 * access goes through XmlComplexContentImpl.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * An XML UseBase(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class UseBaseImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UseBase
{
    private static final long serialVersionUID = 1L;
    
    public UseBaseImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
}
