package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ServerInteraction;

/**
 * Callbacks around a client-receives-from-broker interception.
 * @see JmsClientInteraction#clientReceivesFromBroker(ServerInteraction)
 */
public abstract interface IJmsClientReceivesFromBroker
{
	/**
	 * Called before interception.
	 */
	void before (JmsClientInteraction iThis, ServerInteraction iInteraction) throws Exception ;

	/**
	 * Called if the interception throws.
	 */
	void onthrow (JmsClientInteraction iThis, ServerInteraction iInteraction, Object iThrowable) throws Exception;

	/**
	 * Called after interception.
	 */
	void after (JmsClientInteraction iThis, ServerInteraction iInteraction) throws Exception ;
}
