/*
 * Stand-in for the maker's runtime state of a component, with the states of its sub-components
 * grouped by sub-component type.
 */
package com.bradetec.mf.common.runtime;

import java.util.Map;

public interface IComponentState extends IState
{
    Map<String, ISubComponentState[]> getSubComponentStates();
}
