/*
 * Defines a closed set of eleven log levels, each with a severity from 0 (OFF) to 10 (FATAL) and a
 * display name. The constructor is private, so the public constants are the only instances, and
 * fromSeverity maps a number back to one of those shared objects. LogEntry stores these objects
 * and reports their severity.
 */
package com.ixderio.lg.interceptor.sdk;

public class LogLevel {
  /**
   * The numbers rise with severity, so a larger value means a more severe level; OFF is the lowest
   * at zero.
   */
  private static final int LEVEL_OFF       = 0;
  private static final int LEVEL_UNKNOWN   = 1;
  private static final int LEVEL_TRACE     = 2;
  private static final int LEVEL_DEBUG     = 3;
  private static final int LEVEL_CONFIG    = 4;
  private static final int LEVEL_INFO      = 5;
  private static final int LEVEL_STATUS    = 6;
  private static final int LEVEL_WARNING   = 7;
  private static final int LEVEL_ERROR     = 8;
  private static final int LEVEL_CRITICAL  = 9;
  private static final int LEVEL_FATAL     = 10;

  public static final LogLevel OFF      = new LogLevel(LEVEL_OFF,       "OFF");
  public static final LogLevel UNKNOWN  = new LogLevel(LEVEL_UNKNOWN,   "UNKNOWN");
  public static final LogLevel TRACE    = new LogLevel(LEVEL_TRACE,     "TRACE");
  public static final LogLevel DEBUG    = new LogLevel(LEVEL_DEBUG,     "DEBUG");
  public static final LogLevel CONFIG   = new LogLevel(LEVEL_CONFIG,    "CONFIG");
  public static final LogLevel INFO     = new LogLevel(LEVEL_INFO,      "INFO");
  public static final LogLevel STATUS   = new LogLevel(LEVEL_STATUS,    "STATUS");
  public static final LogLevel WARNING  = new LogLevel(LEVEL_WARNING,   "WARNING");
  public static final LogLevel ERROR    = new LogLevel(LEVEL_ERROR,     "ERROR");
  public static final LogLevel CRITICAL = new LogLevel(LEVEL_CRITICAL,  "CRITICAL");
  public static final LogLevel FATAL    = new LogLevel(LEVEL_FATAL,     "FATAL");

  /**
   * Both fields are set only in the constructor and never changed afterwards.
   */
  private int itsSeverity;
  private String itsDescription;

  private LogLevel(int pSeverity, String pDescription) {
    itsSeverity    = pSeverity;
    itsDescription = pDescription;
  }

  public int severity() {
    return itsSeverity;
  }

  @Override
  public String toString() {
    return itsDescription;
  }

  public static LogLevel fromSeverity(int pSeverity) {
    // Each known number returns its shared constant, so comparing levels by identity works for
    // levels obtained this way.
    switch(pSeverity) {

      case LEVEL_OFF:
        return OFF;

      case LEVEL_UNKNOWN:
        return UNKNOWN;

      case LEVEL_TRACE:
        return TRACE;

      case LEVEL_DEBUG:
        return DEBUG;

      case LEVEL_CONFIG:
        return CONFIG;

      case LEVEL_INFO:
        return INFO;

      case LEVEL_STATUS:
        return STATUS;

      case LEVEL_WARNING:
        return WARNING;

      case LEVEL_ERROR:
        return ERROR;

      case LEVEL_CRITICAL:
        return CRITICAL;

      case LEVEL_FATAL:
        return FATAL;

      default:
        // Any number outside 0..10, such as -1 or 11, gives UNKNOWN and never an exception.
        return UNKNOWN;
    }
  }

  /**
   * Returns an array of LogLevel objects.  This method is used to
   * devolve the creation of the array to the LogLevel class.
   * @return An array of the defined LogLevel values, from most to least severe, without OFF.
   */
  public static LogLevel[] getAllLogLevels() {
    // A new array is built on every call, so a caller can reorder or change it without affecting
    // other callers.
    return (new LogLevel[] {
        FATAL,
        CRITICAL,
        ERROR,
        WARNING,
        STATUS,
        INFO,
        CONFIG,
        DEBUG,
        TRACE,
        UNKNOWN
    });
  }
}
