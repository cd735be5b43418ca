/*
 * Stand-in for the config API's server factory (the maker's client library, which can't be had):
 * a transacted connection to the directory service (the stand-in's DSConfigServer).
 */
package com.bradetec.mx.config;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.standin.ds.DirectoryFileSystem;
import com.bradetec.standin.ds.DSConfigServer;

public final class ConfigServerFactory
{
    private ConfigServerFactory()
    {
    }

    public static IConfigServer connectTransactedConfigServer(IDirectoryFileSystemService directory) throws ConfigServiceException
    {
        return new DSConfigServer(((DirectoryFileSystem)directory).getStore());
    }
}
