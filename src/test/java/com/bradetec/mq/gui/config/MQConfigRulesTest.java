package com.bradetec.mq.gui.config;

import static com.bradetec.mq.gui.config.Console.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mq.gui.config.queues.QueuesPlugin;
import com.bradetec.mq.gui.config.replicationconnections.FaultTolerancePropSheet;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.Window;
import java.io.File;

import javax.swing.JTextField;

import modelobjects.framework.model.ModelValidationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** The rules the MQ configuration jobs rest on: queue names, cluster membership, intervals, and the sheets' refusals. */
class MQConfigRulesTest
{
    @TempDir
    File dir;

    @AfterEach
    void closeWindows() throws Exception
    {
        edt(() ->
        {
            for (Window w : Window.getWindows())
            {
                w.dispose();
            }
            return null;
        });
    }

    /** The innermost message of what the check threw. */
    static String refusal(Executable check)
    {
        Throwable t = assertThrows(ModelValidationException.class, check);
        while (t.getCause() != null)
        {
            t = t.getCause();
        }
        return t.getMessage();
    }

    static IConfigBean withQueues(DSConfigServer server, String path, String type, String... queues) throws Exception
    {
        IConfigBean bean = server.createConfigBean(path + "/_Default", type, "104", false);
        IConfigBean queuesBean = server.createConfigBean(path + "/Queues", "MQ_QUEUES", "104", false);
        IAttributeMap map = (IAttributeMap)queuesBean.getAttribute(QueuesPlugin.QUEUES);
        for (String queue : queues)
        {
            map.setAttribute(queue, map.createAttributeMap("queue"));
        }
        bean.setAttribute(BrokerPlugin.REF_QUEUES, queuesBean);
        return bean;
    }

    @Test
    void queueNamesAndClusterMembership() throws Exception
    {
        DSConfigServer server = new DSConfigServer(new DirectoryStore(dir));
        IConfigBean broker = withQueues(server, "/B1", "MQ_BROKER", "Q1");
        IConfigBean cluster = withQueues(server, "/C1", "MQ_CLUSTER", "CQ");
        broker.setAttribute(BrokerPlugin.REF_CLUSTER, cluster);
        ((IAttributeMap)cluster.getAttribute(ClusterPlugin.CLUSTER_MEMBERS)).setAttribute("M1", broker);
        ((IAttributeMap)broker).setAttribute(BrokerPlugin.BROKER_NAME, "B1");

        assertTrue(refusal(() -> InterPluginValidation.validateNewQueue(broker, InterPluginValidation.SONICMQ_PREFIX + "mine")).endsWith("is reserved for system use."));
        assertEquals("Queue Q1 cannot be added. It is already defined in the broker", refusal(() -> InterPluginValidation.validateNewQueue(broker, "Q1")));
        assertEquals("Queue CQ cannot be added. It is already defined in the cluster", refusal(() -> InterPluginValidation.validateNewQueue(broker, "CQ")));
        assertEquals("Queue Q1 cannot be added. It is already defined in broker B1", refusal(() -> InterPluginValidation.validateNewQueue(cluster, "Q1")));
        InterPluginValidation.validateNewQueue(broker, "Q2");

        IConfigBean sameQueue = withQueues(server, "/B2", "MQ_BROKER", "CQ");
        assertEquals("Both the cluster and a member broker define queue CQ; this is not allowed",
                     refusal(() -> InterPluginValidation.checkMemberBrokers(cluster, new IConfigBean[] {sameQueue})));
        IConfigBean secure = withQueues(server, "/B3", "MQ_BROKER");
        secure.setAttribute(BrokerPlugin.ENABLE_SECURITY, Boolean.TRUE);
        assertEquals("Cannot add secure brokers to a non-secure cluster", refusal(() -> InterPluginValidation.checkMemberBrokers(cluster, new IConfigBean[] {secure})));
        assertEquals("Cannot remove security from this cluster", refusal(() -> InterPluginValidation.checkRemovedBrokerSecurity(secure)));
    }

    @Test
    void sheetsRefuse() throws Exception
    {
        Console c = MQConfigJobsTest.withBroker(dir);
        BrokerPropSheet again = c.menu(c.node(), "New Broker", BrokerPropSheet.class);
        type(again, "Broker name", "B2");
        assertTrue(ok(again).startsWith("Invalid control number specified."));
        cancel(again);

        Window queue = c.menu(c.node("B1", "Queues"), "New Queue", Window.class);
        edt(() ->
        {
            find(queue, JTextField.class, 0).setText("SampleQ1");
            return null;
        });
        assertTrue(ok(queue).endsWith("Queue SampleQ1 cannot be added. It is already defined in the broker"));
        cancel(queue);

        Window policy = c.menu(c.node(), "New Authorization Policy", Window.class);
        type(policy, "Policy name", "Pol1");
        assertEquals("Required attribute is missing. The default Authentication Domain must be specified", ok(policy));
        cancel(policy);

        Window domain = c.menu(c.node(), "New Authentication Domain", Window.class);
        edt(() ->
        {
            find(domain, JTextField.class, 0).setText("Dom1");
            return null;
        });
        assertNull(ok(domain));
        ClusterPropertySheet cluster = c.menu(c.node(), "New Cluster", ClusterPropertySheet.class);
        edt(() ->
        {
            find(cluster, JTextField.class, 0).setText("C1");
            return null;
        });
        assertNull(ok(cluster));
        ClusterPropertySheet edit = c.menu(c.node("C1"), "Properties", ClusterPropertySheet.class);
        edt(() ->
        {
            edit.security.setSelectedItem("/Dom1");
            return null;
        });
        assertEquals("To enable security, you must specify both an authentication domain and a security policy", ok(edit));
    }

    @Test
    void aNewQueueWithoutANameIsRefusedAndTheDialogStaysOpen() throws Exception
    {
        Console c = MQConfigJobsTest.withBroker(dir);
        Window queue = c.menu(c.node("B1", "Queues"), "New Queue", Window.class);
        assertEquals("The configuration queue lacks its required attribute QUEUE_NAME.", ok(queue));
        assertTrue(queue.isShowing());
    }

    @Test
    void routingAndReplicationSettings() throws Exception
    {
        Console c = MQConfigJobsTest.withBroker(dir);
        RoutePropSheet routing = c.menu(c.node("B1", "Routing"), "Properties", RoutePropSheet.class);
        tab(routing, "Advanced");
        type(routing, "FC monitor interval", "soon");
        assertEquals("The flow control notification interval must be a whole number of seconds.", ok(routing));
        type(routing, "FC monitor interval", "3");
        assertEquals("The flow control notification interval must be at least 5 seconds.", ok(routing));
        type(routing, "FC monitor interval", "5");
        tab(routing, "Tuning");
        type(routing, "HTTP direct outbound dispatch threads", "4");
        type(routing, "HTTP direct outbound reserved for grouped requests threads", "4");
        assertTrue(ok(routing).endsWith(" value can't be equal or exceed value of " + BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS));
        type(routing, "HTTP direct outbound reserved for grouped requests threads", "3");
        assertNull(ok(routing));

        AbstractGUIPlugin connections = c.node("B1", "Replication Connections");
        FaultTolerancePropSheet tolerance = c.menu(connections, "Properties", FaultTolerancePropSheet.class);
        type(tolerance, "Connect timeout", "2");
        assertEquals("The connect timeout must be at least 5 seconds.", ok(tolerance));
        type(tolerance, "Connect timeout", "30");
        type(tolerance, "Ping timeout", "10");
        type(tolerance, "Ping interval", "20");
        assertEquals("With a ping timeout set, the ping interval must be shorter than the ping timeout.", ok(tolerance));
        type(tolerance, "Ping timeout", "0");
        assertNull(ok(tolerance));
    }
}
