/*
 * Stand-in for the management console's monitor dialog (the maker's console, which can't be had),
 * as the configuration view uses it: a window beside the console showing one monitor of one
 * plug-in. The monitor "_MetricsConfig" is the metrics set-up of a configuration: a row per metric
 * the plug-in's MetricsModel offers, with whether it is enabled and its high and low alert
 * thresholds (comma lists). A change is handed to the plug-in (IConfigMetricPlugin updateMetrics,
 * updateAlerts with the thresholds added, then with those removed), and the rows show again what
 * the plug-in then reports.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.config.metrics.model.MetricsModel;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.plugin.IConfigMetricPlugin;
import com.bradetec.ma.plugin.IMonitorPlugin;
import com.bradetec.mf.common.metrics.IAlert;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.MetricsFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class JMonitorDialog extends JMADialog
{
    private static final String[] COLUMNS = {"Metric", "Enabled", "High thresholds", "Low thresholds"};

    private final JLabel m_title = new JLabel(" ");
    private final MetricsTable m_rows = new MetricsTable();
    private IMonitorPlugin m_plugin;
    private String m_monitorId;

    public JMonitorDialog(MgmtConsole console, WorkspaceWindow workspace)
    {
        super(console, "monitor");
        setModalityType(ModalityType.MODELESS);
    }

    protected void maInitialize()
    {
        JTable table = new JTable(m_rows);
        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(560, 260));
        getContentPane().add(m_title, BorderLayout.NORTH);
        getContentPane().add(pane, BorderLayout.CENTER);
    }

    public Action[] getButtonActions()
    {
        return new Action[] {new BasicGuiAction("dialog.close")
        {
            public void actionPerformed(ActionEvent e)
            {
                close(0);
            }
        }};
    }

    protected void cancelPressed()
    {
        close(2);
    }

    /** Shows the plug-in's monitors. */
    public void pluginChange(Object plugin)
    {
        m_plugin = (IMonitorPlugin)plugin;
        show(m_monitorId);
    }

    public void setVisibleMonitor(String monitorId)
    {
        show(monitorId);
    }

    public IMonitorPlugin getPlugin()
    {
        return m_plugin;
    }

    private void show(String monitorId)
    {
        m_monitorId = monitorId;
        Object model = m_plugin == null || monitorId == null ? null : m_plugin.getMonitorModel(monitorId);
        m_title.setText(m_plugin == null ? " " : m_plugin.getPluginPath() + (model == null ? " (no " + monitorId + ")" : ""));
        m_rows.show(model instanceof MetricsModel ? ((MetricsModel)model).getMetricInfo() : new IMetricInfo[0]);
    }

    private final class MetricsTable extends AbstractTableModel
    {
        private final List<IMetricIdentity> m_ids = new ArrayList<>();
        private final Set<IMetricIdentity> m_enabled = new LinkedHashSet<>();
        private final List<IAlert> m_alerts = new ArrayList<>();

        void show(IMetricInfo[] info)
        {
            m_ids.clear();
            for (IMetricInfo i : info)
            {
                m_ids.add(i.getMetricIdentity());
            }
            reread();
        }

        private void reread()
        {
            m_enabled.clear();
            m_alerts.clear();
            if (m_plugin instanceof IConfigMetricPlugin)
            {
                Object[] info = ((IConfigMetricPlugin)m_plugin).getMetricAndAlertInfo();
                m_enabled.addAll(List.of((IMetricIdentity[])info[0]));
                m_alerts.addAll(List.of((IAlert[])info[1]));
            }
            fireTableDataChanged();
        }

        public int getRowCount()
        {
            return m_ids.size();
        }

        public int getColumnCount()
        {
            return COLUMNS.length;
        }

        public String getColumnName(int column)
        {
            return COLUMNS[column];
        }

        public Class getColumnClass(int column)
        {
            return column == 1 ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int row, int column)
        {
            return column > 0 && m_plugin instanceof IConfigMetricPlugin;
        }

        public Object getValueAt(int row, int column)
        {
            IMetricIdentity id = m_ids.get(row);
            return column == 0 ? id.getName() : column == 1 ? (Object)m_enabled.contains(id) : String.join(",", thresholds(id, column == 2));
        }

        private Set<String> thresholds(IMetricIdentity id, boolean high)
        {
            Set<String> values = new TreeSet<>();
            for (IAlert alert : m_alerts)
            {
                if (alert.getMetricIdentity().equals(id) && alert.isHighThreshold() == high)
                {
                    values.add(Long.toString(alert.getThresholdValue()));
                }
            }
            return values;
        }

        public void setValueAt(Object value, int row, int column)
        {
            IConfigMetricPlugin plugin = (IConfigMetricPlugin)m_plugin;
            IMetricIdentity id = m_ids.get(row);
            if (column == 1)
            {
                plugin.updateMetrics((Boolean)value, new IMetricIdentity[] {id});
            }
            else
            {
                boolean high = column == 2;
                Set<String> old = thresholds(id, high);
                Set<String> now = new TreeSet<>();
                for (String t : value.toString().split("[, ]+"))
                {
                    if (!t.isEmpty())
                    {
                        try
                        {
                            now.add(Long.toString(Long.parseLong(t)));
                        }
                        catch (NumberFormatException e)
                        {
                            MgmtConsole.getMgmtConsole().notifyMessage(4, "Invalid threshold value: " + t, true);
                            return;
                        }
                    }
                }
                List<IAlert> added = new ArrayList<>();
                List<IAlert> removed = new ArrayList<>();
                for (String t : now)
                {
                    if (!old.contains(t))
                    {
                        added.add(MetricsFactory.createAlert(id, high, Long.parseLong(t)));
                    }
                }
                for (String t : old)
                {
                    if (!now.contains(t))
                    {
                        removed.add(MetricsFactory.createAlert(id, high, Long.parseLong(t)));
                    }
                }
                if (!added.isEmpty())
                {
                    plugin.updateAlerts(added.toArray(new IAlert[0]), true);
                }
                if (!removed.isEmpty())
                {
                    plugin.updateAlerts(removed.toArray(new IAlert[0]), false);
                }
            }
            reread();
        }
    }
}
