/*
 * Wraps a document whose root is the secext ServiceName element and reads or writes that element's
 * text. Getters look up the first ServiceName child and return null when it is missing. Setters
 * reuse that child or add one, so the element is created on the first set. Every access runs under
 * the document monitor after an orphan check.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class ServiceNameDocumentImpl extends XmlComplexContentImpl implements
		ServiceNameDocument {
	private static final long serialVersionUID = 1L;

	public ServiceNameDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Key for every lookup of the root element, qualified by the secext namespace.
	 */
	private static final QName SERVICENAME$0 = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/secext", "ServiceName");

	/**
	 * Gets the "ServiceName" element
	 */
	public String getServiceName() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Index 0 selects the first ServiceName child, and all four accessors here use that
			// index, so any later duplicates are never read or written.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(SERVICENAME$0, 0);
			// A document without the element reads as null, not as an empty string.
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "ServiceName" element
	 */
	public org.apache.xmlbeans.XmlString xgetServiceName() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(SERVICENAME$0, 0);
			// May be null when the element is absent, so callers of the typed form must check for
			// null.
			return target;
		}
	}

	/**
	 * Sets the "ServiceName" element
	 */
	public void setServiceName(String serviceName) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(SERVICENAME$0, 0);
			// Adds the element only when none exists, so repeated sets overwrite the same text
			// instead of appending siblings.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(SERVICENAME$0);
			}
			target.setStringValue(serviceName);
		}
	}

	/**
	 * Sets (as xml) the "ServiceName" element
	 */
	public void xsetServiceName(org.apache.xmlbeans.XmlString serviceName) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(SERVICENAME$0, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(SERVICENAME$0);
			}
			// Writes the value of the given XmlString into the existing or newly added element.
			target.set(serviceName);
		}
	}
}
