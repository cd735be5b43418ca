/*
 * Single-method interface exposing the current value of a boolean setting.
 */
package com.ixderio.lg.interceptor.internal.config;

public interface BooleanSetting {
  public boolean getValue();
}
