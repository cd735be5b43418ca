package com.ixderio.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging channels of the SDK. A message is written to stderr when its channel's severity reaches
 * the threshold (WARNING by default; see Logger.setLogLevel). FORCE_DEBUG always writes.
 */
public final class Log
{
    public static final Log DEBUG = new Log("DEBUG", 3);
    public static final Log INFO = new Log("INFO", 5);
    public static final Log WARNING = new Log("WARNING", 7);
    public static final Log ERROR = new Log("ERROR", 8);
    public static final Log FORCE_DEBUG = new Log("DEBUG", Integer.MAX_VALUE);

    /** Lowest severity written; severities follow LogLevel (OFF is 0 and writes nothing). */
    static volatile int theThreshold = 7;

    static
    {
        Logger.setLogLevel(System.getProperty("com.ixderio.sdk.logLevel"));
    }

    private final String itsName;
    private final int itsSeverity;

    private Log(String name, int severity)
    {
        itsName = name;
        itsSeverity = severity;
    }

    public boolean canLog()
    {
        return itsSeverity == Integer.MAX_VALUE || (theThreshold > 0 && itsSeverity >= theThreshold);
    }

    /**
     * Writes the parts one after the other; an Object[] part is written element by element and a
     * Throwable with its stack trace.
     */
    public void log(Object... parts)
    {
        if (!canLog()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        append(sb, parts);
        System.err.println("[sdk " + itsName + "] " + sb);
    }

    private static void append(StringBuilder sb, Object[] parts)
    {
        if (parts == null) {
            sb.append("null");
            return;
        }
        for (Object part : parts) {
            if (part instanceof Object[]) {
                append(sb, (Object[]) part);
            } else if (part instanceof Throwable) {
                StringWriter sw = new StringWriter();
                ((Throwable) part).printStackTrace(new PrintWriter(sw));
                sb.append(sw);
            } else {
                sb.append(String.valueOf(part));
            }
        }
    }
}
