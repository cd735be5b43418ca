package com.bradetec.mq.gui.runtime.browser;

import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import progress.message.jclient.Header;
import progress.message.jclient.MultipartMessage;
import progress.message.jclient.Part;

/**
 * Renders the body of a browsed message as text for the browser's Body tab, the way the dead
 * message sample renders bodies: text (and XML) bodies as they are, bytes decoded with the
 * platform charset, multipart messages part by part (headers, and the content of text parts).
 * Map, object and stream bodies are not read; their message class is shown instead.
 */
final class BodyFormatter
{
    private BodyFormatter()
    {
    }

    static String messageAsString(Message message)
    {
        try
        {
            if (message instanceof TextMessage)
            {
                String text = ((TextMessage)message).getText();
                return text == null ? "" : text;
            }
            if (message instanceof BytesMessage)
            {
                BytesMessage bytesMessage = (BytesMessage)message;
                bytesMessage.reset();
                byte[] buffer = new byte[2048];
                byte[] body = new byte[0];
                int numBytesRead;
                while ((numBytesRead = bytesMessage.readBytes(buffer)) != -1)
                {
                    byte[] tmp = new byte[body.length + numBytesRead];
                    System.arraycopy(body, 0, tmp, 0, body.length);
                    System.arraycopy(buffer, 0, tmp, body.length, numBytesRead);
                    body = tmp;
                }
                return new String(body);
            }
            if (message instanceof MultipartMessage)
            {
                MultipartMessage mpMessage = (MultipartMessage)message;
                StringBuffer body = new StringBuffer();
                for (int ip = 0; ip < mpMessage.getPartCount(); ip++)
                {
                    Part prt = mpMessage.getPart(ip);
                    Header hdr = prt.getHeader();
                    body.append("--- Part " + (ip + 1) + " Headers ---\n");
                    Enumeration hdrFldNames = hdr.getHeaderFieldNames();
                    while (hdrFldNames.hasMoreElements())
                    {
                        String fld = (String)hdrFldNames.nextElement();
                        body.append(fld + ": " + hdr.getHeaderField(fld) + "\n");
                    }
                    if (hdr.getContentType().startsWith("text/"))
                    {
                        body.append("--- Part " + (ip + 1) + " Content ---\n");
                        body.append(prt.getContent() + "\n");
                    }
                }
                return body.toString();
            }
        }
        catch (JMSException e)
        {
            return "";
        }
        if (message instanceof MapMessage)
        {
            return "[javax.jms.MapMessage]";
        }
        if (message instanceof ObjectMessage)
        {
            return "[javax.jms.ObjectMessage]";
        }
        if (message instanceof StreamMessage)
        {
            return "[javax.jms.StreamMessage]";
        }
        return "";
    }
}
