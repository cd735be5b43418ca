/*
 * Stand-in for the management console's runtime metrics panel (the maker's console, which can't
 * be had): a row per metric the node's MBean offers (getMetricsInfo), checked when the metric is
 * enabled (getEnabledMetrics); they are shown, not changed. Subclasses add rows of their own.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.runtime.propsheets.JRuntimeDialog;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class JMetricsPanel extends JPartitionPanel
{
    public JMetricsPanel()
    {
        super(false, "p,r", "Metrics");
    }

    public void initUI(JRuntimeDialog dialog)
    {
        RuntimeBean bean = (RuntimeBean)dialog.getModel();
        try
        {
            IRemoteMBeanServer server = (IRemoteMBeanServer)bean.getServer();
            IMetricInfo[] infos = (IMetricInfo[])server.invoke(bean.getName(), "getMetricsInfo", new Object[0], new String[0]);
            List<IMetricIdentity> enabled = Arrays.asList((IMetricIdentity[])server.invoke(bean.getName(), "getEnabledMetrics", new Object[] {null},
                new String[] {IMetricIdentity[].class.getName()}));
            for (IMetricInfo info : infos)
            {
                JCheckBox box = new JCheckBox("enabled", enabled.contains(info.getMetricIdentity()));
                box.setEnabled(false);
                box.setToolTipText(info.getDescription());
                addRow(new JLabel(info.getMetricIdentity().getName()), box);
            }
        }
        catch (Exception e)
        {
            addRow(new JLabel("No metrics"), new JLabel(""));
        }
    }

    public void initForm(JRuntimeDialog dialog)
    {
    }
}
