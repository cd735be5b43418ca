package com.bradetec.samples.pass.extAuthDomain.mgmtspi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.samples.pass.extAuthDomain.mgmtspi.event.EventLauncher;
import com.bradetec.security.pass.mf.IEventGroupsDeleted;
import com.bradetec.security.pass.mf.IEventUsersAdded;
import com.bradetec.standin.ChildJvm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManagementTest
{
    @TempDir
    File dir;
    BrokerService broker;
    Properties settings = new Properties();

    @BeforeEach
    void start() throws Exception
    {
        broker = ChildJvm.broker();
        try (FileInputStream in = new FileInputStream("001_pass/src/main/resources/com/bradetec/samples/pass/extAuthDomain/mgmtspi/ManagementSPI.properties"))
        {
            settings.load(in);
        }
        settings.setProperty("SONIC_DS_BROKER_URL", "tcp://" + ChildJvm.address(broker));
    }

    @AfterEach
    void stop() throws Exception
    {
        broker.stop();
    }

    @Test
    void theDriverLoadsTheUsersAndGroupsItsSettingsName() throws Exception
    {
        File file = new File(dir, "ManagementSPI.properties");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            settings.store(out, null);
        }
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            Management.main(new String[] {"-prop", file.getPath()});
        }
        finally
        {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Number of users: 10"), printed.toString());
        assertTrue(printed.toString().contains("Number of groups: 4"), printed.toString());
    }

    @Test
    void eventsLaunchedReachTheListener() throws Exception
    {
        Management management = new Management();
        management.connect(new HashMap<Object, Object>(settings));
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        management.setNotificationListener(events::add);
        try
        {
            // The transport subscribes in a thread of its own: launch until it hears.
            Object event = null;
            for (int i = 0; i < 10 && event == null; i++)
            {
                ChildJvm.start(null, EventLauncher.class.getName(), "-b", ChildJvm.address(broker), "-e", "UsersAdded").waitFor(20);
                event = events.poll(1, TimeUnit.SECONDS);
            }
            assertEquals("jdoe", ((IEventUsersAdded)event).getUsersAdded()[0].getName());

            ChildJvm.start(null, EventLauncher.class.getName(), "-b", ChildJvm.address(broker), "-e", "GroupsDeleted").waitFor(20);
            IEventGroupsDeleted deleted = (IEventGroupsDeleted)events.poll(10, TimeUnit.SECONDS);
            assertEquals("HumanResources", deleted.getGroupsDeleted()[0].getName());
            assertEquals(2, deleted.getGroupsDeleted()[0].getGroupUsers().length);
        }
        finally
        {
            management.disconnect();
        }
    }
}
