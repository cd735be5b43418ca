/*
 * Holds a value of the open token-type union, presented at once as TokenTypeOpenEnum,
 * TokenTypeEnum and XmlQName, with all value handling inherited from XmlUnionImpl.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * An XML union type implementing TokenTypeOpenEnum.
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum
 */
public class TokenTypeOpenEnumImpl extends org.apache.xmlbeans.impl.values.XmlUnionImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum, org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeEnum, org.apache.xmlbeans.XmlQName
{
    private static final long serialVersionUID = 1L;
    
    public TokenTypeOpenEnumImpl(org.apache.xmlbeans.SchemaType sType)
    {
        // The public constructor fixes the base-class flag to false; the protected one below lets
        // a subclass pass either value.
        super(sType, false);
    }
    
    protected TokenTypeOpenEnumImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
