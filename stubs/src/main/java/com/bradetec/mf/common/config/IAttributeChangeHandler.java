/*
 * Stand-in for the management framework's change handler of a configuration attribute (the
 * maker's library, which can't be had): a changed attribute set arrives as an IDeltaAttributeSet,
 * a changed list as a delta whose new attributes are all its items, any other attribute as its new
 * value; itemDeleted when the attribute (or its element) is gone.
 */
package com.bradetec.mf.common.config;

public interface IAttributeChangeHandler
{
    void itemDeleted();

    void itemModified(Object newValue);
}
