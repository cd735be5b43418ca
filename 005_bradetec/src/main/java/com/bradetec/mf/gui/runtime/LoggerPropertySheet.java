/*
 * Shows a logger component's attributes on a read-only tab of the component property sheet. initUI
 * adds the tab, built from rows whose label text is looked up by attribute key. initForm then
 * binds each widget to the matching LoggerPlugin attribute through adapters. Both overrides call
 * the superclass first, so the base tabs and form exist before the logger additions. The widgets
 * are created once with the sheet, so the panel and the adapters refer to the same instances.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

/**
 *
 * The Logger Property Sheet.
 *
 */
public class LoggerPropertySheet extends ComponentPropSheet {
    
    // UI used for adapters
    protected JTextField m_controlNumber = new JTextField();
    /**
     * Each widget here is both placed in createLoggerPanel and bound in initLoggerAdapters; a new
     * field needs both steps.
     */
    protected JCheckBox m_evaluationMode = new JCheckBox();
    protected JTextField m_collectionsMonitorRuntimeID = new JTextField();
    protected JTextField m_collectionsMonitorPollInterval = new JTextField();
    protected JTextField m_maxLookbackPeriod = new JTextField();
    protected JTextField m_log4jConfigurationFilePath = new JTextField();
    protected JTextField m_logFormat = new JTextField();
    protected JTextField m_logTextDelimiter = new JTextField();
    
    /**
     * Constructor.
     * @param parent
     */
    public LoggerPropertySheet(JMAFrame parent) {
        super(parent, "runtime.logger");
    }

    /**
     * Adds the logger tab to the property sheet.
     * @throws Exception
     */
    @Override
    public void initUI() throws Exception {
        super.initUI();
        addTabPanel(getResourceTabLabel("logger"), JPartitionPanel.wrap(createLoggerPanel()));
    }
    
    @Override
    public void initForm() throws Exception {
        super.initForm();
        initLoggerAdapters();
    }
    
    public String getResourceTabLabel(String key) {
        // The key is assembled from parts, e.g. "logger" gives {getTitleKey(), "tab", "logger",
        // "label"}.
        return ResourceManager.getString(this.getClass(), new Object[] {
                getTitleKey(), "tab", key, "label" });
    }

    private Object[] _key(String key) {
        // For example, CONTROL_NUMBER gives {getTitleKey(), "ControlNumber", "label"}, so each
        // label resource is named after its attribute key.
        return new Object[] { getTitleKey(), key, "label" };
    }
    
    private JPartitionPanel createLoggerPanel() {
        JPartitionPanel outerPanel = new JPartitionPanel(false, "p,r", "");
        
        // Rows appear in the order they are added here.
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.CONTROL_NUMBER)),
                m_controlNumber);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.EVALUATION_MODE)),
                m_evaluationMode);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.COLLECTIONS_MONITOR_RUNTIME_ID)),
                m_collectionsMonitorRuntimeID);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.COLLECTIONS_MONITOR_POLL_INTERVAL)),
                m_collectionsMonitorPollInterval);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.MAX_LOOKBACK_PERIOD)),
                m_maxLookbackPeriod);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.LOG4J_CONFIGURATION_FILE_PATH)),
                m_log4jConfigurationFilePath);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.LOG_FORMAT)),
                m_logFormat);
        outerPanel.addRow(ResourceManager.getString(this.getClass(), _key(LoggerPlugin.LOG_TEXT_DELIMITER)),
                m_logTextDelimiter);
        return outerPanel;
    }

    /*
     * Adapter methods
     */
    private void initLoggerAdapters() {
        // Every adapter gets EditRule.NEVER, so no field can be edited. Text adapters with a null
        // converter carry string attributes.
        createJTextFieldAdapter(LoggerPlugin.CONTROL_NUMBER, m_controlNumber,
                null).setEditRule(EditRule.NEVER);
        createJCheckBoxAdapter(LoggerPlugin.EVALUATION_MODE, m_evaluationMode, null)
                .setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(LoggerPlugin.COLLECTIONS_MONITOR_RUNTIME_ID,
                m_collectionsMonitorRuntimeID, null).setEditRule(EditRule.NEVER);
        // The poll interval and lookback period use IntToStringConverter, so an integer value such
        // as 30 is shown as the text "30".
        createJTextFieldAdapter(LoggerPlugin.COLLECTIONS_MONITOR_POLL_INTERVAL,
                m_collectionsMonitorPollInterval, new IntToStringConverter()).setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(LoggerPlugin.MAX_LOOKBACK_PERIOD,
                m_maxLookbackPeriod, new IntToStringConverter()).setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(LoggerPlugin.LOG4J_CONFIGURATION_FILE_PATH,
                m_log4jConfigurationFilePath, null).setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(LoggerPlugin.LOG_FORMAT,
                m_logFormat, null).setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(LoggerPlugin.LOG_TEXT_DELIMITER,
                m_logTextDelimiter, null).setEditRule(EditRule.NEVER);
    }
}
