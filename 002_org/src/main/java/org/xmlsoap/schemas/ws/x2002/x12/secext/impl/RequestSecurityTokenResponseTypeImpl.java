/*
 * Backs the RequestSecurityTokenResponseType complex type with no typed accessors of its own. Its
 * content is reached only through the general XmlObject API inherited from XmlComplexContentImpl.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.RequestSecurityTokenResponseType;

public class RequestSecurityTokenResponseTypeImpl extends XmlComplexContentImpl implements RequestSecurityTokenResponseType
{
    private static final long serialVersionUID = 1L;
    
    public RequestSecurityTokenResponseTypeImpl(SchemaType sType)
    {
        super(sType);
    }
}
