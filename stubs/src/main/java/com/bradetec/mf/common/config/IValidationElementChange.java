/*
 * Stand-in for the management framework's change to be validated (the maker's library, which
 * can't be had): its type (0 new, 1 update, 2 delete) and the element before it.
 */
package com.bradetec.mf.common.config;

public interface IValidationElementChange
{
    boolean skipValidation();

    int getChangeType();

    IElement getBeforeImage();
}
