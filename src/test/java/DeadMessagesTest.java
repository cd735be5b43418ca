import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.swing.SwingUtilities;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.jclient.ConnectionFactory;

class DeadMessagesTest
{
    @TempDir
    File dir;

    @Test
    void theWindowShowsDeadMessagesWithTheirReasonsAndClearEmptiesIt() throws Exception
    {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BrokerService broker = ChildJvm.broker();
        DeadMessages window = null;
        try
        {
            String address = ChildJvm.address(broker);
            File properties = new File(dir, "DeadMessages.properties");
            Files.writeString(properties.toPath(), "brokerHostPort=" + address + "\n");
            System.setProperty("propertiesFile", properties.getPath());
            window = new DeadMessages();

            ConnectionFactory factory = new ConnectionFactory(address);
            factory.getRedeliveryPolicy().setInitialRedeliveryDelay(0);
            factory.getRedeliveryPolicy().setRedeliveryDelay(0);
            Connection connection = factory.createConnection("tester", "pw");
            connection.start();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue("Unread"));
            producer.send(session.createTextMessage("nobody read me"), DeliveryMode.PERSISTENT, 4, 100);
            Session transacted = connection.createSession(true, Session.SESSION_TRANSACTED);
            session.createProducer(session.createQueue("Poison")).send(session.createTextMessage("always rolled back"));
            MessageConsumer consumer = transacted.createConsumer(transacted.createQueue("Poison"));
            while (consumer.receive(1000) != null)
                transacted.rollback();

            String shown = "";
            for (int i = 0; i < 100 && !(shown.contains("nobody read me") && shown.contains("always rolled back")); i++)
            {
                Thread.sleep(100);
                shown = window.textArea.getText();
            }
            assertTrue(shown.contains("Original Destination: queue://Unread\nUndelivered Reason Code: Message expired"), shown);
            assertTrue(shown.contains("Original Destination: queue://Poison\n"
                                      + "Undelivered Reason Code: Maximum delivery attempts exceeded"), shown);
            assertTrue(shown.contains("Undelivered Timestamp: "), shown);
            DeadMessages shownWindow = window;
            SwingUtilities.invokeAndWait(() -> shownWindow.clearButton.doClick());
            assertEquals("", window.textArea.getText());
            connection.close();
        }
        finally
        {
            System.clearProperty("propertiesFile");
            if (window != null)
                window.dispose();
            broker.stop();
        }
    }
}
