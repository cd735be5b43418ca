/*
 * Holds a named group and the array of its users, built by XMLFileReader.resolveUsersAndGroups
 * once member names have been matched to user objects.
 */
package com.bradetec.samples.pass.extAuthDomain.util;

import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IGroup;

public final class  Group 
    implements IGroup
{
    /**
     * The members array is stored and returned as given, with no copy.
     */
    String m_name;
    IPasswordUser[] m_members;
    
    private Group()
    {
        // no op
    }
    
    /**
     * 
     * @param groupName
     * @param members
     */
    public Group(String groupName, IPasswordUser[] members)
    {
        m_name = groupName;
        m_members = members;
    }
    
    @Override
    public String getName()
    {        
        return m_name;
    }

    public IPasswordUser[] getGroupUsers()
    {        
        return m_members;
    }
}
