/*
 * Wraps a document whose root is a SubjectName element and returns it as a typed SubjectNameType.
 * The getter returns the first such element or null. The setter overwrites it through the
 * singleton helper, and addNew appends a new empty element. Each path takes the document monitor
 * and checks for orphaning.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameType;

/**
 * An XML document(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a document type.
 */
public class SubjectNameDocumentImpl extends XmlComplexContentImpl implements SubjectNameDocument {
	private static final long serialVersionUID = 1L;

	public SubjectNameDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Root element name in the secext namespace.
	 */
	private static final QName SUBJECTNAME$0 = new QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "SubjectName");

	/**
	 * Gets the "SubjectName" element
	 */
	public SubjectNameType getSubjectName() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameType target = null;
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameType) get_store().find_element_user(
					SUBJECTNAME$0, 0);
			// With no SubjectName present the result is null, and callers create one through
			// addNewSubjectName.
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "SubjectName" element
	 */
	public void setSubjectName(SubjectNameType subjectName) {
		// Finds the first SubjectName, adding it if absent, then sets its content from the
		// argument, all under the document lock.
		generatedSetterHelperImpl(subjectName, SUBJECTNAME$0, 0,
				org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
	}

	/**
	 * Appends and returns a new empty "SubjectName" element
	 */
	public SubjectNameType addNewSubjectName() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameType target = null;
			// Adds a new element on every call, so calling it after a SubjectName exists creates a
			// sibling that the getter never returns.
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameType) get_store().add_element_user(
					SUBJECTNAME$0);
			return target;
		}
	}
}
