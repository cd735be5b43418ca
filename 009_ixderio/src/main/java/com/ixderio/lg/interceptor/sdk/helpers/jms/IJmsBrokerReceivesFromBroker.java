package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ServerInteraction;

/**
 * Callbacks around a broker-receives-from-broker interception.
 * @see JmsBrokerInteraction#brokerReceivesFromBroker(ServerInteraction, String)
 */
public abstract interface IJmsBrokerReceivesFromBroker
{
	/**
	 * Called before interception.
	 */
	void before (JmsBrokerInteraction iThis, ServerInteraction iInteraction) throws Exception ;

	/**
	 * Called if the interception throws.
	 */
	void onthrow (JmsBrokerInteraction iThis, ServerInteraction iInteraction, Object iThrowable) throws Exception ;

	/**
	 * Called after interception.
	 */
	void after (JmsBrokerInteraction iThis, ServerInteraction iInteraction) throws Exception ;
}
