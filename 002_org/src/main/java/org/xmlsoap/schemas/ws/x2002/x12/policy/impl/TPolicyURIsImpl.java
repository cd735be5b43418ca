/*
 * List-typed XMLBeans value for TPolicyURIs, the type that xgetPolicyURIs returns. The public
 * constructor passes false to XmlListImpl; the protected one forwards the caller's flag.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlListImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyURIs;

/**
 * XML-Bean implementation of TPolicyURIs.
 */
public class TPolicyURIsImpl extends XmlListImpl implements TPolicyURIs
{
	public TPolicyURIsImpl(SchemaType sType)
	{
		super(sType, false);
	}

	protected TPolicyURIsImpl(SchemaType sType, boolean b)
	{
		super(sType, b);
	}

	private static final long serialVersionUID = 1L;
}
