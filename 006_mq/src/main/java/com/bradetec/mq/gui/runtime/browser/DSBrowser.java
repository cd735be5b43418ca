/*
 * Browses the messages held by one durable subscription through remote operations called with
 * internalInvoke, and turns the replies into message headers and JMS messages. The constructor
 * copies the user, client ID, subscription name, topic and connection-consumer flag from the
 * subscription data, then calls reset. getBrowseToken builds a browse token from those values once
 * and caches it in m_browseToken, and getNext and getLast both page through it. Single messages
 * are fetched, searched and removed by message header tokens, which are either taken from headers
 * or built from a JMS message ID. errorDecode maps durable-operation error codes to localized
 * text.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mf.common.MFException;
import com.bradetec.mq.common.runtime.IBrowseToken;
import com.bradetec.mq.common.runtime.IDurableSubscriptionData;
import com.bradetec.mq.common.runtime.IMessage;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.IMessageHeaderToken;
import com.bradetec.mq.common.runtime.JMSObjectFactory;
import com.bradetec.mq.common.runtime.MFDurableOperationException;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Message;

/**
 * JMS browser.
 */
public final class DSBrowser extends AbstractBrowser
{
    //-----------------------------------------------------------------------------
    //PRIVATE MEMBERS
    //-----------------------------------------------------------------------------

    private String m_userId;
    /**
     * Together with m_userId and m_uniqueName, this identifies the subscription in every token
     * request; all three are set once in init.
     */
    private String m_clientId;
    private String m_uniqueName;
    private String m_topic;
    /**
     * Sent as the last flag when the browse token is created. setLocal changes it, but a token
     * already cached in m_browseToken keeps the old value.
     */
    private boolean m_local;
    /**
     * Copied from the subscription data and sent with the browse-token request; searchMessage also
     * uses it for its header tokens.
     */
    private boolean m_isConnectionConsumer;

    //-----------------------------------------------------------------------------
    //CONSTRUCTOR
    //-----------------------------------------------------------------------------
    public DSBrowser(RuntimeBean bean, 
                    IDurableSubscriptionData dsd,
                    boolean isLocal)
                    throws BrowserException
    {
        super(bean);
        init(dsd);
        m_local = isLocal;
        // Called only after init and m_local are assigned, so anything reset triggers sees the
        // full subscription identity.
        reset();
    }

    private void init(IDurableSubscriptionData dsd)
    {
        m_userId = dsd.getUser();
        m_clientId = dsd.getClientID();
        m_uniqueName = dsd.getSubscriptionName();
        m_topic = dsd.getTopicName();
        m_isConnectionConsumer = dsd.isConnectionConsumer();
    }


    public static final String toString(IDurableSubscriptionData dsd,
                                        boolean local)
    {
        return toString(dsd.getSubscriptionName(),
                        local,
                        dsd.getTopicName(),
                        dsd.getClientID());
    }


    public static final String toString(String uniqueName,
                                        boolean local,
                                        String topic,
                                        String clientId)
    {
        // Example: name "sub1", local true, topic "T" and client "C" give "Durable Subscription -
        // sub1 (Local, T, C)". Null parts are appended as the text null.
        StringBuffer sb = new StringBuffer("Durable Subscription - ");
        sb.append(uniqueName).append(" (");
        sb.append(local ? "Local" : "Global").append(", ");
        sb.append(topic).append(", ");
        sb.append(clientId);
        sb.append(")");

        return sb.toString();
    }

    public String toString()
    {
        // Uses isLocal() so the label follows the current setLocal value.
        return toString(m_uniqueName,
                        isLocal(),
                        m_topic,
                        m_clientId);
    }


    public void setLocal(boolean isLocal)
    {
        m_local = isLocal;
    }
 
    public boolean isLocal()
    {
        return (m_local);
    }
 

    //-----------------------------------------------------------------------------
    // PUBLIC METHODS
    //-----------------------------------------------------------------------------
    
    public IMessageHeader[] getNext() throws BrowserException
    {
        // Each call asks the server for up to getFetchSize() headers from the position held by the
        // browse token; a null reply becomes an empty array.
        Object params[] = {getBrowseToken(), new Integer(getFetchSize())};
        List res = getNext(params);

        return (res == null) ?
                new IMessageHeader[0] :
                (IMessageHeader[])res.toArray(new IMessageHeader[res.size()]);
    }


    private List getNext(final Object params[]) throws BrowserException
    {
        // Shared by getNext and getLast. The reply is cast to ArrayList, so the getBrowseMessages
        // operation must return one or null.
        return (ArrayList)internalInvoke("getBrowseMessages",
                                         params,
                                         SIG_GET_NEXT,
                                         true);
    }


    public IMessageHeader[] getLast() throws BrowserException
    {
        // Fetches batches of LAST_FETCH_SIZE_MAX through the same browse token until a reply is
        // empty or null, and keeps only the newest getFetchSize() headers.
        Object params[] = {getBrowseToken(), LAST_FETCH_SIZE_MAX};
        List buffer = new ArrayList(getFetchSize());
        List header = getNext(params);

        while (header != null && !header.isEmpty())
        {
            // Only the tail of each batch can survive, so at most getFetchSize() entries are taken
            // from it. Example with fetch size 3: batch [a,b,c,d,e] adds c,d,e; batch [f,g] adds f
            // (dropping c) and g (dropping d), leaving e,f,g.
            int max = Math.min(getFetchSize(), header.size());
            for (int i = header.size() - max; i < header.size(); i++)
            {
                // Drops the oldest entry when the buffer is full, so it never holds more than
                // getFetchSize() headers and stays in arrival order.
                if (buffer.size() == getFetchSize()) buffer.remove(0);
                buffer.add(header.get(i));
            }
            header = getNext(params);
        }

        return (IMessageHeader[])buffer.toArray(new IMessageHeader[buffer.size()]);
    }


    public Message getMessage(final IMessageHeader header)
        throws BrowserException
    {
        Message msg = null;

        // Any failure, including token or conversion errors, is reported to the management console
        // and null is returned instead of thrown. Null is also returned when the server has no
        // message for the token.
        try
        {
            IMessage iMsg = getMessage(header.getToken());
            if (iMsg != null)
            {
                msg = JMSObjectFactory.createJMSMessage(iMsg);
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole()
                       .notifyMessage(4,
                                      e.toString(), 
                                      e, 
                                      true);
        }

        return msg;
    }


    protected IMessage getMessage(IMessageHeaderToken token)
        throws BrowserException
    {
        IMessage res = null;
        
        Object params[] = {token};
        String sig[] = {IMessageHeaderToken.class.getName()};
        // Fetches the raw runtime message for one header token through the getMessage operation;
        // the public getMessage handles a null reply.
        return (IMessage)internalInvoke("getMessage", params, sig, false);
    }


    public IMessageHeader searchMessage(final String jmsMessageID)
        throws BrowserException
    {
        IMessageHeader res = null;
        
        // A header token is always built here with isConnectionConsumer set to the subscription's
        // own flag.
        final IMessageHeaderToken token = 
        createMessageHeaderToken(jmsMessageID, m_isConnectionConsumer);

        // When no token can be built, no search is made and null is returned.
        if (token != null)
        {
            Object params[] = {token};
            String sig[] = {IMessageHeaderToken.class.getName()};
            res = (IMessageHeader)internalInvoke("searchMessage",
                                                 params,
                                                 sig,
                                                 true);
        }

        return (res);
    }


    public void deleteMessages(IMessageHeader header[])
        throws BrowserException
    {
        try
        {
            // Makes one removeMessage call per header, in array order. An empty array makes no
            // call, and a failure partway leaves the earlier messages already removed.
            for (int i = 0; i < header.length; i++)
            {
                Object params[] = new Object[] {};
                params = new Object[] {header[i].getToken()};
                String sig[] = {IMessageHeaderToken.class.getName()};
                internalInvoke("removeMessage",
                               params,
                               sig,
                               false);
            }
        }
        catch (MFException e)
        {
            // A token failure on a header is rethrown as BrowserException, which ends the loop at
            // that header.
            throw new BrowserException(e);
        }
    }


    //-----------------------------------------------------------------------------
    // PROTECTED
    //-----------------------------------------------------------------------------

    protected IBrowseToken getBrowseToken() throws BrowserException
    {
        // Returns the cached token while one is held; otherwise builds it once from the
        // subscription identity and the current locality.
        if (m_browseToken != null)
        {
            return (m_browseToken);
        }

        Object params[] = {m_userId,
                           m_clientId,
                           m_uniqueName,
                           new Boolean(m_isConnectionConsumer),
                           new Boolean(isLocal())};
        String sig[] = {String.class.getName(),
                        String.class.getName(),
                        String.class.getName(),
                        Boolean.class.getName(),
                        Boolean.class.getName()};

        m_browseToken =
            (IBrowseToken)internalInvoke("createDurableBrowseToken",
                                         params,
                                         sig,
                                         true);

        return (m_browseToken);
    }

    protected IMessageHeaderToken createMessageHeaderToken(String jmsMessageID,
                                                           boolean isConnectionConsumer)
        throws BrowserException
    {
        IMessageHeaderToken token = null;

        // Builds the token for a single message from the same subscription identity plus the JMS
        // message ID, using the caller's connection-consumer flag rather than the stored one.
        Object params[] = {m_userId,
                           m_clientId,
                           m_uniqueName,
                           new Boolean(isConnectionConsumer),
                           jmsMessageID};
        String sig[] = {String.class.getName(),
                        String.class.getName(),
                        String.class.getName(),
                        Boolean.class.getName(),
                        String.class.getName()};
        token = (IMessageHeaderToken)
                internalInvoke("createDurableMessageHeaderToken",
                               params,
                               sig,
                               false);

         return (token);
    }


    protected String errorDecode(Exception e)
    {
        // Callers must pass an MFDurableOperationException; any other exception type fails with
        // ClassCastException at this cast.
        MFDurableOperationException mfe = (MFDurableOperationException)e; 
        String type = "unknown";

        // Codes 0 to 5 select a key suffix and any other code falls back to unknown. For example,
        // code 3 looks up exception.mfdurableoperation.msg_notfound for this class.
        switch (mfe.getErrorCode())
        {
            case 0:
            {
                type = "no_error";
                break;
            }
            case 1:
            {
                type = "unable_complete";
                break;
            }
            case 2:
            {
                type = "sub_active";
                break;
            }
            case 3:
            {
                type = "msg_notfound";
                break;
            }
            case 4:
            {
                type = "sub_notfound";
                break;
            }
            case 5:
            {
                type = "browser_notfound";
                break;
            }
            default:
            {
                type = "unknown";
                break;
            }
        }

        return  ResourceManager.getString(getClass(), 
                                          "exception.mfdurableoperation." + type);

    }

}
