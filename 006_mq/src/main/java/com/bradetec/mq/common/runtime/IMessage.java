package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * A message as the broker hands it to management clients: its bytes in the broker's wire form,
 * which JMSObjectFactory.createJMSMessage turns back into a JMS message.
 */
public interface IMessage extends Serializable {
    byte[] getMgram();
}
