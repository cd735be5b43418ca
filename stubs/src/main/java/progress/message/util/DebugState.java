/*
 * Stand-in for the runtime's debug switch (progress.message.util): system property
 * "progress.debug" turns it on.
 */
package progress.message.util;

public final class DebugState
{
    public static final boolean GLOBAL_DEBUG_ON = Boolean.getBoolean("progress.debug");

    private DebugState()
    {
    }
}
