/*
 * Browses the messages waiting in one routing node's queue: it pages through them with getNext and
 * deletes selected ones, all through remote operations called with internalInvoke. The browse
 * token is created once from the routing node name and cached in m_browseToken. The fetch size
 * starts at 100. getMessage, searchMessage and getLast throw UnsupportedOperationException, so
 * callers must not offer them.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.mf.common.MFException;
import com.bradetec.mq.common.runtime.IBrowseToken;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.IMessageHeaderToken;
import com.bradetec.mq.common.runtime.IRoutingStatistic;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Message;

/**
 * Browse the Routing Queue Messages 
 */
public final class RoutingQueueBrowser extends AbstractBrowser
{
    //-----------------------------------------------------------------------------
    //PRIVATE MEMBERS
    //-----------------------------------------------------------------------------

	private String routingNodeName = null;
	
	//-----------------------------------------------------------------------------
	//CONSTRUCTOR
	//-----------------------------------------------------------------------------
	public RoutingQueueBrowser(RuntimeBean bean, IRoutingStatistic routingStatistic) throws BrowserException
	{
		super(bean);
		init(routingStatistic);
		reset();
	}
	
	private void init(IRoutingStatistic routingStatistic)
	{
		this.routingNodeName = routingStatistic.getRoutingNodeName();
		// Set before reset, so each getNext asks for 100 headers until the fetch size is changed.
		m_fetchSize = 100;
	}	

	public String getRoutingNodeName() {
		return routingNodeName;
	}

	public String toString()
	{
		// The frame title uses this value, so it is just the node name.
		return routingNodeName ;
	}
	
	public Message getMessage(final IMessageHeader header) throws BrowserException
	{
		throw new UnsupportedOperationException();
	}
	
	public IMessageHeader searchMessage(final String jmsMessageID) throws BrowserException
	{
		throw new UnsupportedOperationException();
	}
	
	public IMessageHeader[] getNext() throws BrowserException
    {
        Object params[] = {getBrowseToken(), new Integer(getFetchSize())};
        // Each call returns up to getFetchSize() headers from the token's position; a null reply
        // becomes an empty array.
        List res = (ArrayList)internalInvoke("browseRoutingQueueMessages",
											 params,
											 SIG_GET_NEXT,
											 false);
        return (res == null) ?
                new IMessageHeader[0] :
                (IMessageHeader[])res.toArray(new IMessageHeader[res.size()]);
    }

	@SuppressWarnings("unchecked")
	protected IBrowseToken getBrowseToken() throws BrowserException
    {
		// Only the first call creates the token on the server; later calls reuse it while
		// m_browseToken is non-null.
		if (m_browseToken != null)
		{
			return (m_browseToken);
		}

		Object params[] = {routingNodeName, ""};

		String sig[]    = {String.class.getName(), 
						   String.class.getName()};

		m_browseToken   = 
            (IBrowseToken)internalInvoke("createRoutingQueueBrowser", 
                                         params, 
                                         sig, 
                                         true);

        return (m_browseToken);
    }
    
	
	public IMessageHeader[] getLast() throws BrowserException
    {
        throw new UnsupportedOperationException();
    }
	
	@Override
	protected String errorDecode(Exception e) {
		// No error-code mapping exists here; the message carries the exception's own text.
		return "errorDecode() not supported. Original exception: " + e;
	}

	
	@SuppressWarnings("unchecked")
	public void deleteMessages(IMessageHeader header[])
    throws BrowserException
	{
		// All tokens are collected before any server call, so a header whose token fails stops the
		// delete without removing anything.
		List<IMessageHeaderToken> tokens = new ArrayList<IMessageHeaderToken>();
		try {
			for( IMessageHeader head : header) {
				tokens.add( head.getToken() );
			}
		}
		catch(MFException e) {
			throw new BrowserException(e);
		}

		Object params[] = {tokens};
		String sig[] = {ArrayList.class.getName()};

		// One deleteRoutingQueueMessages call removes the whole batch; the list is declared as
		// ArrayList to match the signature.
		Integer res = (Integer) internalInvoke("deleteRoutingQueueMessages", params, sig, false);
		
	}
    
}
