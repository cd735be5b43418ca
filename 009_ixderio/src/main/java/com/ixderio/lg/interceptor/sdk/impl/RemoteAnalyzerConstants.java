/*
 * Message header word and command codes; I2A and A2I codes share values.
 */
package com.ixderio.lg.interceptor.sdk.impl;

public interface RemoteAnalyzerConstants
{
  public static final int MAGIC = -869033643;
  public static final short I2A_AUTHENTICATION = 0;
  public static final short I2A_WAIT_FOR_STABILIZER = 1;
  public static final short A2I_BOOLEAN_STABILIZER_VALUE = 0;
}
