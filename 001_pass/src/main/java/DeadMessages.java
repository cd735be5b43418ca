/*
 * Shows, in a Swing window, each message delivered from the broker's dead message queue, with its
 * JMS type, original destination, undelivered reason and timestamp, and a readable body where one
 * can be extracted. The constructor reads settings from a properties file, connects through the
 * jclient connection factory and registers a Receiver as the asynchronous listener on the queue.
 * It then builds the view and starts the connection last, so deliveries begin only once the text
 * area and date format exist. Receiver.onMessage formats each message and appends it to the shared
 * text area, which the Clear button empties. main sizes the window to half the screen.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.text.BadLocationException;

import progress.message.jclient.Constants;
import progress.message.jclient.Header;
import progress.message.jclient.MultipartMessage;
import progress.message.jclient.Part;
import progress.message.jclient.XMLMessage;

/**
* This sample JFC application displays messages that are published to the
* JMS Dead Message Queue destination 'SonicMQ.deadMessage'.
*/
public class DeadMessages extends JFrame {

    /**
     * Used when the propertiesFile system property is not set. It is a relative path, so it
     * resolves against the working directory.
     */
    private static final String DEFAULT_PROPERTIES_FILE =
        "DeadMessages.properties";
    /**
     * Replaced in loadProperties by the propertiesFile system property when that is present. The
     * fields below are defaults that the properties file may override, each value trimmed.
     */
    String    propertiesFile      = DEFAULT_PROPERTIES_FILE;
    String    brokerHostPort      = "localhost";
    String    connectID           = "DeadMessages";
    String    userID              = "DeadMessages";
    String    pwd                 = "DeadMessages";
    /**
     * Queue name passed to createQueue. The deadMessageQueue property overrides it.
     */
    String    dmqName             = "SonicMQ.deadMessage";
    String    textFontName        = "Dialog";
    String    textFontStyle       = "PLAIN";
    String    textFontSize        = "12";
    String    title               = "DeadMessages";

    /**
     * Shared by every Receiver callback. It is assigned in the constructor before
     * connection.start, so it is set before any delivery can reach onMessage.
     */
    private static DateFormat dateFormat = null;

    /**
     * The single output area: onMessage appends to it and OnClear empties it.
     */
    JTextArea textArea = new JTextArea();
    JScrollPane scrollPane = new JScrollPane(textArea);
    JButton clearButton = new JButton("Clear");
    
    /**
     * Created in the constructor. The session is also read by Receiver's constructor to create the
     * consumer, so it must be assigned before the Receiver is built.
     */
    Connection connection = null;
    Session session = null;
    
    /**
     * Constructs the JFC system object..
     */
    public DeadMessages() {
        // Properties load first because the broker address, credentials, queue name and title used
        // next all come from them.
        loadProperties();
        initTitle();
        
        try {
            // The factory takes the broker host:port and a connection ID. A failure creating the
            // connection, session or queue ends the process with status 1.
            ConnectionFactory factory =
                    new progress.message.jclient.ConnectionFactory(brokerHostPort, connectID);
            connection = factory.createConnection(userID, pwd);
            // Non-transacted with automatic acknowledgement: a message counts as consumed once
            // onMessage returns.
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            System.out.println("Receiving messages from: " + dmqName);
            // Receiver registers itself as the listener inside its own constructor, so no
            // reference to it needs to be kept.
            new Receiver(session.createQueue(dmqName));
        } catch (JMSException jmse) {
            System.err.println("Cannot connect to broker and create Dead Message QueueReceiver");
            jmse.printStackTrace();
            System.exit(1);
        }

        // Setup display area
        setUpViewArea();
        // The short date/time style is requested only to obtain a locale formatter. When that
        // formatter is a SimpleDateFormat, its pattern is replaced with year/month/day and a 1-24
        // hour clock with seconds.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
          DateFormat.SHORT);
        if (dateFormat instanceof SimpleDateFormat) 
          ((SimpleDateFormat)dateFormat).applyPattern("yyyy/MM/dd kk:mm:ss");
         
        try {
            // Started last because JMS delivers nothing to a listener until start. Messages
            // therefore reach onMessage only after the view and date format are ready.
            connection.start();
        } catch (JMSException jmse) {
            System.err.println("Cannot start connection");
            jmse.printStackTrace();
            System.exit(1);
        }
    }

    private void initTitle() {
        setTitle(title);
    }
    
    private void setUpViewArea() {
        // Read-only for the user; onMessage still writes to it through append.
        textArea.setEditable(false);
        // A six-pixel empty margin sits outside a lowered bevel.
        scrollPane.setBorder(new CompoundBorder(new EmptyBorder(6,6,6,6),
          new SoftBevelBorder(BevelBorder.LOWERED)));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(clearButton, BorderLayout.SOUTH);
        clearButton.addActionListener(new OnClear());
    }
       
    /**
     * Listener bound to the outer frame. It uses the outer session to create its consumer and
     * writes into the outer text area.
     */
    public class Receiver implements MessageListener
    {
        /**
         * A JMSException while creating the consumer is only printed. The window then stays open
         * with nothing listening.
         */
        public Receiver(Queue dmq){
            try {
                MessageConsumer queueReceiver = session.createConsumer(dmq);
                queueReceiver.setMessageListener(this);
            } catch (JMSException jmse) {
                jmse.printStackTrace();
            }
        }
        
        /**
         * Called when a JMS message is received.
         * @param message the message received
         */
        public void onMessage(Message message) {
            // msgBody stays null for map, object and stream messages and for any type not tested
            // below. msgClass falls back to the generic interface name.
            String msgBody = null;
            String msgClass = "javax.jms.Message";
            if (message instanceof TextMessage) {
                msgClass = "javax.jms.TextMessage";
                try {
                    msgBody = ((TextMessage)message).getText();
                } catch(JMSException jmse) {
                    msgBody = "";
                }
            } else if (message instanceof BytesMessage) {
                msgClass = "javax.jms.BytesMessage";
                // The body is read in 2048-byte chunks, and each chunk grows body by copying into
                // a fresh array. For example, a 5000-byte body arrives as 2048, 2048 and 904
                // bytes, then readBytes returns -1. A JMSException stops the loop and keeps
                // whatever was already read.
                int writeIndex = 0;
                byte [] buffer = new byte[2048];
                byte [] body = new byte[0];
                BytesMessage bytesMessage = (BytesMessage)message;
                try {
                    while (true) {
                        int numBytesRead = bytesMessage.readBytes(buffer);
                        if (numBytesRead == -1)
                            break;  // EOF
                        byte [] tmp = new byte[body.length + numBytesRead];
                        System.arraycopy(body, 0, tmp, 0, body.length);
                        System.arraycopy(buffer, 0, tmp, body.length,
                          numBytesRead);
                        body = tmp;
                    }
                } catch(JMSException jsme) {}
                // Decoded with the platform default charset.
                msgBody = new String(body);
            } else if (message instanceof MapMessage) {
                msgClass = "javax.jms.MapMessage";
            } else if (message instanceof ObjectMessage) {
                msgClass = "javax.jms.ObjectMessage";
            } else if (message instanceof StreamMessage) {
                msgClass = "javax.jms.StreamMessage";
            } else if (message instanceof XMLMessage) {
                msgClass = "progress.message.jclient.XMLMessage";
                try {
                    msgBody = ((XMLMessage)message).getText();
                } catch(JMSException jmse) {
                    msgBody = "";
                }
            } else if (message instanceof MultipartMessage) {
                msgClass = "progress.message.jclient.MultipartMessage";
                // Builds a text listing for each part, numbered from 1. Every header field is
                // listed as name: value, followed by the content only when the part's content type
                // starts with text/. A JMSException stops the listing partway and keeps what was
                // built.
                StringBuffer body =  new StringBuffer();
                MultipartMessage mpMessage =
                  (MultipartMessage)message;
                try {
                    for(int ip = 0; ip < mpMessage.getPartCount(); ip++) {
                      Part prt = mpMessage.getPart(ip);
                      Header hdr = prt.getHeader();
                      body.append("--- Part "+String.valueOf(ip+1)+" Headers ---\n");
                      Enumeration hdrFldNames = hdr.getHeaderFieldNames();
                      while (hdrFldNames.hasMoreElements()) {
                        String fld = (String)hdrFldNames.nextElement();
                        body.append(fld + ": " + hdr.getHeaderField(fld) + "\n");
                      }
                      if (hdr.getContentType().startsWith("text/")){
                        body.append("--- Part "+String.valueOf(ip+1)+" Content ---\n");
                        body.append(prt.getContent()+"\n");
                      }
                    }
                } catch(JMSException jsme) {}
                msgBody = new String(body);
            }
            try {
                // Each entry starts with a blank line and a separator line, followed by the type
                // and the original destination.
                textArea.append("\n");
                textArea.append("===========================================================\n");
                textArea.append("Class: " + msgClass + "\n");
                textArea.append("Original Destination: " +
                  message.getJMSDestination() + "\n");
                try
                {
                  // Reads the broker-set undelivered reason code and timestamp properties. A
                  // missing or non-numeric value surfaces as a runtime exception such as
                  // NumberFormatException, which is caught below so the body still prints.
                  int reason = message.getIntProperty("JMS_SonicMQ_undeliveredReasonCode");
                  long timestamp = message.getLongProperty("JMS_SonicMQ_undeliveredTimestamp");
                  textArea.append("Undelivered Reason Code: " + getReasonString(reason) + "\n");
                  textArea.append("Undelivered Timestamp: " +
                     dateFormat.format(new Date(timestamp)) + "\n");

                  String errorText = message.getStringProperty("JMS_SonicMQ_undeliveredExplanationText");
                  // The explanation text is optional and is printed only when set.
                  if (errorText != null)
                    textArea.append("Undelivered Explanation Text: " +
                      errorText + "\n");
                }
                catch (RuntimeException rte)
                {
                  // No newline is appended here; the append that follows the catch supplies one.
                  textArea.append("Unexpected Error: Standard SonicMQ 'undelivered' properties not set correctly.");
                }
                textArea.append("\n");
                textArea.append(msgBody);
                // Scrolls to the end of the text so the newest entry is visible. modelToView can
                // return null before the area has been laid out, hence the check.
                Rectangle area =
                  textArea.modelToView(textArea.getText().length());
                if (area != null) {
                    textArea.scrollRectToVisible(area);
                }
            } catch (JMSException jmse) {
                jmse.printStackTrace();
            } catch (BadLocationException ble) {
                ble.printStackTrace();
            }
        }
        
        String getReasonString(int code)
        {
          // Maps a reason code to text by indexing the library's reason table. A code at or past
          // the table's length yields, for example, Unknown Reason (42).
          if (code < Constants.UNDELIVERED_REASONS.length)
            return Constants.UNDELIVERED_REASONS[code];
          else
            return "Unknown Reason (" + code + ")";
        }        
    }
    
    /**
     * Main program entry point.
     * @param args command line arguments
     */
    public static void main(String[] args) {
        // The program takes no arguments. Any argument prints usage and exits with status 1.
        if (args.length > 0) {
            printUsage();
            System.exit(1);
        }
        DeadMessages app = new DeadMessages();
        // close the application window on exit
        app.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // Size the app to half the screen width and height
        Dimension screenSize =
          Toolkit.getDefaultToolkit().getScreenSize();
        // Half the screen in each dimension; for example, a 1920x1080 screen gives a 960x540
        // window.
        screenSize.height = screenSize.height/2;
        screenSize.width = screenSize.width/2;
        app.setSize(screenSize);
        app.setVisible(true);
    }

    private static void printUsage() {
        StringBuffer use = new StringBuffer();
        use.append("\nusage: DeadMessages\n\n");
        use.append("Properties for this sample can be set in a properties file.\n");
        // Reports the file that would be read, using the same system property as loadProperties.
        String dfltFile = System.getProperty("propertiesFile", DEFAULT_PROPERTIES_FILE);
        use.append("[Default file: " + dfltFile + "]\n\n");
        System.out.print(use);
    }
    
    /**
     * Overrides the defaults from a properties file. A missing file keeps every default. Other I/O
     * errors are printed, and because they jump past the assignments they also leave the defaults
     * in place.
     */
    private void loadProperties() {
      try
      {
        Properties properties = new Properties();
        propertiesFile = System.getProperty("propertiesFile", propertiesFile);
        InputStream is = new FileInputStream(propertiesFile);
        try
        {
          properties.load(is);
        }
        finally
        {
          // Closed in finally so the stream is released even when load fails.
          is.close();
        }
        brokerHostPort =
            properties.getProperty("brokerHostPort", brokerHostPort).trim();
        connectID =
            properties.getProperty("connectID", connectID).trim();
        userID =
            properties.getProperty("userID", userID).trim();
        // Stored under the key password, not pwd.
        pwd =
            properties.getProperty("password", pwd).trim();
        dmqName =
            properties.getProperty("deadMessageQueue", dmqName).trim();
        textFontName =
            properties.getProperty("textFontName", textFontName).trim();
        textFontStyle =
            properties.getProperty("textFontStyle", textFontStyle).trim();
        textFontSize =
            properties.getProperty("textFontSize", textFontSize).trim();
        title =
            properties.getProperty("title", title).trim();
      }
      catch (FileNotFoundException fnfe)
      {
        System.out.println(propertiesFile + " not found: using defaults");
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }
    }

    /**
     * Clear button handler: empties the text area. Messages already consumed are not shown again.
     */
    public class OnClear implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            textArea.setText("");
        }
    }
}
