/*
 * Holds the groups given to EventGenerator and returns that same array, uncopied, as the added
 * groups.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.mf.IEventGroupsAdded;
import com.bradetec.security.pass.mf.IGroup;

class EventGroupsAdded implements IEventGroupsAdded {

	IGroup[] m_groups;
	
	private EventGroupsAdded(){}
	
	EventGroupsAdded(IGroup[] groups){
		m_groups = groups;
	}
	
	public IGroup[] getGroupsAdded() {
		return m_groups;
	}

}
