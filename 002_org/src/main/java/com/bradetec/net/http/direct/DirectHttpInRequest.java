package com.bradetec.net.http.direct;

import com.bradetec.net.http.DestinationLookupException;
import com.bradetec.net.http.HttpHelper;
import com.bradetec.net.http.HttpInRequest;
import com.bradetec.net.http.MessageHandlingException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.TextMessage;

import org.mortbay.http.HttpRequest;

import progress.message.jclient.Message;

/**
 * @exclude
 * An HTTP Direct request: maps the HTTP request onto a JMS message for the endpoint's destination
 * (HTTP headers become message properties, the body becomes a text or bytes body as the content
 * mapping says), or onto the queue or file a receive URL names.
 */
public class DirectHttpInRequest extends HttpInRequest
{
    /** HTTP content type to JMS message type, used when the endpoint configures no mapping. */
    static final String[][] DEFAULT_CONTENT_MAP = new String[][]
    {
        { "text/xml", "XML" },
        { "text/*", "TEXT" },
        { "application/*", "BYTES" },
        { "multipart/*", "MULTIPART" },
        { "*/*", "BYTES" }
    };

    /** Headers of the HTTP exchange itself, not carried into the message. */
    static final String[] TRANSPORT_HEADERS = new String[]
    {
        "Accept", "Accept-Encoding", "Authorization", "Cache-Control", "Connection", "Content-Length",
        "Content-Type", "Expect", "Host", "Pragma", "Transfer-Encoding", "User-Agent", "X-Protocol"
    };

    private Destination m_destination = null;
    private String m_receiveQueueName = null;
    private File m_file = null;

    public DirectHttpInRequest(HttpRequest req)
    {
        super(req);
    }

    /**
     * The charset parameter of the Content-Type header, quotes removed; ISO-8859-1, the HTTP
     * default, when there is none.
     */
    public String getCharacterEncoding()
    {
        String contentType = m_request.getField("Content-Type");
        if (contentType != null)
        {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++)
            {
                String p = params[i].trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8))
                    return p.substring(8).replace("\"", "").trim();
            }
        }
        return "ISO-8859-1";
    }

    /**
     * The endpoint's destination queue, else its destination topic.
     */
    public void mapJMSDestination(DirectHttpInConfig config) throws Exception
    {
        if (config.destinationQueue != null)
            m_destination = createDestination(config.destinationQueue, true);
        else if (config.destinationTopic != null)
            m_destination = createDestination(config.destinationTopic, false);
        else
            throw new Exception("No destination configured for " + config.urlEntryName);
    }

    /**
     * A receive URL names in its query either the queue to receive from (queue=name) or a file
     * to retrieve (file=path) from the directory the endpoint's ReceiveURL gives.
     */
    public void mapReceiveDestination(DirectHttpInConfig config) throws Exception
    {
        String queue = m_request.getParameter("queue");
        String file = m_request.getParameter("file");
        if (queue != null && queue.length() > 0)
        {
            m_receiveQueueName = queue;
            return;
        }
        if (file == null || file.length() == 0)
            throw new DestinationLookupException("No queue or file named in the request URL.");
        File dir = new File(config.receiveURL.startsWith("file:") ? config.receiveURL.substring(5) : config.receiveURL);
        File f = new File(dir, file).getCanonicalFile();
        if (!f.getPath().startsWith(dir.getCanonicalPath() + File.separator))
            throw new Exception("HTTP_NOT_AUTHORIZED: " + file);
        m_file = f;
    }

    public boolean isFileRetrival()
    {
        return m_file != null;
    }

    public String getReceiveQueueName()
    {
        return m_receiveQueueName;
    }

    public byte[] readSonicfsFile() throws IOException
    {
        return Files.readAllBytes(m_file.toPath());
    }

    /**
     * Builds the message: its type from the endpoint's Type, else from the content mapping of
     * the request's content type; the body decoded with the request's character encoding for
     * text types; the endpoint's delivery mode, priority and reply-to; the request's own headers
     * as string properties.
     */
    public Message handleMessage(DirectHttpInConfig config)
        throws UnsupportedEncodingException, IOException, JMSException, MessageHandlingException
    {
        String jmsType = config.type != null ? config.type : mapContentType(config.getContentMappings());
        byte[] body = HttpHelper.readBody(m_request.getInputStream());

        Message message;
        if ("XML".equalsIgnoreCase(jmsType) || "TEXT".equalsIgnoreCase(jmsType))
        {
            message = newMessage(true);
            ((TextMessage)message).setText(new String(body, getCharacterEncoding()));
        }
        else if ("BYTES".equalsIgnoreCase(jmsType))
        {
            message = newMessage(false);
            ((BytesMessage)message).writeBytes(body);
        }
        else
        {
            throw new MessageHandlingException("Unsupported message type: " + jmsType);
        }

        message.setJMSDestination(m_destination);
        message.setJMSDeliveryMode(config.deliveryMode.startsWith("NON_PERSISTENT") ?
                                   DeliveryMode.NON_PERSISTENT : DeliveryMode.PERSISTENT);
        message.setJMSPriority(config.priority);
        if (config.replyToQueue != null)
            message.setJMSReplyTo(createDestination(config.replyToQueue, true));
        else if (config.replyToTopic != null)
            message.setJMSReplyTo(createDestination(config.replyToTopic, false));

        Enumeration names = m_request.getFieldNames();
        while (names.hasMoreElements())
        {
            String name = (String)names.nextElement();
            if (!isTransportHeader(name))
                message.setStringProperty(name, m_request.getField(name));
        }
        return message;
    }

    private static boolean isTransportHeader(String name)
    {
        for (int i = 0; i < TRANSPORT_HEADERS.length; i++)
            if (TRANSPORT_HEADERS[i].equalsIgnoreCase(name))
                return true;
        return false;
    }

    /**
     * The JMS type for the request's content type: an exact entry first, then "major/*", then
     * "*&#47;*"; BYTES when nothing matches.
     */
    String mapContentType(Hashtable contentMaps)
    {
        String mime = m_request.getField("Content-Type");
        mime = (mime == null) ? "" : mime.split(";")[0].trim().toLowerCase();
        String major = mime.indexOf('/') < 0 ? mime : mime.substring(0, mime.indexOf('/'));
        String[] keys = new String[] { mime, major + "/*", "*/*" };
        for (int i = 0; i < keys.length; i++)
        {
            if (contentMaps != null && contentMaps.get(keys[i]) != null)
                return (String)contentMaps.get(keys[i]);
            if (contentMaps == null)
                for (int j = 0; j < DEFAULT_CONTENT_MAP.length; j++)
                    if (DEFAULT_CONTENT_MAP[j][0].equals(keys[i]))
                        return DEFAULT_CONTENT_MAP[j][1];
        }
        return "BYTES";
    }
}
