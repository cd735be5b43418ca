package com.ixderio.sdk;

import com.ixderio.lg.interceptor.sdk.LogLevel;

/**
 * Sets the threshold of the SDK's Log channels by level name.
 */
public final class Logger
{
    private Logger()
    {
        // Prevent instantiation.
    }

    /**
     * Applies a level name (OFF, ERROR, WARNING, INFO, DEBUG or any other LogLevel name, in any
     * case). Null leaves the threshold as it is; an unknown name is reported and ignored.
     */
    public static void setLogLevel(String level)
    {
        if (level == null) {
            return;
        }
        String name = level.trim();
        if (LogLevel.OFF.toString().equalsIgnoreCase(name)) {
            Log.theThreshold = LogLevel.OFF.severity();
            return;
        }
        for (LogLevel l : LogLevel.getAllLogLevels()) {
            if (l.toString().equalsIgnoreCase(name)) {
                Log.theThreshold = l.severity();
                return;
            }
        }
        Log.WARNING.log("Unknown log level \"", level, "\".");
    }
}
