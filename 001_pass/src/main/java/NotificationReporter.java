/*
 * Connects to a management broker through the Common helpers, gets a broker proxy, and registers a
 * listener that prints the type and source of each notification it receives. Main returns after
 * printing the instructions. On any failure it prints the stack trace and disconnects the
 * connector if one was obtained.
 */
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;

import javax.management.Notification;
import javax.management.NotificationListener;

public final class NotificationReporter {
    public static void main(String[] args) {
        // Starts as null so the catch block can tell whether a connection exists to close.
        JMSConnectorClient connector = null;
        try {
            connector =
                Common.getConnector(
                    "tcp://localhost:2506",
                    "Administrator",
                    "Administrator");
            
            IBrokerProxy broker = 
                Common.getBrokerProxy(
                    connector,
                    "Domain1",
                    "DomainManager",
                    "MgmtBroker");
            
            NotificationListener notificationListener = new NotificationListener() {
                @Override
                public void handleNotification(Notification notification, Object handback) {
                    showNotification(notification);
                }
            };
            
            // A null filter lets every notification through; the handback string reaches
            // handleNotification, which ignores it.
            broker.addNotificationListener(
                notificationListener, null, "MyHandback");
            
            System.out.println();
            System.out.println("Notification listener has been added, creating/destroying");
            System.out.println("some JMS clients, e.g. chat clients, will generate connection");
            System.out.println("notifications that will be displayed by this program. Use");
            System.out.println("Ctrl-C to terminate this script.");
            System.out.println();
        
        } catch (Throwable t) {
            t.printStackTrace();
            // Disconnects only on failure; on success the connector stays open so the listener
            // keeps receiving.
            if (connector != null) {
                connector.disconnect();
            }
        }
    }
    
    static void showNotification(Notification notification) {
        System.out.println(
            "notification=" +
            notification.getType() +
            ", source=" +
            notification.getSource());    
    }
}
