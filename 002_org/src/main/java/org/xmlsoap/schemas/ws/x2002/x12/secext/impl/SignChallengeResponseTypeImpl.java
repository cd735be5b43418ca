/*
 * Binds the complex type SignChallengeResponseType to an XML store. It adds no accessors of its
 * own, so all behavior comes from the base class, which receives the schema type through the
 * single constructor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType;

/**
 * An XML SignChallengeResponseType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SignChallengeResponseTypeImpl extends XmlComplexContentImpl implements SignChallengeResponseType {
	private static final long serialVersionUID = 1L;

	public SignChallengeResponseTypeImpl(SchemaType sType) {
		super(sType);
	}
}
