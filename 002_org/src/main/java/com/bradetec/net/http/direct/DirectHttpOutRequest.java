package com.bradetec.net.http.direct;

import com.bradetec.net.http.HttpOutRequest;
import com.bradetec.net.http.HttpOutboundHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import progress.message.msg.IMgram;

/**
 * @exclude
 * An outbound HTTP Direct request: the routed message as an HTTP POST, its string properties as
 * headers and its body as content (text in UTF-8, or bytes).
 */
public class DirectHttpOutRequest extends HttpOutRequest
{
    public DirectHttpOutRequest()
    {
    }

    public void buildRequest(IMgram mgram, HttpURLConnection connection, HttpOutboundHandler handler)
        throws IOException, JMSException
    {
        Message message = mgram.getMessage();
        byte[] content;
        String contentType;
        if (message instanceof TextMessage)
        {
            String text = ((TextMessage)message).getText();
            content = (text == null ? "" : text).getBytes("UTF-8");
            contentType = "text/plain; charset=UTF-8";
        }
        else if (message instanceof BytesMessage)
        {
            BytesMessage bytes = (BytesMessage)message;
            bytes.reset();
            content = new byte[(int)bytes.getBodyLength()];
            bytes.readBytes(content);
            contentType = "application/octet-stream";
        }
        else
        {
            content = new byte[0];
            contentType = "application/octet-stream";
        }

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        Enumeration names = message.getPropertyNames();
        while (names.hasMoreElements())
        {
            String name = (String)names.nextElement();
            Object value = message.getObjectProperty(name);
            if (value instanceof String)
                connection.setRequestProperty(name, (String)value);
        }
        if (connection.getRequestProperty("Content-Type") == null)
            connection.setRequestProperty("Content-Type", contentType);
        connection.setFixedLengthStreamingMode(content.length);
        OutputStream out = connection.getOutputStream();
        out.write(content);
        out.close();
    }
}
