package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * The messages waiting on the broker's routing queue for one routing node.
 */
public interface IRoutingStatistic extends Serializable {
    String getRoutingNodeName();
    int getMessageCount();
}
