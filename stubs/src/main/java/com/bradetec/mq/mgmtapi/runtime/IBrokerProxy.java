/*
 * Stand-in for the maker's typed proxy of a broker component.
 */
package com.bradetec.mq.mgmtapi.runtime;

import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;
import com.bradetec.mq.common.runtime.ISubscriberData;

import java.util.ArrayList;
import java.util.List;

import javax.management.AttributeList;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

public interface IBrokerProxy
{
    AttributeList getAttributes(String[] names);

    void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback);

    String getBrokerName();

    /** The broker's connections whose user starts with the prefix (null: all). */
    ArrayList<IConnectionData> getConnections(String userPrefix);

    /** One list of subscribers per connection member ref, in the order of the refs. */
    ArrayList<ArrayList<ISubscriberData>> getSubscribers(ArrayList<Long> connectionRefs);

    /** The trees below the given members, to the given depth; null refs: the whole tree (one root). */
    List<IConnectionTreeNode> getConnectionTree(ArrayList<Long> refs, int depth);

    IConnectionMemberDetails getConnectionMemberDetails(Long ref);

    List<IConnectionMemberDetails> getConnectionMemberDetails(ArrayList<Long> refs);

    void deleteQueueMessages(ArrayList<String> queues);

    void startDBCompactWorkdir(String workDirectory);

    void stopDBCompact();

    int getDBCompactState();

    String getDBCompactStateString();

    Boolean refreshSecurity(String[] users);

    String[] getExternalUsers(String userPrefix);
}
