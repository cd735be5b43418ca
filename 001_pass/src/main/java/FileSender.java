import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import progress.message.jclient.Channel;
import progress.message.jclient.ChannelListener;
import progress.message.jclient.ChannelStatus;
import progress.message.jclient.Message;
import progress.message.jclient.QueueConnection;
import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jclient.channel.RecoverableFileChannelFactory;

//***************************************************************************
// Program documentation
//
// FileSender class - example of JMS client to send large file by channels
//
//               Example to send large files between LMS clients. To support LMS channel from client side,
//               LMS Client Channel API is used. 
//
//      usage: java FileSender (options) ...
//      
//      options:
//        -b  name:port Specify name:port of broker.
//                      Default broker: localhost:2506
//        -u  name      Specify the name for jms client to communicate with server. (Required)
//        -p  password  Specify password for jms client.
//                      Default password: password
//        -qs queue     Specify queue for sending header message.
//                      Default queue: SampleQ1
//        -f  file      Specify path to the file including file name.
//        -h            This help screen.
//      


public class FileSender {
	// defaults
	private static final String DEFAULT_BROKER_NAME = "localhost:2506";
	private static final String DEFAULT_QUEUE_NAME = "SampleQ1";
	private static final String DEFAULT_PWD = "password"; 

	// JMS 
	private QueueConnection connection = null; 
	private QueueSession session = null;
	
	// status
	private volatile boolean isComplete = false;
	/**
	 * Written by LMSChannelListener and polled by browseTransfer; isComplete alone never stops the
	 * polling loop, only this flag does.
	 */
	private volatile boolean continueBrowse = true;
	
	
	/**
	 * to send big file by using LMS client channel
	 */
	private void toSend (String broker, String username, String password, String queuename, String filename) {
		// Any failure to connect or open a session ends the process with status 1, so the rest of
		// toSend always has a connection and session.
		try {
			QueueConnectionFactory factory = new QueueConnectionFactory (broker, "sender", username, password);
			// The local store directory is named after the user name, so runs with different -u
			// values use different directories.
			factory.setLocalStoreDirectory (username);
			connection = (QueueConnection) factory.createQueueConnection (); 
			session = (QueueSession) connection.createQueueSession
				 (false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			System.out.println ("Session is created"); 
		}
		catch (javax.jms.JMSException jmse)	{
			System.err.println ("error: Cannot connect to Broker - " + broker);
			System.out.println (jmse.getMessage());
			System.exit (1); 
		} 
		
		// try to restore channel 
		restoreChannels(); 
				
		// *** create new channel here and send file *** //
		if (filename != null) {
			// Runs only after restoreChannels returns, and that waits on each resumed channel in
			// turn, so earlier transfers end before a new channel starts. Without -f only the
			// resume step runs.
			sendNewMsg (queuename, new File (filename));
		}
		// exit() calls System.exit(0), so toSend never returns normally.
		exit();
	}
	
	
	/**
	 * Resumes unfinished channels one at a time: browseTransfer blocks until a channel completes
	 * or stops, so the next one is not continued before that.
	 */
	private void restoreChannels () {
		try {
			if (connection.hasUnfinishedChannels()) {
				Enumeration channels = connection.getUnfinishedChannels(); 
				while (channels.hasMoreElements ()) {
					RecoverableFileChannel channel = null; 
					channel = (RecoverableFileChannel) channels.nextElement(); 
					
					try {
						// The listener is attached before continueTransfer so that status changes
						// during the resumed transfer update the flags browseTransfer polls.
						channel.setChannelListener (new LMSChannelListener()); 
						System.out.println ("\nTry to restore channel - " + channel.getChannelID());
						channel.continueTransfer();  
						browseTransfer (channel);
					}
					catch (JMSException jmse) {
						// A channel that cannot be resumed is cancelled, and the loop goes on to
						// the next one.
						channel.cancel ();
						System.out.println (jmse.getMessage());					
					} 
				}
			}
		}
		catch (JMSException e) {
			// An error while listing channels only ends restoring; a new file is still sent
			// afterwards.
			System.out.println (e.getMessage());
		}
		catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * The header message travels on the queue, and the file contents go over the channel attached
	 * to it. Failure to create the sender ends the process with status 1.
	 */
	private void sendNewMsg (String queuename, File file) {
		QueueSender sender = null;
		try	{
			Queue queue = (Queue)session.createQueue (queuename);
			sender = session.createSender (queue);
		}
		catch (JMSException jmse) {
			System.err.println ("error: Cannot create sender to queue - " + queuename);
			System.out.println (jmse.getMessage());
			System.exit (1); 
		} 

		try	{
			// create generic JMS message
			TextMessage msg = (TextMessage) session.createTextMessage("Test"); 
			// create file channel to send big file to the broker
			RecoverableFileChannel rfc = RecoverableFileChannelFactory.createRecoverableFileChannel (file); 
			// add channel listener
			rfc.setChannelListener (new LMSChannelListener());
			// *** if it's necessary, change default timeout here *** //
			rfc.setTimeout (60000); 
			// set channel to the message... 
			((Message)msg).setChannel (rfc);

			// setting of a few message properties
			msg.setStringProperty ("SenderFileName", file.getName());
			// The header is sent persistent with a time-to-live equal to the channel timeout
			// (60000 ms), so one value governs both.
			System.out.println ("\nTry to send header message and establish channel to send file - " + file.getAbsolutePath());
			// send message (header)
			sender.send (msg, javax.jms.DeliveryMode.PERSISTENT, javax.jms.Message.DEFAULT_PRIORITY,
						 rfc.getTimeout ());
			
				System.out.println (rfc.getChannelID() + " channel established!");
			// Blocks until the transfer completes or the listener stops it.
			browseTransfer (rfc);
		} 
		catch (JMSException jmse) {
			// Errors are only printed; toSend still closes the connection and exits with status 0.
			System.out.println (jmse.getMessage());
		}
		catch (Exception e) {
			System.out.println (e.getMessage());
		}
	}
	
		
	/**
	 * Channel listener that tracks the transfer status. 
	 */
	private class LMSChannelListener implements ChannelListener {
		// Both flags are reset here, before the listener is attached, because the same fields
		// serve every channel in turn, both restored ones and the new one.
		LMSChannelListener () {
			isComplete = false; 
			continueBrowse = true; 
		}

		/**
		 * Complete sets isComplete only, and statuses not listed change nothing. Every other
		 * listed status clears continueBrowse, which ends polling.
		 */
		public void onChannelStatus (Channel channel, Exception e) { 
			try {
				ChannelStatus cs = channel.getChannelStatus(); 
				switch (cs.getStatus()) {
				// complete
				case 1: 
					// continueBrowse stays true here; browseTransfer stops only once the byte
					// counts also show 100%.
					isComplete = true; 
					break;
				// cancel
				case 2: 
					System.err.println ("\nTransfer was cancelled by remote client!"); 
					continueBrowse = false; 
					break;
				// disconnected
				case 3: 
					System.err.println ("\nConnect was closed on remote system");   
					// cancel the channel 
					continueBrowse = false; 
					((RecoverableFileChannel)channel).cancel();
					break;
				// local error
				case 9:  
					System.err.println ("\nThere was a local error");              
					// print exception message
					continueBrowse = false; 
					System.out.println (e.getMessage());
					// cancel the channel 
					((RecoverableFileChannel)channel).cancel();
					break;
				// remote error
				case 8: 
					System.err.println ("\nThere was a remote error");        
					// print exception message
					continueBrowse = false; 
					System.out.println (e.getMessage());
					// cancel the channel 
					((RecoverableFileChannel)channel).cancel();
					break;
				// lost
				case 7: 
					System.err.println ("\nConnection was lost");    
					// cancel the channel 
					continueBrowse = false; 
					((RecoverableFileChannel)channel).cancel();
					break;
				// timed out
				case 5: 
					System.err.println ("\nConnection timed out!");    
					// cancel the channel 
					continueBrowse = false; 
					((RecoverableFileChannel)channel).cancel();
					break;
				// Unlisted status values leave both flags as they are, so polling continues.
				default: break;
				}
			}
			catch (JMSException ex) {
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Polls every 2 seconds until a listener status stops it, or until progress is 100% and the
	 * channel is reported complete. The same ChannelStatus object is queried each round.
	 */
	private void browseTransfer (Channel channel) {
		// status params are reset when the channel's listener is created
		
		try {
			ChannelStatus status = channel.getChannelStatus();
			long fileSize = status.bytesToTransfer(); 
			System.err.println ("File size to send - " + fileSize);  
			// Percentage already shown. calculateProgress moves it in steps of 2 only.
			byte percentProcessed = 0; 	
			while (continueBrowse) { 
				try {
					Thread.currentThread(); 
					// An interrupt is only printed; polling carries on.
					Thread.sleep (2000);
				}
				catch (InterruptedException e) {
					e.printStackTrace ();
				}
				percentProcessed = calculateProgress (percentProcessed, status.bytesTransferred(), fileSize);
				// Both conditions are needed. Reaching 100% by byte count, or a complete status,
				// alone keeps polling.
				if (percentProcessed == 100 && isComplete) {
					System.out.println ("\nTransfer is complete!");  
					continueBrowse = false;
				}
			}
		} 
		catch (JMSException e) {
			e.printStackTrace ();
		}
	}
		
	
	// prints one dot per 2% of progress and the percentage at every 10%
	private byte calculateProgress (byte _percentProcessed, long bytesTransferred, long _fileSize) {
		// The gap is rounded down to an even number of points. Example: 30 shown, 45 done gives a
		// gap of 15, so 7 steps print "....40%.." and 44 is returned. A negative gap prints
		// nothing.
		int percentDiff = (int) ((_fileSize == 0 ? 100 : (100 * bytesTransferred) / _fileSize) - _percentProcessed);
		int dotNumber = (percentDiff - percentDiff % 2)/2;
		if (dotNumber != 0) {
			for (int i = 1; i <= dotNumber; i++) {
				_percentProcessed += 2;
				if (_percentProcessed % 10 == 0)
					System.out.print (_percentProcessed + "%"); 
				else
					System.out.print (".");
			}	
		}
		return _percentProcessed;
	}
	
	
	/**
	 * Exits with status 0 even if closing the connection fails.
	 */
	private void exit () {
		System.out.println ("\nClose connection and exit\n");
		try	{
			connection.close();
		}
		catch (JMSException e)
		{
			e.printStackTrace();
		}
		System.exit(0); 
	}

	
	public static void main (String [] argv) {
		// With no arguments, the usage text is printed and the process exits with status 1.
		if (argv.length == 0) {
			printUsage (); 
			System.exit (1); 
		}

		// parse args for init params
		String broker = DEFAULT_BROKER_NAME;
		String username = null;  
		String password = DEFAULT_PWD;
		String qSender = DEFAULT_QUEUE_NAME;  
		String file = null;
		
		// Options may come in any order and a repeated option keeps its last value. Unknown
		// options starting with "-" are silently skipped.
		for (int i = 0; i < argv.length; i++) {
			String arg = argv [i];
			if (!arg.startsWith ("-")) {
				System.err.println ("error: unexpected argument - " + arg);
				printUsage (); 
				System.exit (1); 
			}
			else if (arg.equals ("-b")) {
				// A value that itself starts with "-" counts as missing, so such a value cannot be
				// passed to any option.
				if ((i == (argv.length - 1)) || ((argv [i + 1]).startsWith ("-"))) {
				  System.err.println ("error: missing broker name:port");
				  System.exit (1); 
				}
				// The pre-increment skips the consumed value so it is not read as an option.
				broker = argv [++i]; 
			}
			else if (arg.equals ("-u")) {
			  if ((i == (argv.length - 1)) || ((argv [i + 1]).startsWith ("-"))) {
				System.err.println ("error: missing user name");
				System.exit (1); 
				}
			  username = argv [++i]; 
			}
			else if (arg.equals ("-p")) {
			  if ((i == (argv.length - 1)) || ((argv [i + 1]).startsWith ("-"))) {
				System.err.println ("error: missing password");
				System.exit (1); 
				}
			  password = argv [++i]; 
			}
			else if (arg.equals ("-qs")) {
			  if ((i == (argv.length - 1)) || ((argv [i + 1]).startsWith ("-"))) {
				System.err.println ("error: missing send queue parameter");
				System.exit (1); 
				}
			  qSender = argv [++i]; 
			}
			else if (arg.equals ("-f")) {
				if ((i == (argv.length - 1)) || ((argv [i + 1]).startsWith ("-"))) {
					System.err.println ("error: missing file destination and name parameter");
					System.exit (1); 
				}
				file = argv [++i]; 
			}
			else if (arg.equals ("-h")) {
			  printUsage (); 
			  System.exit (1); 
			}
		}
		// -u is the only required option; -f is optional and, without it, only unfinished channels
		// are resumed.
		if (username == null) {
			System.err.println ("error: user name must be supplied");
			printUsage (); 
			System.exit (1); 
		}
		
		//
		// open connection, register listener and send new message to queue
		//
		FileSender sender = new FileSender(); 
		sender.toSend (broker, username, password, qSender, file); 
	}

  
	private static void printUsage () {
		StringBuffer use = new StringBuffer();
		use.append ("usage: java FileSender (options) ...\n\n");
		use.append ("options:\n");
		use.append ("  -b name:port Specify name:port of broker.\n");
		use.append ("               Default broker: " + DEFAULT_BROKER_NAME + "\n");
		use.append ("  -u name      Specify unique user name. (Required)\n");
		use.append ("  -p password  Specify password for user.\n");
		use.append ("  -qs queue    Specify queue for sending header message.\n");
		use.append ("               Default queue: " + DEFAULT_QUEUE_NAME + "\n");
		use.append ("  -f file      Specify path to the file including file name.\n");
		use.append ("  -h           This help screen.\n");

		System.err.println (use);
	}
}
