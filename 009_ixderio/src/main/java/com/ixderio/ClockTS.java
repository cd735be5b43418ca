/*
 * Elapsed-time source; Clock's implementations give non-negative milliseconds since creation.
 */
package com.ixderio;

public interface ClockTS
{
  public long elapsed();
}
