/*
 * Stand-in for the management console's runtime operation action (the maker's console, which
 * can't be had): invokes one operation of the node (its invokeAction), after asking to confirm
 * when given a question; then the console asks the agent manager for the states again.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.IRuntimePlugin;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class RuntimeAction extends BasicPluginAction
{
    protected IRuntimePlugin m_plugin;
    private final String m_method;
    private final String m_confirm;
    private final int m_blocking;

    public RuntimeAction(IRuntimePlugin plugin, String resourceId, String method)
    {
        this(plugin, resourceId, method, null, 0);
    }

    public RuntimeAction(IRuntimePlugin plugin, String resourceId, String method, String confirm)
    {
        this(plugin, resourceId, method, confirm, 0);
    }

    public RuntimeAction(IRuntimePlugin plugin, String resourceId, String method, String confirm, int blocking)
    {
        super(plugin, resourceId);
        m_plugin = plugin;
        m_method = method;
        m_confirm = confirm;
        m_blocking = blocking;
    }

    public void actionPerformed(ActionEvent event)
    {
        if (m_confirm == null
            || MgmtConsole.getMgmtConsole().showConfirmDialog(m_confirm, "Perform operation", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION) == 0)
        {
            invokeAction();
        }
    }

    public void invokeAction()
    {
        invokeAction(new Object[0], new String[0]);
    }

    public void invokeAction(Object[] params, String[] signature)
    {
        invokeAction(params, signature, m_blocking);
    }

    public void invokeAction(Object[] params, String[] signature, int blocking)
    {
        ((AbstractRuntimePlugin)m_plugin).invokeAction(m_method, params, signature, blocking);
        m_plugin.getPluginContext().getConnectionInfo().getAgentManagerConnection().refresh();
        m_plugin.refresh();
    }
}
