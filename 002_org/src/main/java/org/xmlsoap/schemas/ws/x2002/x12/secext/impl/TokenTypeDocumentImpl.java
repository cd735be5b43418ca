/*
 * Wraps a document whose root is a TokenType element whose text is a qualified name. getTokenType
 * resolves that text to a Java QName, and setTokenType writes one. The x-prefixed pair read and
 * write it as a TokenTypeOpenEnum. All four work on the first TokenType child, return null when it
 * is missing, and create it on the first set under the document monitor.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeDocument;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class TokenTypeDocumentImpl extends XmlComplexContentImpl implements TokenTypeDocument {
	private static final long serialVersionUID = 1L;

	public TokenTypeDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Root element name in the secext namespace.
	 */
	private static final QName TOKENTYPE$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "TokenType");

	/**
	 * Gets the "TokenType" element
	 */
	public QName getTokenType() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Index 0 takes the first TokenType element, and the setters overwrite that same one.
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(TOKENTYPE$0, 0);
			if (target == null) {
				// An absent element yields null rather than a default token type.
				return null;
			}
			// The element text is parsed as a prefixed name and resolved against the namespace
			// declarations in scope at that element.
			return target.getQNameValue();
		}
	}

	/**
	 * Gets (as xml) the "TokenType" element
	 */
	public org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum xgetTokenType() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum target = null;
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum) get_store().find_element_user(
					TOKENTYPE$0, 0);
			// Returns the stored value typed as TokenTypeOpenEnum, or null when no TokenType
			// element exists.
			return target;
		}
	}

	/**
	 * Sets the "TokenType" element
	 */
	public void setTokenType(QName tokenType) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(TOKENTYPE$0, 0);
			// Creates the element on the first set and overwrites it afterwards, so the document
			// keeps a single TokenType.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(TOKENTYPE$0);
			}
			target.setQNameValue(tokenType);
		}
	}

	/**
	 * Sets (as xml) the "TokenType" element
	 */
	public void xsetTokenType(org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum tokenType) {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum target = null;
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum) get_store().find_element_user(
					TOKENTYPE$0, 0);
			if (target == null) {
				target = (org.xmlsoap.schemas.ws.x2002.x12.secext.TokenTypeOpenEnum) get_store().add_element_user(
						TOKENTYPE$0);
			}
			// Writes the value of the given TokenTypeOpenEnum into the existing or newly added
			// element.
			target.set(tokenType);
		}
	}
}
