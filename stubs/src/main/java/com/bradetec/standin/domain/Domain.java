/*
 * Stand-in for the maker's management domain, which can't be had: one program that runs the
 * embedded ActiveMQ broker (EmbeddedBroker) on the management broker URL and an MBean server with
 * the domain's MBeans, reached from other processes by the connector stand-in
 * (com.bradetec.mf.jmx.client.JMSConnectorClient) through JMX remoting (RMI) on the port
 * JMSConnectorAddress.serviceURL gives for the broker URL (by default the broker port + 1).
 * The MBeans, named as the management samples name them:
 *   <domain>.AGENT MANAGER:ID=AGENT MANAGER        the agent manager (AgentManager)
 *   <domain>.DIRECTORY SERVICE:ID=DIRECTORY SERVICE the directory service (DirectoryService)
 *   <domain>.<container>:ID=AGENT                  the container's agent (Agent)
 *   <domain>.<container>:ID=<component>            each hosted component: the agent manager, the
 *                                                  directory service and the broker (ManagedBroker)
 * Settings (system properties): domain.name (Domain1), domain.container (DomainManager),
 * domain.broker (MgmtBroker), broker.url (tcp://localhost:2506), mgmt.jmx.port, domain.dir (the
 * folder for container logs, default <temp dir>/domain-<name>).
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.standin.EmbeddedBroker;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.activemq.broker.BrokerService;

public final class Domain
{
    private final BrokerService m_broker;
    private final Registry m_registry;
    private final JMXConnectorServer m_server;

    private Domain(BrokerService broker, Registry registry, JMXConnectorServer server)
    {
        m_broker = broker;
        m_registry = registry;
        m_server = server;
    }

    /** Starts the domain: its broker on brokerUrl, its MBeans, and the JMX connector server. */
    public static Domain start(String name, String brokerUrl, String container, String brokerId, File dir) throws Exception
    {
        dir.mkdirs();
        String containerName = name + "." + container;
        ContainerLog log = new ContainerLog(new File(dir, container + ".log"));
        BrokerService broker = EmbeddedBroker.start(brokerUrl);
        MBeanServer mbeans = MBeanServerFactory.newMBeanServer();

        Agent agent = new Agent(containerName, null, log);
        List<Agent> agents = new ArrayList<Agent>();
        agents.add(agent);
        AgentManager agentManager = new AgentManager(agents, () -> Collections.singletonList(containerName));
        File store = new File(dir, "ds");
        store.mkdirs();
        DirectoryService directoryService = new DirectoryService(store, log);
        ManagedBroker managedBroker = new ManagedBroker(brokerId, broker, log);

        register(mbeans, agent, AgentMBean.class, containerName + ":ID=AGENT", new String[0][]);
        register(mbeans, agentManager, AgentManagerMBean.class, name + ".AGENT MANAGER:ID=AGENT MANAGER", new String[0][]);
        register(mbeans, directoryService, DirectoryServiceMBean.class, name + ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE", new String[0][]);
        host(mbeans, agent, "AGENT MANAGER", agentManager, AgentManagerMBean.class, new String[0][]);
        host(mbeans, agent, "DIRECTORY SERVICE", directoryService, DirectoryServiceMBean.class, new String[0][]);
        managedBroker.setMBean(host(mbeans, agent, brokerId, managedBroker, ManagedBrokerMBean.class, ManagedBroker.NOTIFICATIONS));

        JMXServiceURL url = JMSConnectorAddress.serviceURL(brokerUrl);
        if (System.getProperty("java.rmi.server.hostname") == null)
        {
            System.setProperty("java.rmi.server.hostname", url.getHost());
        }
        Registry registry = LocateRegistry.createRegistry(url.getPort());
        JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(url, null, mbeans);
        server.start();
        log.log("AGENT", "Container " + containerName + " online; management at " + url);
        return new Domain(broker, registry, server);
    }

    private static ReflectiveMBean host(MBeanServer mbeans, Agent agent, String id, Component component, Class<?> type, String[][] notifications)
        throws Exception
    {
        agent.host(id, component, null);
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
        m_broker.stop();
        m_broker.waitUntilStopped();
    }

    public static void main(String[] args) throws Exception
    {
        String name = System.getProperty("domain.name", "Domain1");
        String brokerUrl = EmbeddedBroker.url();
        Domain domain = start(name, brokerUrl, System.getProperty("domain.container", "DomainManager"),
            System.getProperty("domain.broker", "MgmtBroker"), new File(System.getProperty("domain.dir", new File(System.getProperty("java.io.tmpdir"), "domain-" + name).getPath())));
        System.out.println("Domain " + name + ": broker on " + brokerUrl + ", management on " + JMSConnectorAddress.serviceURL(brokerUrl));
        domain.m_broker.waitUntilStopped();
    }
}
