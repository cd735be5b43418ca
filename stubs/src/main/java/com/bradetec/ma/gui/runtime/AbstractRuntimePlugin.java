/*
 * Stand-in for the management console's base of runtime nodes (the maker's console, which can't
 * be had). A runtime node stands for a running container or component: its state (the STATE
 * attribute, an IState of the agent manager's) gives its runtime ID (the canonical name) and,
 * unnamed, its name; its MBean is the component's (<domain>.<container>:ID=<component>) or the
 * container's agent (<domain>.<container>:ID=AGENT); its model is a RuntimeBean over that MBean.
 * Operations are MBean operations invoked within the domain connection's timeout; a failure is
 * shown and answers null. Menus: the plug-in's items (operations, location 2), view items (5) and
 * properties (6); the default action opens the properties.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IRuntimePlugin;
import com.bradetec.mf.common.runtime.IComponentIdentity;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.swing.JComponent;

public abstract class AbstractRuntimePlugin extends AbstractGUIPlugin implements IRuntimePlugin
{
    private RuntimeBean m_model;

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

    /** The node's state, or null. */
    public IState getState()
    {
        return getAttributes().getState();
    }

    /** The name the node was made with, else the component's (or container's) name in its state. */
    public String getPluginName()
    {
        String name = super.getPluginName();
        if (name == null && getState() != null && getState().getRuntimeIdentity() != null)
        {
            return getState().getRuntimeIdentity() instanceof IComponentIdentity
                   ? ((IComponentIdentity)getState().getRuntimeIdentity()).getComponentName()
                   : getState().getRuntimeIdentity().getContainerName();
        }
        return name;
    }

    public String getRuntimeID()
    {
        IState state = getState();
        return state == null || state.getRuntimeIdentity() == null ? null : state.getRuntimeIdentity().getCanonicalName();
    }

    public ObjectName getRuntimeName()
    {
        String id = getRuntimeID();
        try
        {
            return id == null ? null : new ObjectName(getState() instanceof IContainerState ? id + ":ID=AGENT" : id);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** A RuntimeBean over the node's MBean. */
    public Object getModel()
    {
        if (m_model == null && getRuntimeName() != null)
        {
            m_model = new RuntimeBean(getPluginContext().getRuntimeContext().getMBeanServer(), getRuntimeName(), getRuntimeID());
        }
        return m_model;
    }

    public void refresh()
    {
        m_model = null;
        super.refresh();
    }

    public Object invokeAction(String operation, Object[] params, String[] signature)
    {
        return invokeAction(operation, params, signature, 0);
    }

    /** Invokes the operation on the node's MBean; the failure is shown and null answered. */
    public Object invokeAction(String operation, Object[] params, String[] signature, int blocking)
    {
        try
        {
            return invokeAction(getPluginContext().getRuntimeContext().getMBeanServer(), getRuntimeName(), operation, params, signature,
                                getPluginContext().getConnectionInfo().getTimeout() * 1000, getClass().getClassLoader());
        }
        catch (Exception e)
        {
            Throwable cause = cause(e);
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to perform action '" + operation + "'", cause, true);
            return null;
        }
    }

    /** The exception the MBean's operation failed with. */
    static Throwable cause(Throwable e)
    {
        while (true)
        {
            if (e instanceof ExecutionException && e.getCause() != null)
            {
                e = e.getCause();
            }
            else if (e instanceof MBeanException && ((MBeanException)e).getTargetException() != null)
            {
                e = ((MBeanException)e).getTargetException();
            }
            else if (e instanceof RuntimeMBeanException && ((RuntimeMBeanException)e).getTargetException() != null)
            {
                e = ((RuntimeMBeanException)e).getTargetException();
            }
            else
            {
                return e;
            }
        }
    }

    /** The node's own menu items (its operations). */
    public JComponent[] getPluginMenuItems()
    {
        return new JComponent[0];
    }

    protected JComponent[] getViewMenuItems()
    {
        return new JComponent[0];
    }

    protected JComponent[] getPropertiesMenuItems()
    {
        return new JComponent[] {new JBasicMenuItem(new RuntimePropertiesAction(this))};
    }

    public JComponent[] getMenuItems(int location)
    {
        switch (location)
        {
            case 2:
                return getPluginMenuItems();
            case 5:
                return getViewMenuItems();
            case 6:
                return getPropertiesMenuItems();
            default:
                return null;
        }
    }

    public BasicAction getDefaultAction()
    {
        return new RuntimePropertiesAction(this);
    }

    public String toString()
    {
        return getPluginName();
    }
}
