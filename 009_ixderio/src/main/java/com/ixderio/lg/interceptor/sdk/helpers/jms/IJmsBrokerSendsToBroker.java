package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;

/**
 * Callbacks around a broker-sends-to-broker interception.
 * @see JmsBrokerInteraction#brokerSendsToBroker(ClientInteraction)
 */
public interface IJmsBrokerSendsToBroker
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
