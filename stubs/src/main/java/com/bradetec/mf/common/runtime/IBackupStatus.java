/*
 * Stand-in for the maker's status of an online directory-service backup; toString describes it.
 */
package com.bradetec.mf.common.runtime;

import java.io.Serializable;

public interface IBackupStatus extends Serializable
{
    boolean isInProgress();
}
