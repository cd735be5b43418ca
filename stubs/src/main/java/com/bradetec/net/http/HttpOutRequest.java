/*
 * Stand-in for the broker HTTP framework's outbound request (com.bradetec.net.http): writes one
 * message as an HTTP request on a connection.
 */
package com.bradetec.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.jms.JMSException;

import progress.message.msg.IMgram;

public abstract class HttpOutRequest
{
    public abstract void buildRequest(IMgram mgram, HttpURLConnection connection, HttpOutboundHandler handler)
        throws IOException, JMSException;
}
