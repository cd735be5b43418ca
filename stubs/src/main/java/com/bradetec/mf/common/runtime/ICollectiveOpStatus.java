/*
 * Stand-in for the maker's result of an operation run on every member of a collection: per member
 * its name, whether the operation succeeded there, and what it returned (or the error it failed
 * with).
 */
package com.bradetec.mf.common.runtime;

import java.io.Serializable;

public interface ICollectiveOpStatus extends Serializable
{
    int getCount();

    String getComponentName(int index);

    boolean operationIsSuccessful(int index);

    Object getReturnValue(int index);
}
