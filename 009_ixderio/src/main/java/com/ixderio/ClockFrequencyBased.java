package com.ixderio;

import com.ixderio.sdk.Log;

abstract class ClockFrequencyBased extends ClockBase
{
  private final long itsFrequencyUnit;
  
  protected ClockFrequencyBased(long theFrequencyUnit)
  {
    itsFrequencyUnit = theFrequencyUnit;
    Log.DEBUG.log("Frequency unit " + itsFrequencyUnit);
  }
  
  @Override
  protected long _convertToMicro(long theCounter)
  {
    // Converts whole frequency periods and the remainder separately, multiplying the remainder
    // before dividing so sub-unit ticks are not lost: with Clock15, 2500 ticks give
    // 2500 * 1000000 / 1000000000 = 2 µs.
    final long aFrequency = _getFrequency();
    return (theCounter / aFrequency) * itsFrequencyUnit
        + (theCounter % aFrequency) * itsFrequencyUnit / aFrequency;
  }
  
  protected abstract long _getFrequency();
}
