/*
 * Marks a JMS client interaction as generic or broker-aware, depending on whether a broker machine
 * name is known, and stores that type as context data.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.Interaction;

abstract class JmsClient extends JmsBase
{
	private static final Integer GENERIC_INTERCEPTOR_INTEGER = new Integer (1);
	private static final Integer BROKER_AWARE_INTERCEPTOR_INTEGER = new Integer (2);

	/**
	 * Returns 1 (generic) when no broker machine is known, otherwise 2 (broker aware).
	 */
	protected final int getInterceptorType (JmsClientInteraction iThis) throws Exception
	{
		if (iThis.getBrokerMachineName () == null)
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}

	protected static void setInterceptorType (Interaction iInteraction, int iInterceptorType)
	{
		// Values other than 1 and 2 leave the context data unset; the two shared Integer constants
		// are stored, not new boxes.
		switch (iInterceptorType)
		{
			case 1:
				iInteraction.setContextData ("com.ixderio.jms.interceptorType", GENERIC_INTERCEPTOR_INTEGER);
				break;
			case 2:
				iInteraction.setContextData ("com.ixderio.jms.interceptorType", BROKER_AWARE_INTERCEPTOR_INTEGER);
				break;
		}
	}
}
