/*
 * Read-only subscriber summary: client ID, subscription, topic, durability, message count and
 * size, plus a member reference.
 */
package com.bradetec.mq.common.runtime;

public interface ISubscriberData {
    String getClientID();
    String getSubscriptionName();
    String getTopicName();
    boolean isConnectionConsumer();
    boolean isDurable();
    long getMessageCount();
    long getMessageSize();
    Long getConnectionMemberRef();
}
