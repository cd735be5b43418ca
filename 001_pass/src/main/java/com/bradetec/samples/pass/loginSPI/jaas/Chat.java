/*
 * Runs a command-line chat client that publishes each typed line to a shared topic and prints what
 * arrives on it. main parses options into the inherited JMSClient fields, then calls
 * createTopicConnection, initChat and chatter in that order. The connection must exist before
 * initChat builds the sessions, publisher and subscriber, and chatter needs the publish session
 * and publisher that initChat leaves behind. Incoming messages reach the inherited onMessage,
 * which initChat registers as the subscriber's listener.
 */
package com.bradetec.samples.pass.loginSPI.jaas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 *
 * Chat class implements a very simple chat program.
 *
 */
public class Chat extends JMSClient implements MessageListener 
{
	Chat()
	{
		super();
	}
			
	/**
	 * Program entry point.
	 *
	 * @param args Program command line arguments
	 */
	
	public static final void main(String[] args)
	{
		Chat sample = new Chat();
		// Set whenever an option lacks its value and a default is substituted. Its only effect is
		// to print the usage text before a later unrecognized or help argument ends the run.
		boolean log_AgentSPI=false;
		
		/*
		 * Loop to process command line arguments
		 */
		
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			
			/*
			 * Broker name:port option. A missing value causes the default
			 * broker name:port to be used.
			 */
			
			if (arg.equals("-b")) {
				// A value counts as missing when the option is last or the next argument starts
				// with a dash. For "-b -u bob", -b takes DEFAULT_BROKER_URL, and since i is not
				// advanced, the next pass reads -u bob.
				if (i == args.length -1 || args[i+1].startsWith("-"))
				{
					System.err.println ("WARNING: missing broker name:port. " +
						"Default " + DEFAULT_BROKER_URL + " will be use.");
					sample.m_brokerName = DEFAULT_BROKER_URL;
					log_AgentSPI=true;
				}
				else
			    sample.m_brokerName = args[++i];
				continue;
			}

			/*
			 * User name option.
			 */
			
			if (arg.equals("-u")) {
				if (i == args.length -1 || args[i+1].startsWith("-"))
				{
					System.err.println ("WARNING: missing user name. " +
							"Default " + VALID_JAAS_USERNAME + " will be use.");
					sample.m_username = VALID_JAAS_USERNAME;
					log_AgentSPI=true;
				}
				else
				    sample.m_username = args[++i];
				continue;
			}
			
			/*
			 * Password option.
			 */
			
			if (arg.equals("-p")) {
				if (i == args.length -1 || args[i+1].startsWith("-"))
				{
					System.err.println ("WARNING: missing password. " +
							"Default " + VALID_JAAS_PWD + " will be use.");
					sample.m_password = VALID_JAAS_PWD;
					log_AgentSPI=true;
				}
				
				else
				    sample.m_password = args[++i];
				continue;
			}

			/*
			 * Login SPI class name option.
			 */
			
			if (arg.equals("-l")) {
				if (i == args.length -1 || args[i+1].startsWith("-"))
				{
					System.err.println ("WARNING: missing LoginSPI class name. " +
							"Default " + DEFAULT_LOGIN_SPI_CLASSNAME + " will be use.");
					sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME;
					log_AgentSPI=true;
				}
				else
				    sample.m_loginSPIClassName = args[++i];
				continue;
			}			
			
			/*
			 * Help option.
			 */
			
			if (log_AgentSPI) printUsage();
			
			// Only arguments that match no option above reach this point, and every path from here
			// exits with status 1; -h just skips the error line.
			if (arg.equals("-h")) {
				printUsage();
				System.exit(1);
			}
			
			System.err.println("error: unexpected argument: " + arg);
			printUsage();
			System.exit(1);
		}
		
		/*
		 * Create and start the chat program.
		 */
					
		try {
			sample.createTopicConnection();
			sample.initChat(sample);
			sample.chatter();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			// Runs after a normal return or a caught exception, so leaving the try block ends the
			// process with status 1. chatter itself returns only after catching an I/O or JMS
			// error.
			System.exit(1);
		}
	}
		
	/**
	 * Chat until the user quits.
	 */
	
	private void chatter()
	{
		try {
			BufferedReader stdin =
				new BufferedReader(new InputStreamReader(System.in));

			System.out.println("\nEnter text messages to clients that " +
				"subscribe to the " + DEFAULT_APP_TOPIC + " topic.\n" +
				"Press Enter to publish each message.\n");

			while (true) {
				String s = stdin.readLine();
				// readLine returns null at end of input, which ends the process with status -1;
				// the loop has no other normal way out.
				if (s == null) {
					System.exit(-1);
					continue;
				}

				// Empty lines are skipped. Every other line is published with the user name
				// prefixed, so with m_username unset the text begins "null: ".
				if (s.length() > 0) {
					TextMessage msg = m_pubSession.createTextMessage();
					msg.setText(m_username + ": " + s);

					m_publisher.publish(msg);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (JMSException e) {
			e.printStackTrace();
			Exception ex = e.getLinkedException();             
			// check to see if there is a linked JMS exception.
			// Print it if there is
			if (ex != null) System.out.println(ex.getLocalizedMessage()); 
			else System.out.println("EX is null");
		}
	}


	/**
	 * Print help text.
	 */
	
	private static void printUsage()
	{
		// The help text is built in one buffer and written to standard error in a single println,
		// with CRLF line breaks.
		StringBuffer use = new StringBuffer();
		use.append("usage: java " + Chat.class.getName() + " (options) ..." + "\r\n\r\n");
		use.append("options:" + "\r\n");
		use.append("  -b name:port Specify name:port of broker." + "\r\n");
		use.append("               Default broker: " + DEFAULT_BROKER_URL + "\r\n");
		use.append("  -u name      Specify unique user name. (Required)" + "\r\n");
		use.append("  -p password  Specify password for user." + "\r\n");
		use.append("               Default password: " + VALID_JAAS_PWD + "\r\n");
		use.append("  -l loginspi  Specify Login SPI Class Name." + "\r\n");
		use.append("               Default Login SPI Class Name: " + DEFAULT_LOGIN_SPI_CLASSNAME + "\r\n");
		use.append("  -h           This help screen." + "\r\n");
		System.err.println(use);
	}
}
