/*
 * Binds the complex type TokenOrRef to an XML store. It has no members of its own, so all access
 * to its content comes from the base class.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.TokenOrRef;

/**
 * An XML TokenOrRef(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class TokenOrRefImpl extends XmlComplexContentImpl implements TokenOrRef {
	private static final long serialVersionUID = 1L;

	public TokenOrRefImpl(SchemaType sType) {
		super(sType);
	}
}
