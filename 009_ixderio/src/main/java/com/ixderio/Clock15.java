package com.ixderio;

final class Clock15 extends ClockFrequencyBased
{
  protected Clock15()
  {
    // _convertToMicro computes ticks * 1000000 / 1000000000, so 1500 ns becomes 1 µs.
    super(1000000); // micro seconds per second = 1E+6
  }

  @Override
  protected long _getFrequency()
  {
    return 1000000000; // Java frequency for Nanosec = 1E+9
  }

  @Override
  protected long _getCounter()
  {
    return System.nanoTime();
  }
}
