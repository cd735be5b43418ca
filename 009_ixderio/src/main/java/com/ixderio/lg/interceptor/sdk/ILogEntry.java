/*
 * Setter contract for one log record, covering level, message, logger name, thread name and ID,
 * class, method, categories and time, plus an end() call that returns a boolean.
 */
package com.ixderio.lg.interceptor.sdk;

import java.util.List;

public interface ILogEntry {
    public boolean end();
    public void    setLogLevel(LogLevel logLevel);
    public void    setLogMessage(Object message);
    public void    setLoggerName(String name);
    public void    setLogThreadName(String name);
    public void    setLogThreadID(String id);
    public void    setLogClassName(String name);
    public void    setLogMethodName(String name);
    public void    setLogCategories(List<String> categories);
    public void    setLogTime(long time);
}
