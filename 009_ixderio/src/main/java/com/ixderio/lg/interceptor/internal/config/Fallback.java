/*
 * Fixed set of two fallback actions, NONE and CAPTURE_PAYLOAD, compared by identity and printed by
 * name.
 */
package com.ixderio.lg.interceptor.internal.config;

class Fallback {
  public final static Fallback NONE = new Fallback("NONE");
  public final static Fallback CAPTURE_PAYLOAD = new Fallback("CAPTURE_PAYLOAD");
  
  private final String itsName;
  
  private Fallback(String name) {
    itsName = name;
  }
  
  @Override
  public String toString() {
    return itsName;
  }
}
