/*
 * Elapsed ticks are the current counter minus a start value; unit conversion first turns ticks
 * into microseconds.
 */
package com.ixderio;

abstract class ClockBase
{
  protected abstract long _getCounter();
  
  protected long _elapsed(long theCounter)
  {
    return _getCounter() - theCounter;
  }
  
  protected abstract long _convertToMicro(long theCounter);
  
  protected long _convert(long theCounter, int theUnit)
  {
    // Integer division truncates, so 1999999 µs gives 1 for SEC and 0 for MIN; any other unit
    // throws.
    long t = _convertToMicro(theCounter);
    switch(theUnit)
    {
    case Clock.MICRO:
      return t;
    case Clock.MS:
      return t / 1000;
    case Clock.SEC:
      return t / 1000000;
    case Clock.MIN:
      return t / 60000000;
    }
    
    throw new IllegalArgumentException("Unknown type of time unit.");
  }
}
