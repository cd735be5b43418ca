/*
 * Serializable marker type returned by IMessageHeader.getToken; it declares no methods.
 */
package com.bradetec.mq.common.runtime;

import java.io.Serializable;

public interface IMessageHeaderToken extends Serializable {
}
