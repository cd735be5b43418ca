/*
 * Stand-in for the config API's connection factory (the maker's client library, which can't be
 * had): a transacted connection over the console's directory service (the stand-in's DSService).
 */
package com.bradetec.mx.config;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DSService;

public final class ConfigServerFactory
{
    private ConfigServerFactory()
    {
    }

    public static IConfigServer connectTransactedConfigServer(IDirectoryFileSystemService ds)
    {
        return new DSConfigServer(((DSService)ds).getStore());
    }
}
