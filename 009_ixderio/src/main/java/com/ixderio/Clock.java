package com.ixderio;

import com.ixderio.sdk.Log;

/**
 * A class to manage timing.
 */
public final class Clock
{
  /**
   * The type of time unit in which the elapsed time for any <code>long</code> is expressed.
   */
  public static final int MIN   = 0;
  /**
   * These codes are the only units ClockBase._convert accepts; any other int makes it throw
   * IllegalArgumentException.
   */
  public static final int SEC   = 1;
  public static final int MS    = 2;
  public static final int MICRO = 3;
  
  // --- static declarations ---
  private final static ClockBase TheClock = new Clock15();
  /**
   * Order matters: TheClock must exist before any static method runs, and the precision probe runs
   * once at class load and may busy-wait for about 20 ms.
   */
  private final static boolean itHasMillisPrecision = getClockPrecision();
  private final static String MICRO_SEC_STR = getMicroSecStr();
  
  private Clock()
  {
  }
  
  /**
   * Returns a <code>long</code> counter value in the units of the underlying clock.
   * Do not rely on the returned value as it is not guaranteed to follow sane value
   * such as free running from 0. Rather use it for measuring a time interval as in:
   * <blockquote>
   * <pre>
   * {@code long startTick = Clock.getCounter();
   * call_your_method();
   * System.out.println(Clock.toString(Clock.getCounter() - startTick));
   * }
   * </pre>
   * </blockquote>
   * @return The current count of the counter.
   */
  final public static long getCounter()
  {
    return TheClock._getCounter();
  }

  /**
   * Tells if the {@link System#currentTimeMillis()} has millisecond precision or not.
   * Is true when its precision is 1 millisecond.
   */
  public final static boolean hasMillisPrecision()
  {
    return itHasMillisPrecision;
  }
  
  /**
   * Returns a timestamp to elapse measure.
   * @return The timestamp to elapse measure.
   */
  public static ClockTS timestamp()
  {
    // The nano variant, which refines short intervals with System.nanoTime, is chosen only when
    // millisecond precision is off.
    return itHasMillisPrecision 
           ? new ClockTSImpl() 
           : new NanoClockTSImpl();
  }
  
  /**
   * 
   * @param theCounterValue A value retrieved by invoking {@link #getCounter()}.
   * @return The counter ticks that have elapsed since {@code theCounterValue}
   * @see #getCounter()
   */
  public final static long elapsed(long theCounterValue)
  {
    return TheClock._elapsed(theCounterValue);
  }
  
  public final static long elapsed(long theCounterValue, int theUnit)
  {
    return convert(elapsed(theCounterValue), theUnit);
  }
  
  public final static long convert(long theCounterValue, int theUnit)
  {
    return TheClock._convert(theCounterValue, theUnit);
  }
  
  /**
   * Returns the <code>time</code> in counter ticks expressed as a
   * <code>String</code> tersely showing seconds, milliseconds
   * or nano seconds.
   */
  public final static String toString(long timeInPS)
  {
    long t = TheClock._convertToMicro(timeInPS);
    
    // With Clock15 the ticks are nanoseconds, so 999 ticks give t = 0 and the branch reports
    // "999ns" by scaling the ticks by 1000 first.
    if (t == 0)
    {
      // --- the time is less than a micro second ---
      long nanoSec = TheClock._convertToMicro(timeInPS * 1000);
      return Long.toString(nanoSec) + "ns";
    }
    else
    {
      return toStringFromMicro(t);
    }
  }
  
  /**
   * Returns the <code>time</code> in micro second expressed as a
   * <code>String</code> tersely showing days, hours, minutes, seconds,
   * milliseconds or micro seconds.
   */
  public final static String toStringFromMicro(long microSec)
  {
    // Each larger unit keeps one truncated decimal: 12345 µs gives "12.3ms" and 75 s gives
    // "1.2min", since 15 s / 6 = 2.
    if (microSec < 10000)
    {
      // --- the time is less than 10 milli seconds ---
      return Long.toString(microSec) + MICRO_SEC_STR;
    }
    
    long ms = microSec / 1000;
    
    // Values from 10 ms up to 10 s stay in milliseconds rather than switching to seconds.
    if (ms < 10000)
    {
      long decimal = (microSec % 1000) / 100;
      
      if (decimal == 0)
      {
        return Long.toString(ms) + "ms";
      }
      else
      {
        return Long.toString(ms) + "." + Long.toString(decimal) + "ms";
      }
    }
    else
    {
      long sec = ms / 1000;
      if (sec < 60)
      {
        long decimal = (ms % 1000) / 100;
        
        if (decimal == 0)
        {
          return Long.toString(sec) + "sec";
        }
        else
        {
          return Long.toString(sec) + "." + Long.toString(decimal) + "sec";
        }
      }
      else
      {
        long min = sec / 60;
        if (min < 60)
        {
          // A tenth of a minute is 6 s, so the leftover seconds are divided by 6; hours use
          // leftover minutes the same way.
          long decimal = (sec % 60) / 6;
          
          if (decimal == 0)
          {
            return Long.toString(min) + "min";
          }
          else
          {
            return Long.toString(min) + "." + Long.toString(decimal) + "min";
          }
        }
        else
        {
          long hour = min / 60;
          if (hour < 24)
          {
            long decimal = (min % 60) / 6;
            
            if (decimal == 0)
            {
              return Long.toString(hour) + "hrs";
            }
            else
            {
              return Long.toString(hour) + "." + Long.toString(decimal) + "hrs";
            }
          }
          else
          {
            long day = hour / 24;
            // Tenths of a day: 36 hours gives day 1 and (12 * 10) / 24 = 5, shown as "1.5day".
            long decimal = (hour % 24) * 10 / 24;
            
            if (decimal == 0)
            {
              return Long.toString(day) + "day";
            }
            else
            {
              return Long.toString(day) + "." + Long.toString(decimal) + "day";
            }
          }
        }
      }
    }
  }
  
  /**
   * Returns the <code>time</code> in milli second expressed as a
   * <code>String</code> in the same form as {@link #toStringFromMicro(long)}.
   */
  public final static String toStringFromMillis(long time)
  {
    // The unit boundaries are those of toStringFromMicro, so 1500 ms prints as "1500ms" because
    // milliseconds are kept below 10000.
    return toStringFromMicro(time * 1000);
  }

  /**
   * Returns the <code>time</code> in counter ticks expressed as a
   * <code>String</code> tersely showing milliseconds.
   */
  public final static String toStringMs(long timeInPS)
  {
    // The result is always in milliseconds, whatever the magnitude.
    long ms = TheClock._convert(timeInPS, Clock.MS);
    long decimal = (TheClock._convertToMicro(timeInPS) % 1000) / 100;
      
    if (decimal == 0)
    {
      return Long.toString(ms) + "ms";
    }

    return Long.toString(ms) + "." + Long.toString(decimal) + "ms";
  }

  /**
   * Returns the <code>time</code> in milli second expressed as a
   * <code>String</code> tersely showing minutes, seconds or milliseconds.
   */
  public final static String millisToString(long time)
  {
    // No hour or day unit here, so 2 hours prints as "120min".
    if (time < 1000)
    {
      return Long.toString(time) + "ms";
    }

    long sec = time / 1000;
    if (sec < 60)
    {
      long decimal = (time % 1000) / 100;
      
      if (decimal == 0)
      {
        return Long.toString(sec) + "sec";
      }

      return Long.toString(sec) + "." + Long.toString(decimal) + "sec";
    }
    
    long min = sec / 60;
    long decimal = (sec % 60) / 6;
    
    if (decimal == 0)
    {
      return Long.toString(min) + "min";
    }

    return Long.toString(min) + "." + Long.toString(decimal) + "min";
  }


  private static boolean getClockPrecision()
  {
    // A set property overrides the probe; Boolean.valueOf maps anything except "true" (ignoring
    // case) to false.
    String sysProp = System.getProperty("com.ixderio.Clock.millisPrecision");
    
    if ( sysProp != null)
    {
      try
      {
        return Boolean.valueOf(sysProp);
      }
      catch (Throwable e)
      {
        Log.WARNING.log("'" + sysProp + "' is an invalid "
                        + "value for 'com.ixderio.Clock.millisPrecision'.");
      }
    }
  
    boolean hasMillisPreci = doGetClockPrecision();
    String has = hasMillisPreci ? "has" : "does not have";
    Log.INFO.log("System.currentTimeMillis() ", has, " milliseconds precision.");
    return hasMillisPreci;
  }
  
  private static boolean doGetClockPrecision()
  {
    long previous = System.currentTimeMillis();

    // Each of the 20 rounds spins until the millisecond value changes; any step other than exactly
    // 1 ms ends the probe with false.
    for (int i = 0; i < 20; i++)
    {
      long current;
      long diff;
      
      for (;;)
      {
        current = System.currentTimeMillis();
        diff = current - previous;
        
        // The wall clock went backwards, so waiting restarts from the new value.
        if (diff < 0)
        {
          previous = current;
        }
        else if (diff != 0)
        {
          break;
        }
      }

      // --- if the diff for each time we call System.currentTimeMillis() 
      //     is always 1ms, we consider the precision to be millisecond ---
      if (diff != 1)
      {
        return false;
      }

      previous = current;
    }

    return true;
  }
  
  private static String getMicroSecStr()
  {
    // UTF-8 encoding of U+00B5 (micro sign)
    final byte b1 = (byte)0xC2;
    final byte b2 = (byte)0xB5;
    // ASCII for 's'
    final byte b3 = (byte)0x73;
    
    return new String(new byte[] { b1, b2, b3 }, Charsets.UTF_8);
  }
  
  private final static class NanoClockTSImpl extends ClockTSImpl
  {
    private final long itsNanoClock;
    
    NanoClockTSImpl()
    {
      itsNanoClock = System.nanoTime();
    }

    @Override
    public long elapsed()
    {
      long millis = computeElapsed();
      
      // A negative difference means the wall clock was set back; it is reported as 0.
      if (millis < 0)
      {
        return 0;
      }
      
      if (millis > 500)
      {
        // --- we can trust 'millis' ---
        return millis;
      }
      
      // ---- check the nano clock ---
      long nanoMillis = Math.abs(System.nanoTime() - itsNanoClock) / 1000000;

      if (nanoMillis > 5000)
      {
        // --- the nano clock may not be reliable ---
        return millis;
      }
      
      return nanoMillis;
    }
  }
  
  private static class ClockTSImpl implements ClockTS
  {
    private final long itsSystemClock;
    
    ClockTSImpl()
    {
      itsSystemClock = System.currentTimeMillis();
    }
    
    @Override
    public long elapsed()
    {
      long millis = computeElapsed();
      // --- if 'millis' is > 0, then it's reliable, otherwise we 
      // assume it's out of time sync and thus we return the zero ---
      return (millis > 0) ? millis : 0;
    }

    /**
     * Raw difference, negative if the wall clock is set back; elapsed() clamps it.
     */
    protected final long computeElapsed()
    {
      // --- UNRELIABLE ---
      return System.currentTimeMillis() - itsSystemClock;
    }
    
    @Override
    public String toString()
    {
      // Uses millisToString, so minutes are the largest unit shown.
      return millisToString(elapsed());
    }
  }

}
