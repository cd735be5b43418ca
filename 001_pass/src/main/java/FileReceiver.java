/*
 * Receives files sent over recoverable file channels on a JMS queue and writes each one under a
 * chosen directory. main parses the options and calls toReceive, which connects, resumes any
 * channels left unfinished by an earlier run, then starts a listener on the queue. onMessage
 * accepts header messages that carry a channel and records the channel ID with the sender's file
 * name in msgProp. It persists that map to a per-user file and starts saving. LMSChannelListener
 * removes the entry when a channel finishes or fails. The persisted map is what lets
 * restoreChannels find the target file name for a channel after a restart.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;

import progress.message.jclient.Channel;
import progress.message.jclient.ChannelListener;
import progress.message.jclient.ChannelStatus;
import progress.message.jclient.QueueConnection;
import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.channel.RecoverableFileChannel;

/**
* FileReceiver receives files on the point to point domain. Header messages
* arriving on the specified queue carry a recoverable file channel, and the
* transferred file is saved into the given directory under the sender's
* file name. Unfinished channels from an earlier run are resumed on startup.
*/
public class FileReceiver implements MessageListener
{
  /** Default name of broker to use */
  private static final String DEFAULT_BROKER_NAME = "localhost:2506";

  /** Default queue name to be used */
  private static final String DEFAULT_QUEUE_NAME = "SampleQ1";

  /** Default password */
  private static final String DEFAULT_PWD = "password";

  private QueueConnection connection;
  private QueueSession session;
  private QueueReceiver receiver;
  /**
   * Directory that every received file must resolve inside; see resolveSaveFile.
   */
  private String saveDirName;
  /**
   * Per-user file in the working directory that keeps the map from channel ID to sender file name
   * across runs.
   */
  private String prFileName;
  /**
   * In-memory map from unfinished channel IDs to sender file names. It is rewritten in full to
   * prFileName after every change.
   */
  private Properties msgProp = new Properties();

  private void toReceive(String broker, String username, String password,
                        String queueName, String dirName)
  {
    saveDirName = dirName;
    // For user name user1 this is user1_pr.txt.
    prFileName = username + "_pr.txt";

    try
    {
      // The connection ID is fixed as receiver. The local store directory set below is named after
      // the user.
      QueueConnectionFactory factory =
        new QueueConnectionFactory(broker, "receiver", username, password);
 
// A unique name for storage
      factory.setLocalStoreDirectory(username);
      connection = (QueueConnection)factory.createQueueConnection();
      // Client acknowledgement, so messages are acknowledged explicitly in onMessage.
      session = (QueueSession)connection.createQueueSession(
           false, Session.CLIENT_ACKNOWLEDGE);

      System.out.println("Session is created");
    }
    catch (JMSException jmse)
    {
      System.err.println("error: Cannot connect to Broker - " + broker);
      System.out.println(jmse.getMessage());
      System.exit(1);
    }

    // Runs before the receiver exists and before start. Interrupted transfers are therefore
    // resumed, and msgProp rebuilt, before any new header message can arrive.
    restoreChannels();

    try
    {
      Queue queue = session.createQueue(queueName);
      receiver = (QueueReceiver)session.createReceiver(queue);
      receiver.setMessageListener(this);
      // Delivery to onMessage begins only here. A failure in this block is printed without
      // exiting.
      connection.start();
    }
    catch (JMSException jmse)
    {
      System.err.println("error: Cannot create receiver on queue - " + queueName);
      System.out.println(jmse.getMessage());
   }
  }

// Restore any broken connnection
  private void restoreChannels()
  {
    // Rebuilds msgProp from the saved file first, because the file names for resumed channels come
    // from it.
    cleanPropFile();
    try
    {
      if (connection.hasUnfinishedChannels())
      {
        Enumeration channelIDs = connection.getUnfinishedChannelIDs();
        while (channelIDs.hasMoreElements())
        {
          String channelID = null;
          RecoverableFileChannel channel = null;
          String channelFile = null;
          channelID = (String)channelIDs.nextElement();
          channel = (RecoverableFileChannel) connection.getChannel(channelID);

          try
          {
            // Attaches the same listener used for new transfers, so completion or errors on a
            // resumed channel also update the saved map.
            channel.setChannelListener(new LMSChannelListener());
            channelFile = resolveSaveFile(msgProp.getProperty(channelID)).getPath();
            System.out.println("\nTry to restore channel -" + channelID +
                           "- and save into file - " + channelFile);
            // Resumes the transfer. save is called only when the channel is not already writing,
            // so the file is not opened twice.
            channel.continueTransfer();
            if (!channel.isSaving())
            {
              channel.save(new java.io.File(channelFile));
            }
          }
          catch (JMSException jmse)
          {
            // A failure on one channel cancels only that channel, and the loop moves on to the
            // next ID.
            channel.cancel();
            System.out.println(jmse.getMessage());
          }
        }
      }
    }
    catch (JMSException jmse)
    {
      System.out.println(jmse.getMessage());
    }
    catch (IOException ioe)
    {
      System.out.println(ioe.getMessage());
    }
  }

  public void onMessage(Message msg)
  {
    try
    {
      // Casts to the jclient message type to reach acknowledge and the channel methods. Any other
      // type fails the cast and is reported by the generic catch.
      progress.message.jclient.Message message = (progress.message.jclient.Message)msg;
      // Acknowledged on receipt, before the channel is handled, so the header message is not
      // redelivered even if saving fails.
      message.acknowledge();

// Establish connection and start receiving fragments
      if (message.hasChannel())
      {
        Channel channel = message.getChannel();
        System.out.println("\nReceived header message with channel - " +
                           channel.getChannelID());
        RecoverableFileChannel rfc = (RecoverableFileChannel)channel;
        // The name is resolved before anything is recorded. A name pointing outside the save
        // directory therefore throws, and the channel is never connected.
        String filename = resolveSaveFile(message.getStringProperty("SenderFileName")).getPath();
        channel.setChannelListener(new
                LMSChannelListener());
        // The mapping is persisted before completeConnect. If the process stops mid-transfer,
        // restoreChannels can still find the target name on the next run.
        msgProp.put(rfc.getChannelID(), message.getStringProperty("SenderFileName"));
        savePropertyFile();

        // Completes the handshake with the sender; save then starts writing fragments to the
        // resolved file.
        rfc.completeConnect();
        System.out.println("Connection is completed");
        System.out.println("Begin to save fragments in file - " + filename);
        rfc.save(new java.io.File(filename));
      }
    }
    catch (JMSException e)
    {
      System.out.println(e.getMessage());
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Reacts to channel status changes. For each handled status it removes the channel's entry from
   * msgProp and rewrites the file, so the channel is not restored later. The closed, timed-out,
   * lost and error statuses also cancel the channel locally, and status values without a case
   * leave the map unchanged.
   */
  private class LMSChannelListener implements ChannelListener
  {
    public void onChannelStatus(Channel channel, Exception e)
    {
      try
      {
        ChannelStatus cs = channel.getChannelStatus();
        switch(cs.getStatus())
        {
          case 1:
            System.err.println("\n" + channel.getChannelID() +
                              " channel transfer is complete.");
                              msgProp.remove(channel.getChannelID());
                              savePropertyFile();
           break;

          case 2:
             System.err.println("\nTransfer was cancelled by remote client.");
             msgProp.remove(channel.getChannelID());
             savePropertyFile();
             break;

          case 3:
            System.err.println("\nConnect was closed on remote client.");
            ((RecoverableFileChannel)channel).cancel();
            msgProp.remove(channel.getChannelID());
            savePropertyFile();
            break;

          case 5:
            System.err.println("\nConnection timed out.");
           ((RecoverableFileChannel)channel).cancel();
           msgProp.remove(channel.getChannelID());
           savePropertyFile();
           break;

          case 7:
            System.err.println("\nConnection was lost");
            ((RecoverableFileChannel)channel).cancel();
            msgProp.remove(channel.getChannelID());
            savePropertyFile();
          break;

          case 8:
            // For the two error statuses, the message of the exception passed in is printed as
            // well.
            System.err.println("\nThere was a remote error");
            System.out.println(e.getMessage());
            ((RecoverableFileChannel)channel).cancel();
            msgProp.remove(channel.getChannelID());
            savePropertyFile();
          break;

          case 9:
            System.err.println("\nThere was a local error.");
            System.out.println(e.getMessage());
            ((RecoverableFileChannel)channel).cancel();
            msgProp.remove(channel.getChannelID());
            savePropertyFile();
        }
      }
      catch (JMSException jmse)
      {
        System.out.println(jmse.getMessage());
      }
    }
  }

  /**
   * Resolves a sender-supplied name against the save directory using canonical paths, which
   * collapse .. segments. For directory out, a.txt resolves to out/a.txt. Both ../a.txt and an
   * empty name, which resolves to out itself, throw JMSException. I/O errors are rethrown as
   * JMSException.
   */
  private File resolveSaveFile(String fileName) throws JMSException
  {
    try
    {
      File base = new File(saveDirName).getCanonicalFile();
      File file = new File(base, String.valueOf(fileName)).getCanonicalFile();
      if (file.equals(base) || !file.toPath().startsWith(base.toPath()))
      {
        throw new JMSException("File name is outside the save directory - " + fileName);
      }
      return file;
    }
    catch (IOException ioe)
    {
      throw new JMSException(ioe.getMessage());
    }
  }

  /**
   * Loads the previous run's map and copies into msgProp only the entries whose channel ID is
   * still reported unfinished, then rewrites the file without the rest. For example, a saved map
   * {A=a.txt, B=b.txt} with only B unfinished leaves {B=b.txt}. If there is no saved file, it
   * returns and msgProp stays empty.
   */
  private void cleanPropFile()
  {
    Properties _prop = new Properties();
    try
    {
      FileInputStream fis = new FileInputStream(prFileName);
      _prop.load(fis);
      fis.close();
    }
    catch(FileNotFoundException fnfe)
    {
      return;
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }

    try
    {
      String key = null;
      Enumeration channelIDs = connection.getUnfinishedChannelIDs();
      while (channelIDs.hasMoreElements())
      {
        key = (String)channelIDs.nextElement();
        if(_prop.containsKey(key))
        {
          msgProp.put(key, _prop.getProperty(key));
        }
      }
      savePropertyFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
   catch (JMSException jmse)
   {
      System.out.println(jmse.getMessage());
   }
  }

  private void savePropertyFile()
  {
    try
    {
      // Overwrites prFileName with the whole of msgProp each time, without a header comment.
      FileOutputStream fos = new FileOutputStream(prFileName);
      msgProp.save(fos, null);
      fos.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String[] argv)
  {
    // With no arguments, usage is printed and the process exits with status 1.
    if (argv.length == 0)
    {
      printUsage();
      System.exit(1);
    }

    String  broker = DEFAULT_BROKER_NAME;
    String  username = null;
    String  password = DEFAULT_PWD;
    String  qReceiver = DEFAULT_QUEUE_NAME;
    String  directory = null;

    //process command line arguments
    for (int i=0; i<argv.length; i++)
    {
      String arg = argv[i];

      // Every token at this position must be an option. Values are consumed by the option before
      // them through ++i.
      if (!arg.startsWith("-"))
      {
        System.err.println("error: unexpected argument - " + arg);
        printUsage();
        System.exit(1);
      }

      if (arg.equals("-b"))
      {
        // A value counts as missing when the option is last or the next token starts with -, so
        // values themselves cannot begin with -.
        if (i == argv.length -1 || argv[i+1].startsWith("-"))
        {
          System.err.println("error: missing broker name:port");
          System.exit(1);
        }
        broker = argv[++i];
      }

      else if (arg.equals("-u"))
      {
        if (i == argv.length -1 || argv[i+1].startsWith("-"))
       {
         System.err.println("error: missing user name");
         System.exit(1);
       }
       username = argv[++i];
      }

     else if (arg.equals("-p"))
     {
       if (i == argv.length -1 || argv[i+1].startsWith("-"))
       {
         System.err.println("error: missing password");
         System.exit(1);
       }
       password = argv[++i];
     }

     else if (arg.equals("-qr"))
     {
       if (i == argv.length -1 || argv[i+1].startsWith("-"))
       {
          System.err.println("error: missing send queue parameter");
          System.exit(1);
       }
       qReceiver = argv[++i];
     }

     else if (arg.equals("-d"))
     {
       if (i == argv.length -1 || argv[i+1].startsWith("-"))
       {
         System.err.println("error: missing file destination parameter");
         System.exit(1);
       }
       directory = argv[++i];
     }

     else if (arg.equals("-h"))
     {
       printUsage();
       System.exit(1);
     }
   }

   // User name and directory have no defaults and are required. Broker, password and queue fall
   // back to the constants above. Any other option beginning with - is skipped without error.
   if (username == null)
   {
     System.err.println("error: user name must be supplied");
     printUsage();
     System.exit(1);
   }

   if (directory == null)
   {
     System.err.println("error: directory to store files must be supplied");
     printUsage();
     System.exit(1);
   }

   FileReceiver receiver = new FileReceiver();
   // Messages keep arriving at the listener after toReceive returns.
   receiver.toReceive(broker, username, password, qReceiver, directory);
  }

  /*
   * Tell the user about the options that can be passed to this application.
   */
  private static void printUsage()
  {
    StringBuffer use = new StringBuffer();

    use.append("usage: java FileReceiver (options) ...\n\n");
    use.append("options:\n");
    use.append("  -b name:port Specify name:port of broker.\n");
    use.append("               Default broker: " + DEFAULT_BROKER_NAME + "\n");
    use.append("  -u name      Specify unique user name. (Required)\n");
    use.append("  -p password  Specify password for user.\n");
    use.append("  -qr queue    Specify queue for receiving header message.\n");
    use.append("               Default queue: " + DEFAULT_QUEUE_NAME + "\n");
    use.append("  -d directory Specify directory where to store received file. ()\n");
    use.append("  -h           This help screen.\n");

    // Usage goes to standard error.
    System.err.println(use);
  }
}
