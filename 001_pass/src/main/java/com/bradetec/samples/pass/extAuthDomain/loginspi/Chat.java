/*
 * Runs a console chat over a broker topic. main turns command-line flags into the broker address,
 * user name, password and login SPI class name on a JMSClient instance, and fills in defaults for
 * anything left out. It then calls createTopicConnection, initChat and chatter in that order.
 * initChat registers this object as the listener, so typed text is published to the shared chat
 * topic, and the inherited onMessage prints each text message arriving on it, including this
 * client's own. main leaves only through System.exit.
 */
package com.bradetec.samples.pass.extAuthDomain.loginspi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * This JMS client sample application implements a simple JMS chat program.
 * It uses the progress.message.jclient.ConnectionFactory in order to create
 * a connection to the broker, rather than use the jndi lookup.
 */
public class Chat extends JMSClient implements MessageListener {
    // Constructor
    Chat() {
    }
    
    // Program entry point
    public static final void main(String[] args) {
        // The same instance holds the settings read by createTopicConnection and is also the
        // MessageListener passed to initChat.
        Chat sample = new Chat();
                
        // Parse out command line options.
        for (int count = 0; count < args.length; ++count) {
            String flag = args[count];

            // A value flag takes the next token only when one exists and it does not start with a
            // dash; otherwise the default is used and that token is left for the next loop pass.
            // For example, the arguments -b -u u1 leave the broker at its default and then set the
            // user to u1.
            if (flag.equals("-b")) {
                // Set the Broker's IP address:port. 
                // i.e. tcp://192.168.16.201:2506
                if ((count == (args.length - 1)) 
                || args[count + 1].startsWith("-")) {
                    System.err.println("WARNING: missing broker name:port. Default " + 
                        DEFAULT_BROKER_URL + " will be use.");
                    sample.m_brokerName = DEFAULT_BROKER_URL;
                }  else {
                    // The pre-increment consumes the value, so the loop's own ++count moves past
                    // it to the next flag.
                    sample.m_brokerName = args[++count];
                }
            } else if (flag.equals("-u")) {
                // Set the user name
                if ((count == (args.length - 1)) 
                || (args[count + 1].startsWith("-"))) {
                    System.err.println("WARNING: missing user name. Default " + 
                    	TEST_USERNAME + " will be use.");
                    sample.m_username = TEST_USERNAME;
                } else {
                    sample.m_username = args[++count];
                }              
            } else if (flag.equals("-p")) {
                // Set the password name
                if ((count == (args.length - 1)) 
                || (args[count + 1].startsWith("-"))) {
                    System.err.println("WARNING: missing password. Default " + 
                    	TEST_USER_PWD + " will be use.");
                    sample.m_password = TEST_USER_PWD;
                } else {
                    sample.m_password = args[++count];
                }                            
            } else if (flag.equals("-l")) {
                // Set the custom Login SPI Class name
                if ((count == (args.length - 1)) 
                || args[count + 1].startsWith("-")) {
                    System.err.println("WARNING: missing LoginSPI class name. Default " + 
                    	DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI + " will be use.");
                    sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI;
                } else {
                    sample.m_loginSPIClassName = args[++count];
                }                
            } else if (flag.equals("-h")) {
                // Display some help text on using the parameters
                printUsage();
                // Asking for help ends the process with status 1 before any connection is tried.
                System.exit(1);    
            } else {
                // Any token that is not a known flag, including a stray value, prints usage and
                // stops the program.
                System.err.println("error: unexpected argument: " + flag);
                printUsage();
                System.exit(1);    
            }
         }//end for
         
		// These checks cover flags that never appeared. A flag given without a value already set
		// its default inside the loop, so it is not warned about twice.
		if (sample.m_brokerName == null) {
			System.err.println("WARNING: missing broker name:port. Default " + 
				DEFAULT_BROKER_URL + " will be use.");
			sample.m_brokerName = DEFAULT_BROKER_URL;
		} 
		if (sample.m_username == null) {
			System.err.println("WARNING: missing user name. Default " + 
				TEST_USERNAME + " will be use.");
			sample.m_username = TEST_USERNAME;
		} 
		if (sample.m_password == null) {
			System.err.println("WARNING: missing password. Default " + 
				TEST_USER_PWD + " will be use.");
			sample.m_password = TEST_USER_PWD;
		} 
		if (sample.m_loginSPIClassName == null) {
			System.err.println("WARNING: missing LoginSPI class name. Default " + 
				DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI + " will be use.");
			sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI;
		}  
      	// Echoes the resolved settings so the user can see which defaults were applied.
      	System.out.println("Using" +
        	"\r\n\tBroker: " + sample.m_brokerName +
        	"\r\n\tUser: " + sample.m_username +
        	"\r\n\tpassword: " + sample.m_password +
        	"\r\n\tloginSPI: " + sample.m_loginSPIClassName);  
               
        try {            
            // Order matters: initChat needs the connection created here, and chatter needs the
            // publisher and publish session set by initChat. Connection and init failures exit
            // inside those methods rather than throwing.
            sample.createTopicConnection();
            sample.initChat(sample);          
            sample.chatter();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // chatter returns only after printing an I/O or JMS error, so reaching this block ends
            // the process with status 1. End of console input exits with -1 from inside chatter,
            // and System.exit does not run this block.
            System.exit(1);
        }
    }

    // Read text from console and publish a message to all
    private void chatter() {        
        // Loop infinitely, allowing the user to
        // enter messages to the chat application 
        try {
            BufferedReader stdin =  new BufferedReader(
                new InputStreamReader(System.in));

            System.out.println("\nEnter text messages to clients that subscribe" +
                               " to the " + DEFAULT_APP_TOPIC + " topic.\n" +
                               "Press Enter to publish each message.\n");
           
            // Reads one line per pass. A null line means standard input has ended, and the process
            // exits with status -1. Empty lines are skipped, so pressing Enter alone publishes
            // nothing.
            while(true) {
               String s = stdin.readLine();
               if (s == null)
                   System.exit(-1);
               else if (s.length() > 0) {
                   // The message is built on the publish session, the one that owns m_publisher,
                   // and is prefixed with the user name, so input hello from user u1 is sent as
                   // u1: hello.
                   TextMessage msg = m_pubSession.createTextMessage();
                   msg.setText(m_username + ": " + s);
                   m_publisher.publish(msg);
               }
            }
        }
        catch (IOException ioe){
            ioe.printStackTrace();
        }
        catch (JMSException jmse) {
            // A JMS failure may wrap a provider exception. Its message is printed when present,
            // and the method then returns to main.
            jmse.printStackTrace();
            Exception ex = jmse.getLinkedException();

            if (ex != null)
                 System.out.println(ex.getLocalizedMessage());
            else
                 System.out.println("EX is null");
        }
    }

    // Display some help text on using the parameters
    private static void printUsage() {
        // Builds the help text in one buffer and prints it to standard error. Each default shown
        // comes from the JMSClient constants, so the text stays in step with the values main falls
        // back to.
        StringBuffer use = new StringBuffer();
        
        use.append("usage: "+Chat.class.getName()+" (options) ...\r\n\r\n");
        use.append("options:\r\n");

        use.append("  -b name:port  Specify name:port of broker.\r\n");
        use.append("                Default broker: "+DEFAULT_BROKER_URL+"\r\n");
        
        use.append("  -u name       Specify unique user name. (Required)\r\n");
        use.append("                Default user name: "+TEST_USERNAME+"\r\n");
        
        use.append("  -p password   Specify password for user.\r\n");
        use.append("                Default password: "+TEST_USER_PWD+"\r\n");
        
        use.append("  -l loginspi   Specify Login SPI Class Name.\r\n");
        use.append("                Default Login SPI Class Name: "+DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI+"\r\n");
        
        use.append("  -h            This help screen.\r\n");

        System.err.println(use);
    }
    
}
