/*
 * Part of the domain stand-in (see Domain): a collections monitor (MF_COLLECTION_MONITOR). For each
 * component collection its configuration lists (COLLECTIONS), it listens to the collection's member
 * components (COMPONENTS entries' COMPONENT_RUNTIME_ID) and sends the notifications of the types
 * the collection forwards (FORWARD_NOTIFICATIONS) on from its own MBean, with the collection's
 * storage path (CollectionName) and the member's runtime ID (Source) added; it keeps them as its
 * history (for HistoryDurationHours). It aggregates the metrics the collection monitors
 * (MONITOR_METRICS): each one's value is the sum of the members' values.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.metrics.IMetric;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IMetricsData;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.mf.common.runtime.INotification;
import com.bradetec.mx.config.IConfigBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

interface CollectionsMonitorMBean extends ComponentMBean
{
    @Managed(value = "Hours the monitor keeps the notifications it forwarded.", attribute = true)
    Integer getHistoryDurationHours();

    @Managed(value = "Whether the monitor keeps the notifications it forwards.", attribute = true)
    Boolean getSaveMonitoredNotifications();

    @Managed(value = "Whether the monitor keeps the threshold notifications it sends.", attribute = true)
    Boolean getSaveThresholdNotifications();

    @Managed("Returns the storage paths of the component collections the monitor watches.")
    String[] getMonitoredCollections();

    @Managed("Returns the notification types the monitor forwards from a collection.")
    MBeanNotificationInfo[] getForwardedNotificationsInfo(String collection);

    @Managed("Returns the metrics the monitor aggregates over a collection.")
    IMetricInfo[] getMonitoredMetricsInfo(String collection) throws Exception;

    @Managed("Returns the current aggregate values of a collection's monitored metrics.")
    IMetricsData getAggregateMetricsData(String collection) throws Exception;

    @Managed("Returns the notifications forwarded from a collection that the monitor keeps.")
    INotification[] getForwardedNotificationsHistory(String collection);

    @Managed("Forgets the notifications the monitor keeps.")
    void clearHistory();
}

final class CollectionsMonitor extends HostedComponent implements CollectionsMonitorMBean
{
    private static final ObjectName DELEGATE = MBeanServerDelegate.DELEGATE_NAME;

    private final MBeanServer m_mbeans;
    private final List<ReflectiveMBean.DomainNotification> m_history = new ArrayList<ReflectiveMBean.DomainNotification>();
    private final NotificationListener m_forward = this::forward;
    private final NotificationListener m_registrations = this::registered;
    private volatile ReflectiveMBean m_mbean;

    CollectionsMonitor(MBeanServer mbeans, String id, IConfigBean config, ContainerLog log)
    {
        super(id, config, log);
        m_mbeans = mbeans;
    }

    void setMBean(ReflectiveMBean mbean)
    {
        m_mbean = mbean;
    }

    public Integer getHistoryDurationHours()
    {
        return (Integer) m_config.get("HISTORY_DURATION_HOURS");
    }

    public Boolean getSaveMonitoredNotifications()
    {
        return !Boolean.FALSE.equals(m_config.get("SAVE_MONITORED_NOTIFICATIONS"));
    }

    public Boolean getSaveThresholdNotifications()
    {
        return Boolean.TRUE.equals(m_config.get("SAVE_THRESHOLD_NOTIFICATIONS"));
    }

    private List<IConfigBean> collections()
    {
        List<IConfigBean> collections = new ArrayList<IConfigBean>();
        Object configured = m_config.get("COLLECTIONS");
        for (Object entry : (configured instanceof Map) ? ((Map) configured).values() : (configured instanceof Collection) ? (Collection) configured : List.of())
        {
            if (entry instanceof IConfigBean)
            {
                collections.add((IConfigBean) entry);
            }
        }
        return collections;
    }

    private IConfigBean collection(String path)
    {
        for (IConfigBean collection : collections())
        {
            if (collection.getName().equals(path))
            {
                return collection;
            }
        }
        throw new IllegalArgumentException(m_id + " monitors no collection " + path);
    }

    /** The runtime IDs of a collection's member components. */
    private static List<String> members(IConfigBean collection)
    {
        List<String> members = new ArrayList<String>();
        Object components = collection.get("COMPONENTS");
        for (Object entry : (components instanceof Map) ? ((Map) components).values() : List.of())
        {
            Object id = (entry instanceof Map) ? ((Map) entry).get("COMPONENT_RUNTIME_ID") : null;
            if (id != null)
            {
                members.add(id.toString());
            }
        }
        return members;
    }

    private static List<String> list(IConfigBean collection, String attribute)
    {
        List<String> items = new ArrayList<String>();
        Object list = collection.get(attribute);
        for (Object item : (list instanceof Collection) ? (Collection) list : List.of())
        {
            items.add(item.toString());
        }
        return items;
    }

    public String[] getMonitoredCollections()
    {
        List<String> paths = new ArrayList<String>();
        for (IConfigBean collection : collections())
        {
            paths.add(collection.getName());
        }
        return paths.toArray(new String[0]);
    }

    public MBeanNotificationInfo[] getForwardedNotificationsInfo(String collection)
    {
        List<MBeanNotificationInfo> infos = new ArrayList<MBeanNotificationInfo>();
        for (String type : list(collection(collection), "FORWARD_NOTIFICATIONS"))
        {
            infos.add(new MBeanNotificationInfo(type.split("\\."), INotification.class.getName(), "Forwarded from the members of " + collection));
        }
        return infos.toArray(new MBeanNotificationInfo[0]);
    }

    public IMetricInfo[] getMonitoredMetricsInfo(String collection) throws Exception
    {
        IConfigBean bean = collection(collection);
        List<IMetricInfo> infos = new ArrayList<IMetricInfo>();
        for (String name : list(bean, "MONITOR_METRICS"))
        {
            IMetricInfo found = null;
            for (String member : members(bean))
            {
                for (IMetricInfo info : memberMetrics(member))
                {
                    if (found == null && info.getMetricIdentity().getName().equals(name))
                    {
                        found = info;
                    }
                }
            }
            infos.add((found != null) ? found : new RuntimeData.MetricInfo(MetricsFactory.createMetricIdentity(name), (short) 0, name));
        }
        return infos.toArray(new IMetricInfo[0]);
    }

    /** The metrics a running member offers; none for a member not running or offering none. */
    private IMetricInfo[] memberMetrics(String member)
    {
        try
        {
            return (IMetricInfo[]) m_mbeans.invoke(new ObjectName(member), "getMetricsInfo", new Object[0], new String[0]);
        }
        catch (Exception e)
        {
            return new IMetricInfo[0];
        }
    }

    public IMetricsData getAggregateMetricsData(String collection) throws Exception
    {
        IConfigBean bean = collection(collection);
        List<IMetricIdentity> ids = new ArrayList<IMetricIdentity>();
        for (String name : list(bean, "MONITOR_METRICS"))
        {
            ids.add(MetricsFactory.createMetricIdentity(name));
        }
        long[] sums = new long[ids.size()];
        String[] signature = { IMetricIdentity[].class.getName() };
        for (String member : members(bean))
        {
            List<IMetricIdentity> offered = new ArrayList<IMetricIdentity>();
            for (IMetricInfo info : memberMetrics(member))
            {
                offered.add(info.getMetricIdentity());
            }
            IMetricIdentity[] wanted = ids.stream().filter(offered::contains).toArray(IMetricIdentity[]::new);
            if (wanted.length == 0)
            {
                continue;
            }
            ObjectName name = new ObjectName(member);
            m_mbeans.invoke(name, "enableMetrics", new Object[] { wanted }, signature);
            IMetricsData data = (IMetricsData) m_mbeans.invoke(name, "getMetricsData", new Object[] { wanted, Boolean.FALSE },
                new String[] { IMetricIdentity[].class.getName(), Boolean.class.getName() });
            for (IMetric metric : data.getMetrics())
            {
                sums[ids.indexOf(metric.getMetricIdentity())] += metric.getValue();
            }
        }
        IMetric[] metrics = new IMetric[ids.size()];
        for (int i = 0; i < metrics.length; i++)
        {
            metrics[i] = new RuntimeData.Metric(ids.get(i), sums[i]);
        }
        return new RuntimeData.MetricsData(metrics, System.currentTimeMillis());
    }

    public INotification[] getForwardedNotificationsHistory(String collection)
    {
        List<INotification> kept = new ArrayList<INotification>();
        synchronized (m_history)
        {
            expire();
            for (ReflectiveMBean.DomainNotification notification : m_history)
            {
                if (collection.equals(notification.getAttributes().get("CollectionName")))
                {
                    kept.add(notification);
                }
            }
        }
        return kept.toArray(new INotification[0]);
    }

    public void clearHistory()
    {
        synchronized (m_history)
        {
            m_history.clear();
        }
        m_log.log(m_id, "History cleared");
    }

    private void expire()
    {
        Integer hours = getHistoryDurationHours();
        long oldest = System.currentTimeMillis() - ((hours == null) ? 24 : hours) * 3600000L;
        m_history.removeIf(n -> n.getTimeStamp() < oldest);
    }

    protected void onStart() throws Exception
    {
        m_mbeans.addNotificationListener(DELEGATE, m_registrations, null, null);
        for (IConfigBean collection : collections())
        {
            for (String member : members(collection))
            {
                listen(member);
            }
        }
    }

    protected void onStop() throws Exception
    {
        m_mbeans.removeNotificationListener(DELEGATE, m_registrations);
        for (IConfigBean collection : collections())
        {
            for (String member : members(collection))
            {
                try
                {
                    m_mbeans.removeNotificationListener(new ObjectName(member), m_forward);
                }
                catch (Exception e)
                {
                    // the member went away with its container
                }
            }
        }
    }

    private void listen(String member)
    {
        try
        {
            m_mbeans.addNotificationListener(new ObjectName(member), m_forward, null, member);
        }
        catch (Exception e)
        {
            // not running now: listened to once its MBean is registered
        }
    }

    private void registered(Notification notification, Object handback)
    {
        if (notification instanceof MBeanServerNotification && notification.getType().equals(MBeanServerNotification.REGISTRATION_NOTIFICATION))
        {
            String name = ((MBeanServerNotification) notification).getMBeanName().toString();
            for (IConfigBean collection : collections())
            {
                if (members(collection).contains(name))
                {
                    listen(name);
                    return;
                }
            }
        }
    }

    private void forward(Notification notification, Object member)
    {
        ReflectiveMBean mbean = m_mbean;
        for (IConfigBean collection : collections())
        {
            if (mbean != null && members(collection).contains(member) && list(collection, "FORWARD_NOTIFICATIONS").contains(notification.getType()))
            {
                HashMap<String, Object> attributes = new HashMap<String, Object>();
                if (notification instanceof INotification)
                {
                    attributes.putAll(((INotification) notification).getAttributes());
                }
                attributes.put("CollectionName", collection.getName());
                attributes.put("Source", member);
                ReflectiveMBean.DomainNotification forwarded = mbean.send(notification.getType(), attributes);
                if (getSaveMonitoredNotifications())
                {
                    synchronized (m_history)
                    {
                        expire();
                        m_history.add(forwarded);
                    }
                }
            }
        }
    }
}
