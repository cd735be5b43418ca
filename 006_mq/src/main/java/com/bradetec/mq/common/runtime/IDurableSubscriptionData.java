package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * A durable subscription of a user. Serializable, since the console sends the subscriptions it
 * deletes back to the broker.
 */
public interface IDurableSubscriptionData extends Serializable {
    String getUser();
    String getClientID();
    String getSubscriptionName();
    String getTopicName();
    /**
     * The message selector, or null when the subscription has none.
     */
    String getSelector();
    boolean isSelectorAtBroker();
    boolean isConnectionConsumer();
    /**
     * -1 while the broker is still counting.
     */
    long getMessageCount();
    /**
     * Bytes; -1 while the broker is still counting.
     */
    long getMessageSize();
    /**
     * When the subscriber last connected (ms since 1970), -1 while it is connected.
     */
    long getLastConnectedTime();
}
