/*
 * Holds the groups given to EventGenerator and returns that same array, uncopied, as the modified
 * groups.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.mf.IEventGroupsModified;
import com.bradetec.security.pass.mf.IGroup;

class EventGroupsModified implements IEventGroupsModified {

	IGroup[] m_groups;
	
	private EventGroupsModified(){}
	
	EventGroupsModified(IGroup[] groups){
		m_groups = groups;
	}
	
	public IGroup[] getGroupsModified() {
		return m_groups;
	}

}
