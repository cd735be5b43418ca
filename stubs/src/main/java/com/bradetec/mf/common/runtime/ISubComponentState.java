/*
 * Stand-in for the maker's runtime state of a sub-component (for example a broker's acceptor).
 */
package com.bradetec.mf.common.runtime;

import java.io.Serializable;

public interface ISubComponentState extends Serializable
{
    String getSubComponentName();

    String getStateString();
}
