package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;

/**
 * Callbacks around a client-sends-to-broker interception.
 * @see JmsClientInteraction#clientSendsToBroker(ClientInteraction)
 */
public interface IJmsClientSendsToBroker
{
	/**
	 * Called before interception.
	 */
	void before (JmsClientInteraction iThis, ClientInteraction iInteraction) throws Exception ;

	/**
	 * Called if the interception throws.
	 */
	void onthrow (JmsClientInteraction iThis, ClientInteraction iInteraction, Object iThrowable) throws Exception;

	/**
	 * Called after interception.
	 */
	void after (JmsClientInteraction iThis, ClientInteraction iInteraction) throws Exception ;
}
