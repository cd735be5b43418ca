/*
 * Holds the users given to EventGenerator and returns that same array, uncopied, as the added
 * users.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IEventUsersAdded;

class EventUsersAdded implements IEventUsersAdded {
	IPasswordUser[] m_users;
	
	private EventUsersAdded(){}
	
	EventUsersAdded(IPasswordUser[] users){
		m_users = users;
	}
	
	public IPasswordUser[] getUsersAdded() {
		return m_users;
	}
}
