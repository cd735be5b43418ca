/*
 * Stand-in for the management console's log viewer (the maker's console, which can't be had):
 * shows the tail of the log of the node's container (its agent's getLogExtract).
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.mf.common.runtime.impl.CanonicalName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.management.ObjectName;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RuntimeViewLogAction extends BasicPluginAction
{
    public RuntimeViewLogAction(ComponentPlugin plugin)
    {
        super(plugin, "ComponentPlugin.viewLog");
    }

    public boolean isEnabled()
    {
        return ((ComponentPlugin)getPlugin()).isParentContainerAvailable();
    }

    public void actionPerformed(ActionEvent event)
    {
        ComponentPlugin plugin = (ComponentPlugin)getPlugin();
        CanonicalName name = new CanonicalName(plugin.getRuntimeID());
        try
        {
            String log = (String)plugin.getPluginContext().getRuntimeContext().getMBeanServer().invoke(
                new ObjectName(name.getDomainName() + "." + name.getContainerName() + ":ID=AGENT"), "getLogExtract",
                new Object[] {null, null}, new String[] {Long.class.getName(), Long.class.getName()});
            new LogDialog(name.getDomainName() + "." + name.getContainerName(), log).setVisible(true);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to read the container log", AbstractRuntimePlugin.cause(e), true);
        }
    }

    /** The log text, read only. */
    static final class LogDialog extends JMADialog
    {
        private final JTextArea m_text = new JTextArea(25, 90);

        LogDialog(String container, String log)
        {
            super(MgmtConsole.getMgmtConsole(), "runtime.log");
            setTitle(getTitle() + " - " + container);
            m_text.setText(log);
            m_text.setEditable(false);
            m_text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        }

        protected void maInitialize()
        {
            JScrollPane scroller = new JScrollPane(m_text);
            scroller.setPreferredSize(new Dimension(760, 420));
            getContentPane().add(scroller, BorderLayout.CENTER);
        }

        public Action[] getButtonActions()
        {
            return new Action[] {new BasicGuiAction("dialog.close", getDefaultOKAction())};
        }
    }
}
