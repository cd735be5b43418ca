/*
 * Adds agent-manager behavior to a runtime component plugin: a property sheet with Fault
 * Tolerance, Metrics and Advanced tabs, and a menu item that suspends the active fault-tolerant
 * role. The suspend action is enabled only while the model's FaultTolerantState attribute reads 2.
 * The allow-failover checkbox can be edited only when FaultToleranceRole is a non-empty string.
 * Both checks read attributes from the plugin's model cast to RuntimeBean, and they return false
 * when the component is unavailable or the lookup throws IllegalArgumentException. The property
 * sheet hands itself to each panel's initForm, which binds fields to attributes, and to each
 * panel's initUI, which lays out rows before the tabs are added.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.runtime.JMetricsPanel;
import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.runtime.propsheets.JRuntimeDialog;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IRuntimePlugin;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

public class AgentManagerPlugin extends ComponentPlugin {

    /**
     * Each name is used twice: as the attribute key read from the model and as the key for the
     * field's resource label.
     */
    public static final String FAULT_TOLERANCE_ROLE         = "FaultToleranceRole";
    public static final String FAULT_TOLERANT_STATE         = "FaultTolerantStateString";
    public static final String ALLOW_FAILOVER               = "AllowFailover";
    public static final String ATTRIBUTE_MINTHREADS         = "MinPollingThreads";
    public static final String ATTRIBUTE_MAXTHREADS         = "MaxPollingThreads";

    public AgentManagerPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return new AgentManagerPropSheet(MgmtConsole.getMgmtConsole());
    }


    /**
     * The cast assumes FaultTolerantState comes back as a Short. Only IllegalArgumentException is
     * caught, so any other failure reaches the caller.
     */
    private boolean isActive() {

        if (!isComponentAvailable()) {
            return false;
        }
        try {
            Short state = (Short) ((RuntimeBean) getModel()).getAttribute("FaultTolerantState");
            // 2 is the active fault tolerant state
            return  state.shortValue() == 2;
        }
        catch (IllegalArgumentException ex) {
            // The error goes to the console instead of being thrown, so a failed lookup only
            // leaves the menu action disabled.
            MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
            return false;
        }
    }

    /**
     * Any non-empty role string counts as fault tolerant. A null or zero-length role gives false,
     * as do an unavailable component and a failed lookup.
     */
    private boolean isFaultTolerant() {

        if (!isComponentAvailable()) {
            return false;
        }
        try {
            String role = (String) ((RuntimeBean) getModel()).getAttribute(FAULT_TOLERANCE_ROLE);

            if((role == null) || (role.length() <= 0)) {
                return false;
            }
            else {
                return true;
            }
        }
        catch (IllegalArgumentException ex) {
            MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
            return false;
        }
    }

    /**
     * Returns menu items that have actions associated with this agent manager
     */
    public JComponent[] getPluginMenuItems()
    {
        // The inherited items may be null, and that case is handled below.
        JComponent[] compMenuItems = super.getPluginMenuItems();

        // The second argument is the resource id and the third, suspendActiveRole, is the runtime
        // method the action invokes.
        final JMenuItem item =
            new JBasicMenuItem(new SuspendActiveRoleAction(this, "runtime.agend_manager.suspendActiveRole", "suspendActiveRole"));

		boolean operationsAdded = false;

		

        //	Now we need to find where to add these guys
        if (compMenuItems != null) {
            for (int i = 0; i < compMenuItems.length; i++) {

                // Only the first JMenu whose action command is "operations" receives the item,
                // because the loop breaks once it is added.
                if (compMenuItems[i] instanceof JMenu &&
                    "operations".equals(((JMenu) compMenuItems[i]).getActionCommand())) {

                    ((JMenu) compMenuItems[i]).add(item);
                    operationsAdded = true;
                    break;
                }
            }
        }


		
		// With no operations menu, the item is placed at the top level: on its own when the
		// inherited array is null, otherwise combined with the inherited items.
		if (!operationsAdded) {
			if (compMenuItems == null) {
				return new JComponent[] {item};
			}
			else {
				return Helper.combineMenu(compMenuItems, new JComponent[] {item}, false);
			}
		}
		else {
			return compMenuItems;
		}
	}

   
    /**
     * isEnabled delegates to the outer plugin, so the model is read each time the enablement is
     * checked rather than once.
     */
    class SuspendActiveRoleAction extends RuntimeAction {

        public SuspendActiveRoleAction(IRuntimePlugin plugin, String resourceId, String method)
        {
            super(plugin, resourceId, method);
        }

        public boolean isEnabled()
        {
            return AgentManagerPlugin.this.isActive();
        }

        public void actionPerformed(ActionEvent e)
        {
            
            // getCloseCommand is read as soon as setVisible returns. A close command of 0 leads to
            // the call; any other value does nothing.
            JSuspendActiveRoleDialog dlg = new JSuspendActiveRoleDialog(MgmtConsole.getMgmtConsole(), "runtime.container.suspendActiveRole", false);

            dlg.setResizable(false);
            dlg.setVisible(true);

            if (dlg != null && dlg.getCloseCommand() == 0) {
                Object[] params = { dlg.getTime() };

                // The signature has one entry, Integer, matching the single time value in params,
                // so the runtime method is resolved with one Integer parameter.
                String[] signature = { Integer.class.getName() };

                invokeAction(params, signature);
            }
        }

    }

    /**
     * The three panels are created when the sheet is constructed and are reused by both initForm
     * and initUI, so each call binds to and lays out the same field instances.
     */
    class AgentManagerPropSheet extends ComponentPropSheet
    {
		private JFaultTolerancePanel m_ft = new JFaultTolerancePanel();
		private JMetricsPanel m_metrics = new JMetricsPanel();
		private JAdvancedPanel m_advanced = new JAdvancedPanel();

		public AgentManagerPropSheet(JMAFrame frame)
		{
			super(frame, "runtime.agent-manager");
		}

		public void initForm() throws Exception
		{
			super.initForm();
			m_ft.initForm(this);
			m_metrics.initForm(this);
			m_advanced.initForm(this);
		}

		public void initUI() throws Exception
		{
			super.initUI();
			m_ft.initUI(this);
			m_metrics.initUI(this);
			m_advanced.initUI(this);

			// Tabs appear in the order they are added here.
			addTabPanel("Fault Tolerance",	JPartitionPanel.wrap(m_ft));
			addTabPanel("Metrics", 			JPartitionPanel.wrap(m_metrics));
			addTabPanel("Advanced", 		JPartitionPanel.wrap(m_advanced));
		}
	}


	class JFaultTolerancePanel extends JPartitionPanel {

		private JTextField    m_ftRole      = new JTextField();
		private JTextField    m_ftState     = new JTextField();
		private JCheckBox     m_allowFailover   = new JCheckBox();

		public JFaultTolerancePanel() {
			super(false, "p,r", "Fault Tolerance Settings");
		}

		public void initUI(JRuntimeDialog dlg) {
			addRow(dlg.getResourceLabel(AgentManagerPlugin.FAULT_TOLERANCE_ROLE), m_ftRole);
			addRow(dlg.getResourceLabel(AgentManagerPlugin.FAULT_TOLERANT_STATE), m_ftState);
			addRow(dlg.getResourceLabel(AgentManagerPlugin.ALLOW_FAILOVER), m_allowFailover);
		}

		public void initForm(JRuntimeDialog dlg)
		{
			// Role text goes through FTRoleConverter, while the state field shows the attribute
			// without a converter. Both fields are read-only.
			dlg.createJTextFieldAdapter(AgentManagerPlugin.FAULT_TOLERANCE_ROLE, m_ftRole, new FTRoleConverter()).setEditable(false);
			dlg.createJTextFieldAdapter(AgentManagerPlugin.FAULT_TOLERANT_STATE, m_ftState, null).setEditable(false);
			// The edit rule is chosen once, when the form is built, so a later change of role has
			// no effect on this sheet.
			dlg.createJCheckBoxAdapter(AgentManagerPlugin.ALLOW_FAILOVER, m_allowFailover, null).setEditRule(AgentManagerPlugin.this.isFaultTolerant() ? EditRule.ALWAYS : EditRule.NEVER);
		}
	}


	/**
	 * Shows the minimum and maximum polling thread counts as read-only integers converted to text.
	 */
	class JAdvancedPanel extends JPartitionPanel {

		private JTextField m_maxThreads      = new JTextField();
		private JTextField m_minThreads      = new JTextField();

		public JAdvancedPanel() {
			super(false, "p,r", "Status Polling Thread Pool");
		}

		public void initUI(JRuntimeDialog dlg) {

			m_maxThreads.setEditable(false);
			m_minThreads.setEditable(false);

			// Rows are laid out minimum first, although initForm binds the maximum first.
			addRow(dlg.getResourceLabel(AgentManagerPlugin.ATTRIBUTE_MINTHREADS), m_minThreads);
			addRow(dlg.getResourceLabel(AgentManagerPlugin.ATTRIBUTE_MAXTHREADS), m_maxThreads);
		}

		public void initForm(JRuntimeDialog dlg)
		{
			dlg.createJTextFieldAdapter(AgentManagerPlugin.ATTRIBUTE_MAXTHREADS, m_maxThreads, new IntToStringConverter()).setEditable(false);
			dlg.createJTextFieldAdapter(AgentManagerPlugin.ATTRIBUTE_MINTHREADS, m_minThreads, new IntToStringConverter()).setEditable(false);
		}
	}
}
