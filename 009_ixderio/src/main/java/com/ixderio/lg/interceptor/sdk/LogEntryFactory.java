package com.ixderio.lg.interceptor.sdk;

/**
 * Entry point for creating log entries.
 * It allows the actual implementations of the interfaces to be hidden from the
 * users.
 * ILogEntry instances provide contextual information from the current server
 * interaction for the creation of log events.
 * 
 */
public final class LogEntryFactory {

  private LogEntryFactory(){
    // do nothing
  }

  /**
   * Fetch the meta data (ILogEntry) associated with the active server interaction.
   * @return A new log entry for this thread's interaction, or null if there is none
   *         or log messages are excluded.
   */
  public static ILogEntry beginLogEntry() {
    ServerInteraction si = ServerInteraction.get();
    if (si == null) {
      return null;
    }
    Boolean alwaysInclude = si.mustIncludeLogMsgs();
    // Null means not yet decided, so the entry is created and end() decides later. Only an
    // explicit false returns null, and null is checked before unboxing.
    if (alwaysInclude == null || alwaysInclude) {
      return new LogEntry(si);
    }
    return null;
  }
}
