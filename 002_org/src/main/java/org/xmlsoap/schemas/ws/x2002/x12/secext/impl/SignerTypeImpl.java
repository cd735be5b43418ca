/*
 * Holds the secext list type SignerType, whose value is a whitespace-separated list handled by the
 * list base class. The public constructor fixes the base flag to false.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlListImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignerType;

/**
 * An XML SignerType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a list type.
 */
public class SignerTypeImpl extends XmlListImpl implements SignerType {
	private static final long serialVersionUID = 1L;

	public SignerTypeImpl(SchemaType sType) {
		super(sType, false);
	}

	/**
	 * Lets a subclass pass its own flag to the list base class instead of the fixed false.
	 */
	protected SignerTypeImpl(SchemaType sType, boolean b) {
		super(sType, b);
	}
}
