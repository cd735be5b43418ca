/*
 * Exposes the four attributes of a TextEncoding assertion stored through XMLBeans: Encoding, Usage
 * and Preference from the policy schema, and Id from the 2002/07 utility namespace. Each attribute
 * can be read as a Java value (String, QName, int) or as its typed XMLBeans object (XmlString,
 * OpenUsageType, XmlInt, XmlID). Every method locks monitor() and runs check_orphaned() to fail
 * fast on a detached object, then looks up the attribute by QName. Setters add the attribute only
 * when the lookup finds none. Usage, Preference and Id also have isSet and unset methods.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion;

/**
 * XML-Bean implementation of TextEncodingAssertion.
 */
public class TextEncodingAssertionImpl extends XmlComplexContentImpl implements TextEncodingAssertion
{

	public TextEncodingAssertionImpl(SchemaType sType)
	{
		super(sType);
	}

	private static final QName ENCODING_QNAME = new QName("", "Encoding");
	private static final QName USAGE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
	private static final QName PREFERENCE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");
	/**
	 * Lookups match both namespace and local name, so Id is found only under the utility
	 * namespace, not under the policy namespace that Usage and Preference use.
	 */
	private static final QName ID_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");

	public String getEncoding()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(ENCODING_QNAME);
			// Returns the raw attribute text, or null when no Encoding attribute is present.
			return (target == null) ? null : target.getStringValue();
		}
	}

	public XmlString xgetEncoding()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(ENCODING_QNAME);
			// This is the same attribute as getEncoding reads, but as the XmlString held by the
			// store, or null when absent.
			return (XmlString) target;
		}
	}

	public void setEncoding(String encoding)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(ENCODING_QNAME);
			// The find-then-add order means the first setEncoding creates the attribute and later
			// calls only overwrite its text.
			if (target == null)
			{
				target = (SimpleValue) get_store().add_attribute_user(ENCODING_QNAME);
			}
			target.setStringValue(encoding);
		}
	}

	public void xsetEncoding(XmlString encoding)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(ENCODING_QNAME);
			if (target == null)
			{
				target = (XmlString) get_store().add_attribute_user(ENCODING_QNAME);
			}
			// set copies the given XmlString's value into the store's attribute rather than
			// attaching the argument itself.
			target.set(encoding);
		}
	}

	public QName getUsage()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(USAGE_QNAME);
			// getQNameValue resolves the prefixed attribute text against the namespaces in scope,
			// returning null when Usage is absent.
			return (target == null) ? null : target.getQNameValue();
		}
	}

	public OpenUsageType xgetUsage()
	{
		synchronized (monitor())
		{
			check_orphaned();
			OpenUsageType target = null;
			target = (OpenUsageType) get_store().find_attribute_user(USAGE_QNAME);
			return (OpenUsageType) target;
		}
	}

	public boolean isSetUsage()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Returns true whenever a Usage attribute exists, whatever its value.
			return get_store().find_attribute_user(USAGE_QNAME) != null;
		}
	}

	public void setUsage(QName usage)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(USAGE_QNAME);
			if (target == null)
			{
				target = (SimpleValue) get_store().add_attribute_user(USAGE_QNAME);
			}
			target.setQNameValue(usage);
		}
	}

	public void xsetUsage(OpenUsageType usage)
	{
		synchronized (monitor())
		{
			check_orphaned();
			OpenUsageType target = null;
			target = (OpenUsageType) get_store().find_attribute_user(USAGE_QNAME);
			if (target == null)
			{
				target = (OpenUsageType) get_store().add_attribute_user(USAGE_QNAME);
			}
			target.set(usage);
		}
	}

	public void unsetUsage()
	{
		synchronized (monitor())
		{
			check_orphaned();
			get_store().remove_attribute(USAGE_QNAME);
		}
	}

	public int getPreference()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(PREFERENCE_QNAME);
			// A missing Preference reads as 0, so an explicit 0 and no attribute look the same
			// here; isSetPreference distinguishes them.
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
			// For example, setPreference(5) followed by getPreference() returns 5, and
			// isSetPreference() then returns true.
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
			target.set(preference);
		}
	}

	public void unsetPreference()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// After removal, getPreference returns 0 and xgetPreference returns null.
			get_store().remove_attribute(PREFERENCE_QNAME);
		}
	}

	public String getId()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
			// Returns the Id text, or null when absent; xgetId gives the same attribute typed as
			// XmlID.
			return (target == null) ? null : target.getStringValue();
		}
	}

	public XmlID xgetId()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlID target = null;
			target = (XmlID) get_store().find_attribute_user(ID_QNAME);
			return (XmlID) target;
		}
	}

	public boolean isSetId()
	{
		synchronized (monitor())
		{
			check_orphaned();
			return get_store().find_attribute_user(ID_QNAME) != null;
		}
	}

	public void setId(String id)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
			if (target == null)
			{
				target = (SimpleValue) get_store().add_attribute_user(ID_QNAME);
			}
			target.setStringValue(id);
		}
	}

	public void xsetId(XmlID id)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlID target = null;
			target = (XmlID) get_store().find_attribute_user(ID_QNAME);
			if (target == null)
			{
				target = (XmlID) get_store().add_attribute_user(ID_QNAME);
			}
			// set copies the XmlID's value into the store-owned attribute, creating that attribute
			// first if needed.
			target.set(id);
		}
	}

	public void unsetId()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// After this call, getId returns null and isSetId returns false; a later setId
			// recreates the attribute.
			get_store().remove_attribute(ID_QNAME);
		}
	}

	private static final long serialVersionUID = 1L;
}
