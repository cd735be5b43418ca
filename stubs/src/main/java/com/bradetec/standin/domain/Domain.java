/*
 * Stand-in for the maker's management domain, which can't be had: one program that runs a
 * container of the domain as its directory service (the directory-service stand-in's store)
 * configures it, and an MBean server with the domain's MBeans, reached from other processes by the
 * connector stand-in (com.bradetec.mf.jmx.client.JMSConnectorClient) through JMX remoting (RMI) on
 * the port JMSConnectorAddress.serviceURL gives for the management broker URL (by default the
 * broker port + 1). A store without the container's configuration gets the domain's default one
 * (DomainConfig). The MBeans, named as the management samples name them:
 *   <domain>.AGENT MANAGER:ID=AGENT MANAGER        the agent manager (AgentManager)
 *   <domain>.DIRECTORY SERVICE:ID=DIRECTORY SERVICE the directory service (DirectoryService)
 *   <domain>.<container>:ID=AGENT                  the container's agent (Agent)
 *   <domain>.<container>:ID=<component>            each component deployed in the container: the
 *                                                  agent manager, the directory service, and each
 *                                                  broker (ManagedBroker) on an embedded ActiveMQ
 *                                                  broker (EmbeddedBroker): the management broker
 *                                                  on the management broker URL, the others on
 *                                                  their configured acceptor
 * Settings (system properties): domain.name (Domain1), domain.container (DomainManager),
 * domain.broker (the management broker, MgmtBroker), broker.url (tcp://localhost:2506),
 * mgmt.jmx.port, bradetec.ds.dir (the store, default ds-store), domain.dir (the folder for
 * container logs, default <temp dir>/domain-<name>).
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mq.components.BrokerComponent;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.EmbeddedBroker;
import com.bradetec.standin.ds.DirectoryStore;
import com.bradetec.standin.ds.ElementIdentity;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.activemq.broker.BrokerService;

public final class Domain
{
    private final List<BrokerService> m_brokers;
    private final List<DirectoryService> m_directoryServices;
    private final Registry m_registry;
    private final JMXConnectorServer m_server;

    private Domain(List<BrokerService> brokers, List<DirectoryService> directoryServices, Registry registry, JMXConnectorServer server)
    {
        m_brokers = brokers;
        m_directoryServices = directoryServices;
        m_registry = registry;
        m_server = server;
    }

    /**
     * Starts the domain's container: its components as the store configures them (the management
     * broker on brokerUrl), their MBeans, and the JMX connector server.
     */
    public static Domain start(String name, String brokerUrl, String container, String managementBroker, File logDir, File storeDir)
        throws Exception
    {
        logDir.mkdirs();
        String containerName = name + "." + container;
        ContainerLog log = new ContainerLog(new File(logDir, container + ".log"));
        DirectoryStore store = new DirectoryStore(storeDir);
        DomainConfig.seed(store, name, container, managementBroker, brokerUrl);
        IConfigBean config = null;
        for (IConfigBean bean : DomainConfig.ofType(store, "MF_CONTAINER"))
        {
            if (name.equals(bean.get("DOMAIN_NAME")) && container.equals(bean.get("CONTAINER_NAME")))
            {
                config = bean;
            }
        }
        if (config == null)
        {
            throw new IllegalStateException("No configuration of container " + containerName + " in " + storeDir);
        }

        MBeanServer mbeans = MBeanServerFactory.newMBeanServer();
        List<BrokerService> brokers = new ArrayList<BrokerService>();
        List<DirectoryService> directoryServices = new ArrayList<DirectoryService>();
        Agent agent = new Agent(containerName, new ElementIdentity(config.getName(), "MF_CONTAINER"), log);
        register(mbeans, agent, AgentMBean.class, containerName + ":ID=AGENT", new String[0][]);
        Object deployed = config.get("COMPONENTS");
        for (Object o : (deployed instanceof Map) ? ((Map) deployed).entrySet() : Collections.emptySet())
        {
            String id = (String) ((Map.Entry) o).getKey();
            Object ref = ((Map) ((Map.Entry) o).getValue()).get("CONFIG_REF");
            if (!(ref instanceof IConfigBean))
            {
                continue;
            }
            IConfigBean component = (IConfigBean) ref;
            String type = component.getConfigType().getName();
            ElementIdentity identity = new ElementIdentity(component.getName(), type);
            if (type.equals("MF_AGENT_MANAGER"))
            {
                AgentManager agentManager = new AgentManager(Collections.singletonList(agent), () -> DomainConfig.containerNames(store));
                register(mbeans, agentManager, AgentManagerMBean.class, name + ".AGENT MANAGER:ID=AGENT MANAGER", new String[0][]);
                host(mbeans, agent, id, agentManager, AgentManagerMBean.class, identity, new String[0][]);
            }
            else if (type.equals("MF_DIRECTORY_SERVICE"))
            {
                DirectoryService directoryService = new DirectoryService(storeDir, name, log);
                directoryServices.add(directoryService);
                register(mbeans, directoryService, DirectoryServiceMBean.class, name + ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE", new String[0][]);
                host(mbeans, agent, id, directoryService, DirectoryServiceMBean.class, identity, new String[0][]);
            }
            else if (type.equals("MQ_BROKER"))
            {
                String url = id.equals(managementBroker) ? brokerUrl : DomainConfig.acceptorUrl(component);
                if (url == null)
                {
                    log.log("AGENT", "Broker " + id + " not started: its configuration names no acceptor URL");
                    continue;
                }
                BrokerService broker = EmbeddedBroker.start(url);
                brokers.add(broker);
                ManagedBroker managedBroker = new ManagedBroker(id, broker, log, DomainConfig.authentication(component));
                managedBroker.setMBean(host(mbeans, agent, id, managedBroker, ManagedBrokerMBean.class, identity, ManagedBroker.NOTIFICATIONS));
                BrokerComponent.start(id, broker, store, component.getName(), text -> log.log(id, text));
            }
            else
            {
                log.log("AGENT", "Component " + id + " (" + type + ") is not run by the domain stand-in");
            }
        }

        JMXServiceURL url = JMSConnectorAddress.serviceURL(brokerUrl);
        if (System.getProperty("java.rmi.server.hostname") == null)
        {
            System.setProperty("java.rmi.server.hostname", url.getHost());
        }
        Registry registry = LocateRegistry.createRegistry(url.getPort());
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(url, null, mbeans);
        server.start();
        log.log("AGENT", "Container " + containerName + " online; management at " + url);
        return new Domain(brokers, directoryServices, registry, server);
    }

    private static ReflectiveMBean host(MBeanServer mbeans, Agent agent, String id, Component component, Class<?> type, ElementIdentity identity,
        String[][] notifications) throws Exception
    {
        agent.host(id, component, identity);
        return register(mbeans, component, type, agent.getCanonicalName() + ":ID=" + id, notifications);
    }

    private static ReflectiveMBean register(MBeanServer mbeans, Object target, Class<?> type, String name, String[][] notifications) throws Exception
    {
        ReflectiveMBean mbean = new ReflectiveMBean(target, type, notifications);
        ObjectName objectName = new ObjectName(name);
        mbean.setName(objectName);
        mbeans.registerMBean(mbean, objectName);
        return mbean;
    }

    public void stop() throws Exception
    {
        m_server.stop();
        UnicastRemoteObject.unexportObject(m_registry, true);
        for (DirectoryService directoryService : m_directoryServices)
        {
            directoryService.stop();
        }
        for (BrokerService broker : m_brokers)
        {
            broker.stop();
            broker.waitUntilStopped();
        }
    }

    public static void main(String[] args) throws Exception
    {
        String name = System.getProperty("domain.name", "Domain1");
        String brokerUrl = EmbeddedBroker.url();
        Domain domain = start(name, brokerUrl, System.getProperty("domain.container", "DomainManager"),
            System.getProperty("domain.broker", "MgmtBroker"),
            new File(System.getProperty("domain.dir", new File(System.getProperty("java.io.tmpdir"), "domain-" + name).getPath())),
            new File(System.getProperty(DirectoryStore.DIR_PROPERTY, "ds-store")));
        System.out.println("Domain " + name + ": broker on " + brokerUrl + ", management on " + JMSConnectorAddress.serviceURL(brokerUrl));
        Thread.currentThread().join();
    }
}
