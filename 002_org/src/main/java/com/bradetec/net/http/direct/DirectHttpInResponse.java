package com.bradetec.net.http.direct;

import com.bradetec.net.http.HttpInResponse;
import com.bradetec.net.http.MessageHandlingException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.TextMessage;

import org.mortbay.http.HttpResponse;

import progress.message.msg.IMgram;

/**
 * @exclude
 * An HTTP Direct response: a status with a plain-text explanation, or the content of a message
 * (text encoded in the request's character encoding, or bytes) with its properties as headers.
 */
public class DirectHttpInResponse extends HttpInResponse
{
    public DirectHttpInResponse(HttpResponse res)
    {
        super(res);
    }

    public void createResponse(int code)
    {
        createResponse(code, null);
    }

    /**
     * The status code, with the message (if any) as a text/plain body.
     */
    public void createResponse(int code, String message)
    {
        m_response.setStatus(code);
        if (message != null)
        {
            try
            {
                writeBody(message.getBytes("ISO-8859-1"), "text/plain; charset=ISO-8859-1");
            }
            catch (UnsupportedEncodingException e)
            {
            }
        }
    }

    public void create413MessageTooLargeResponse()
    {
        createResponse(413, "Message size larger than configured limit (max message size).");
    }

    public void createByteArrayContentResponse(byte[] content, String contentType)
    {
        m_response.setStatus(200);
        writeBody(content, contentType);
    }

    /**
     * A 200 response with the message's content. Only text and bytes messages have a content
     * here; any other type is a MessageHandlingException.
     */
    public void createEncodedContentResponse(IMgram mgram, String encoding)
        throws MessageHandlingException, JMSException, UnsupportedEncodingException
    {
        javax.jms.Message message = mgram.getMessage();
        byte[] content;
        String contentType;
        if (message instanceof TextMessage)
        {
            String text = ((TextMessage)message).getText();
            content = (text == null ? "" : text).getBytes(encoding);
            contentType = "text/plain; charset=" + encoding;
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
            throw new MessageHandlingException("Unsupported reply message type: " + message.getClass().getName());
        }

        Enumeration names = message.getPropertyNames();
        while (names.hasMoreElements())
        {
            String name = (String)names.nextElement();
            m_response.setField(name, String.valueOf(message.getObjectProperty(name)));
        }
        m_response.setStatus(200);
        writeBody(content, contentType);
    }

    private void writeBody(byte[] content, String contentType)
    {
        m_response.setContentType(contentType);
        m_response.setContentLength(content.length);
        try
        {
            OutputStream out = m_response.getOutputStream();
            out.write(content);
            out.flush();
        }
        catch (IOException e)
        {
            // the client has gone; nothing more can be answered
        }
    }
}
