/*
 * Stand-in for the maker's runtime identity of a container or component: its canonical name
 * (<domain>.<container>[:ID=<component>]) and the identity of its configuration.
 */
package com.bradetec.mf.common.runtime;

import com.bradetec.mf.common.config.IElementIdentity;

import java.io.Serializable;

public interface IIdentity extends Serializable
{
    String getCanonicalName();

    IElementIdentity getConfigIdentity();
}
