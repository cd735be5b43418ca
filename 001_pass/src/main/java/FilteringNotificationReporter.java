import com.bradetec.mf.common.runtime.INotification;
import com.bradetec.mf.jmx.client.ExpressionBasedNotificationFilter;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;

import java.util.HashMap;
import java.util.Map;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * This sample shows how to filter notifications by notification type and contents.
 */

public final class FilteringNotificationReporter
{
    /**
     * Registers a filtered listener and then returns from main. Matching notifications print as
     * they arrive until the process is stopped. A setup failure is printed and the connector
     * disconnected.
     */
    public static void main(String[] args)
    {
        JMSConnectorClient connector = null;
        try
        {
            // Get a connector to proxies
            connector = Common.getConnector(
                    "tcp://localhost:2506",
                    "Administrator",
                    "Administrator");
            IBrokerProxy broker = Common.getBrokerProxy(connector,
                    "Domain1",
                    "DomainManager",
                    "MgmtBroker");
            // Create a filter
            ExpressionBasedNotificationFilter filter = new ExpressionBasedNotificationFilter();
            // Set its type expression to match the type of desired notifications, using
            // the Java regular expression syntax
            filter.setTypeExpression("application\\.session\\.(S|Uns)ubscribe");
            // Any number of attributes, including none, can be used to further constrain whether
            // or not the filter matches a notification. Regular expressions are used for 
            // attributes as well.
            filter.setAttributeExpression("Topic",
                    "App1Topic|App2Topics\\..*");
            // "App[12]User" uses a character class and admits App1User and App2User. Each
            // attribute expression further narrows what the type expression matches.
            filter.setAttributeExpression("User",
                    "App[12]User");
            // Use an anonymous inner class to implement the NotificationListener interface
            NotificationListener notificationListener = new NotificationListener()
            {
                // The handback passed at registration is ignored here.
                public void handleNotification(Notification notification, Object handback)
                {
                    showNotification(notification);
                } 
            };
            // Attach the notification listener using the filter
            broker.addNotificationListener(notificationListener, filter, "MyHandback");
            System.out.println();
            System.out.println("Notification listener and associated filter has been added, subscribing");
            System.out.println("and unsubscribing some JMS clients with user names of \"App1User\" or");
            System.out.println("\"App2User\" to topics \"App1Topic\" or \"App2Topics.Anything\", using");
            System.out.println("the Sonic JMS Test Client will generate application session");
            System.out.println("notifications that will be displayed by this program. Use");
            System.out.println("Ctrl-C to terminate this script.");
            System.out.println();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            if (connector != null)
            {
                connector.disconnect();
            }
        }
    }

    /**
     * Prints the type and source, then each attribute on its own tab-indented line.
     */
    static void showNotification(Notification notification)
    {
        System.out.println("notification=" + notification.getType()
                + ", source=" + notification.getSource());
        // The cast to INotification is needed to reach the attribute map; any other Notification
        // type throws ClassCastException here.
        HashMap<String, Object> attributes = ((INotification)notification).getAttributes();
        for (Map.Entry<String, Object> entry : attributes.entrySet())
        {
            System.out.println("\t" + entry.getKey() + "=" + entry.getValue());
        }
        
    }
}
