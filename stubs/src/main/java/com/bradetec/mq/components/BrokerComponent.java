/*
 * Stand-in for the broker component (com.bradetec.mq.components), the host side of the maker's
 * broker in its container, which can't be had. When the domain stand-in starts a broker (start),
 * the component reads the broker's configuration through the container's view of the directory
 * service (com.bradetec.standin.ds.ComponentConfiguration), sets the broker's settings (Config) and
 * properties from it, makes the embedded ActiveMQ broker this process's Broker, and binds the
 * configuration-change handlers: backup broker reference (CONFIG_ELEMENT_REFERENCES), routing and
 * security parameters, the rules of the broker's global subscriptions, the authentication SPI of an
 * external authentication domain (definition and settings), and the users of an internal one
 * (UserConfigChangeHelper, whose binds ConfigurationChangeBindHelper makes). Changes to the
 * configuration then reach the running broker. One broker component per process, as the broker's
 * singletons assume: another broker the domain starts while the first runs gets none.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.IComponentContext;
import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.Reference;
import com.bradetec.standin.ds.ComponentConfiguration;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.function.Consumer;

import org.apache.activemq.broker.BrokerService;

import progress.message.broker.AgentRegistrar;
import progress.message.broker.Broker;
import progress.message.broker.Config;

public final class BrokerComponent
{
    private static volatile BrokerComponent s_component;

    private final BrokerService m_broker;
    private final ComponentConfiguration m_context;
    private final Properties m_properties = new Properties();

    private BrokerComponent(BrokerService broker, ComponentConfiguration context)
    {
        m_broker = broker;
        m_context = context;
    }

    public static BrokerComponent getBrokerComponent()
    {
        return s_component;
    }

    public static IComponentContext getComponentContext()
    {
        return s_component.m_context;
    }

    public Properties getProperties()
    {
        return m_properties;
    }

    public Short getState()
    {
        return Short.valueOf((short)Broker.getBroker().getState());
    }

    /** Hosts the started broker of the configuration at configPath; log: the container's log. */
    public static synchronized void start(String name, BrokerService broker, DirectoryStore store, String configPath, Consumer<String> log)
        throws Exception
    {
        if (s_component != null && !s_component.m_broker.isStopped())
        {
            log.accept("Configuration changes reach broker " + s_component.m_properties.get("BROKER_NAME") + " only, not " + name);
            return;
        }
        ComponentConfiguration context = new ComponentConfiguration(store, log);
        IElement config = context.getConfiguration(configPath, true);
        BrokerComponent component = new BrokerComponent(broker, context);
        s_component = component;
        component.configure(name, config, log);
        context.start(name, () -> !broker.isStopped());
    }

    private void configure(String name, IElement config, Consumer<String> log) throws Exception
    {
        IAttributeSet attributes = config.getAttributes();
        IAttributeSet references = set(attributes, "CONFIG_ELEMENT_REFERENCES");
        IAttributeSet routing = set(attributes, "BROKER_ROUTING_PARAMETERS");
        IAttributeSet security = set(attributes, "BROKER_SECURITY_PARAMETERS");
        Object interval = routing == null ? null : routing.getAttribute("FC_MONITOR_INTERVAL");
        Config.BROKER_FC_MONITOR_INTERVAL = interval instanceof Integer ? ((Integer)interval).intValue() : 15;
        Config.ENABLE_SECURITY = flag(security, "ENABLE_SECURITY");
        Config.SET_JMSXUSERID = flag(security, "SET_JMSXUSERID") && Config.ENABLE_SECURITY;
        Config.ENABLE_ACL_CHECK_AT_RESTORE = flag(security, "ENABLE_ACL_CHECK_AT_RESTORE");
        Config.ENABLE_INTERBROKER = element(references, "CLUSTER_CONFIG_ELEMENT_REF") != null;
        m_properties.put("BROKER_NAME", name);
        m_properties.put("ENABLE_INTERBROKER", String.valueOf(Config.ENABLE_INTERBROKER));
        IElement domain = element(references, "AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF");
        boolean external = domain != null && Boolean.TRUE.equals(domain.getAttributes().getAttribute("EXTERNAL"));
        Broker.start(m_broker, m_properties, domain != null && !external, log);

        Object backup = references == null ? null : references.getAttribute("BACKUP_CONFIG_ELEMENT_REF");
        if (backup instanceof Reference)
        {
            m_properties.put("BACKUP_CONFIG_ELEMENT_REF", backup);
            BackupBrokerChangeHandler.updateFTPeerInfo(m_context, m_context.getConfiguration(((Reference)backup).getElementName(), true));
        }
        m_context.bind(attributes, "CONFIG_ELEMENT_REFERENCES", new BackupBrokerChangeHandler(m_context, config, name));
        RoutingParametersChangeHandler.init();
        m_context.bind(attributes, "BROKER_ROUTING_PARAMETERS", new RoutingParametersChangeHandler());
        m_context.bind(attributes, "BROKER_SECURITY_PARAMETERS", new SecurityParametersChangeHandler());

        IElement globalSubscriptions = element(references, "GLOBAL_SUBSCRIPTIONS_CONFIG_ELEMENT_REF");
        IAttributeSet rules = globalSubscriptions == null ? null : set(globalSubscriptions.getAttributes(), "SUBSCRIPTIONS");
        for (Object o : rules == null ? new ArrayList() : rules.getAttributes().values())
        {
            IAttributeSet rule = (IAttributeSet)o;
            Object nodes = rule.getAttribute("NODES");
            Vector toNodes = new Vector(nodes instanceof IAttributeList ? ((IAttributeList)nodes).getItems() : new ArrayList());
            AgentRegistrar.getAgentRegistrar().getGSManager().updateRule((String)rule.getAttribute("TOPIC"), toNodes, new Vector());
            m_context.bind(rule, "NODES", new UpdateGSRuleChangeHandler((String)rule.getAttribute("TOPIC"), toNodes));
        }

        if (external)
        {
            ExternalDomainAuthSPIConfig spiConfig = AgentRegistrar.getExternalDomainAuthSPIConfig();
            IElement spi = element(domain.getAttributes(), "AUTH_SPI");
            if (spi != null)
            {
                IAttributeSet definition = spi.getAttributes();
                Object classpath = definition.getAttribute("CLASSPATH");
                spiConfig.setAuthSPIName((String)definition.getAttribute("AUTH_SPI_NAME"));
                spiConfig.setClassName((String)definition.getAttribute("CLASS_NAME"));
                spiConfig.setClasspath(classpath instanceof IAttributeList ? ((IAttributeList)classpath).getItems() : null);
                m_context.bind(definition, null, new AuthSPIDefinationChangeHandler(definition));
            }
            IAttributeSet settings = set(domain.getAttributes(), "AUTH_SPI_CONNECTION_PARAMETERS");
            spiConfig.setAttributeSettings(settings == null ? new HashMap() : settings.getAttributes());
            m_context.bind(domain.getAttributes(), "AUTH_SPI_CONNECTION_PARAMETERS", new AuthSPIAttributeSettingsChangeHandler(settings));
        }
        else if (domain != null)
        {
            ConfigurationChangeBindHelper bindHelper = new ConfigurationChangeBindHelper(m_context);
            m_context.watchFolder(DirectoryStore.parentOf(domain.getIdentity().getName()) + "/_MFUsers",
                change -> UserConfigChangeHelper.handleConfigurationChange(m_context, change, change.getElement().getIdentity().getName(),
                                                                            Broker.getBroker(), bindHelper));
        }
    }

    private static IAttributeSet set(IAttributeSet attributes, String name)
    {
        Object value = attributes == null ? null : attributes.getAttribute(name);
        return value instanceof IAttributeSet ? (IAttributeSet)value : null;
    }

    private static boolean flag(IAttributeSet attributes, String name)
    {
        return attributes != null && Boolean.TRUE.equals(attributes.getAttribute(name));
    }

    /** The element a reference attribute names, registered for changes; null without one. */
    private IElement element(IAttributeSet attributes, String name)
    {
        Object ref = attributes == null ? null : attributes.getAttribute(name);
        return ref instanceof Reference ? m_context.getConfiguration(((Reference)ref).getElementName(), true) : null;
    }
}
