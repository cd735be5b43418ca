package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * A SOAP reliable messaging sequence of the broker: its identifier and the messages not yet
 * acknowledged on it. The identifier names it in cancelReliableSequences.
 */
public interface IReliableSequenceData extends Serializable {
    String getIdentifier();
    long getOutstandingMessageCount();
}
