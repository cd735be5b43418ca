/*
 * Stand-in for the broker's side of the connection-member data: the broker builds the member info
 * and details, whose constructors are for this package's use. Used by the domain stand-in's broker.
 */
package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionMemberInfo;
import com.bradetec.mq.common.runtime.IDestination;

import java.util.ArrayList;
import java.util.Map;

public final class ConnectionMembers
{
    private ConnectionMembers()
    {
    }

    public static IConnectionMemberInfo info(String name, short type, Long ref, Long parentRef, ArrayList<Long> childRefs)
    {
        return new ConnectionMemberInfo(name, type, ref, parentRef, childRefs);
    }

    /** ccState: the broker's member state (8 = started). */
    public static IConnectionMemberDetails details(IConnectionMemberInfo info, int ccState, long timeConnected, long timeOfLastStateChange,
        IDestination destination, Map<String, String> properties)
    {
        ConnectionMemberDetails details = new ConnectionMemberDetails(info, ccState, timeConnected, timeOfLastStateChange, destination);
        details.getProperties().putAll(properties);
        return details;
    }
}
