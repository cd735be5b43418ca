/*
 * Static factory for JMS interceptor helpers: each client-side method returns a new producer or
 * consumer object, while the four broker-side methods return null, so callers must check for null
 * before using them.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

public final class JmsHelperFactory
{
	/* the transport header name for the producer's peer address */
	public static final String PRODUCER_PEER_ADDRESS = "LG_Header_Producer_PeerAddress";

	/* no instances */
	private JmsHelperFactory()
	{
	}

	public static IJmsClientSendsToBroker createClientSendsToBroker()
	{
		return new JmsProducer();
	}

	public static IJmsBrokerReceivesFromClient createBrokerReceivesFromClient()
	{
		return null;
	}

	public static IJmsBrokerSendsToBroker createBrokerSendsToBroker()
	{
		return null;
	}

	public static IJmsBrokerReceivesFromBroker createBrokerReceivesFromBroker()
	{
		return null;
	}

	public static IJmsBrokerSendsToClient createBrokerSendsToClient()
	{
		return null;
	}

	public static IJmsClientReceivesFromBroker createClientReceivesFromBroker()
	{
		return new JmsConsumer();
	}
}
