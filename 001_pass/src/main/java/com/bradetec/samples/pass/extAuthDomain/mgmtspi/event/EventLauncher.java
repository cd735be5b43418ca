/*
 * Test publisher that sends one text message naming a user or group change event to the topic
 * EventTransport subscribes to. main reads -b, -u, -p and -e, rejects any other flag, and checks
 * the event name against six allowed names. It then opens a topic connection, publishes the name
 * as the message text and exits. Exit status is 0 after a publish and 1 on any usage or JMS error.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.samples.pass.extAuthDomain.loginspi.Chat;
import com.bradetec.samples.pass.extAuthDomain.util.IConstant;

import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * To simulate events.
 * For IEventGroupsAdded, IEventGroupsModified, IEventGroupsDeleted, IEventUsersAdded, IEventUsersModified, IEventUsersDeleted
 * This launcher simply sends out a string representing the type of event.
 */
public class EventLauncher implements IConstant{
	
    public static final void main(String[] args) {
		String event = null;
        String brokerURL = null;
        String username = null;
        String password = null;

        // Each flag takes the following argument as its value unless it is the last argument or
        // the next one starts with '-'. In that case -b, -u and -p fall back to a built-in default
        // with a warning, while -e is an error. Example: '-u -p x' sets the default user and the
        // password x. If -b, -u or -p is omitted altogether, its value stays null and is passed to
        // the connection factory as is.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            /* broker name:port */
            if (arg.equals("-b")) {
                if ((i == (args.length - 1)) || args[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing broker name:port. Default tcp://localhost:2506 will be use.");
                    brokerURL = "tcp://localhost:2506";
                } else {
                    brokerURL = args[++i];
                }
                continue;
            } 
            /* username */
            else if (arg.equals("-u")) {
                if ((i == args.length - 1) || args[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing user name. Default Administrator will be use.");
                	username = "Administrator";
                } else {
                    username = args[++i];
                }
                continue;
            } 
            /* password */
            else if (arg.equals("-p")) {
                if ((i == args.length - 1) || args[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing password. Default Administrator will be use.");
                	password = "Administrator";
                } else {
                    password = args[++i];
                }
                continue;
            } 
            /* event name */
            else if (arg.equals("-e")) {
                if ((i == args.length - 1) || args[i + 1].startsWith("-")) {
                    System.err.println("ERROR: missing events.");
                    printUsage();
                    System.exit(1);
                } else {
                    event = args[++i];
                }
                continue;
            } 
            /* print option list and exit */
            else if (arg.equals("-h")) {
                printUsage();
                System.exit(1);
            }
            /* unexpected */
            else {
                // Any argument that is not one of the five flags ends the run with usage and
                // status 1.
                System.err.println("error: unexpected argument: " + arg);
                printUsage();
                System.exit(1);
            }
        }
        
        /* event is required */
        if (event == null) {
            printUsage();
            System.exit(1);
        }
        
        // Matching ignores case, so 'usersadded' is accepted; the text is published exactly as
        // typed, not changed to the listed spelling.
        if (!(event != null &&
        		(event.equalsIgnoreCase("GroupsAdded") ||
        			event.equalsIgnoreCase("GroupsModified") ||
        			event.equalsIgnoreCase("GroupsDeleted") ||
            		event.equalsIgnoreCase("UsersAdded") ||
            		event.equalsIgnoreCase("UsersModified") ||
            		event.equalsIgnoreCase("UsersDeleted")))){
            printUsage();
            System.exit(1);
        }
 
    	TopicConnection topicConnection = null;
        TopicSession pubSession = null;
        TopicPublisher publisher = null;

        try {
            System.out.println("");

            System.out.println("Creating TopicConnection");
            // The factory comes from the provider's own client classes and takes the broker URL
            // directly, with no JNDI lookup.
            TopicConnectionFactory factory  = new progress.message.jclient.TopicConnectionFactory(brokerURL);
            topicConnection = factory.createTopicConnection(username, password);
            System.out.println("Created TopicConnection");

            // Create pub/sub session
            pubSession = topicConnection.createTopicSession(false,
                    Session.AUTO_ACKNOWLEDGE);
            // Create topic
            Topic topic = pubSession.createTopic("com.bradetec.samples.pass.extAuthDomain.mgmtspi.event");
            // Create publisher
            publisher = pubSession.createPublisher(topic);
            topicConnection.start();	
            
            // The body carries only the event name, with no user or group data.
            TextMessage msg = pubSession.createTextMessage();
            msg.setText(event);
            publisher.publish(msg);
            // System.exit does not return, so the finally block runs only when an exception was
            // thrown, giving status 1 after the stack trace.
            System.exit(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            System.exit(1);
        }
	}
    
    
	 /**
	  * Writes the option list to standard error; every caller exits with status 1 after it.
	  */
	 private static void printUsage() {
        StringBuffer use = new StringBuffer();
        use.append("usage: java " + Chat.class.getName() + " (options) ...\r\n\r\n");
        use.append("options:\r\n");
        use.append("  -b name:port  Specify name:port of broker.\r\n");
        use.append("                Default broker: tcp://localhost:2506\r\n");
        
        use.append("  -u name       Specify unique user name. (Required)\r\n");
        use.append("                Default user name: Administrator\r\n");
        use.append("  -p password   Specify password for user.\r\n");
        use.append("                Default password: Administrator\r\n");

        use.append("  -e event  \r\n");
        use.append("            Valid values are: " + "\r\n");
        use.append("              " + "GroupsAdded" + "\r\n");
        use.append("              " + "GroupsModified" + "\r\n");
        use.append("              " + "GroupsModified" + "\r\n");
        use.append("              " + "GroupsDeleted" + "\r\n");
        use.append("              " + "GroupsModified" + "\r\n");
        use.append("              " + "UsersAdded" + "\r\n");
        use.append("              " + "GroupsModified" + "\r\n");
        use.append("              " + "UsersModified" + "\r\n");
        use.append("              " + "GroupsModified" + "\r\n");
        use.append("              " + "UsersDeleted" + "\r\n");
        use.append("  -h This help screen.\r\n");

        System.err.println(use);
    }
}
