/*
 * Extends the inherited metrics panel with one checkbox for repeating alert notifications. initUI
 * adds it as a row, and initForm binds it to a config entry. Both resolve that entry through
 * getRepeatAlertNotificationsPath, so label and binding use the same path.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.JCheckBox;

public class JMetricsPanel extends com.bradetec.ma.gui.config.JMetricsPanel
{
    /**
     * Relative key only; it is combined with the panel's path prefix before use.
     */
    public static final IConfigPath METRICS_REPEAT_ALERT_NOTIFICATIONS = ConfigFactory.createConfigPath("REPEAT_ALERT_NOTIFICATIONS");  
    
    private JCheckBox m_metricsRepeatAlertNotifications = new JCheckBox();

	/**
	 * initUI
	 */
	@Override
	public void initUI(JConfigDialog dialog) throws Exception
	{
		super.initUI(dialog);

        // The panel is used after super.initUI, so rows the superclass adds come before this one.
        panel.addRow(dialog.getResourceLabel(getRepeatAlertNotificationsPath()), m_metricsRepeatAlertNotifications);
	}

	/**
	 * initForm
	 */
	@Override
	public void initForm(JConfigDialog dialog) throws Exception
	{
		super.initForm(dialog);
	
        dialog.createJCheckBoxAdapter(getRepeatAlertNotificationsPath(),m_metricsRepeatAlertNotifications, null);
	}

    private IConfigPath getRepeatAlertNotificationsPath()
    {
        // A fresh path is built on each call from m_pathPrefix followed by the fixed key, so the
        // entry follows whatever prefix the panel holds.
        return ConfigFactory.createConfigPath(m_pathPrefix).append(METRICS_REPEAT_ALERT_NOTIFICATIONS);
    }  
}
