/*
 * Wraps a document whose root is a SignChallenge element of complex type and returns that element
 * as a typed object. The getter returns the first such element or null. The setter replaces its
 * content from a given object, and addNew appends a fresh empty element for the caller to fill in.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class SignChallengeDocumentImpl extends XmlComplexContentImpl implements SignChallengeDocument {
	private static final long serialVersionUID = 1L;

	public SignChallengeDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Root element name in the secext namespace, used by the getter, the setter and addNew alike.
	 */
	private static final QName SIGNCHALLENGE$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/secext",
			"SignChallenge");

	/**
	 * Gets the "SignChallenge" element
	 */
	public SignChallengeType getSignChallenge() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType target = null;
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType) get_store().find_element_user(
					SIGNCHALLENGE$0, 0);
			// An absent SignChallenge yields null, so callers build one with addNewSignChallenge
			// before filling it.
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "SignChallenge" element
	 */
	public void setSignChallenge(SignChallengeType signChallenge) {
		// In singleton mode the helper writes into the first SignChallenge, adding one if none
		// exists. It does this under the same lock and orphan check as the other accessors.
		generatedSetterHelperImpl(signChallenge, SIGNCHALLENGE$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}

	/**
	 * Appends and returns a new empty "SignChallenge" element
	 */
	public SignChallengeType addNewSignChallenge() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType target = null;
			// Appends unconditionally. If an element already exists this adds a second one, and
			// getSignChallenge keeps returning the first.
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType) get_store().add_element_user(
					SIGNCHALLENGE$0);
			return target;
		}
	}
}
