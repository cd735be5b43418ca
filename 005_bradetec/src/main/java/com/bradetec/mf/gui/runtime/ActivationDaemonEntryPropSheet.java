/*
 * Read-only dialog showing one activation daemon child container. The General tab shows its name,
 * coloured state, last update time and exit code; the Log tab shows the tail of its log. The
 * constructor only stores the state and adds the empty tab pane. maInitialize builds both tabs and
 * then fills them through initData, which depends on m_state having been created in
 * createGeneralPanel. The one button closes the dialog through the default OK action.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ColorIcon;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.StateHelper;
import com.bradetec.mf.common.runtime.IChildContainerState;
import com.bradetec.mf.common.runtime.IContainerExitCodes;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * ActivationDaemonEntryPropSheet JMADialog implementation.
 * 
 */
final class ActivationDaemonEntryPropSheet extends JMADialog
{
    private JTabbedPane m_tab = new JTabbedPane();
    private JTextField m_name = new JTextField();
    /**
     * Null until createGeneralPanel runs, which is why initData must come after it.
     */
    private JLabel m_state;
    private JTextField m_timestamp = new JTextField();
    private JTextField m_exitCode = new JTextField();
    private JTextArea m_logTail = new JTextArea(4, 32);
    /**
     * The dialog shows this object's values as read once in initData; nothing re-reads them while
     * it is open.
     */
    protected IChildContainerState m_data;

	/**
	 * Constructs the properties sheet.
	 */
	public ActivationDaemonEntryPropSheet(JMAFrame parent, IChildContainerState state)
	{
		super(parent, "broker.runtime.activation_daemon.entry.properties");

        getContentPane().add(m_tab);

        m_data = state;
	}

    /**
     * Method initialize.
     * @see com.bradetec.ma.gui.util.JMADialog#maInitialize()
     */
    protected void maInitialize()
    {
        m_tab.addTab("General", createGeneralPanel());
        m_tab.addTab("Log", createLogTailPanel());

        // Runs after both panels exist, so every field it fills has already been created and laid
        // out.
        initData();
    }

    protected JPanel createGeneralPanel()
    {
        // create the components
        m_state = new JLabel("");

        // layout partition panel
        JPartitionPanel panel = new JPartitionPanel("Details");
        panel.addRow(new JLabel("Name:"), m_name);
        panel.addRow(new JLabel("State:"), m_state);
        panel.addRow(new JLabel("Last Update:"), m_timestamp);
        panel.addRow(new JLabel("Exit Code:"), m_exitCode);

        return JPartitionPanel.wrap(panel);
    }

    protected JPanel createLogTailPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true, "r", "Tail");
        panel.add(new ExtendedJScrollPane(m_logTail));

        return panel;
    }

    protected void initData()
    {
        // All text fields are made non-editable, so the dialog only displays values.
        m_name.setEditable(false);
        m_timestamp.setEditable(false);
        m_exitCode.setEditable(false);
        m_logTail.setEditable(false);

        m_name.setText(m_data.getRuntimeIdentity().getContainerName());

        // state as icon & text
        m_state.setIcon(new ColorIcon(StateHelper.componentStateToColor(m_data), 14));
        // The label carries both a 14-pixel colour icon derived from the state and the state text.
        m_state.setText(m_data.getStateString());

        // last update
        m_timestamp.setText(Helper.getDateTimeString(new Long(m_data.getTimeStamp())));

        // exit code
        Integer exitCode = m_data.getExitCode();
        // The exit code is used as an index into EXIT_CODE_TEXTS when within that array, otherwise
        // it is shown as a number; null shows an empty field.
        m_exitCode.setText(exitCode == null ? "" :
            (exitCode.intValue() >= 0 && exitCode.intValue() < IContainerExitCodes.EXIT_CODE_TEXTS.length
                ? IContainerExitCodes.EXIT_CODE_TEXTS[exitCode.intValue()] : exitCode.toString()));

        // log tail
        String[] log = m_data.getLogTail();
        // Every log line is followed by a newline, so two lines "a" and "b" give "a\nb\n", and an
        // empty array gives empty text.
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < log.length; i++)
        {
            sb.append(log[i]).append("\n");
        }
        m_logTail.setText(sb.toString());
    }
    
    /**
     * Nothing is allocated that needs releasing, so cleanup is empty.
     */
    protected void maCleanup() {}

    /**
     * Method getButtonActions.
     * @see com.bradetec.ma.gui.util.JMADialog#getButtonActions()
     */
    public Action[] getButtonActions()
    {
        // A single close button wraps the dialog's default OK action.
        return new Action[] { new BasicGuiAction("dialog.close", getDefaultOKAction()) };
    }

}
