/*
 * Wraps a document whose root element is SpecVersion and hands out the SpecVersionAssertion held
 * in the XMLBeans store. getSpecVersion reads the first such element. setSpecVersion replaces it
 * through the XMLBeans setter helper, and addNewSpecVersion creates a new empty one for the caller
 * to fill in.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionDocument;

/**
 * XML-Bean implementation of SpecVersionDocument.
 * 
 * This is a complex type.
 */
public class SpecVersionDocumentImpl extends XmlComplexContentImpl implements SpecVersionDocument
{
	public SpecVersionDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName SPEC_VERSION_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "SpecVersion");

	public SpecVersionAssertion getSpecVersion()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SpecVersionAssertion target = null;
			// Index 0 selects the first SpecVersion element; the result is null when none exists
			// yet.
			target = (SpecVersionAssertion)get_store().find_element_user(SPEC_VERSION_QNAME, 0);
			return (target == null) ? null : target;
		}
	}

	public void setSpecVersion(SpecVersionAssertion specVersion)
	{
		// 1 = singleton setter kind
		generatedSetterHelperImpl(specVersion, SPEC_VERSION_QNAME, 0, (short) 1);
	}

	public SpecVersionAssertion addNewSpecVersion()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SpecVersionAssertion target = null;
			// add_element_user appends a fresh element and returns the store-owned object, so its
			// setters write straight into this document.
			target = (SpecVersionAssertion) get_store().add_element_user(SPEC_VERSION_QNAME);
			return target;
		}
	}

	private static final long serialVersionUID = 1L;
}
