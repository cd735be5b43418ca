/*
 * Maps an int-valued Preference attribute in the policy namespace onto the XMLBeans store, with
 * plain int and typed XmlInt access plus isSet and unset. Each method locks monitor() and calls
 * check_orphaned() before touching the store. Setters look the attribute up and create it only
 * when it is missing.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.PreferenceAttribute;

/**
 * XML-Bean implementation of PreferenceAttribute.
 */
public class PreferenceAttributeImpl extends XmlComplexContentImpl implements PreferenceAttribute
{

	public PreferenceAttributeImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName PREFERENCE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");

	public int getPreference()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(PREFERENCE_QNAME);
			// An absent attribute reads as 0, the same as an explicit Preference of 0, so callers
			// that must tell the two apart check isSetPreference first.
			return (target == null) ? 0 : target.getIntValue();
		}
	}

	public XmlInt xgetPreference()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlInt target = null;
			target = (XmlInt) get_store().find_attribute_user(PREFERENCE_QNAME);
			// Returns the store's own XmlInt for the attribute, or null when it is absent, unlike
			// getPreference, which falls back to 0.
			return (XmlInt) target;
		}
	}

	public boolean isSetPreference()
	{
		synchronized (monitor())
		{
			check_orphaned();
			return get_store().find_attribute_user(PREFERENCE_QNAME) != null;
		}
	}

	public void setPreference(int preference)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(PREFERENCE_QNAME);
			if (target == null)
			{
				target = (SimpleValue) get_store().add_attribute_user(PREFERENCE_QNAME);
			}
			target.setIntValue(preference);
		}
	}

	public void xsetPreference(XmlInt preference)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlInt target = null;
			target = (XmlInt) get_store().find_attribute_user(PREFERENCE_QNAME);
			if (target == null)
			{
				target = (XmlInt) get_store().add_attribute_user(PREFERENCE_QNAME);
			}
			// set copies the value of the given XmlInt into the store-owned attribute rather than
			// attaching the caller's object.
			target.set(preference);
		}
	}

	public void unsetPreference()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// After this call, getPreference returns 0, xgetPreference returns null and
			// isSetPreference returns false.
			get_store().remove_attribute(PREFERENCE_QNAME);
		}
	}

	private static final long serialVersionUID = 1L;
}
