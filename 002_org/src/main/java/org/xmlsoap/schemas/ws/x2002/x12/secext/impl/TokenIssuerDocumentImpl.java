/*
 * Wraps a document whose root is a TokenIssuer element holding plain text. The string getter and
 * setter convert to and from Java strings, while the x-prefixed pair use the XmlString value. Each
 * works on the first TokenIssuer child, returns null when it is absent, and adds it on the first
 * set. Every call takes the document monitor and checks for orphaning.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.TokenIssuerDocument;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class TokenIssuerDocumentImpl extends XmlComplexContentImpl implements TokenIssuerDocument {
	private static final long serialVersionUID = 1L;

	public TokenIssuerDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Root element name in the secext namespace, used by all four accessors.
	 */
	private static final QName TOKENISSUER$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "TokenIssuer");

	/**
	 * Gets the "TokenIssuer" element
	 */
	public String getTokenIssuer() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Index 0 takes the first TokenIssuer element, so duplicates beyond it are ignored.
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(TOKENISSUER$0, 0);
			if (target == null) {
				// A missing element reads as null, which is distinct from an element with empty
				// text.
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "TokenIssuer" element
	 */
	public org.apache.xmlbeans.XmlString xgetTokenIssuer() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(TOKENISSUER$0, 0);
			// Null when the element is absent, so the typed form needs a null check too.
			return target;
		}
	}

	/**
	 * Sets the "TokenIssuer" element
	 */
	public void setTokenIssuer(String tokenIssuer) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(TOKENISSUER$0, 0);
			// Adds the element only when the lookup found none, so later sets replace the text of
			// the same element.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(TOKENISSUER$0);
			}
			target.setStringValue(tokenIssuer);
		}
	}

	/**
	 * Sets (as xml) the "TokenIssuer" element
	 */
	public void xsetTokenIssuer(org.apache.xmlbeans.XmlString tokenIssuer) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(TOKENISSUER$0, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(TOKENISSUER$0);
			}
			// Writes the value of the given XmlString into the existing or newly added element.
			target.set(tokenIssuer);
		}
	}
}
