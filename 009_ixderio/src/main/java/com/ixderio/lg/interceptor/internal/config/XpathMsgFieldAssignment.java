/*
 * Holds one XPath-based message field assignment and serves as its own namespace context,
 * resolving prefixes through the xmlns map it was given. The compiled expression is built lazily
 * on first request. A unique ID combines the expression with its namespace bindings in sorted
 * order, so assignments with equal expression and bindings can be treated as one.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.GeneralUtil;
import com.ixderio.il.ILBean;
import com.ixderio.il.ILBeanInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

public class XpathMsgFieldAssignment extends MsgFieldAssignment implements NamespaceContext {
	private static final ILBeanInfo itsMsgFieldBI = ILBeanInfo.get(IMsgFieldAssignment.class);

	private final String itsXpathExpr;
	private final Map<String,String> itsXmlns;
	private final boolean itIsSoapHeaderXpath;
	private final ILBean itsILBean;
    private final String itsUniqueID;
	private XPathExpression itsXPathExpression;

	/**
	 * itsXmlns and itsXpathExpr must be assigned before computeUniqueID runs, because it reads
	 * them.
	 */
	XpathMsgFieldAssignment(final String name, final int index, final String[] location, final MsgType msgType, final Fallback fallbackType, final String xpathExpr, final Map<String, String> xmlns, final boolean isSoapHeaderXpath, final boolean isFlowfield) {
		super(name, index, location, msgType, fallbackType, isFlowfield);
		itsXpathExpr = xpathExpr;
		itsXmlns = xmlns;
		itIsSoapHeaderXpath = isSoapHeaderXpath;
		itsILBean = new ILBean(itsMsgFieldBI, this, true);
		itsUniqueID = computeUniqueID();
	}

	public String getXpathExpr() {
		return itsXpathExpr;
	}

	public Map<String, String> getXmlns() {
		return itsXmlns;
	}

	public boolean isSoapHeaderXpath() {
		return itIsSoapHeaderXpath;
	}

	public ILBean getILBean() {
		return itsILBean;
	}

	/**
	 * Compiled on first call and cached; the method is synchronized so only one instance gets
	 * built. A syntax error throws and leaves the field null, so the next call tries again.
	 */
	public synchronized XPathExpression getXPathExpression() throws XPathExpressionException {
		if (itsXPathExpression == null) {
			final XPath xpath = XPathFactory.newInstance().newXPath();
			xpath.setNamespaceContext(this);
			itsXPathExpression = xpath.compile(itsXpathExpr);
		}
		return itsXPathExpression;
	}
	
	public String getUniqueID() {
    	return itsUniqueID;
    }

	@Override
	public String getNamespaceURI(final String prefix) {
		return itsXmlns.get(prefix);
	}
	
	@Override
	public String getPrefix(final String uri) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Iterator<String> getPrefixes(final String uri) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * With no bindings the ID is just the expression. Otherwise the expression is followed by
	 * newline-separated key and value pairs in key order: "//a:x" with {a=urn:a} gives
	 * "//a:x\na\nurn:a". The result is interned, so equal IDs share one String instance.
	 */
	private String computeUniqueID() {
    	final int len = GeneralUtil.size(itsXmlns);
    	if (len == 0)
    		return itsXpathExpr;
    	
    	final StringBuilder buf = new StringBuilder(128);
    	buf.append(itsXpathExpr);
    	
    	// TreeMap is used to order the map so iterations are deterministic
		final Map<String,String> m = new TreeMap<String,String>(itsXmlns);
		for (final Map.Entry<String,String> e : m.entrySet()) {
			buf.append('\n').append(e.getKey());
			buf.append('\n').append(e.getValue());
		}
	
		return buf.toString().intern();
	}
}
