package com.ixderio.lg.interceptor.sdk;

import java.util.Map;

/**
 * This class evaluates values by name.
 * The evaluation looks up the given name in itsTransportProperties and
 * returns the associated value; the category is not used.
 * 
 */
public class MsgFieldTransportEvaluator implements IMsgFieldEvaluator {

  /**
   * The map is kept by reference, so later changes to it show up in eval. A null map makes eval
   * throw NullPointerException.
   */
  protected Map<String, ? extends Object> itsTransportProperties;

  public MsgFieldTransportEvaluator(Map<String, ? extends Object> pTransportProperties) {
    itsTransportProperties = pTransportProperties;
  }

  @Override
  public String eval(String pCategory, String pName) {
    // Ignores pCategory. A missing key and a null value both give null.
    Object value = itsTransportProperties.get(pName);
    return (value == null ? null : value.toString());
  }
}
