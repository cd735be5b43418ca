package com.ixderio.lg.interceptor.sdk.helpers.jms;

import java.io.Serializable;

/**
 * Request/response correlation data carried by a {@link JmsClientInteraction}.
 * @see JmsClientInteraction#setReqRespCorr(IReqRespCorr)
 */
public abstract interface IReqRespCorr extends Serializable
{
}
