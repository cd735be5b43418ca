/*
 * Stand-in for the maker's typed proxy of a domain's directory service.
 */
package com.bradetec.mf.mgmtapi.runtime;

import com.bradetec.mf.common.runtime.IBackupStatus;

public interface IDirectoryServiceProxy
{
    void startBackup(String directory, Boolean overwrite);

    IBackupStatus getBackupStatus();
}
