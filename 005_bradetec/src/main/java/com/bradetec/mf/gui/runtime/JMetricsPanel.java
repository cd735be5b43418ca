/*
 * Adds one checkbox for repeating metric alert notifications to the inherited metrics panel, using
 * one attribute key both for its row label and for binding it through the dialog.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.propsheets.JRuntimeDialog;

import javax.swing.JCheckBox;

public class JMetricsPanel extends com.bradetec.ma.gui.runtime.JMetricsPanel
{
    public final static String ATTRIBUTE_METRICS_REPEAT_ALERT_NOTIFICATIONS = "RepeatMetricAlerts";

    private JCheckBox m_metricsRepeatAlertNotifications = new JCheckBox();
    
    public void initUI(JRuntimeDialog dlg)
    {
        super.initUI(dlg);
        // Called after the superclass has added its rows.
        addRow(dlg.getResourceLabel(ATTRIBUTE_METRICS_REPEAT_ALERT_NOTIFICATIONS), m_metricsRepeatAlertNotifications);
    }
    
    public void initForm(JRuntimeDialog dlg)
    {
        super.initForm(dlg);
        // Binds the checkbox to the same attribute key that labels its row.
        dlg.createJCheckBoxAdapter(ATTRIBUTE_METRICS_REPEAT_ALERT_NOTIFICATIONS, m_metricsRepeatAlertNotifications, null);
    }
}
