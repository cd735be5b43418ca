/*
 * Stand-in for the management framework's change to a configuration element (the maker's library,
 * which can't be had): its type (0 new, 1 updated, 2 deleted) and the element (for a delete, as it
 * was).
 */
package com.bradetec.mf.common.config;

public interface IElementChange
{
    int getChangeType();

    IElement getElement();
}
