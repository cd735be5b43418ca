package com.bradetec.mq.gui.adminobjs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.TopicConnectionFactory;

class StoreManagerTest
{
    @TempDir
    File dir;

    private static Hashtable factory(String name, String url)
    {
        Hashtable env = new Hashtable();
        env.put(AdministeredObjectDescr.LOOKUP_NAME_LABEL, name);
        env.put(ConnectionFactoryDescr.BROKER_URL_LABEL, url);
        env.put(ConnectionFactoryDescr.USERNAME_LABEL, "alice");
        env.put(ConnectionFactoryDescr.PASSWORD_LABEL, "secret");
        env.put(ConnectionFactoryDescr.CONNECT_ID_LABEL, "null");
        env.put(ConnectionFactoryDescr.PREFETCH_COUNT, "5");
        env.put(ConnectionFactoryDescr.FLOW_TO_DISK, "OFF");
        return env;
    }

    /** Lookup name to the list row (destinations) or factory class and URLs. */
    private static Map<String, String> listing(StoreManager store) throws Exception
    {
        Object[] info = store.list();
        Map<String, String> rows = new TreeMap<String, String>();
        for (int i = 0; i < info.length; i++)
        {
            rows.put(store.getNames()[i], info[i] instanceof Object[] ? Arrays.toString((Object[])info[i])
                : info[i].getClass().getSimpleName() + " " + ((progress.message.jclient.ConnectionFactory)info[i]).getConnectionURLs());
        }
        return rows;
    }

    @Test
    void storesListsAndRemovesInADirectoryContext() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        System.setProperty("bradetec.ds.dir", new File(dir, "ds").getPath());
        try
        {
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.bradetec.jndi.mfcontext.MFContextFactory");
            new StoreManager(env).createSubContext("apps");
            env.put("admin.lookupContext", "apps");
            StoreManager store = new StoreManager(env);
            store.storeQueueConnectionFactory(factory("Orders", ChildJvm.address(broker)), false);
            store.storeTopicConnectionFactory(factory("Prices", "hostA,hostB:2600"), true);
            store.storeQueue("OrderQueue", "orders");
            store.storeTopic("PriceTopic", "prices");
            assertEquals("{OrderQueue=[OrderQueue, Queue, orders], Orders=QueueConnectionFactory " + ChildJvm.address(broker)
                + ", PriceTopic=[PriceTopic, Topic, prices], Prices=XATopicConnectionFactory hostA,hostB:2600}", listing(store).toString());
            assertEquals("secret", store.getFactoryPassword("Orders"));

            // a JMS client looks the objects up and works with them
            Context context = new InitialContext(env);
            QueueConnectionFactory qcf = (QueueConnectionFactory)context.lookup("apps/Orders");
            assertEquals(5, qcf.getPrefetchCountInteger().intValue());
            QueueConnection connection = qcf.createQueueConnection();
            try
            {
                connection.start();
                QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                Queue queue = (Queue)context.lookup("apps/OrderQueue");
                session.createSender(queue).send(session.createTextMessage("order 1"));
                assertEquals("order 1", ((TextMessage)session.createReceiver(queue).receive(10000)).getText());
            }
            finally
            {
                connection.close();
            }
            assertEquals("tcp://hostA:2506,tcp://hostB:2600", ((TopicConnectionFactory)context.lookup("apps/Prices")).getResolvedConnectionURLs());

            store.deleteName("Orders");
            assertThrows(NameNotFoundException.class, () -> context.lookup("apps/Orders"));
            assertEquals("[OrderQueue, PriceTopic, Prices]", listing(store).keySet().toString());
            store.close();
        }
        finally
        {
            System.clearProperty("bradetec.ds.dir");
            broker.stop();
        }
    }

    @Test
    void storesListsAndRemovesAsFiles() throws Exception
    {
        StoreManager store = new StoreManager(dir.getPath());
        Hashtable both = factory("Both", "localhost");
        both.remove(ConnectionFactoryDescr.PASSWORD_LABEL);
        store.storeUnifiedConnectionFactory(both, false);
        store.storeQueue("OrderQueue", "orders");
        store.storeTopic("PriceTopic", "prices");
        String[] files = dir.list();
        Arrays.sort(files);
        assertArrayEquals(new String[] { "Both.sjo", "OrderQueue.sjo", "PriceTopic.sjo" }, files);

        // a second tool reads them back from the files
        StoreManager again = new StoreManager(dir.getPath());
        assertEquals("{Both=ConnectionFactory localhost, OrderQueue=[OrderQueue, Queue, orders], PriceTopic=[PriceTopic, Topic, prices]}",
                     listing(again).toString());
        Object[] objects = again.list();
        progress.message.jclient.ConnectionFactory read =
            (progress.message.jclient.ConnectionFactory)objects[Arrays.asList(again.getNames()).indexOf("Both")];
        assertEquals(null, read.getConnectID());
        assertEquals(5, read.getPrefetchCountInteger().intValue());
        assertEquals(2, read.getFlowToDisk().intValue());
        assertEquals("", again.getFactoryPassword("Both"));

        again.deleteName("OrderQueue");
        assertEquals("[Both, PriceTopic]", listing(again).keySet().toString());
        Exception refused = assertThrows(Exception.class, () -> again.storeQueue("a/b", "q"));
        assertTrue(refused.getMessage().startsWith("The name a/b holds a character that is not allowed in a file name: \\, /"), refused.getMessage());
        assertThrows(Exception.class, () -> new StoreManager(new File(dir, "Both.sjo").getPath()));
    }
}
