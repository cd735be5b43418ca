/*
 * Exposes the integer index of a message field assignment.
 */
package com.ixderio.lg.interceptor.internal.config;

public interface IMsgFieldAssignment {
  public int getIndex();
}
