import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.bradetec.mq.common.runtime.IConnectionTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Path;

import javax.jms.Connection;
import javax.jms.Session;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BrowseConnections with its ConnectionsFrame window, against the domain stand-in. */
class BrowseConnectionsTest
{
    @Test
    void chosenBrokersConnectionsFillTheWindowsModels(@TempDir Path dir) throws Exception
    {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        DomainFixture fixture = new DomainFixture("Domain1", "DomainManager", "MgmtBroker", dir.toFile());
        Connection connection = fixture.client("App1User", "gui1");
        connection.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(new org.apache.activemq.command.ActiveMQTopic("T"));
        BrowseConnections app = new BrowseConnections("tcp://localhost:2506", "Domain1", "Administrator", "Administrator");
        try
        {
            Thread frame = new Thread(() -> new ConnectionsFrame(app));
            frame.start();
            AbstractButton ok = null;
            for (int i = 0; i < 100 && ok == null; i++)
            {
                Thread.sleep(100);
                for (Window window : Window.getWindows())
                {
                    if (window instanceof JDialog && window.isShowing())
                    {
                        ok = button((JDialog) window, "OK");
                    }
                }
            }
            assertNotNull(ok, "broker selection dialog");
            SwingUtilities.invokeAndWait(ok::doClick);
            frame.join(10000);

            ConnectionsModel connections = app.getConnectionsModel();
            assertEquals(1, connections.getRowCount());
            assertEquals("gui1", connections.getValueAt(0, 0));
            assertEquals(1, connections.getValueAt(0, 6));
            app.changeConnectionTree(connections.getConnectionRef(0));
            IConnectionTreeNode root = (IConnectionTreeNode) app.getConnectionTreeModel().getRoot();
            assertEquals("[Connection, Session]", "[" + root.getInfo().getTypeString() + ", "
                + ((IConnectionTreeNode) root.getChildren().get(0)).getInfo().getTypeString() + "]");
            app.changeMemberDetails(root.getInfo().getRef());
            assertEquals("Connection", app.getMemberDetailsModel().getValueAt(2, 1));
        }
        finally
        {
            for (Frame f : Frame.getFrames())
            {
                f.dispose();
            }
            app.close();
            connection.close();
            fixture.stop();
        }
    }

    private static AbstractButton button(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
            {
                return (AbstractButton) c;
            }
            AbstractButton found = (c instanceof Container) ? button((Container) c, text) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
