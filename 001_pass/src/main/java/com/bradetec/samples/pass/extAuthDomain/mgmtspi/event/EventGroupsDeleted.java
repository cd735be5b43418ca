/*
 * Holds the groups given to EventGenerator and returns that same array, uncopied, as the deleted
 * groups.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.mf.IEventGroupsDeleted;
import com.bradetec.security.pass.mf.IGroup;

class EventGroupsDeleted implements IEventGroupsDeleted {

	IGroup[] m_groups;
	
	private EventGroupsDeleted(){}
	
	EventGroupsDeleted(IGroup[] groups){
		m_groups = groups;
	}
	
	public IGroup[] getGroupsDeleted() {
		return m_groups;
	}

}
