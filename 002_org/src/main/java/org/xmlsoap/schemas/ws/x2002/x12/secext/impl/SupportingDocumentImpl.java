/*
 * Wraps a document whose root element is named Supporting and whose content is a
 * SecurityTokenReferenceType. The getter returns the first Supporting element or null. The setter
 * writes the argument's content into that element, and addNew appends a new empty one. All paths
 * lock the document monitor and check for orphaning.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SupportingDocument;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class SupportingDocumentImpl extends XmlComplexContentImpl implements SupportingDocument {
	private static final long serialVersionUID = 1L;

	public SupportingDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Root element name in the secext namespace. Its content type is SecurityTokenReferenceType,
	 * not a type of its own.
	 */
	private static final QName SUPPORTING$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "Supporting");

	/**
	 * Gets the "Supporting" element
	 */
	public SecurityTokenReferenceType getSupporting() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
			// Index 0 selects the first Supporting element, which is the same one the setter
			// overwrites.
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType) get_store().find_element_user(
					SUPPORTING$0, 0);
			if (target == null) {
				// A document lacking the element returns null rather than an empty reference.
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "Supporting" element
	 */
	public void setSupporting(SecurityTokenReferenceType supporting) {
		// Singleton mode writes into the first Supporting element and adds one only if none
		// exists, so repeated sets do not grow the document.
		generatedSetterHelperImpl(supporting, SUPPORTING$0, 0,
				org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}

	/**
	 * Appends and returns a new empty "Supporting" element
	 */
	public SecurityTokenReferenceType addNewSupporting() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
			// Appends even when an element is already present. The getter keeps returning the
			// first, so a second call leaves an element no accessor here reaches.
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType) get_store().add_element_user(
					SUPPORTING$0);
			return target;
		}
	}
}
