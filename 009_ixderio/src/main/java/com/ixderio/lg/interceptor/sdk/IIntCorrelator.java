/*
 * Adds a begin-time lookup that returns an Interaction to the sub-correlator contract.
 */
package com.ixderio.lg.interceptor.sdk;

public interface IIntCorrelator extends IIntSubCorrelator {
    public Interaction getForBegin(Object obj,
            boolean firstSubLayer, int subLayerSize);

}
