/*
 * Sink that JMS interactions fill with user properties as string key and value pairs, one put per
 * property.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

/**
 * @see JmsClientInteraction#extractJmsUserProperties(IJmsUserPropertyMap)
 * @see JmsBrokerInteraction#extractJmsUserProperties(IJmsUserPropertyMap)
 */
public interface IJmsUserPropertyMap
{
	public void put (String key, String value);
}
