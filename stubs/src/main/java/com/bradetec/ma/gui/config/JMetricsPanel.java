/*
 * Stand-in for the management console's metrics panel of a configuration sheet (the maker's
 * console, which can't be had): the metrics settings kept under m_pathPrefix, how often the
 * metrics are refreshed (REFRESH_INTERVAL, seconds) and over how long they are collected
 * (COLLECTION_INTERVAL, minutes); subclasses add rows to panel.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;

public class JMetricsPanel extends JPanel
{
    protected JPartitionPanel panel;
    protected String m_pathPrefix = "METRICS_ATTRIBUTES";
    private final JTextField m_refresh = new JTextField();
    private final JTextField m_collection = new JTextField();

    public JMetricsPanel()
    {
        super(new BorderLayout());
    }

    private IConfigPath path(String name)
    {
        return ConfigFactory.createConfigPath(m_pathPrefix).append(name);
    }

    public void initUI(JConfigDialog dialog) throws Exception
    {
        panel = new JPartitionPanel("Metrics");
        panel.addRow(dialog.getResourceLabel(path("REFRESH_INTERVAL")), m_refresh, dialog.getResourceUnit("seconds"));
        panel.addRow(dialog.getResourceLabel(path("COLLECTION_INTERVAL")), m_collection, dialog.getResourceUnit("minutes"));
        add(panel, BorderLayout.CENTER);
    }

    public void initForm(JConfigDialog dialog) throws Exception
    {
        dialog.createJTextFieldAdapter(path("REFRESH_INTERVAL"), m_refresh, new IntToStringConverter());
        dialog.createJTextFieldAdapter(path("COLLECTION_INTERVAL"), m_collection, new IntToStringConverter());
    }
}
