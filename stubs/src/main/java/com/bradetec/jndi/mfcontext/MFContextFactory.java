/*
 * Stand-in for the maker's JNDI provider over its directory service, which can't be had: the
 * initial context of the JNDI namespace kept in the directory-service stand-in's store
 * (com.bradetec.standin.ds.DirectoryStore, folder /JNDI). That store is this machine's one
 * domain, so the domain name and provider URL of the environment are not consulted.
 */
package com.bradetec.jndi.mfcontext;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import com.bradetec.standin.ds.DirectoryStore;

public class MFContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException
    {
        DirectoryStore store = DirectoryStore.open();
        try
        {
            if (!store.isFolder(MFContext.ROOT))
                store.setFolderMeta(MFContext.ROOT, Collections.emptyMap());
        }
        catch (IOException e)
        {
            NamingException failure = new NamingException("Cannot open the directory service's namespace: " + e);
            failure.setRootCause(e);
            throw failure;
        }
        return new MFContext(store, "/", environment);
    }
}
