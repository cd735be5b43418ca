/*
 * Stand-in for the broker's SOAP outbound routing handler (com.bradetec.net.http.soap): sends the
 * message body as a SOAP request (text/xml, SOAPAction header) and treats an HTTP error as a
 * fault; the SOAP engine itself is not rebuilt. A message whose X-WS-MessagePolicy holds a
 * WS-Policy document (2002/12) is secured by the WS-Security outbound handler first: the first
 * alternative's SecurityToken, Integrity and Confidentiality assertions become a username token,
 * a signature and an encryption, with the route's credentials; a fault of the handler leaves the
 * message unsent.
 */
package com.bradetec.net.http.soap;

import com.bradetec.net.http.ConfigurationException;
import com.bradetec.net.http.HttpConfigInfo;
import com.bradetec.net.http.HttpLock;
import com.bradetec.net.http.HttpOutRequest;
import com.bradetec.net.http.HttpOutResponse;
import com.bradetec.net.http.HttpOutboundHandler;
import com.bradetec.net.http.HttpServiceException;
import com.bradetec.net.http.ws.WSHttpOutRequest;
import com.bradetec.ws.security.action.Action;
import com.bradetec.ws.security.action.Encryption;
import com.bradetec.ws.security.action.Signature;
import com.bradetec.ws.security.action.SupportingToken;
import com.bradetec.ws.security.policy.SecurityPolicyAlternative;
import com.bradetec.ws.security.wss4j.WSSOutboundHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.TextMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor;
import org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyDocument;
import org.xmlsoap.schemas.ws.x2002.x12.secext.ChallengeOrIntegrity;
import org.xmlsoap.schemas.ws.x2002.x12.secext.Confidentiality;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType;

import progress.message.broker.RoutingConnectionInfo;
import progress.message.msg.IMgram;

public class SoapHttpOutboundHandler extends HttpOutboundHandler
{
    public SoapHttpOutboundHandler(RoutingConnectionInfo connectInfo, HttpConfigInfo config)
        throws ConfigurationException, HttpServiceException
    {
        super(connectInfo, config);
    }

    @Override
    public HttpOutRequest getHttpOutRequest(IMgram m)
    {
        return new HttpOutRequest()
        {
            @Override
            public void buildRequest(IMgram mgram, HttpURLConnection connection, HttpOutboundHandler handler)
                throws IOException, JMSException
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                connection.setRequestProperty("SOAPAction", "\"\"");
                String text = ((TextMessage) mgram.getMessage()).getText();
                String policy = policy(mgram);
                if (policy != null)
                {
                    MessageContext mc = context(text);
                    mc.setProperty("com.bradetec.net.http.HttpOutboundHandler", handler);
                    mc.setProperty("com.bradetec.net.http.HttpOutRequest", new WSHttpOutRequest());
                    mc.setProperty("com.bradetec.ws.security.policy.SecurityPolicyAlternative", alternative(policy));
                    new WSSOutboundHandler().handleClientRequest(mc);
                    text = mc.getCurrentMessage().getSOAPPartAsString();
                }
                try (OutputStream out = connection.getOutputStream())
                {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
            }
        };
    }

    @Override
    public HttpOutResponse getHttpOutResponse(IMgram m)
    {
        return new HttpOutResponse()
        {
            @Override
            public void buildResponse(HttpOutResponse response, URLConnection connection, HttpOutboundHandler handler)
                throws HttpServiceException
            {
                if (connection == null)
                    return;
                try
                {
                    HttpURLConnection c = (HttpURLConnection) connection;
                    response.setResponseCode(c.getResponseCode());
                    InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
                    byte[] body = in == null ? new byte[0] : in.readAllBytes();
                    // the answer passes the handler's response side; the policy was the request's
                    if (policy(m) != null)
                    {
                        MessageContext mc = context(body);
                        new WSSOutboundHandler().handleServerResponse(mc);
                        body = mc.getCurrentMessage().getSOAPPartAsBytes();
                    }
                    response.setBody(body);
                }
                catch (IOException e)
                {
                    throw new HttpServiceException(e.getMessage());
                }
            }
        };
    }

    private static String policy(IMgram m)
    {
        return (String) m.getSidebandData().getProperty("X-WS-MessagePolicy");
    }

    private MessageContext context(Object envelope)
    {
        MessageContext mc = new MessageContext(new AxisClient(new SimpleProvider()));
        mc.setCurrentMessage(new Message(envelope));
        mc.setProperty(MessageContext.TRANS_URL, m_connectInfo.getConnectionURLs());
        return mc;
    }

    /** The actions of the policy's first alternative, in the policy's order. */
    private static SecurityPolicyAlternative alternative(String policy) throws AxisFault
    {
        List<Action> actions = new ArrayList<>();
        try
        {
            XmlObject[] assertions = PolicyDocument.Factory.parse(policy).getPolicy().selectChildren(QNameSet.ALL);
            while (assertions.length > 0 && assertions[0] instanceof Compositor)
                assertions = assertions[0].selectChildren(QNameSet.ALL);
            for (XmlObject a : assertions)
                if (a instanceof SecurityTokenType)
                    actions.add(new SupportingToken(null, null, null));
                else if (a instanceof ChallengeOrIntegrity)
                    actions.add(new Signature(null, null, null));
                else if (a instanceof Confidentiality)
                    actions.add(new Encryption(null, null, null));
        }
        catch (XmlException e)
        {
            throw new AxisFault("X-WS-MessagePolicy is not a WS-Policy document: " + e.getMessage(), e);
        }
        return new SecurityPolicyAlternative(actions.toArray(new Action[0]));
    }

    @Override
    public void handleResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response)
    {
        try
        {
            response.buildResponse(response, connection, this);
            processContentReply(mgram, response);
        }
        catch (Exception e)
        {
            lock.setError(610);
            lock.setMessage(e.getMessage());
        }
    }

    @Override
    public void buildErrorResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response)
    {
        handleResponse(lock, mgram, connection, response);
    }

    @Override
    public boolean shouldReplyFault(HttpLock lock, IMgram m)
    {
        return isHttpErrorCode(lock.getErrorType());
    }
}
