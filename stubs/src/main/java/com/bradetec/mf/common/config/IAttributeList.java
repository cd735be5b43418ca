/*
 * Stand-in for the maker's directory-service attribute list (its management framework, which
 * can't be had): the items of a list attribute of a directory element.
 */
package com.bradetec.mf.common.config;

public interface IAttributeList
{
    int getCount();

    Object getItem(int index);
}
