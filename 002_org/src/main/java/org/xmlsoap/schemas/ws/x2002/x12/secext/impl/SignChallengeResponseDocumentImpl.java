/*
 * Wraps a document whose root is a SignChallengeResponse element and gives typed access to it.
 * Reads fetch the first such element and yield null when there is none. Writes either overwrite
 * that first element through the shared setter helper or append a new empty one. All access runs
 * under the document monitor after an orphan check.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class SignChallengeResponseDocumentImpl extends XmlComplexContentImpl implements SignChallengeResponseDocument {
	private static final long serialVersionUID = 1L;

	public SignChallengeResponseDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Name of the root element, qualified by the secext namespace.
	 */
	private static final QName SIGNCHALLENGERESPONSE$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/secext",
			"SignChallengeResponse");

	/**
	 * Gets the "SignChallengeResponse" element
	 */
	public SignChallengeResponseType getSignChallengeResponse() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType target = null;
			// Index 0 picks the first SignChallengeResponse child, which is also the one the
			// setter overwrites.
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType) get_store()
					.find_element_user(SIGNCHALLENGERESPONSE$0, 0);
			// A document with no response element returns null, so callers test for null before
			// reading its content.
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "SignChallengeResponse" element
	 */
	public void setSignChallengeResponse(SignChallengeResponseType signChallengeResponse) {
		// Singleton mode finds the first response element, or adds one if missing, and sets its
		// content from the argument, so at most the first element changes.
		generatedSetterHelperImpl(signChallengeResponse, SIGNCHALLENGERESPONSE$0, 0,
				org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}

	/**
	 * Appends and returns a new empty "SignChallengeResponse" element
	 */
	public SignChallengeResponseType addNewSignChallengeResponse() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType target = null;
			// Always adds a new element, even when one exists. A second call therefore leaves two,
			// and the getter still returns the first.
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType) get_store()
					.add_element_user(SIGNCHALLENGERESPONSE$0);
			return target;
		}
	}
}
