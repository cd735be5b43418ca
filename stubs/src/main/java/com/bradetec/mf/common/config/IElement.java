/*
 * Stand-in for the management framework's directory-service element (the maker's library, which
 * can't be had): its identity and its attributes.
 */
package com.bradetec.mf.common.config;

public interface IElement
{
    IElementIdentity getIdentity();

    IAttributeSet getAttributes();

    /** Ends an update: the changes made through the attributes, to hand to the directory service. */
    IDeltaElement doneUpdate();
}
