/*
 * Stand-in for the maker's management domain, which can't be had: one program that runs the
 * containers of the domain as its directory service (the directory-service stand-in's store)
 * configures them, and an MBean server with the domain's MBeans, reached from other processes by
 * the connector stand-in (com.bradetec.mf.jmx.client.JMSConnectorClient) through JMX remoting (RMI)
 * on the port JMSConnectorAddress.serviceURL gives for the management broker URL (by default the
 * broker port + 1). It starts with the domain's management container; other containers are
 * launched into the same process by an activation daemon or a host manager (the stand-in's one
 * host is this machine). A store without the management container's configuration gets the
 * domain's default one (DomainConfig). The MBeans, named as the management samples name them:
 *   <domain>.AGENT MANAGER:ID=AGENT MANAGER        the agent manager (AgentManager)
 *   <domain>.DIRECTORY SERVICE:ID=DIRECTORY SERVICE the directory service (DirectoryService)
 *   <domain>.<container>:ID=AGENT                  each running container's agent (Agent)
 *   <domain>.<container>:ID=<component>            each component deployed in it: the agent
 *                                                  manager, the directory service, each broker
 *                                                  (ManagedBroker) on an embedded ActiveMQ broker
 *                                                  (EmbeddedBroker; the management broker on the
 *                                                  management broker URL, the others on their
 *                                                  configured acceptor) with its message store in
 *                                                  <domain dir>/stores/<broker>, and the activation
 *                                                  daemons, host managers, generic components,
 *                                                  collections monitors, loggers, and plain
 *                                                  components (MF_COMPONENT: started and stopped)
 * Components deployed with AUTO_START false stay offline until started.
 * Settings (system properties): domain.name (Domain1), domain.container (DomainManager),
 * domain.broker (the management broker, MgmtBroker), broker.url (tcp://localhost:2506),
 * mgmt.jmx.port, bradetec.ds.dir (the store, default ds-store), domain.dir (the folder for
 * container logs, message stores and set-up containers, default <temp dir>/domain-<name>).
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.IContainerExitCodes;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mq.components.BrokerComponent;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.EmbeddedBroker;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;
import com.bradetec.standin.ds.ElementIdentity;

import java.io.File;
import java.io.IOException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.activemq.broker.BrokerService;

public final class Domain
{
    private final String m_name;
    private final String m_brokerUrl;
    private final String m_managementBroker;
    private final File m_dir;
    private final File m_storeDir;
    private final DirectoryStore m_store;
    private final MBeanServer m_mbeans = MBeanServerFactory.newMBeanServer();
    private final List<Agent> m_agents = new CopyOnWriteArrayList<Agent>();
    private final Map<String, Exit> m_exits = new ConcurrentHashMap<String, Exit>();
    private Registry m_registry;
    private JMXConnectorServer m_server;

    /** How a container's last run ended: its exit code (IContainerExitCodes) and when. */
    static final class Exit
    {
        final Integer code;
        final long time;

        Exit(int code)
        {
            this.code = code;
            this.time = System.currentTimeMillis();
        }
    }

    private Domain(String name, String brokerUrl, String managementBroker, File dir, File storeDir)
    {
        m_name = name;
        m_brokerUrl = brokerUrl;
        m_managementBroker = managementBroker;
        m_dir = dir;
        m_storeDir = storeDir;
        m_store = new DirectoryStore(storeDir);
    }

    /**
     * Starts the domain's management container: its components as the store configures them (the
     * management broker on brokerUrl), their MBeans, and the JMX connector server.
     */
    public static Domain start(String name, String brokerUrl, String container, String managementBroker, File logDir, File storeDir)
        throws Exception
    {
        logDir.mkdirs();
        Domain domain = new Domain(name, brokerUrl, managementBroker, logDir, storeDir);
        DomainConfig.seed(domain.m_store, name, container, managementBroker, brokerUrl);
        domain.launch(domain.containerConfigByName(container));

        JMXServiceURL url = JMSConnectorAddress.serviceURL(brokerUrl);
        if (System.getProperty("java.rmi.server.hostname") == null)
        {
            System.setProperty("java.rmi.server.hostname", url.getHost());
        }
        domain.m_registry = LocateRegistry.createRegistry(url.getPort());
        domain.m_server = JMXConnectorServerFactory.newJMXConnectorServer(url, null, domain.m_mbeans);
        domain.m_server.start();
        domain.agent(name + "." + container).getLog().log("AGENT", "Management at " + url);
        return domain;
    }

    String getName()
    {
        return m_name;
    }

    /** The folder of the container logs, message stores and set-up containers. */
    File getDirectory()
    {
        return m_dir;
    }

    MBeanServer getMBeanServer()
    {
        return m_mbeans;
    }

    List<Agent> agents()
    {
        return m_agents;
    }

    /** The running container of the canonical name, or null. */
    Agent agent(String canonicalName)
    {
        for (Agent agent : m_agents)
        {
            if (agent.getCanonicalName().equals(canonicalName))
            {
                return agent;
            }
        }
        return null;
    }

    Exit exit(String canonicalName)
    {
        return m_exits.get(canonicalName);
    }

    /** The domain's container configurations, as stored now. */
    List<IConfigBean> containerConfigs()
    {
        List<IConfigBean> containers = new ArrayList<IConfigBean>();
        try
        {
            for (IConfigBean bean : DomainConfig.ofType(m_store, "MF_CONTAINER"))
            {
                if (m_name.equals(bean.get("DOMAIN_NAME")))
                {
                    containers.add(bean);
                }
            }
        }
        catch (Exception e)
        {
            // an unreadable store lists no containers
        }
        return containers;
    }

    /** The configuration at the storage path, as stored now. */
    IConfigBean config(String path) throws Exception
    {
        if (!m_store.isElement(path))
        {
            throw new IllegalArgumentException("No configuration " + path);
        }
        return (IConfigBean) new DSConfigServer(m_store).loadConfigElement(path);
    }

    IConfigBean containerConfig(String path) throws Exception
    {
        IConfigBean config = config(path);
        if (!config.getConfigType().getName().equals("MF_CONTAINER"))
        {
            throw new IllegalArgumentException(path + " is no container configuration");
        }
        return config;
    }

    IConfigBean containerConfigByName(String container) throws Exception
    {
        for (IConfigBean bean : DomainConfig.ofType(m_store, "MF_CONTAINER"))
        {
            if (m_name.equals(bean.get("DOMAIN_NAME")) && container.equals(bean.get("CONTAINER_NAME")))
            {
                return bean;
            }
        }
        throw new IllegalStateException("No configuration of container " + m_name + "." + container + " in " + m_storeDir);
    }

    /** The last lines of the log of a container, none when it never ran. */
    String[] logTail(IConfigBean container, int lines) throws IOException
    {
        return new ContainerLog(logFile((String) container.get("CONTAINER_NAME"))).tail(lines);
    }

    private File logFile(String container)
    {
        return new File(m_dir, container + ".log");
    }

    /** Runs the container of the configuration in this process: its agent and components, with their MBeans. */
    synchronized Agent launch(IConfigBean config) throws Exception
    {
        String container = (String) config.get("CONTAINER_NAME");
        String containerName = m_name + "." + container;
        if (!m_name.equals(config.get("DOMAIN_NAME")))
        {
            throw new IllegalArgumentException("Container " + container + " belongs to domain " + config.get("DOMAIN_NAME"));
        }
        if (agent(containerName) != null)
        {
            throw new IllegalStateException("Container " + containerName + " is running");
        }
        ContainerLog log = new ContainerLog(logFile(container));
        Agent agent = new Agent(this, containerName, config, new ElementIdentity(config.getName(), "MF_CONTAINER"), log);
        try
        {
            register(agent, agent, AgentMBean.class, containerName + ":ID=AGENT", new String[0][]);
            Object deployed = config.get("COMPONENTS");
            for (Object o : (deployed instanceof Map) ? ((Map) deployed).entrySet() : Collections.emptySet())
            {
                String id = (String) ((Map.Entry) o).getKey();
                Map entry = (Map) ((Map.Entry) o).getValue();
                if (entry.get("CONFIG_REF") instanceof IConfigBean)
                {
                    deploy(agent, id, (IConfigBean) entry.get("CONFIG_REF"), !Boolean.FALSE.equals(entry.get("AUTO_START")));
                }
            }
        }
        catch (Exception e)
        {
            stop(agent);
            m_exits.put(containerName, new Exit(IContainerExitCodes.FAILED_TO_START));
            log.log("AGENT", "Container " + containerName + " failed to start: " + e);
            throw e;
        }
        agent.startRole();
        agent.setState(RuntimeData.ONLINE);
        m_agents.add(agent);
        m_exits.remove(containerName);
        log.log("AGENT", "Container " + containerName + " online");
        return agent;
    }

    private void deploy(Agent agent, String id, IConfigBean component, boolean autoStart) throws Exception
    {
        ContainerLog log = agent.getLog();
        String type = component.getConfigType().getName();
        ElementIdentity identity = new ElementIdentity(component.getName(), type);
        if (type.equals("MF_AGENT_MANAGER"))
        {
            AgentManager agentManager = new AgentManager(this, component);
            register(agent, agentManager, AgentManagerMBean.class, m_name + ".AGENT MANAGER:ID=AGENT MANAGER", new String[0][]);
            host(agent, id, agentManager, AgentManagerMBean.class, identity, new String[0][]);
        }
        else if (type.equals("MF_DIRECTORY_SERVICE"))
        {
            DirectoryService directoryService = new DirectoryService(m_storeDir, m_name, log, component);
            register(agent, directoryService, DirectoryServiceMBean.class, m_name + ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE", new String[0][]);
            host(agent, id, directoryService, DirectoryServiceMBean.class, identity, new String[0][]);
        }
        else if (type.equals("MQ_BROKER"))
        {
            String url = id.equals(m_managementBroker) ? m_brokerUrl : DomainConfig.acceptorUrl(component);
            if (url == null)
            {
                log.log("AGENT", "Broker " + id + " not started: its configuration names no acceptor URL");
                return;
            }
            BrokerService broker = EmbeddedBroker.start(url);
            ManagedBroker managedBroker = new ManagedBroker(id, broker, log, DomainConfig.authentication(component), DomainConfig.queues(component),
                new BrokerStore(new File(new File(m_dir, "stores"), id)));
            managedBroker.setConfiguredNames(DomainConfig.routingNodeName(component), DomainConfig.clusterName(component));
            managedBroker.setMBean(host(agent, id, managedBroker, ManagedBrokerMBean.class, identity, ManagedBroker.NOTIFICATIONS));
            managedBroker.onStart(started -> BrokerComponent.start(id, started, m_store, component.getName(), text -> log.log(id, text)));
        }
        else if (type.equals("MF_COLLECTION_MONITOR"))
        {
            CollectionsMonitor monitor = new CollectionsMonitor(m_mbeans, id, component, log);
            monitor.setMBean(host(agent, id, monitor, CollectionsMonitorMBean.class, identity, new String[0][]));
            start(monitor, autoStart);
        }
        else if (type.equals("MF_COMPONENT"))
        {
            HostedComponent plain = new HostedComponent(id, component, log)
            {
            };
            host(agent, id, plain, ComponentMBean.class, identity, new String[0][]);
            start(plain, autoStart);
        }
        else if (type.equals("MF_ACTIVATION_DAEMON") || type.equals("MF_HOST_MANAGER") || type.equals("MF_GENERIC_COMPONENT")
            || type.equals("MF_LOGGER"))
        {
            HostedComponent hosted = type.equals("MF_ACTIVATION_DAEMON") ? new ActivationDaemon(this, id, component, log)
                : type.equals("MF_HOST_MANAGER") ? new HostManager(this, id, component, log)
                : type.equals("MF_GENERIC_COMPONENT") ? new GenericComponent(id, component, log) : new Logger(id, component, log);
            Class<?> mbean = type.equals("MF_ACTIVATION_DAEMON") ? ActivationDaemonMBean.class : type.equals("MF_HOST_MANAGER") ? HostManagerMBean.class
                : type.equals("MF_GENERIC_COMPONENT") ? GenericComponentMBean.class : LoggerMBean.class;
            host(agent, id, hosted, mbean, identity, new String[0][]);
            start(hosted, autoStart);
        }
        else
        {
            log.log("AGENT", "Component " + id + " (" + type + ") is not run by the domain stand-in");
        }
    }

    /** Starts a component the container starts with; a refused start leaves it offline with its error. */
    private static void start(HostedComponent component, boolean autoStart)
    {
        try
        {
            if (autoStart)
            {
                component.start();
            }
        }
        catch (Exception e)
        {
            // its last error tells why
        }
    }

    private ReflectiveMBean host(Agent agent, String id, Component component, Class<?> type, ElementIdentity identity, String[][] notifications)
        throws Exception
    {
        agent.host(id, component, identity);
        return register(agent, component, type, agent.getCanonicalName() + ":ID=" + id, notifications);
    }

    private ReflectiveMBean register(Agent agent, Object target, Class<?> type, String name, String[][] notifications) throws Exception
    {
        ReflectiveMBean mbean = new ReflectiveMBean(target, type, notifications);
        ObjectName objectName = new ObjectName(name);
        mbean.setName(objectName);
        m_mbeans.registerMBean(mbean, objectName);
        agent.registered(objectName);
        return mbean;
    }

    /** Shuts a running container down: its components end and its MBeans go. */
    synchronized void shutdown(Agent agent, int exitCode)
    {
        if (!m_agents.remove(agent))
        {
            return;
        }
        agent.endRole();
        stop(agent);
        m_exits.put(agent.getCanonicalName(), new Exit(exitCode));
        agent.getLog().log("AGENT", "Container " + agent.getCanonicalName() + " offline");
    }

    private void stop(Agent agent)
    {
        agent.setState(RuntimeData.OFFLINE);
        for (Map.Entry<String, Component> component : agent.getComponents().entrySet())
        {
            try
            {
                component.getValue().shutdown();
            }
            catch (Exception e)
            {
                agent.getLog().log(component.getKey(), "Failed to stop: " + e);
            }
        }
        for (ObjectName name : agent.getRegisteredNames())
        {
            try
            {
                m_mbeans.unregisterMBean(name);
            }
            catch (Exception e)
            {
                // registered no more
            }
        }
    }

    /** Shuts a container down and runs it again from its configuration as stored now. */
    synchronized void restart(Agent agent)
    {
        shutdown(agent, IContainerExitCodes.NORMAL_EXIT);
        try
        {
            launch(config(agent.getConfig().getName()));
        }
        catch (Exception e)
        {
            agent.getLog().log("AGENT", "Restart failed: " + e);
        }
    }

    public void stop() throws Exception
    {
        m_server.stop();
        UnicastRemoteObject.unexportObject(m_registry, true);
        for (Agent agent : new ArrayList<Agent>(m_agents))
        {
            shutdown(agent, IContainerExitCodes.NORMAL_EXIT);
        }
    }

    public static void main(String[] args) throws Exception
    {
        String name = System.getProperty("domain.name", "Domain1");
        String brokerUrl = EmbeddedBroker.url();
        start(name, brokerUrl, System.getProperty("domain.container", "DomainManager"), System.getProperty("domain.broker", "MgmtBroker"),
            new File(System.getProperty("domain.dir", new File(System.getProperty("java.io.tmpdir"), "domain-" + name).getPath())),
            new File(System.getProperty(DirectoryStore.DIR_PROPERTY, "ds-store")));
        System.out.println("Domain " + name + ": broker on " + brokerUrl + ", management on " + JMSConnectorAddress.serviceURL(brokerUrl));
        Thread.currentThread().join();
    }
}
