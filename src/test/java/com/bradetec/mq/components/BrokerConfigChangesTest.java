package com.bradetec.mq.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.util.PasswordHash;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaAttributeSet;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.AttributeListImpl;
import com.bradetec.standin.domain.Domain;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.jms.Connection;
import javax.jms.JMSSecurityException;
import javax.jms.Message;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.broker.AgentRegistrar;
import progress.message.broker.Config;

/**
 * A domain stand-in whose broker keeps its users (internal authentication domain, security on);
 * its configuration is changed through the config API on the directory-service store, as the
 * console changes it, and the running broker follows.
 */
class BrokerConfigChangesTest
{
    private static final String BROKER = "/Brokers/MgmtBroker/_Default";

    @TempDir
    static File dir;
    static String url;
    static Domain domain;

    static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    @BeforeAll
    static void start() throws Exception
    {
        DSConfigServer server = server();
        IConfigBean users = server.createConfigBean("/Security/Dom/_MFDomainDescriptor", "MF_AUTHENTICATION_DOMAIN", "107", false);
        server.storeConfigElement(users);
        user(server, "alice", "alice1");
        IConfigBean acceptors = server.createConfigBean("/Brokers/Backup/Acceptors", "MQ_ACCEPTORS", "104", false);
        IAttributeMap list = acceptors.createAttributeMap("ACCEPTORS");
        list.put("TCP", map(acceptors, "ACCEPTOR_URL", "tcp://backuphost:2507"));
        acceptors.put("ACCEPTORS", list);
        server.storeConfigElement(acceptors);
        IConfigBean backup = server.createConfigBean("/Brokers/Backup/_Default", "MQ_BACKUPBROKER", "104", false);
        backup.put("CONFIG_ELEMENT_REFERENCES", map(backup, "ACCEPTOR_CONFIG_ELEMENT_REF", acceptors));
        server.storeConfigElement(backup);
        IConfigBean subscriptions = server.createConfigBean("/Brokers/MgmtBroker/GlobalSubscriptions", "MQ_GLOBAL_SUBSCRIPTIONS", "104", false);
        IAttributeMap rule = map(subscriptions, "TOPIC", "prices");
        rule.put("NODES", new AttributeListImpl(Arrays.asList("A", "B")));
        subscriptions.put("SUBSCRIPTIONS", map(subscriptions, "prices", rule));
        server.storeConfigElement(subscriptions);
        IConfigBean broker = server.createConfigBean(BROKER, "MQ_BROKER", "104", false);
        broker.put("BROKER_NAME", "MgmtBroker");
        broker.put("BROKER_SECURITY_PARAMETERS", map(broker, "ENABLE_SECURITY", Boolean.TRUE));
        IAttributeMap references = map(broker, "AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF", users);
        references.put("GLOBAL_SUBSCRIPTIONS_CONFIG_ELEMENT_REF", subscriptions);
        broker.put("CONFIG_ELEMENT_REFERENCES", references);
        server.storeConfigElement(broker);
        server.commit();

        url = "tcp://localhost:" + freePort();
        System.setProperty("mgmt.jmx.port", String.valueOf(freePort()));
        domain = Domain.start("Domain1", url, "DomainManager", "MgmtBroker", dir, new File(dir, "ds"));
    }

    @AfterAll
    static void stop() throws Exception
    {
        domain.stop();
        System.clearProperty("mgmt.jmx.port");
    }

    static DSConfigServer server()
    {
        return new DSConfigServer(new DirectoryStore(new File(dir, "ds")));
    }

    static IAttributeMap map(IConfigBean owner, String name, Object value)
    {
        IAttributeMap map = owner.createAttributeMap(name);
        map.put(name, value);
        return map;
    }

    static void user(DSConfigServer server, String name, String password) throws Exception
    {
        IConfigBean user = server.createConfigBean("/Security/Dom/_MFUsers/" + name, "MF_AUTHENTICATION_USER", "107", false);
        user.put("USER_NAME", name);
        user.put("PASSWORD", PasswordHash.doSHA(password));
        server.storeConfigElement(user);
    }

    /** Sets (null: removes) the attribute of the broker's attribute set and commits. */
    static void setBroker(String set, String name, Object value) throws Exception
    {
        DSConfigServer server = server();
        IConfigBean broker = (IConfigBean)server.loadConfigElement(BROKER);
        if (!(broker.get(set) instanceof IAttributeMap))
        {
            broker.put(set, broker.createAttributeMap(set));
        }
        ((IAttributeMap)broker.get(set)).setAttribute(name, value);
        server.storeConfigElement(broker);
        server.commit();
    }

    static boolean await(BooleanSupplier condition) throws Exception
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    static String log() throws Exception
    {
        return Files.readString(new File(dir, "DomainManager.log").toPath());
    }

    static Connection connect(String user, String password) throws Exception
    {
        Connection connection = new ActiveMQConnectionFactory(url).createConnection(user, password);
        connection.start();
        return connection;
    }

    @Test
    void routingParameterChangeReachesTheFlowControlMonitor() throws Exception
    {
        setBroker("BROKER_ROUTING_PARAMETERS", "FC_MONITOR_INTERVAL", 5);
        assertTrue(await(() -> Config.BROKER_FC_MONITOR_INTERVAL == 5));
        assertTrue(log().contains("ID=MgmtBroker (info) Flow control monitor interval set to 5 seconds"), log());

        // a broker in a cluster keeps its interval; a deleted interval goes back to 15
        Config.ENABLE_INTERBROKER = true;
        setBroker("BROKER_ROUTING_PARAMETERS", "FC_MONITOR_INTERVAL", 7);
        Thread.sleep(2500);
        Config.ENABLE_INTERBROKER = false;
        assertEquals(5, Config.BROKER_FC_MONITOR_INTERVAL);
        setBroker("BROKER_ROUTING_PARAMETERS", "FC_MONITOR_INTERVAL", null);
        assertTrue(await(() -> Config.BROKER_FC_MONITOR_INTERVAL == 15));
    }

    @Test
    void deletingAnotherRoutingParameterKeepsTheMonitorInterval() throws Exception
    {
        setBroker("BROKER_ROUTING_PARAMETERS", "ROUTING_NODE_NAME", "Node1");
        setBroker("BROKER_ROUTING_PARAMETERS", "FC_MONITOR_INTERVAL", 9);
        assertTrue(await(() -> Config.BROKER_FC_MONITOR_INTERVAL == 9));
        setBroker("BROKER_ROUTING_PARAMETERS", "ROUTING_NODE_NAME", null);
        Thread.sleep(2500);
        assertEquals(9, Config.BROKER_FC_MONITOR_INTERVAL);
    }

    @Test
    void setJMSXUserIDChangeMarksTheMessagesSent() throws Exception
    {
        setBroker("BROKER_SECURITY_PARAMETERS", "SET_JMSXUSERID", Boolean.TRUE);
        assertTrue(await(() -> Config.SET_JMSXUSERID));
        Connection connection = connect("alice", "alice1");
        try
        {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            javax.jms.Queue queue = session.createQueue("SampleQ2");
            session.createProducer(queue).send(session.createTextMessage("hello"));
            Message message = session.createConsumer(queue).receive(10000);
            assertEquals("alice", message.getStringProperty("JMSXUserID"));
        }
        finally
        {
            connection.close();
        }
    }

    @Test
    void backupReferenceChangeUpdatesThePeerAcceptors() throws Exception
    {
        DSConfigServer server = server();
        IConfigBean broker = (IConfigBean)server.loadConfigElement(BROKER);
        ((IAttributeMap)broker.get("CONFIG_ELEMENT_REFERENCES")).put("BACKUP_CONFIG_ELEMENT_REF", server.loadConfigElement("/Brokers/Backup/_Default"));
        server.storeConfigElement(broker);
        server.commit();
        assertTrue(await(() -> BrokerComponent.getBrokerComponent().getProperties().get("FTPEER_ACCEPTOR_HOLDER") != null));
        assertEquals(Arrays.asList("tcp://backuphost:2507"), BrokerComponent.getBrokerComponent().getProperties().get("FTPEER_ACCEPTOR_HOLDER"));
        assertTrue(await(() -> { try { return log().contains("Acceptors changed: backup /Brokers/Backup/_Default, fault-tolerant peer acceptors [tcp://backuphost:2507]"); } catch (Exception e) { return false; } }));

        // removing the backup removes the reference and the peer's acceptors
        broker = (IConfigBean)server.loadConfigElement(BROKER);
        ((IAttributeMap)broker.get("CONFIG_ELEMENT_REFERENCES")).remove("BACKUP_CONFIG_ELEMENT_REF");
        server.storeConfigElement(broker);
        server.commit();
        assertTrue(await(() -> BrokerComponent.getBrokerComponent().getProperties().get("FTPEER_ACCEPTOR_HOLDER") == null));
        assertEquals(null, BrokerComponent.getBrokerComponent().getProperties().get("BACKUP_CONFIG_ELEMENT_REF"));
    }

    @Test
    void globalSubscriptionRuleChangeSendsOnlyTheDifference() throws Exception
    {
        DSConfigServer server = server();
        IConfigBean subscriptions = (IConfigBean)server.loadConfigElement("/Brokers/MgmtBroker/GlobalSubscriptions");
        IAttributeMap rule = (IAttributeMap)((IAttributeMap)subscriptions.get("SUBSCRIPTIONS")).get("prices");
        rule.put("NODES", new AttributeListImpl(Arrays.asList("B", "C")));
        server.commit();
        assertTrue(await(() -> { try { return log().contains("Global subscriptions to prices go to nodes [B, C] (added [C], removed [A])"); } catch (Exception e) { return false; } }));
    }

    @Test
    void authSPIDefinitionChangeReinitializesOnlyTheSPIInUse() throws Exception
    {
        HashMap<String, Object> definition = new HashMap<String, Object>();
        definition.put("AUTH_SPI_NAME", "Directory");
        IAttributeSet attributes = new IAttributeSet()
        {
            public HashMap getAttributes()
            {
                return new HashMap(definition);
            }

            public Object getAttribute(String name)
            {
                return definition.get(name);
            }

            public void deleteAttribute(String name)
            {
            }
        };
        IDeltaAttributeSet newClass = new IDeltaAttributeSet()
        {
            public String[] getNewAttributesNames()
            {
                return new String[] { "CLASS_NAME" };
            }

            public String[] getModifiedAttributesNames()
            {
                return new String[0];
            }

            public String[] getDeletedAttributesNames()
            {
                return new String[0];
            }

            public Object getNewValue(String name)
            {
                return "no.such.Authentication";
            }
        };
        ExternalDomainAuthSPIConfig inUse = AgentRegistrar.getExternalDomainAuthSPIConfig();
        inUse.setAuthSPIName("Other");
        new AuthSPIDefinationChangeHandler(attributes).itemModified(newClass);
        assertEquals(null, inUse.getClassName());
        inUse.setAuthSPIName("Directory");
        new AuthSPIDefinationChangeHandler(attributes).itemModified(newClass);
        assertEquals("no.such.Authentication", inUse.getClassName());
        assertTrue(log().contains("Authentication SPI Directory (no.such.Authentication) not initialized: java.lang.ClassNotFoundException"), log());
    }

    @Test
    void usersAddedChangedAndRemovedReachTheBrokersAuthentication() throws Exception
    {
        assertThrows(JMSSecurityException.class, () -> connect("bob.b", "bob1"));
        DSConfigServer server = server();
        user(server, "bob.b", "bob1");
        server.commit();
        assertTrue(await(() -> { try { connect("bob.b", "bob1").close(); return true; } catch (Exception e) { return false; } }));

        IConfigBean bob = (IConfigBean)server.loadConfigElement("/Security/Dom/_MFUsers/bob.b");
        bob.put("PASSWORD", PasswordHash.doSHA("bob2"));
        server.storeConfigElement(bob);
        server.commit();
        assertTrue(await(() -> { try { connect("bob.b", "bob2").close(); return true; } catch (Exception e) { return false; } }));
        assertThrows(JMSSecurityException.class, () -> connect("bob.b", "bob1"));

        server.removeConfigElement("/Security/Dom/_MFUsers/bob.b");
        server.commit();
        assertTrue(await(() -> { try { connect("bob.b", "bob2").close(); return false; } catch (Exception e) { return true; } }));
        connect("alice", "alice1").close();
    }
}
