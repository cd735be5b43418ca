/*
 * Binds the secext SecurityHeaderType complex type into XMLBeans without typed accessors of its
 * own, so any content is reached only through the inherited generic XmlObject operations.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityHeaderType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityHeaderTypeImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderType
{
    private static final long serialVersionUID = 1L;

    public SecurityHeaderTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
}
