/*
 * Stand-in for the management console's base of component configuration nodes (the maker's
 * console, which can't be had). A component's metrics are described in the directory service under
 * "/meta-inf/<TYPE>/<CONFIG_VERSION>/metrics"; the stand-in's directory service keeps that meta
 * data as class path resources of the same path (a .properties file beside its config types: each
 * metric name = its value type, VALUE or COUNTER, and a description). When a component's type has
 * metrics, its node offers the "_MetricsConfig" monitor, whose model is a MetricsModel of them.
 * setDummyParentPath gives a node that is not yet in the tree the folder it will stand in.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.metrics.model.MetricsModel;
import com.bradetec.ma.plugin.IMonitorPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IValueType;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.management.ObjectName;

public abstract class ComponentPlugin extends AbstractConfigPlugin implements IMonitorPlugin
{
    public static final String METRICS_MONITOR = "_MetricsConfig";

    private String m_dummyParentPath;

    protected ComponentPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    /** The path of the folder the node will stand in, before it is in the tree. */
    public void setDummyParentPath(String path)
    {
        m_dummyParentPath = path;
    }

    public String getPluginPath()
    {
        return m_dummyParentPath != null && getParent() == null ? DirectoryStore.child(m_dummyParentPath, getPluginName()) : super.getPluginPath();
    }

    /** The metrics described at the meta data path, or null when there are none. */
    public IMetricInfo[] getMetricInfo(String path)
    {
        Properties metrics = new Properties();
        try (InputStream in = DirectoryStore.class.getResourceAsStream(path.substring(1) + ".properties"))
        {
            if (in == null)
            {
                return null;
            }
            metrics.load(in);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to read the metrics of " + path, e, false);
            return null;
        }
        List<IMetricInfo> info = new ArrayList<>();
        for (String name : new TreeSet<>(metrics.stringPropertyNames()))
        {
            String[] value = metrics.getProperty(name).trim().split("\\s+", 2);
            info.add(new MetricInfo(MetricsFactory.createMetricIdentity(name), (short)Arrays.asList(IValueType.DESCRIPTIONS).indexOf(value[0]),
                                    value.length > 1 ? value[1] : ""));
        }
        return info.toArray(new IMetricInfo[0]);
    }

    private IMetricInfo[] getOwnMetricInfo()
    {
        return getMetricInfo("/meta-inf/" + getAttributes().getType() + "/" + getAttributes().getConfigVersion() + "/metrics");
    }

    public String[] getAllSupportedMonitors()
    {
        return isMonitorSupported(METRICS_MONITOR) ? new String[] {METRICS_MONITOR} : new String[0];
    }

    public boolean isMonitorSupported(String monitorId)
    {
        return METRICS_MONITOR.equals(monitorId) && getOwnMetricInfo() != null;
    }

    /** The component's metrics, collected by its container's agent "<domain>.<name>:ID=AGENT". */
    public Object getMonitorModel(String monitorId)
    {
        if (!isMonitorSupported(monitorId))
        {
            return null;
        }
        try
        {
            String domain = getPluginContext().getConnectionInfo().getDomainName();
            return new MetricsModel(getPluginContext().getRuntimeContext().getMBeanServer(), new ObjectName(domain + "." + getPluginName() + ":ID=AGENT"),
                                    getOwnMetricInfo());
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to get metrics info: " + e.getMessage(), e, false);
            return null;
        }
    }

    private static final class MetricInfo implements IMetricInfo
    {
        private static final long serialVersionUID = 1L;
        private final IMetricIdentity m_id;
        private final short m_type;
        private final String m_description;

        MetricInfo(IMetricIdentity id, short type, String description)
        {
            m_id = id;
            m_type = type;
            m_description = description;
        }

        public IMetricIdentity getMetricIdentity()
        {
            return m_id;
        }

        public short getValueType()
        {
            return m_type;
        }

        public boolean isInstanceMetric()
        {
            return false;
        }

        public boolean isDynamic()
        {
            return false;
        }

        public String getDescription()
        {
            return m_description;
        }
    }
}
