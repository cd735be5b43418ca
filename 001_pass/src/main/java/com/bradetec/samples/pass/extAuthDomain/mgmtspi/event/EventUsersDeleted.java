/*
 * Holds the users given to EventGenerator and returns that same array, uncopied, as the deleted
 * users.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IEventUsersDeleted;

class EventUsersDeleted implements IEventUsersDeleted {

	IPasswordUser[] m_users;
	
	private EventUsersDeleted(){}
	
	EventUsersDeleted(IPasswordUser[] users){
		m_users = users;
	}
	
	public IPasswordUser[] getUsersDeleted() {
		return m_users;
	}

}
