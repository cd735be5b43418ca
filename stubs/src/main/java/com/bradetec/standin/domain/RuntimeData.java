/*
 * Part of the domain stand-in (see Domain): the runtime data its MBeans hand to management
 * clients (identities, container and component states, metrics, backup status). All of it is
 * serializable, since it travels over the connector.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.metrics.IMetric;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IMetricsData;
import com.bradetec.mf.common.runtime.IBackupStatus;
import com.bradetec.mf.common.runtime.IComponentIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.ISubComponentState;

import java.util.Map;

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

    static final class ContainerState implements IContainerState
    {
        private static final long serialVersionUID = 1L;
        private final Identity m_identity;
        private final short m_state;
        private final String m_host;
        private final IComponentState[] m_components;

        ContainerState(Identity identity, short state, String host, IComponentState[] components)
        {
            m_identity = identity;
            m_state = state;
            m_host = host;
            m_components = components;
        }

        public short getState()
        {
            return m_state;
        }

        public String getStateString()
        {
            return STATE_TEXT[m_state];
        }

        public IIdentity getRuntimeIdentity()
        {
            return m_identity;
        }

        public IComponentState[] getComponentStates()
        {
            return m_components;
        }

        public String getContainerHost()
        {
            return m_host;
        }
    }

    static final class ComponentState implements IComponentState
    {
        private static final long serialVersionUID = 1L;
        private final ComponentIdentity m_identity;
        private final short m_state;
        private final Map<String, ISubComponentState[]> m_subComponents;

        ComponentState(ComponentIdentity identity, short state, Map<String, ISubComponentState[]> subComponents)
        {
            m_identity = identity;
            m_state = state;
            m_subComponents = subComponents;
        }

        public short getState()
        {
            return m_state;
        }

        public String getStateString()
        {
            return IContainerState.STATE_TEXT[m_state];
        }

        public IIdentity getRuntimeIdentity()
        {
            return m_identity;
        }

        public Map<String, ISubComponentState[]> getSubComponentStates()
        {
            return m_subComponents;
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
        private final boolean m_inProgress;
        private final String m_text;

        BackupStatus(boolean inProgress, String text)
        {
            m_inProgress = inProgress;
            m_text = text;
        }

        public boolean isInProgress()
        {
            return m_inProgress;
        }

        @Override
        public String toString()
        {
            return m_text;
        }
    }
}
