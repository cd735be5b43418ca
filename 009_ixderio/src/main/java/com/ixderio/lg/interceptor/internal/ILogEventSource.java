/*
 * Extends the base event source with read accessors for one log record: its severity, logger,
 * message, originating thread, class and method, categories and time.
 */
package com.ixderio.lg.interceptor.internal;

import java.util.List;

public interface ILogEventSource extends IBaseEventSource {
    // ------------------------------------------------------------------------
    // Methods for logging
    // ------------------------------------------------------------------------
    public int getLogLevelSeverity();
    public String getLoggerName();
    public String getLogMessage();
    public String getLogThreadName();
    public String getLogThreadID();
    public String getLogClassName();
    public String getLogMethodName();    
    public List<String> getLogCategories();
    public long getLogTime();
}
