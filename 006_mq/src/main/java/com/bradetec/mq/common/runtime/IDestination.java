/*
 * Serializable marker type for destinations; JMSObjectFactory casts it to its Destination
 * implementation.
 */
package com.bradetec.mq.common.runtime;

import java.io.Serializable;

public interface IDestination extends Serializable {
}
