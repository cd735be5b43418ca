package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;

/**
 * Callbacks around a broker-sends-to-client interception.
 * @see JmsBrokerInteraction#brokerSendsToClient(ClientInteraction)
 */
public abstract interface IJmsBrokerSendsToClient
{
	/**
	 * Called before interception.
	 */
	void before (JmsBrokerInteraction iThis, ClientInteraction iInteraction) throws Exception ;

	/**
	 * Called if the interception throws.
	 */
	void onthrow (JmsBrokerInteraction iThis, ClientInteraction iInteraction, Object iThrowable) throws Exception;

	/**
	 * Called after interception.
	 */
	void after (JmsBrokerInteraction iThis, ClientInteraction iInteraction) throws Exception ;
}
