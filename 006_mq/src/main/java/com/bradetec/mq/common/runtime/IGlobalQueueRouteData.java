package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * A global queue another routing node advertises to this broker. Serializable, since the console
 * sends the advertisements it deletes back to the broker.
 */
public interface IGlobalQueueRouteData extends Serializable {
    String getRoutingNode();
    String getGlobalQueueName();
}
