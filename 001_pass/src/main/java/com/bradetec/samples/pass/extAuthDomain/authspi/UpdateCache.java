package com.bradetec.samples.pass.extAuthDomain.authspi;

import com.bradetec.security.pass.broker.ConnectionException;

class UpdateCache implements Runnable 
{
	private Authentication m_authentication;
	private int m_maximumNumberOfRefresh = 5;
	private int m_refreshFrequency = 5;
	
	private UpdateCache(){}
	protected UpdateCache(Authentication authentication)
	{		
		m_authentication = authentication;
		m_maximumNumberOfRefresh = ((Integer)(m_authentication.getConfigInfo().get("MAXIMUM_NUMBER_OF_REFRESH"))).intValue();
		m_refreshFrequency = ((Integer)(m_authentication.getConfigInfo().get("REFRESH_FREQUENCY"))).intValue();
	}
	/**
	 * If the broker has not given us access to the security cache, this
	 * thread merely sleeps to keep active. Once the cache is available, the
	 * external users are updated once and the thread exits.
	 */
	public void run() 
	{
		while (m_maximumNumberOfRefresh > 0)
		{
			m_maximumNumberOfRefresh--;
			if (m_authentication.getSecurityCache() == null)
			{
				try {
					int time = (m_refreshFrequency * 60 * 1000);
					System.out.println("\r\n" + Thread.currentThread().getName() + " is sleeping for " + (time / 1000) + " seconds...");
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}							
			}
			else
			{
				try {
					m_authentication.getSecurityCache().updateExternalUsers(null);
					System.out.println(Thread.currentThread().getName() + " is going to sleep...");
				} catch (ConnectionException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		System.out.println(Thread.currentThread().getName() + " is exiting...");
	}	
}
