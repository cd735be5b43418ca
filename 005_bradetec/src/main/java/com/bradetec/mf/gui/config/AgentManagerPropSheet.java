/*
 * Tabbed property dialog for an agent manager with four tabs: General (name, fault-tolerance role
 * and detection interval), Metrics, Resources and Advanced (status-polling thread pool bounds).
 * initUI caches the owning plugin and builds the panels. The cached plugin is then used through
 * hasBackup by both the fault-tolerance panel and initForm, so initUI must run before initForm.
 * Most fields are bound to config paths through text-field adapters with integer conversion, while
 * the role field only shows text.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.JMetricsPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;

public class AgentManagerPropSheet extends JConfigTabbedDialog
{
    private JTextField m_name = new JTextField();
    /**
     * Not bound to any config path; its text is set once in initForm from whether a backup exists.
     */
    private JTextField m_ftRole = new JTextField();
    private JTextField m_ftDetectInterval = new JTextField();
    private JTextField m_minThreadPoll = new JTextField();
    private JTextField m_maxThreadPoll = new JTextField();
    
    private JMetricsPanel m_metrics = new JMetricsPanel();
    private JClassesPanel m_classes = new JClassesPanel(null);
    private AgentManagerPlugin plugin = null;   
    
    public AgentManagerPropSheet(JMAFrame parent, IAttributeDescription type)
    {
        super(parent, "agent-manager", type);
    }

    public void initUI() throws Exception
    {
    	// Must be assigned before makeGeneralPanel runs below, because the fault-tolerance panel
    	// calls plugin.hasBackup.
    	this.plugin = (AgentManagerPlugin) getPlugin();
    	m_metrics.initUI(this);
    	m_classes.initUI(this);
        
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        addTabPanel("Metrics", JPartitionPanel.wrap(m_metrics));
        addTabPanel("Resources", m_classes);
        addTabPanel("Advanced", JPartitionPanel.wrap(makeAdvancedPanel()));
    }

    public void initForm() throws Exception
    {
    	m_metrics.initForm(this);
    	m_classes.initForm(this);

        createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, null);
        
        // The role shows the FT_NONE resource text unless a backup is linked, in which case it
        // shows FT_PRIMARY. It is read-only because nothing writes it back.
        String roleStr = getResourceString("FT_NONE");
        if (this.plugin.hasBackup())
        {
        	roleStr = getResourceString("FT_PRIMARY");
        }
        m_ftRole.setText(roleStr);
        m_ftRole.setEditable(false);
        
        
        // IntToStringConverter maps the integer attribute to text and back. The adapter is created
        // even when no backup exists, although the field is then never added to a panel.
        createJTextFieldAdapter(AgentManagerPlugin.FAULT_DETECTION_INTERVAL, m_ftDetectInterval,
            new IntToStringConverter());
        
        createJTextFieldAdapter(AgentManagerPlugin.MIN_POLL_THREADS, m_minThreadPoll,
            new IntToStringConverter());

        createJTextFieldAdapter(AgentManagerPlugin.MAX_POLL_THREADS, m_maxThreadPoll,
            new IntToStringConverter());
    }
   
    private JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true, "p,p", null);
        panel.add(makeGeneralTopPanel());
        panel.add(makeGeneralFaultTolerancePanel());

        return panel;
    }

    private JPanel makeGeneralTopPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Agent Manager Information");

        String labelName = getResourceString(new Object[] {ConfigBeanModel.NAME, "label"});

        panel.addRow(labelName, m_name);

        return panel;
    }

    private JPanel makeGeneralFaultTolerancePanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Fault Tolerance Settings");
        String unitSecs = getResourceUnit("seconds");

        panel.addRow(new JLabel(getResourceString("FT_LABEL")), m_ftRole);

        // The detection interval row, labelled in seconds, appears only for a primary that has a
        // backup.
        if (this.plugin.hasBackup())
        {
        	m_ftDetectInterval.setEditable(true);
        	panel.addRow(getResourceLabel(AgentManagerPlugin.FAULT_DETECTION_INTERVAL), m_ftDetectInterval, unitSecs);
        }
        return panel;
    }
    
    private JPanel makeAdvancedPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Status Polling Thread Pool");

        // The minimum and maximum poll thread fields are bound in initForm to MIN_POLL_THREADS and
        // MAX_POLL_THREADS with integer conversion.
        panel.addRow(getResourceLabel(AgentManagerPlugin.MIN_POLL_THREADS), m_minThreadPoll);
        panel.addRow(getResourceLabel(AgentManagerPlugin.MAX_POLL_THREADS), m_maxThreadPoll);

        return panel;
    }
}
