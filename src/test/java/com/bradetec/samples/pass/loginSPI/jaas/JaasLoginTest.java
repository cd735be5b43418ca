package com.bradetec.samples.pass.loginSPI.jaas;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.samples.pass.loginSPI.jaas.impl.BasicLogin;
import com.bradetec.standin.ChildJvm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import javax.jms.JMSSecurityException;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import progress.message.jclient.TopicConnectionFactory;

class JaasLoginTest
{
    static final String CONFIG = "-Djava.security.auth.login.config="
        + new File("001_pass/src/main/resources/BasicLogin.config").getAbsolutePath();
    BrokerService broker;

    @BeforeEach
    void start() throws Exception
    {
        broker = ChildJvm.broker();
    }

    @AfterEach
    void stop() throws Exception
    {
        broker.stop();
    }

    @Test
    void chatLogsInThroughBasicLoginAndGetsItsOwnMessage() throws Exception
    {
        ChildJvm chat = chat();
        try
        {
            assertTrue(chat.awaitOutput("Press Enter to publish each message.", 20), chat.output());
            assertTrue(chat.output().contains("Authentication succeeded!"), chat.output());
            chat.type("hello over jaas");
            assertTrue(chat.awaitOutput("testUser: hello over jaas", 10), chat.output());
        }
        finally
        {
            chat.stop();
        }
    }

    @Test
    void twoChatsOfTestUserExchangeLinesBothWays() throws Exception
    {
        ChildJvm first = chat(), second = null;
        try
        {
            assertTrue(first.awaitOutput("Press Enter", 20), first.output());
            second = chat();
            assertTrue(second.awaitOutput("Press Enter", 20), second.output());
            // ActiveMQ ends a connection 2 s after refusing its client ID.
            Thread.sleep(3000);
            first.type("from the first");
            assertTrue(second.awaitOutput("testUser: from the first", 10), second.output());
            second.type("from the second");
            assertTrue(first.awaitOutput("testUser: from the second", 10), first.output());
        }
        finally
        {
            first.stop();
            if (second != null)
                second.stop();
        }
    }

    ChildJvm chat() throws Exception
    {
        return ChildJvm.start(null, Arrays.asList(CONFIG), Chat.class.getName(), "-b", ChildJvm.address(broker),
                              "-u", "testUser", "-p", "testPassword", "-l", BasicLogin.class.getName());
    }

    @Test
    void aRefusedLoginRefusesTheConnection() throws Exception
    {
        System.setProperty("java.security.auth.login.config", CONFIG.substring(CONFIG.indexOf('=') + 1));
        InputStream console = System.in;
        // The later attempts ask on standard input, which is empty here.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try
        {
            TopicConnectionFactory factory = new TopicConnectionFactory(ChildJvm.address(broker));
            factory.setLoginSPI(BasicLogin.class.getName());
            assertThrows(JMSSecurityException.class, () -> factory.createTopicConnection("testUser", "wrong"));
        }
        finally
        {
            System.setIn(console);
            System.clearProperty("java.security.auth.login.config");
        }
    }
}
