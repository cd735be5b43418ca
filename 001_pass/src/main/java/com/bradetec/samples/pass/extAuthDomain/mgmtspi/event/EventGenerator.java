/*
 * Static factories that wrap a group or user array in the matching package-private event type, so
 * code outside this package can obtain these event implementations without seeing their classes.
 * Each call builds a new object around the caller's array without copying or checking it.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi.event;

import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IGroup;

public final class EventGenerator {

	public static EventGroupsAdded getEventGroupsAdded(IGroup[] groups) {
		return new EventGroupsAdded(groups);
	}
	
	public static EventGroupsDeleted getEventGroupsDeleted(IGroup[] groups) {
		return new EventGroupsDeleted(groups);
	}
	
	public static EventGroupsModified getEventGroupsModified(IGroup[] groups) {
		return new EventGroupsModified(groups);
	}
	
	public static EventUsersAdded getEventUsersAdded(IPasswordUser[] users) {
		return new EventUsersAdded(users);
	}
	
	
	public static EventUsersDeleted getEventUsersDeleted(IPasswordUser[] users) {
		return new EventUsersDeleted(users);
	}

	
	public static EventUsersModified getEventUsersModified(IPasswordUser[] users) {
		return new EventUsersModified(users);
	}

}
