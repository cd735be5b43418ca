/*
 * Part of the domain stand-in (see Domain): the runtime data its MBeans hand to management
 * clients (identities, sub-component states, metrics, backup status, results of collective
 * operations); container and component states are the value types of mf.common.runtime.impl. All of it is
 * serializable, since it travels over the connector.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.metrics.IMetric;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IMetricsData;
import com.bradetec.mf.common.runtime.IBackupStatus;
import com.bradetec.mf.common.runtime.ICollectiveOpStatus;
import com.bradetec.mf.common.runtime.IComponentIdentity;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mf.common.runtime.impl.CanonicalName;

import java.util.List;

final class RuntimeData
{
    static final short OFFLINE = 1;
    static final short ONLINE = 3;

    private RuntimeData()
    {
    }

    static class Identity implements IIdentity
    {
        private static final long serialVersionUID = 1L;
        private final String m_canonicalName;
        private final IElementIdentity m_configIdentity;

        Identity(String canonicalName, IElementIdentity configIdentity)
        {
            m_canonicalName = canonicalName;
            m_configIdentity = configIdentity;
        }

        public String getCanonicalName()
        {
            return m_canonicalName;
        }

        public IElementIdentity getConfigIdentity()
        {
            return m_configIdentity;
        }

        public String getDomainName()
        {
            return new CanonicalName(m_canonicalName).getDomainName();
        }

        public String getContainerName()
        {
            return new CanonicalName(m_canonicalName).getContainerName();
        }

        @Override
        public String toString()
        {
            return m_canonicalName;
        }
    }

    static final class ComponentIdentity extends Identity implements IComponentIdentity
    {
        private static final long serialVersionUID = 1L;
        private final String m_componentName;

        ComponentIdentity(String container, String componentName, IElementIdentity configIdentity)
        {
            super(container + ":ID=" + componentName, configIdentity);
            m_componentName = componentName;
        }

        public String getComponentName()
        {
            return m_componentName;
        }
    }

    static final class SubComponentState implements ISubComponentState
    {
        private static final long serialVersionUID = 1L;
        private final String m_name;
        private final short m_state;

        SubComponentState(String name, short state)
        {
            m_name = name;
            m_state = state;
        }

        public String getSubComponentName()
        {
            return m_name;
        }

        public String getStateString()
        {
            return IContainerState.STATE_TEXT[m_state];
        }
    }

    static final class MetricInfo implements IMetricInfo
    {
        private static final long serialVersionUID = 1L;
        private final IMetricIdentity m_id;
        private final short m_valueType;
        private final String m_description;

        MetricInfo(IMetricIdentity id, short valueType, String description)
        {
            m_id = id;
            m_valueType = valueType;
            m_description = description;
        }

        public IMetricIdentity getMetricIdentity()
        {
            return m_id;
        }

        public short getValueType()
        {
            return m_valueType;
        }

        public boolean isInstanceMetric()
        {
            return false;
        }

        public boolean isDynamic()
        {
            return true;
        }

        public String getDescription()
        {
            return m_description;
        }
    }

    static final class Metric implements IMetric
    {
        private static final long serialVersionUID = 1L;
        private final IMetricIdentity m_id;
        private final long m_value;

        Metric(IMetricIdentity id, long value)
        {
            m_id = id;
            m_value = value;
        }

        public IMetricIdentity getMetricIdentity()
        {
            return m_id;
        }

        public long getValue()
        {
            return m_value;
        }
    }

    static final class MetricsData implements IMetricsData
    {
        private static final long serialVersionUID = 1L;
        private final IMetric[] m_metrics;
        private final long m_timestamp;

        MetricsData(IMetric[] metrics, long timestamp)
        {
            m_metrics = metrics;
            m_timestamp = timestamp;
        }

        public IMetric[] getMetrics()
        {
            return m_metrics;
        }

        public long getCurrencyTimestamp()
        {
            return m_timestamp;
        }
    }

    static final class BackupStatus implements IBackupStatus
    {
        private static final long serialVersionUID = 1L;
        private final long m_start;
        private final long m_completion;
        private final String m_location;
        private final String m_text;

        /** completion: -1 while the backup runs. */
        BackupStatus(long start, long completion, String location, String text)
        {
            m_start = start;
            m_completion = completion;
            m_location = location;
            m_text = text;
        }

        public boolean isInProgress()
        {
            return m_completion < 0;
        }

        public long getStartTime()
        {
            return m_start;
        }

        public long getCompletionTime()
        {
            return m_completion;
        }

        public String getLocation()
        {
            return m_location;
        }

        @Override
        public String toString()
        {
            return m_text;
        }
    }

    static final class CollectiveOpStatus implements ICollectiveOpStatus
    {
        private static final long serialVersionUID = 1L;
        private final List<String> m_names;
        private final List<Boolean> m_successes;
        private final List<Object> m_values;

        CollectiveOpStatus(List<String> names, List<Boolean> successes, List<Object> values)
        {
            m_names = names;
            m_successes = successes;
            m_values = values;
        }

        public int getCount()
        {
            return m_names.size();
        }

        public String getComponentName(int index)
        {
            return m_names.get(index);
        }

        public boolean operationIsSuccessful(int index)
        {
            return m_successes.get(index);
        }

        public Object getReturnValue(int index)
        {
            return m_values.get(index);
        }
    }
}
