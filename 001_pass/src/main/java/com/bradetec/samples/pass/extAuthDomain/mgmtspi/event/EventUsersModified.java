/*
 * Holds the users given to EventGenerator and returns that same array, uncopied, as the modified
 * users.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IEventUsersModified;

class EventUsersModified implements IEventUsersModified {
	IPasswordUser[] m_users;
	
	private EventUsersModified(){}
	
	EventUsersModified(IPasswordUser[] users){
		m_users = users;
	}
	
	public IPasswordUser[] getUsersModified() {
		return m_users;
	}

}
