/*
 * Runs a console chat on its own topic through a durable subscription with a fixed name. main
 * parses the same broker, user, password and login SPI flags as the plain chat, plus two boolean
 * switches that decide whether a subscriber and a publisher are created. It then calls
 * createTopicConnection, initDurableChat and chatter in that order. Received text is printed by
 * the inherited onMessage, and typed lines go out through the inherited publisher. main leaves
 * only through System.exit.
 */
package com.bradetec.samples.pass.extAuthDomain.loginspi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * This JMS client sample application implements a simple durable topic JMS chat program.
 * It uses the progress.message.jclient.ConnectionFactory in order to create
 * a connection to the broker, rather than use the jndi lookup.
 */
public class DurableChat extends JMSClient implements MessageListener {

    // Constructor
    DurableChat() {
    }
    
    // Program entry point
    public static final void main(String[] args) {
        // The instance carries the parsed settings read by the JMSClient methods and is also the
        // listener given to initDurableChat.
        DurableChat sample = new DurableChat();
                
        // Parse out command line options.
        for (int count = 0; count < args.length; ++count) {
            String flag = args[count];

            // A value flag takes the next token only when one exists and it does not start with a
            // dash; otherwise the default applies and that token is handled on the next pass. For
            // example, -b -u u1 keeps the default broker and then sets the user to u1.
            if (flag.equals("-b")) 
            {
                // Set the Broker's IP address:port. 
                // i.e. tcp://192.168.16.201:2506
                if ((count == (args.length - 1)) 
                || args[count + 1].startsWith("-")) {
                    System.err.println("WARNING: missing broker name:port. Default " + 
                        DEFAULT_BROKER_URL + " will be use.");
                    sample.m_brokerName = DEFAULT_BROKER_URL;
                }  else {
                    // The pre-increment consumes the value, so the loop's ++count moves on to the
                    // following flag.
                    sample.m_brokerName = args[++count];
                }
            } 
            else if (flag.equals("-u")) 
            {
                // Set the user name
                if ((count == (args.length - 1)) 
                || (args[count + 1].startsWith("-"))) {
                    System.err.println("WARNING: missing user name. Default " + 
                    	TEST_USERNAME + " will be use.");
                    sample.m_username = TEST_USERNAME;
                } else {
                    sample.m_username = args[++count];
                }              
            } 
            else if (flag.equals("-p")) 
            {
                // Set the password name
                if ((count == (args.length - 1)) 
                || (args[count + 1].startsWith("-"))) {
                    System.err.println("WARNING: missing password. Default " + 
                    	TEST_USER_PWD + " will be use.");
                    sample.m_password = TEST_USER_PWD;
                } else {
                    sample.m_password = args[++count];
                }                            
            } 
            else if (flag.equals("-l")) 
            {
                // Set the custom Login SPI Class name
                if ((count == (args.length - 1)) 
                || args[count + 1].startsWith("-")) {
                    System.err.println("WARNING: missing LoginSPI class name. Default " + 
                    	DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI + " will be use.");
                    sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI;
                } else {
                    sample.m_loginSPIClassName = args[++count];
                }                
            }
            else if (flag.equals("-h"))
            {
                // Display some help text on using the parameters
                printUsage();
                // Help ends the process with status 1 before any connection is made.
                System.exit(1);    
            }          
            else if (flag.equals("-sub"))
            {
                // Set the flag to create a Subscriber or not.
                if ((count == (args.length - 1)) || (args[count + 1].startsWith("-")))
                {
                  // Unlike the other value flags, a missing value assigns nothing. The field keeps
                  // its JMSClient initializer value, or whatever an earlier -sub on the same
                  // command line set.
                  System.err.println("warning: missing flag for Subscriber");
                  System.err.println("\tusing " + sample.m_isOkToUseSubscriber);
                }
                else
                {
                    String temp = args[++count];
                    // Only true, in any letter case, enables the subscriber; any other word, such
                    // as yes, disables it.
                    sample.m_isOkToUseSubscriber = temp.equalsIgnoreCase("true");
                }
            }
            else if (flag.equals("-pub"))
            {
                // Set the flag to create a Publisher or not.
                if ((count == (args.length - 1)) || (args[count + 1].startsWith("-")))
                {
                  // As with -sub, a missing value leaves the current publisher setting untouched.
                  System.err.println("warning: missing flag for Publisher");
                  System.err.println("\tusing " + sample.m_isOkToUsePublisher);
                }
                else
                {
                    String temp = args[++count];
                    // Same rule as -sub: TRUE or true enables the publisher, and anything else
                    // disables it.
                    sample.m_isOkToUsePublisher = temp.equalsIgnoreCase("true");
                }        
            }   
            else 
            {
                // Any unrecognised token, including a stray value, prints usage and exits with
                // status 1.
                System.err.println("error: unexpected argument: " + flag);
                printUsage();
                System.exit(1);    
            }
         }//end for
         
		// These checks fill only options that never appeared on the command line. A flag given
		// without a value already received its default in the loop, so it is not warned about
		// again.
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
      
      	// Echoes every resolved setting, including both switches, before connecting.
      	System.out.println("Using" +
        	"\r\n\tBroker: " + sample.m_brokerName +
        	"\r\n\tUser: " + sample.m_username +
        	"\r\n\tpassword: " + sample.m_password +
        	"\r\n\tloginSPI: " + sample.m_loginSPIClassName +
        	"\r\n\tcreate subscriber: " + sample.m_isOkToUseSubscriber +
        	"\r\n\tcreate publisher: " + sample.m_isOkToUsePublisher);  
               
        try {            
            // initDurableChat needs the connection made here, and chatter needs the publish
            // session and publisher made there. Setup failures exit inside those methods.
            sample.createTopicConnection();
            sample.initDurableChat(sample);          
            sample.chatter();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // chatter comes back only after printing an I/O or JMS error, so this ends the process
            // with status 1. End of input exits with -1 inside chatter, and System.exit skips this
            // block.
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
                               " to the " + DEFAULT_DURABLE_APP_TOPIC + " topic.\n" +
                               "Press Enter to publish each message.\n");
           
            // One line per pass. A null line means standard input ended, so the process exits with
            // -1. Blank lines are ignored and publish nothing.
            while(true) {
               String s = stdin.readLine();
               if (s == null)
                   System.exit(-1);
               else if (s.length() > 0) {
                   // The text message comes from the publish session that owns m_publisher, and
                   // the user name is prepended, so hi typed by u1 is sent as u1: hi.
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
            // A JMS failure may carry a provider exception, whose message is printed when present.
            // The method then returns to main.
            jmse.printStackTrace();
            Exception ex = jmse.getLinkedException();

            if (ex != null)
                 System.out.println(ex.getLocalizedMessage());
            else
                 System.out.println("EX is null");
        }
    }

    // Display some help text on using the parameters
    private static void printUsage() 
    {
        // Collects the help text in one buffer and writes it to standard error. The -sub and -pub
        // lines show the JMSClient default constants, not the values given on this run.
        StringBuffer use = new StringBuffer();
        
        use.append("usage: "+DurableChat.class.getName()+" (options) ...\r\n\r\n");
        use.append("options:\r\n");

        use.append("  -b name:port  Specify name:port of broker.\r\n");
        use.append("                Default broker: "+DEFAULT_BROKER_URL+"\r\n");
        
        use.append("  -u name       Specify unique user name. (Required)\r\n");
        use.append("                Default user name: "+TEST_USERNAME+"\r\n");
        
        use.append("  -p password   Specify password for user.\r\n");
        use.append("                Default password: "+TEST_USER_PWD+"\r\n");
        
        use.append("  -l loginspi   Specify Login SPI Class Name.\r\n");
        use.append("                Default Login SPI Class Name: "+DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI+"\r\n");
        
        use.append("  -sub          Specify flag to use Subscriber.\n");
        use.append("                Default flag is : " + DEFAULT_DURABLE_USE_SUBSCRIBER+"\n");
        
        use.append("  -pub          Specify flag to use Publisher.\n");
        use.append("                Default flag is : " + DEFAULT_DURABLE_USE_PUBLISHER+"\n");

        use.append("  -h            This help screen.\r\n");

        System.err.println(use);
    }
    
}
