/*
 * Runs a point-to-point client that sends typed lines to one queue and prints messages arriving on
 * another. main parses options into the inherited JMSClient fields, requires a user name and fills
 * in the default Login SPI class. It then calls createQueueConnection, initTalk and talker in that
 * order, each relying on state the previous one set. Both queue names start from JMSClient's
 * defaults, which name the same queue, so without -qs or -qr a client sends to the queue it
 * listens on.
 */
package com.bradetec.samples.pass.loginSPI.jaas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * Class implements a simple point-to-point chat service using queues.
 *
 */
public class Talk extends JMSClient implements MessageListener
{				
	protected Talk()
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
		Talk sample = new Talk();
		
		/*
		 * Loop to process command line arguments.
		 */
		
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			
			/*
			 * Broker name option.
			 */
			
			if (arg.equals("-b")) {
				// A missing broker value ends the run with status 1 and no default is assigned.
				// The -u, -p, -qr and -qs checks below exit the same way.
				if (i == args.length -1 || args[i+1].startsWith("-"))
				{
					System.err.println ("WARNING: missing broker name:port. " +
							"Default " + DEFAULT_BROKER_URL + " will be use.");
					System.exit(1);
				}
								
				// The pre-increment consumes the value so the loop's own increment moves past it.
				// For example, "-b host:2506 -u bob" is examined only at i = 0 and i = 2.
				sample.m_brokerName = args[++i];
				continue;
			}
			
			/*
			 * User name option.
			 */
			
			if (arg.equals("-u")) {
				if (i == args.length -1 || args[i+1].startsWith("-")) {
					System.err.println("error: missing user name");
					System.exit(1);
				}

				sample.m_username = args[++i];
				continue;
			}
			
			/*
			 * Password option.
			 */
			
			if (arg.equals("-p")) {
				if (i == args.length -1 || args[i+1].startsWith("-")) {
					System.err.println("error: missing password");
					System.exit(1);
				}
				sample.m_password = args[++i];
				continue;
			}

			/*
			 * Receive queue name option.
			 */
			
			if (arg.equals("-qr")) {
				if (i == args.length -1 || args[i+1].startsWith("-")) {
					System.err.println("error: missing receive queue parameter");
					System.exit(1);
				}
				sample.m_receiverQueueName = args[++i];
				continue;
			}
			
			/*
			 * Send queue name option.
			 */

			if (arg.equals("-qs")) {
				if (i == args.length -1 || args[i+1].startsWith("-")) {
					System.err.println("error: missing send queue parameter");
					System.exit(1);
				}
				sample.m_senderQueueName = args[++i];
				continue;
			}

			/*
			 * Login SPI class name option.
			 */
			
			if (arg.equals("-l")) {
				// Only -l falls back to a default when its value is missing, matching the null
				// check after the loop.
				if (i == args.length -1 || args[i+1].startsWith("-"))
				{
					System.err.println ("WARNING: missing LoginSPI class name. " +
							"Default " + DEFAULT_LOGIN_SPI_CLASSNAME + " will be use.");
					sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME;
				}
												
				else
				    sample.m_loginSPIClassName = args[++i];
				continue;
			}

			/*
			 * Help option.
			 */
			
			if (arg.equals("-h")) {
				printUsage();
				System.exit(1);
			}
						
			System.err.println ("error: unexpected argument: " + arg);
			printUsage();
			System.exit(1);
		}
		
		/*
		 * Check for valid user name.
		 */
	
		if (sample.m_username == null)
		{
			// Unlike in Chat, a user name is required. The check runs after all options are read,
			// so -u may appear in any position.
			System.err.println("error: user name must be supplied");
			printUsage();
			System.exit(1);
		}

		/* 
		 * Check for LoginSPI class name.
		 */
	
		if (sample.m_loginSPIClassName == null)
		{
			System.err.println ("WARNING: missing LoginSPI class name. " +
					"Default " + DEFAULT_LOGIN_SPI_CLASSNAME + " will be use.");
			// Falls back to the BasicLogin class name from IConstant when -l was never given.
			sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME;
		}
		
		/*
		 * Create and run the talker.
		 */
		
		try
		{
			sample.createQueueConnection();
			sample.initTalk(sample);
			// talker rethrows its I/O and JMS errors as runtime exceptions, which this catch
			// reports as a failure. End of input and "exit" call System.exit directly, so
			// "Test SUCCESSFUL" is printed only if talker returns normally.
			sample.talker();
			System.out.println("Test SUCCESSFUL");
		}
		catch (Exception e)
		{
      		System.out.println("Test FAILED");
	   		e.printStackTrace();
	   	}
		finally
		{
			// Runs after both the success and the failure path, so leaving the try block ends the
			// process with status 1.
			System.exit(1);
        }
	}
	
	/**
	 * Talk until the user quits.
	 */
	
	private final void talker()
	{	
		try {	
			// Only the prompts depend on which queue names are set; initTalk already built the
			// sender and receiver from these same names.
			if (m_receiverQueueName != null)
			{
			    System.out.println("\nReceiving messages on queue \"" + m_receiverQueueName +
					    	"\".\n");
			}
			else System.out.println ("\nNo receiving queue specified.\n");
			
			BufferedReader stdin =
				new BufferedReader(new InputStreamReader(System.in));
			
			if (m_senderQueueName != null)
			{
				System.out.println("\nEnter text to send to queue \"" + m_senderQueueName +
					    "\"." + "\nPress Enter to send each message.\n");
			}
			else System.out.println("\nPress CTRL-C to exit.\n");

			while (true) {

				String s = stdin.readLine();
				
				if (s == null) {
					// End of standard input ends the process with status -1.
					System.exit(-1);
					continue;
				}
				
				// A line is sent only when a send queue is named and the line is non-empty, so
				// blank lines are dropped.
				if (m_senderQueueName != null && s.length() > 0) {
					TextMessage msg = m_sendSession.createTextMessage();
					// The text is prefixed with the sender's user name; for example, user bob
					// typing hi sends "bob: hi".
					msg.setText(m_username + ": " + s);

					// send persistent, priority 4, lifespan half an hour
					m_sender.send(msg, DeliveryMode.PERSISTENT,
						4, MESSAGE_LIFESPAN);
					// The comparison runs after the send, so typing "exit" in any case still
					// delivers "user: exit" before the process ends with status -1.
					if (s.equalsIgnoreCase("exit"))
						System.exit(-1);
			    }
			}
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
		
		catch(JMSException e)
		{
			throw new RuntimeException(e);
		}
					
	
	}
	
	
	/**
	 * Print help text.
	 */
	
	private static final void printUsage()
	{
		// Unlike Chat's help text, this one lists the -qr and -qs options; it is written to
		// standard error in one println.
		StringBuffer use = new StringBuffer();
		use.append("usage: java " + Talk.class.getName() + " (options) ..." + "\r\n\r\n");
		use.append("options:" + "\r\n");
		use.append("  -b name:port Specify name:port of broker." + "\r\n");
		use.append("               Default broker: " + DEFAULT_BROKER_URL + "\r\n");
		use.append("  -u name      Specify unique user name. (Required)" + "\r\n");
		use.append("  -p password  Specify password for user." + "\r\n");
		use.append("               Default password: " + VALID_JAAS_PWD + "\r\n");
		use.append("  -qr queue    Specify queue for receiving messages." + "\r\n");
		use.append("  -qs queue    Specify queue for sending messages." + "\r\n");
		use.append("  -l loginspi  Specify Login SPI Class Name." + "\r\n");
		use.append("               Default Login SPI Class Name: " + DEFAULT_LOGIN_SPI_CLASSNAME + "\r\n");
		use.append("  -h           This help screen." + "\r\n");
		System.err.println(use);
	}
}
