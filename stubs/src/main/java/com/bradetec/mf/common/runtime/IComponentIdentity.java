/*
 * Stand-in for the maker's runtime identity of a component hosted by a container.
 */
package com.bradetec.mf.common.runtime;

public interface IComponentIdentity extends IIdentity
{
    String getComponentName();
}
