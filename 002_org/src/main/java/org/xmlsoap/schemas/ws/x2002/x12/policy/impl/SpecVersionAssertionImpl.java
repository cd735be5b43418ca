/*
 * Gives read and write access to the four attributes of a SpecVersion assertion held in an
 * XMLBeans store: URI, Usage and Preference from the policy schema, and Id from the 2002/07
 * utility namespace. Each attribute has a plain getter and setter and a typed xget/xset pair, and
 * Usage, Preference and Id also have isSet and unset methods. Every method locks monitor() and
 * calls check_orphaned() so that a detached object fails fast. It then looks up the attribute by
 * its QName constant. Setters follow find-then-add, so an attribute is created on first write and
 * overwritten afterwards, never duplicated.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType;
import org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion;

/**
 * XML-Bean implementation of SpecVersionAssertion.
 */
public class SpecVersionAssertionImpl extends XmlComplexContentImpl implements SpecVersionAssertion
{

	public SpecVersionAssertionImpl(SchemaType sType)
	{
		super(sType);
	}

	/**
	 * Each accessor group reads and writes through one of these QNames, so changing a constant
	 * changes which attribute every related method sees. Lookups match both namespace and local
	 * name.
	 */
	private static final QName URI_QNAME = new QName("", "URI");
	private static final QName USAGE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");
	private static final QName PREFERENCE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");
	private static final QName ID_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");

	public String getURI()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(URI_QNAME);
			// Returns the attribute's raw text, or null when no URI attribute is present.
			return (target == null) ? null : target.getStringValue();
		}
	}

	public XmlAnyURI xgetURI()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlAnyURI target = null;
			target = (XmlAnyURI) get_store().find_attribute_user(URI_QNAME);
			// This is the store's own XmlAnyURI, so changes made through it land directly in this
			// element.
			return (XmlAnyURI) target;
		}
	}

	public void setURI(String uri)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(URI_QNAME);
			if (target == null)
			{
				target = (SimpleValue) get_store().add_attribute_user(URI_QNAME);
			}
			// The argument becomes the attribute's text; xsetURI is the typed alternative and
			// copies from an XmlAnyURI.
			target.setStringValue(uri);
		}
	}

	public void xsetURI(XmlAnyURI uri)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlAnyURI target = null;
			target = (XmlAnyURI) get_store().find_attribute_user(URI_QNAME);
			if (target == null)
			{
				target = (XmlAnyURI) get_store().add_attribute_user(URI_QNAME);
			}
			target.set(uri);
		}
	}

	public QName getUsage()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(USAGE_QNAME);
			// getQNameValue resolves the attribute's prefixed text against the namespaces in
			// scope, so Usage comes back as a QName, or null when absent.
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
			// add_attribute_user runs only on the first write, so a second setUsage replaces the
			// value instead of adding another Usage attribute.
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
			// set copies the OpenUsageType's value into the store's attribute; later changes to
			// the argument do not reach this element.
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
			// A missing Preference reads as 0, indistinguishable from an explicit 0 unless
			// isSetPreference is checked first.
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
			// For example, setPreference(3) followed by getPreference() returns 3, and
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
			// After unset, getPreference falls back to 0 and isSetPreference returns false.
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
			// Id is read as plain text here; xgetId returns the same attribute typed as XmlID.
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
			// Id is keyed by the utility-namespace QName, so writing it never touches the
			// policy-namespace attributes.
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
			target.set(id);
		}
	}

	public void unsetId()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// After unsetId, getId and xgetId return null until setId or xsetId adds the attribute
			// again.
			get_store().remove_attribute(ID_QNAME);
		}
	}

	private static final long serialVersionUID = 1L;
}
