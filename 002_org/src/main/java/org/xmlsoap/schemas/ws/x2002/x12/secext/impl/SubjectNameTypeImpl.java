/*
 * Binds the complex type SubjectNameType to an XML store and manages its one optional attribute,
 * MatchType. The plain getter and setter convert between the attribute text and a Java QName. The
 * x-prefixed pair work with the typed MatchTypeEnum value. isSet and unset test for and remove the
 * attribute. Each call holds the document monitor and first checks that the object is still
 * attached.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SubjectNameType;

/**
 * An XML SubjectNameType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SubjectNameTypeImpl extends XmlComplexContentImpl implements SubjectNameType {
	private static final long serialVersionUID = 1L;

	public SubjectNameTypeImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * The empty namespace makes this an unqualified attribute, so it matches a MatchType attribute
	 * written without a prefix.
	 */
	private static final QName MATCHTYPE$0 = new QName("", "MatchType");

	/**
	 * Gets the "MatchType" attribute
	 */
	public QName getMatchType() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(MATCHTYPE$0);
			if (target == null) {
				// Returns null when MatchType is absent. isSetMatchType gives the same answer
				// without converting the value.
				return null;
			}
			// The attribute text is resolved as a prefixed name against the namespace declarations
			// in scope at this element.
			return target.getQNameValue();
		}
	}

	/**
	 * Gets (as xml) the "MatchType" attribute
	 */
	public org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum xgetMatchType() {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum target = null;
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum) get_store().find_attribute_user(
					MATCHTYPE$0);
			// Null when the attribute is missing, otherwise the stored value typed as
			// MatchTypeEnum.
			return target;
		}
	}

	/**
	 * True if has "MatchType" attribute
	 */
	public boolean isSetMatchType() {
		synchronized (monitor()) {
			check_orphaned();
			// True only when the attribute exists, whatever its value.
			return get_store().find_attribute_user(MATCHTYPE$0) != null;
		}
	}

	/**
	 * Sets the "MatchType" attribute
	 */
	public void setMatchType(QName matchType) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(MATCHTYPE$0);
			// Creates the attribute on the first set. Later sets overwrite it, so the element
			// never carries two MatchType attributes.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user(MATCHTYPE$0);
			}
			target.setQNameValue(matchType);
		}
	}

	/**
	 * Sets (as xml) the "MatchType" attribute
	 */
	public void xsetMatchType(org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum matchType) {
		synchronized (monitor()) {
			check_orphaned();
			org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum target = null;
			target = (org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum) get_store().find_attribute_user(
					MATCHTYPE$0);
			if (target == null) {
				target = (org.xmlsoap.schemas.ws.x2002.x12.secext.MatchTypeEnum) get_store().add_attribute_user(
						MATCHTYPE$0);
			}
			// Writes the value of the given MatchTypeEnum into the existing or newly added
			// attribute.
			target.set(matchType);
		}
	}

	/**
	 * Unsets the "MatchType" attribute
	 */
	public void unsetMatchType() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal, getMatchType and xgetMatchType return null and isSetMatchType returns
			// false.
			get_store().remove_attribute(MATCHTYPE$0);
		}
	}
}
