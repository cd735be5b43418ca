/*
 * Holds the atomic secext type TokenTypeEnum, whose value is a qualified name kept by the QName
 * holder base class. The public constructor fixes the base flag to false.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML TokenTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is an atomic type.
 */
public class TokenTypeEnumImpl extends
		org.apache.xmlbeans.impl.values.JavaQNameHolderEx implements
		org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeEnum {
	private static final long serialVersionUID = 1L;

	public TokenTypeEnumImpl(SchemaType sType) {
		super(sType, false);
	}

	/**
	 * Lets a subclass pass its own flag to the QName holder instead of the fixed false.
	 */
	protected TokenTypeEnumImpl(SchemaType sType, boolean b) {
		super(sType, b);
	}
}
