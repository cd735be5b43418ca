package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * The global subscriptions of one routing node: whether the node has remote subscriptions here and
 * the messages waiting for it.
 */
public interface IRemoteSubscriptionSummary extends Serializable {
    String getNodeName();
    boolean hasRemoteSubscription();
    long getMessageCount();
    long getMessageSize();
}
