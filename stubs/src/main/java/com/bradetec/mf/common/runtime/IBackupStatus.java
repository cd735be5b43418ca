/*
 * Stand-in for the maker's status of an online directory-service backup; toString describes it.
 */
package com.bradetec.mf.common.runtime;

import java.io.Serializable;

public interface IBackupStatus extends Serializable
{
    boolean isInProgress();

    /** When the backup started (ms since 1970). */
    long getStartTime();

    /** When the backup ended (ms since 1970), -1 while it runs. */
    long getCompletionTime();

    /** The directory the backup goes to. */
    String getLocation();
}
