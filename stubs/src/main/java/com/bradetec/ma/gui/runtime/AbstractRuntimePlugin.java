/*
 * Stand-in for the management console's base of runtime nodes (the maker's console, which can't
 * be had): the part the configuration plug-ins call, an MBean operation invoked with a timeout.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

public abstract class AbstractRuntimePlugin extends AbstractGUIPlugin
{
    protected AbstractRuntimePlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    /**
     * Invokes the operation on the MBean, with the loader as the thread's context class loader;
     * fails when no answer came within the timeout (milliseconds) or there is no MBean server.
     */
    public static Object invokeAction(IRemoteMBeanServer server, ObjectName name, String operation, Object[] params, String[] signature,
                                      long timeout, ClassLoader loader) throws Exception
    {
        if (server == null)
        {
            throw new IllegalStateException("The console has no runtime connection to invoke " + operation + " on " + name);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try
        {
            Future<Object> answer = executor.submit(() ->
            {
                Thread.currentThread().setContextClassLoader(loader);
                return server.invoke(name, operation, params, signature);
            });
            return answer.get(timeout, TimeUnit.MILLISECONDS);
        }
        finally
        {
            executor.shutdownNow();
        }
    }
}
