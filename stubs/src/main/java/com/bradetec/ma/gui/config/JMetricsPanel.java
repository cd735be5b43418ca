/*
 * Stand-in for the management console's metrics panel (the maker's console, which can't be had):
 * how often a component refreshes its metrics and for how long it keeps them (attributes under
 * m_pathPrefix, METRICS_ATTRIBUTES).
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
    /** The group of the metrics attributes. */
    protected String m_pathPrefix = "METRICS_ATTRIBUTES";

    /** The panel the rows are added to. */
    protected final JPartitionPanel panel = new JPartitionPanel("Metrics");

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
        panel.addRow(dialog.getResourceLabel(path("REFRESH_INTERVAL")), m_refresh, "seconds");
        panel.addRow(dialog.getResourceLabel(path("COLLECTION_INTERVAL")), m_collection, "minutes");
        add(panel, BorderLayout.NORTH);
    }

    public void initForm(JConfigDialog dialog) throws Exception
    {
        dialog.createJTextFieldAdapter(path("REFRESH_INTERVAL"), m_refresh, new IntToStringConverter());
        dialog.createJTextFieldAdapter(path("COLLECTION_INTERVAL"), m_collection, new IntToStringConverter());
    }
}
