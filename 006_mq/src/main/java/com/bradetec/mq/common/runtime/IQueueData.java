package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * A queue of a broker as getQueues reports it: its name, what kind of queue it is, how many
 * messages it holds and, when the broker knows it, their total size in bytes.
 */
public interface IQueueData extends Serializable {
    String getQueueName();
    boolean isSystemQueue();
    boolean isTemporaryQueue();
    boolean isClusteredQueue();
    boolean isExclusiveQueue();
    boolean isGlobalQueue();
    int getMessageCount();
    /**
     * False when the broker reports no total size; getTotalMessageSize is then not to be read.
     */
    boolean hasTotalMessageSize();
    long getTotalMessageSize();
}
