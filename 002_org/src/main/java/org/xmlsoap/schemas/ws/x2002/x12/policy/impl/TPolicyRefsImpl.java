/*
 * List-typed XMLBeans value for TPolicyRefs. The public constructor fixes the XmlListImpl flag to
 * false, while the protected one lets subclasses pass their own.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlListImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs;

/**
 * XML-Bean implementation of TPolicyRefs.
 */
public class TPolicyRefsImpl extends XmlListImpl implements TPolicyRefs
{
	public TPolicyRefsImpl(SchemaType sType)
	{
		super(sType, false);
	}

	protected TPolicyRefsImpl(SchemaType sType, boolean b)
	{
		super(sType, b);
	}

	private static final long serialVersionUID = 1L;
}
