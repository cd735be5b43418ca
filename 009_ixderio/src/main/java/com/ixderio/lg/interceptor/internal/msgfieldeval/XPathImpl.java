/*
 * Holds one XPath-to-message-field assignment together with the first value found for it across
 * parts. Accessors delegate to the assignment, addStringValue keeps only the first value, and
 * apply writes that value into the map under the assignment's field name.
 */
package com.ixderio.lg.interceptor.internal.msgfieldeval;

import com.ixderio.il.ILBean;
import com.ixderio.lg.interceptor.internal.config.XpathMsgFieldAssignment;

import java.util.Map;

import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

final class XPathImpl
{
  XPathImpl(XpathMsgFieldAssignment theAssignment)
  {
    itsAssignment = theAssignment;
  }

  public String getExpr()
  {
    return itsAssignment.getXpathExpr();
  }

  public Map<String, String> getXmlns()
  {
    return itsAssignment.getXmlns();
  }

  public boolean isRelativeToSoapHeader()
  {
    return itsAssignment.isSoapHeaderXpath();
  }

  public boolean isRequired()
  {
    return itsAssignment.isFlowField();
  }

  public void addStringValue(String theVal)
  {
    // The first value wins, so a later part cannot change a field already found.
    if (itsValue != null) return;
    itsValue = theVal;
  }

  ILBean getILBean()
  {
    return itsAssignment.getILBean();
  }

  public XPathExpression getXPathExpression()
    throws XPathExpressionException
  {
    return itsAssignment.getXPathExpression();
  }

  boolean apply(Map<String, String> theMsgFields)
  {
    // Without a value the caller keeps this holder for later parts.
    if (itsValue == null) return false;

    String aPrevious = theMsgFields.put(itsAssignment.getMsgFieldName(), itsValue);

    // Holders exist only for fields that were absent, and each is removed after applying, so no
    // earlier value should be replaced.
    assert aPrevious == null;

    return true;
  }

  private final XpathMsgFieldAssignment itsAssignment;

  private String itsValue;

}
