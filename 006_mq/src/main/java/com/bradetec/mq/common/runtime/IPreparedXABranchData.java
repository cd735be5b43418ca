package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * A prepared branch of an XA transaction the broker holds. The TID names it in
 * commitPreparedXABranches and rollbackPreparedXABranches.
 */
public interface IPreparedXABranchData extends Serializable {
    int getTID();
    String getBranchXID();
    String getUser();
    String getAppID();
}
