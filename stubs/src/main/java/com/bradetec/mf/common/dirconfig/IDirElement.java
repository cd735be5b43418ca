/*
 * Stand-in for the maker's directory-service element (its management framework, which can't be
 * had): an element's attributes by name.
 */
package com.bradetec.mf.common.dirconfig;

import com.bradetec.mf.common.config.query.AttributeName;

public interface IDirElement
{
    /** The attribute's value (a list attribute is an IAttributeList), or null. */
    Object getAttribute(AttributeName name);
}
