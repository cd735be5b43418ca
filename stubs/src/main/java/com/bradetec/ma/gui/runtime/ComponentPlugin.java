/*
 * Stand-in for the management console's component node (the maker's console, which can't be
 * had): a running component, available while online. Its operations menu (action command
 * "operations") offers start, stop, reload and clear error, and its system items follow; the
 * content pane lists its children; the property sheet shows its identity and state.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;

import java.util.Map;

import javax.management.MBeanOperationInfo;
import javax.swing.JComponent;
import javax.swing.JMenu;

public class ComponentPlugin extends AbstractRuntimePlugin
{
    public ComponentPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return new ComponentPropSheet(MgmtConsole.getMgmtConsole(), "runtime.component");
    }

    public IContentPane createPluginContentPane()
    {
        return new PluginContentPane(this);
    }

    /** Whether the component is online. */
    protected boolean isComponentAvailable()
    {
        IState state = getState();
        return state != null && state.getState() == 3;
    }

    /** Whether the container the component runs in is online. */
    protected boolean isParentContainerAvailable()
    {
        return getParent() instanceof ComponentPlugin ? ((ComponentPlugin)getParent()).isParentContainerAvailable() : isComponentAvailable();
    }

    /** Whether the component's MBean serves the monitor ("_Metrics": it has metrics). */
    public boolean isMonitorSupported(String monitor)
    {
        if (!"_Metrics".equals(monitor) || getRuntimeName() == null)
        {
            return false;
        }
        try
        {
            for (MBeanOperationInfo operation : getPluginContext().getRuntimeContext().getMBeanServer().getMBeanInfo(getRuntimeName()).getOperations())
            {
                if (operation.getName().equals("getMetricsInfo"))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }

    public JComponent[] getPluginMenuItems()
    {
        JMenu operations = new JBasicMenu(new BasicGuiAction("operations"));
        for (JComponent item : getOperationsMenuItems())
        {
            operations.add(item);
        }
        return Helper.combineMenu(new JComponent[] {operations}, getSystemMenuItems(), false);
    }

    protected JComponent[] getOperationsMenuItems()
    {
        return new JComponent[]
        {
            new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.start", "start")
            {
                public boolean isEnabled()
                {
                    return !isComponentAvailable() && isParentContainerAvailable();
                }
            }),
            getOperationsStopMenuItem(),
            new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.reload", "reload", "Are you sure you want to reload this component?")
            {
                public boolean isEnabled()
                {
                    return isComponentAvailable();
                }
            }),
            new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.clearError", "clearError"))
        };
    }

    protected JComponent getOperationsStopMenuItem()
    {
        return new JBasicMenuItem(new RuntimeStopAction(this, "ComponentPlugin.stop", "Are you sure you want to stop this component?"));
    }

    /** Items after the operations menu. */
    public JComponent[] getSystemMenuItems()
    {
        return new JComponent[0];
    }
}
