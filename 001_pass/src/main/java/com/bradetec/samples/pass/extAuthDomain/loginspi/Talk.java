/*
 * Runs a command-line chat client over JMS queues. main reads option flags into the broker, user,
 * password, login class and queue settings, fills any still unset with defaults, prints the
 * settings with the password masked, and then opens the connection. After createQueueConnection
 * and initTalk, talker reads lines from standard input and sends each non-empty one as a text
 * message to the sending queue, prefixed with the user name. main always ends the process through
 * System.exit: on end of input, after any failure, or on -h and bad arguments.
 */
package com.bradetec.samples.pass.extAuthDomain.loginspi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

public class Talk extends JMSClient implements MessageListener
{
    /**
     * main treats every setting that is still null after option parsing as missing and fills it
     * with a default.
     */
    Talk() {    
    }

    /**
     * Main program entry point.
     * @param argv command line arguments
     */
    public static final void main(String[] argv) {

    
        Talk sample = new Talk();

        // handle command line options
        for (int i = 0; i < argv.length; i++) {
            String arg = argv[i];

    	if (arg.equals("-b")) {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing broker name:port. " +
                                       "Default tcp://localhost:2506 will be use.");
                    sample.m_brokerName = "tcp://localhost:2506";
                }
                else
                    sample.m_brokerName = argv[++i];
    	}
    	else if (arg.equals("-u")) {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing user name. " +
                                       "Default kvaughan will be use.");
                    sample.m_username = "kvaughan";
                }
                else
                    sample.m_username = argv[++i];
            }
            else if (arg.equals("-p")) {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing password. " +
                                       "Default bribery will be use.");
                    sample.m_password = "bribery";
                }
                else
                    sample.m_password = argv[++i];
            }
            else if (arg.equals("-l")) {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing LoginSPI class name. " +
                                       "Default " + DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI + " will be use.");
                    sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI;
                }
                else
                    sample.m_loginSPIClassName = argv[++i];
            }
    	else if (arg.equals("-qr")) {
    	    if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
    		System.err.println("WARNING: missing receive queue parameter. " +
    				   "Default SampleQ1 will be used.");
    		sample.m_receiverQueueName = "SampleQ1";
    	    }
    	    else
    		sample.m_receiverQueueName = argv[++i];
    	}
    	else if (arg.equals("-qs")) {
    	    if (i == argv.length - 1 || argv[i + 1].startsWith("-")) {
    		System.err.println("WARNING: missing sending queue parameter. " +
    				   "Default SampleQ1 will be used.");
    		sample.m_senderQueueName = "SampleQ1";
    	    }
    	    else
    		sample.m_senderQueueName = argv[++i];
    	}
    	else if (arg.equals("-h")) {
                // Help ends the program at once with status 1, so any later arguments are never
                // parsed.
                printUsage();
                System.exit(1);
    	}
    	else {
                // Any unknown token stops the program with status 1. This includes a second value
                // after a flag, as in "-u a b".
                System.err.println("error: unexpected argument: " + arg);
                printUsage();
                System.exit(1);
    	}
        }

        // These checks cover flags that were never given. A flag given without a value was already
        // defaulted inside the loop, so its warning is not printed a second time.
        if (sample.m_brokerName == null) {
            System.err.println("WARNING: missing broker name:port. " +
                               "Default tcp://localhost:2506 will be use.");
            sample.m_brokerName = "tcp://localhost:2506";
        }

        if (sample.m_username == null) {
                System.err.println("WARNING: missing user name. " +
                                   "Default kvaughan will be use.");
                sample.m_username = "kvaughan";
        }

        if (sample.m_password == null) {
                System.err.println("WARNING: missing password. " +
                                   "Default bribery will be use.");
                sample.m_password = "bribery";
        }

        if (sample.m_loginSPIClassName == null) {
                System.err.println("WARNING: missing LoginSPI class name. " +
                                   "Default " + DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI + " will be use.");
                sample.m_loginSPIClassName = DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI;
        }

    	if (sample.m_receiverQueueName == null) {
    	    System.err.println("WARNING: missing receiving queue parameter. " +
    			       "Default SampleQ1 will be used.");
    	    sample.m_receiverQueueName = "SampleQ1";
    	}

    	if (sample.m_senderQueueName == null) {
    	    System.err.println("WARNING: missing sending queue parameter. " +
    			       "Default SampleQ1 will be used.");
    	    sample.m_senderQueueName = "SampleQ1";
    	}

    	// The password itself is never printed; a fixed mask is shown in its place.
    	System.out.println(
                "Using\r\n" 
            +   "\tBroker: " 	  + sample.m_brokerName 	+ "\r\n"
            +   "\tUser: "  	  + sample.m_username      + "\r\n"
            +   "\tpassword: "     + "********" 	+ "\r\n"
            +   "\tloginSPI: "     + sample.m_loginSPIClassName  + "\r\n"
    	    +   "\treceiving queue: " + sample.m_receiverQueueName + "\r\n"
            +   "\tsending queue: "   + sample.m_senderQueueName
                );


    	// talker sends through m_sendSession and m_sender, so createQueueConnection and initTalk
    	// must run before it. talker then blocks reading standard input.
    	try {       
            sample.createQueueConnection();
            sample.initTalk(sample);
    	    sample.talker();
    	}
    	catch (Exception e) {
                e.printStackTrace();
            }
    	finally {
            // Runs after talker returns or after any exception, so the process ends here with
            // status 1. A normal end of input leaves earlier, through System.exit(-1) in talker.
            System.exit(1);
            }
    } // main(String[])

    private void talker()
    {
	try
	{
	    // This method only reports the receiving queue; it never reads from it.
	    if (m_receiverQueueName != null) {
    	    System.out.println("\nReceiving messages on queue \"" + m_receiverQueueName + "\".\n");
    	    }
    	    else {
    		System.out.println("\nNo receiving queue specified.\n");
    	    }

    	    if (m_senderQueueName != null) {
    	    	System.out.println(
                           "\nEnter text to send to queue \""
                        +  m_senderQueueName + "\"."
                        +  "\nPress Enter to send each message.\n"
                    );
    	    }
    	    else {
    		System.out.println("\nPress CTRL-C to exit.\n");
    	    }

    	    BufferedReader stdin = new BufferedReader
			(new InputStreamReader (System.in));
	    while (true)
	    {
		String s = stdin.readLine ();
		// readLine returns null at end of stream, for example on a closed pipe, and that ends the
		// whole process with status -1.
		if (s == null)
		{   
		    System.exit(-1);
		} else if (s.length () > 0 && m_senderQueueName != null)
		{
	    	    // Empty lines are skipped, and so is all input when no sending queue is set. Each
	    	    // body is the user name, ": " and the line. It is sent persistent at default
	    	    // priority with a time-to-live of 1800000 ms, that is 30 minutes.
	    	    TextMessage msg = m_sendSession.createTextMessage();
		    msg.setText(m_username + ": " + s);
		    m_sender.send (msg, DeliveryMode.PERSISTENT,
				    Message.DEFAULT_PRIORITY, 1800000);
    		}
	    }
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	}
	catch (JMSException jmse)
	{
	    jmse.printStackTrace();
	    // A JMS error may wrap a lower-level cause, whose message is printed when present. After
	    // either catch the method returns and main's finally block exits.
	    Exception ex = jmse.getLinkedException();
	    if (ex != null)
	    {
		System.out.println(ex.getLocalizedMessage());
	    } else
	    {
		System.out.println("EX is null");
	    }
	}
    }


    /**
     * Builds the whole help text in one buffer and writes it to standard error in a single call.
     */
    private static void printUsage() {
        StringBuffer use = new StringBuffer();
	use.append("usage: " + Talk.class.getName() + " (options) ...\r\n\r\n");
	use.append("options:\r\n");
        use.append("  -b name:port  Specify name:port of broker.\r\n");
        use.append("                Default broker: tcp://localhost:2506\r\n");
        use.append("  -u name       Specify unique user name. (Required)\r\n");
	use.append("                Default user name: kvaughan\r\n");
        use.append("  -p password   Specify password for user.\r\n");
        use.append("                Default password: bribery\r\n");
        use.append("  -l loginspi   Specify Login SPI Class Name.\r\n");
        use.append("                Default Login SPI Class Name: " + DEFAULT_LOGIN_SPI_CLASSNAME_FOR_ASPI + "\r\n");
        use.append("  -qr queue     Specify queue for receiving messages.\r\n");
        use.append("                Default name: SampleQ1\r\n");
        use.append("  -qs queue     Specify queue for sending messages.\r\n");
        use.append("                Default name: SampleQ1\r\n");
	use.append("  -h            This help screen.\r\n");

        System.err.println(use);
    } // printUsage()
}
